package ads.nativead.embedded;

/**
 * The native ad request that the ad layer hands to the native view manager.
 */
public class AdRequest extends sdk.core.ad.request.AdRequest {
    public AdRequest(ad.sdk.ads.request.AdRequest request) {
        super(request);
    }
}

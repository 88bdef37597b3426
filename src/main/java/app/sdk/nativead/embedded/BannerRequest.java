/*
 * A load request whose ad type is always banner, for one position and placement.
 */
package app.sdk.nativead.embedded;

/**
 * A banner request.
 */
public class BannerRequest extends LoadRequest {
    public BannerRequest(String position, String placementId) {
        super(position, "banner", placementId);
    }
}

package app.sdk.nativead.embedded;

/**
 * A banner request.
 */
public class AdSlot2 extends LoadRequest {
    public AdSlot2(String position, String placementId) {
        super(position, "banner", placementId);
    }
}

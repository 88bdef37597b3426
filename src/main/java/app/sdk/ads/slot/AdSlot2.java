package app.sdk.ads.slot;

import app.sdk.nativead.embedded.LoadRequest;

/**
 * A reward video request.
 */
public class AdSlot2 extends LoadRequest {
    public AdSlot2(String position, String placementId) {
        super(position, "video", placementId);
    }
}

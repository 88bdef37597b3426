/*
 * A load request fixed to the "video" ad type for a position and placement id.
 */
package app.sdk.ads.slot;

import app.sdk.nativead.embedded.LoadRequest;

/**
 * A reward video request.
 */
public class VideoRequest extends LoadRequest {
    public VideoRequest(String position, String placementId) {
        super(position, "video", placementId);
    }
}

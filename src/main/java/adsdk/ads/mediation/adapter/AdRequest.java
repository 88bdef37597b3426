package adsdk.ads.mediation.adapter;

import java.util.HashMap;
import java.util.Map;

import ads.nativead.embedded.AdDispatcher;
import app.sdk.nativead.embedded.LoadRequest;

/**
 * A call for the ad at a game position, as an adapter takes it: its source name is the ad type set for the
 * position.
 */
public class AdRequest {
    private static int nextId;
    private final int slotId = ++nextId;
    private final String position;
    /** The values the game gave with its call, which the ad's request takes. */
    public final Map<String, String> values = new HashMap<>();

    public AdRequest(String position) {
        this.position = position;
    }

    public String getSourceName() {
        String[] entry = AdDispatcher.getInstance().getPosition(position);
        return entry == null ? "" : entry[0];
    }

    public String getInfo() {
        return position;
    }

    public AdRequest putValue(String key, Object value) {
        values.put(key, String.valueOf(value));
        return this;
    }

    public int getSlotId() {
        return slotId;
    }

    public void fail(String where, String message) {
        new LoadRequest(position, getSourceName(), "").reportFailure(where, "", "", message);
    }
}

/*
 * Holds ad metadata in public fields and turns it into a JSON object string through toJson, whose
 * keys come from decoder calls. The constructor fills four fields and setAll fills the other four.
 * No call order is enforced, so toJson serializes whatever the fields currently hold, with weight
 * staying at 0 until setAll sets it.
 */
package ads.nativead.embedded;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic ad metadata that can be serialized to a JSON string.
 */
public class AdRecord {

    /**
     * The parameters land in fields with different names: adId goes to id, adFormat to name,
     * slotId to type and platform to payload.
     */
    public AdRecord(String adId, String adFormat, String slotId, String platform) {
        this.id = adId;
        this.name = adFormat;
        this.type = slotId;
        this.payload = platform;
    }

    public String name;
    public String title;
    public String label;
    public String url;
    public String id;
    public String type;
    public String payload;
    public int weight;

    /**
     * Serialize ad record to JSON string; returns an empty string on failure.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Each key string comes from a decoder call, and the eight puts cover all eight
            // fields.
            json.put(StringDecoder.decode(new byte[]{}, 0xbc), this.weight);
            json.put(StringDecoder.decode(new byte[]{}, 0xcc), this.title);
            json.put(StringDecoder.decode(new byte[]{}, 0xf7), this.label);
            json.put(TextDecoder.decode(new byte[]{}, 0xd3), this.url);
            json.put(StringDecoder.decode(new byte[]{}, 0x1a), this.id);
            json.put(TextDecoder.decode(new byte[]{}, 0x9a), this.name);
            json.put(StringDecoder.decode(new byte[]{}, 0x73), this.type);
            json.put(StringDecoder.decode(new byte[]{}, 0x95), this.payload);
        } catch (JSONException e) {
            e.printStackTrace();
            // The half-built object is discarded, so callers get either the full string or an
            // empty one, never partial JSON.
            return "";
        }
        return json.toString();
    }

    public void setAll(String title, String label, String url, int weight) {
        this.title = title;
        this.label = label;
        this.url = url;
        this.weight = weight;
    }

    public String getName() {
        return this.name;
    }
}

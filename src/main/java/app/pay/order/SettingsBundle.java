/*
 * Holds one order, or its result, as plain fields that can be built from a string map and
 * flattened back into one. The map constructor matches each key first by hash and then by equals
 * against a decoded name, fills one of fifteen fields, and keeps every other key in extras. toMap
 * writes sixteen field entries and then the extras. Four accessors at the end are aliases:
 * getPayType reads tier, getAmount reads depth, getProductName reads title and getOrderCode reads
 * label; PayManager reads the amount it checks this way.
 */
package app.pay.order;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import com.dr.payment.PaySource;

import java.util.HashMap;
import java.util.Map;

public class SettingsBundle {
   public int layoutId;
   public int pageIndex;
   /**
    * No map key sets this, so it stays -1 unless applySource copies it.
    */
   public int sourceIndex;
   public int tier;
   public int depth;
   public String title;
   public String label;
   public int status;
   public String prefix;
   public String message;
   public String subtitle;
   public int width;
   public float opacity;
   public float scale;
   public String caption2;
   public String caption;
   /**
    * Holds the keys the map constructor does not recognise, plus anything added with putExtra.
    */
   public HashMap<String, String> extras;

   public SettingsBundle() {
      this.layoutId = 1;
      this.pageIndex = 0;
      this.sourceIndex = -1;
      this.tier = -1;
      this.depth = 0;
      this.title = "";
      this.label = "";
      // Assigned directly, not through setStatus; -4 would leave message unchanged anyway.
      this.status = -4;
      this.prefix = "";
      this.message = "";
      this.subtitle = "";
      this.width = 0;
      this.opacity = 0.0F;
      this.scale = 1.0F;
      this.caption2 = "";
      this.caption = "";
      this.extras = new HashMap<>();
   }

   // Known keys go to their fields; any other key is kept as an extra.
   public SettingsBundle(HashMap<String, String> map) {
      // Runs the no-argument constructor first, so every field the map does not name keeps its
      // default, such as layoutId 1, scale 1.0 and tier -1.
      this();
      for (Map.Entry<String, String> entry : map.entrySet()) {
         String key = entry.getKey();
         String value = entry.getValue();
         // Entries with a null key or a null value are skipped, so the matching field keeps its
         // default.
         if (key != null && value != null) {
            // -1 means no known key, which sends the entry to the default branch below.
            byte index = -1;
            // The hash picks the case and equals confirms it, so a colliding key cannot land in
            // the wrong field. When the hash matches but equals fails, index stays -1 and the
            // entry becomes an extra.
            switch(key.hashCode()) {
            case -1349088399:
               if (key.equals(StringDecoder.decode(new byte[0], 188))) {
                  index = 0;
               }
               break;
            case -1067372129:
               if (key.equals(StringDecoder.decode(new byte[0], 80))) {
                  index = 1;
               }
               break;
            case -934964668:
               if (key.equals(StringDecoder.decode(new byte[0], 109))) {
                  index = 2;
               }
               break;
            case -859355419:
               if (key.equals(StringDecoder2.decode(new byte[0], 57))) {
                  index = 3;
               }
               break;
            case -787923275:
               if (key.equals(StringDecoder.decode(new byte[0], 206))) {
                  index = 4;
               }
               break;
            case -787902631:
               if (key.equals(StringDecoder.decode(new byte[0], 78))) {
                  index = 5;
               }
               break;
            case -787406846:
               if (key.equals(StringDecoder2.decode(new byte[0], 72))) {
                  index = 6;
               }
               break;
            case -619304987:
               if (key.equals(StringDecoder2.decode(new byte[0], 36))) {
                  index = 7;
               }
               break;
            case -516318940:
               if (key.equals(StringDecoder2.decode(new byte[0], 79))) {
                  index = 8;
               }
               break;
            case -266011147:
               if (key.equals(StringDecoder2.decode(new byte[0], 243))) {
                  index = 9;
               }
               break;
            case 106442723:
               if (key.equals(StringDecoder.decode(new byte[0], 193))) {
                  index = 10;
               }
               break;
            case 273184065:
               if (key.equals(StringDecoder2.decode(new byte[0], 86))) {
                  index = 11;
               }
               break;
            case 722137681:
               if (key.equals(StringDecoder2.decode(new byte[0], 229))) {
                  index = 12;
               }
               break;
            case 1356282241:
               if (key.equals(StringDecoder.decode(new byte[0], 159))) {
                  index = 13;
               }
               break;
            case 1359712126:
               if (key.equals(StringDecoder2.decode(new byte[0], 186))) {
                  index = 14;
               }
            }

            switch(index) {
            case 0:
               this.setCaption(value);
               break;
            case 1:
               this.setPrefix(value);
               break;
            case 2:
               this.setMessage(value);
               break;
            case 3:
               // The numeric fields use Integer.parseInt or Float.parseFloat. A non-numeric value
               // therefore throws NumberFormatException out of the constructor, and no bundle is
               // made.
               this.setStatus(Integer.parseInt(value));
               break;
            case 4:
               this.setTitle(value);
               break;
            case 5:
               this.setLabel(value);
               break;
            case 6:
               this.setPageIndex(Integer.parseInt(value));
               break;
            case 7:
               this.setWidth(Integer.parseInt(value));
               break;
            case 8:
               this.setOpacity(Float.parseFloat(value));
               break;
            case 9:
               this.setCaption2(value);
               break;
            case 10:
               this.setTier(Integer.parseInt(value));
               break;
            case 11:
               this.setScale(Float.parseFloat(value));
               break;
            case 12:
               this.setSubtitle(value);
               break;
            case 13:
               this.setDepth(Integer.parseInt(value));
               break;
            case 14:
               this.setLayoutId(Integer.parseInt(value));
               break;
            default:
               this.putExtra(key, value);
            }
         }
      }
   }

   // Writes all fields and the non-empty extras into a new map.
   public static HashMap<String, String> toMap(SettingsBundle result) {
      // Title, message and the number fields go through String.valueOf, so a null title or message
      // becomes the text "null". Label, prefix, subtitle, caption2 and caption are put in as they
      // are and may be null.
      HashMap<String, String> map = new HashMap<String, String>() {
         {
            this.put(StringDecoder.decode(new byte[0], 8), String.valueOf(result.getLayoutId()));
            this.put(StringDecoder2.decode(new byte[0], 181), String.valueOf(result.getPageIndex()));
            this.put(StringDecoder2.decode(new byte[0], 248), String.valueOf(result.getSourceIndex()));
            this.put(StringDecoder.decode(new byte[0], 77), String.valueOf(result.getTier()));
            this.put(StringDecoder2.decode(new byte[0], 14), String.valueOf(result.getDepth()));
            this.put(StringDecoder2.decode(new byte[0], 121), String.valueOf(result.getTitle()));
            this.put(StringDecoder2.decode(new byte[0], 212), result.getLabel());
            this.put(StringDecoder2.decode(new byte[0], 156), String.valueOf(result.getStatus()));
            this.put(StringDecoder2.decode(new byte[0], 102), result.getPrefix());
            this.put(StringDecoder2.decode(new byte[0], 6), String.valueOf(result.getMessage()));
            this.put(StringDecoder2.decode(new byte[0], 148), result.getSubtitle());
            this.put(StringDecoder2.decode(new byte[0], 172), String.valueOf(result.getWidth()));
            this.put(StringDecoder.decode(new byte[0], 154), String.valueOf(result.getOpacity()));
            this.put(StringDecoder.decode(new byte[0], 149), String.valueOf(result.getScale()));
            this.put(StringDecoder2.decode(new byte[0], 218), result.getCaption2());
            this.put(StringDecoder.decode(new byte[0], 186), result.getCaption());
         }
      };
      // Extras go in after the fields, so an extra whose key equals a field's key replaces that
      // field's entry. Empty keys and null values are left out.
      for (Map.Entry<String, String> entry : result.getExtras().entrySet()) {
         String key = entry.getKey();
         String value = entry.getValue();
         if (key != null && !key.equals("") && value != null) {
            map.put(key, value);
         }
      }

      return map;
   }

   public String getLabel() {
      return this.label;
   }

   public float getOpacity() {
      return this.opacity;
   }

   public String getCaption() {
      return this.caption;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public String getMessage() {
      return this.message;
   }

   public String getTitle() {
      return this.title;
   }

   public void setPageIndex(int pageIndex) {
      this.pageIndex = pageIndex;
   }

   /**
    * Overwrites any earlier value stored under the same key.
    */
   public void putExtra(String key, String value) {
      this.extras.put(key, value);
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public int getWidth() {
      return this.width;
   }

   public void setScale(float scale) {
      this.scale = scale;
   }

   public String getCaption2() {
      return this.caption2;
   }

   public int getTier() {
      return this.tier;
   }

   public void setCaption2(String caption2) {
      this.caption2 = caption2;
   }

   public int getPageIndex() {
      return this.pageIndex;
   }

   // Status codes -1, -2 and -3 also replace the message.
   public void setStatus(int status) {
      // Example: setStatus(-2), which PayManager uses when no plugin is found, sets the status and
      // also a fixed message. setStatus(1), which PayManager uses for a blocked order, keeps the
      // message as it was.
      this.status = status;
      String text;
      if (status == -1) {
         text = StringDecoder.decode(new byte[0], 217);
      } else if (status == -2) {
         text = StringDecoder.decode(new byte[0], 73);
      } else {
         if (status != -3) {
            return;
         }

         text = StringDecoder2.decode(new byte[0], 121);
      }

      this.message = text;
   }

   public void setSubtitle(String subtitle) {
      // Null becomes "" here and in setMessage and setPrefix; the other string setters keep null.
      this.subtitle = subtitle == null ? "" : subtitle;
   }

   public String getPrefix() {
      return this.prefix;
   }

   public void setMessage(String message) {
      this.message = message == null ? "" : message;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void applySource(PaySource source) {
      // Only the page index and the source index are taken; every other field stays as it was.
      this.pageIndex = source.getPageIndex();
      this.sourceIndex = source.getSourceIndex();
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setLayoutId(int layoutId) {
      this.layoutId = layoutId;
   }

   public void setTier(int tier) {
      this.tier = tier;
   }

   public void setCaption(String caption) {
      this.caption = caption;
   }

   public int getDepth() {
      return this.depth;
   }

   public void setPrefix(String prefix) {
      this.prefix = prefix == null ? "" : prefix;
   }

   public HashMap<String, String> getExtras() {
      // Returns the live map, not a copy, and so does extras() below; changes made through either
      // show up in toMap.
      return this.extras;
   }

   public float getScale() {
      return this.scale;
   }

   public int getSourceIndex() {
      return this.sourceIndex;
   }

   public int getLayoutId() {
      return this.layoutId;
   }

   public void setOpacity(float opacity) {
      this.opacity = opacity;
   }

   public int getStatus() {
      return this.status;
   }

   public void setDepth(int depth) {
      this.depth = depth;
   }

   public Integer getPayType() {
      // Boxed on return; tier is -1 when the map had no tier key.
      return this.tier;
   }

   public Integer getAmount() {
      // The amount is the depth field, 0 by default, and PayManager passes it to the
      // spending-limit check.
      return this.depth;
   }

   public String getProductName() {
      return this.title;
   }

   public String getOrderCode() {
      return this.label;
   }

   public HashMap<String, String> extras() {
      return this.extras;
   }
}

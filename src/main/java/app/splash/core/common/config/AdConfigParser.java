/*
 * Parses an ad config XML string with a pull parser and fills three public results: a map of child
 * tag texts inside one marker section, a list of items split from one tag's text, and a list of
 * one attribute's values from another tag. Tag names come from the string decoders and are checked
 * in a fixed order inside one loop over parser events. Calling parse again with the same text
 * returns at once. New text clears all three results before parsing starts.
 */
package app.splash.core.common.config;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdConfigParser {

    /**
     * Set after every parse, including one that stopped on an error, so the same text is never
     * parsed twice in a row.
     */
    public String lastInput;
    public HashMap<String, String> values;
    public final ArrayList<String> splitItems = new ArrayList<>();
    public final ArrayList<String> attributeValues = new ArrayList<>();

    public void parse(String data) {
        if (lastInput != null && lastInput.equals(data)) {
            return;
        }
        // Stays null until the marker start tag is met, so after input without that section
        // readers see null, not an empty map.
        values = null;
        splitItems.clear();
        attributeValues.clear();

        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes());
        try {
            parser.setInput(bais, StringDecoder.decode(new byte[]{}, 112));

            int event = parser.getEventType();
            ArrayList<AdPlacement> adPlacements = null;
            AdPlacement adPlacement = null;
            boolean isTargetNode = false;

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // Each of these five tag names starts a fresh placement list and drops any
                        // list begun earlier.
                        if (StringDecoder2.decode(new byte[]{}, 252).equals(name)) {
                            adPlacements = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 161).equals(name)) {
                            adPlacements = new ArrayList<>();
                        } else if (StringDecoder2.decode(new byte[]{}, 77).equals(name)) {
                            adPlacements = new ArrayList<>();
                        } else if (StringDecoder2.decode(new byte[]{}, 214).equals(name)) {
                            adPlacements = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 166).equals(name)) {
                            adPlacements = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 172).equals(name)) {
                            // The placement gets every attribute of its tag, keyed by attribute
                            // name.
                            HashMap<String, String> attributes = new HashMap<>();
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                String attName = parser.getAttributeName(i);
                                String attVal = parser.getAttributeValue(i);
                                attributes.put(attName, attVal);
                            }
                            adPlacement = new AdPlacement(attributes);
                        } else if (StringDecoder2.decode(new byte[]{}, 151).equals(name)) {
                            values = new HashMap<>();
                            // Until the matching end tag, every other start tag is read as a key,
                            // with its text as the value.
                            isTargetNode = true;
                        } else if (isTargetNode){
                            // nextText moves the parser onto this element's end tag, so that end
                            // tag never reaches the END_TAG case. An element with child tags makes
                            // it throw, which ends the whole parse.
                            String val = parser.nextText();

                            values.put(name, val);
                        } else if (StringDecoder.decode(new byte[]{}, 73).equals(name)) {
                            String cards = parser.nextText();
                            // Empty text adds nothing; otherwise split treats the decoded
                            // separator as a regular expression.
                            if (cards.length() > 0) {
                                String[] items = cards.split(StringDecoder.decode(new byte[]{}, 191));
                                if (items.length > 0) {
                                    Collections.addAll(splitItems, items);
                                }
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 135).equals(name)) {
                            // Looks up the attribute with no namespace; a tag without it gives
                            // null and adds nothing.
                            String moneyKey = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 219));

                            if (moneyKey != null) {
                                attributeValues.add(moneyKey);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (StringDecoder.decode(new byte[]{}, 58).equals(name)) {
                            if (adPlacements != null){
                                // Appends the placement built last. That is null if none was built
                                // yet, and the same object again if two of these end tags follow
                                // one placement.
                                adPlacements.add(adPlacement);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 124).equals(name)) {
                            // Leaving the marker section hands later tags back to the other
                            // checks.
                            isTargetNode = false;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // The error is only printed; everything collected before the failing event stays in
            // the fields.
            e.printStackTrace();
        }
        lastInput = data;
    }
}

/*
 * Reads a flat XML document into a map from the name of each direct child element of the root to
 * that child's first node value. The static parse returns a filled instance, or null for empty
 * input or a parse failure. getOrDefault then reads the map with a fallback.
 */
package app.splash.core.common.config;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlEntries {

    public final HashMap<String, String> entries = new HashMap<>();

    /**
     * Null and empty strings both return null before any parser is built.
     */
    public static XmlEntries parse(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }

        XmlEntries result = new XmlEntries();
        if (result.load(xml)) {
            return result;
        } else {
            return null;
        }
    }

    /**
     * A key stored with a null value returns null here, not the default, because only the key's
     * presence is checked.
     */
    public String getOrDefault(String key, String def) {
        if (entries.containsKey(key)) {
            return entries.get(key);
        }

        return def;
    }

    /**
     * Adds to the existing entries without clearing them, so a second load on one instance merges
     * both documents, and the later one wins on shared names.
     */
    public final boolean load(String xml) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // reject DOCTYPE declarations so no external entities are resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // feature not supported by this parser
        }
        DocumentBuilder db;
        Element root = null;
        try {
            db = dbf.newDocumentBuilder();
            Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
            root = doc.getDocumentElement();
            if (root != null) {
                NodeList adList = root.getChildNodes();
                for (int i = 0; i < adList.getLength(); i++) {
                    Node nAd = adList.item(i);
                    // Text, comment and whitespace nodes between elements are skipped; only
                    // elements are stored.
                    if (nAd != null && nAd.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) nAd;
                        // Empty elements have no child and are left out. For a root holding a with
                        // 1, an empty b, then a with 2, the map ends with only a, mapped to 2.
                        if (eElement.getFirstChild()!=null) {
                            // Only the first child counts, so an element whose first child is
                            // itself an element stores null.
                            entries.put(eElement.getNodeName(), eElement.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

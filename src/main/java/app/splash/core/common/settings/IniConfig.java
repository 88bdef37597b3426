/*
 * Reads an INI-style text file into a static map from section name to Properties and answers
 * lookups by key and section. load resets the map and passes each line to parseLine, which either
 * opens a new section that becomes the current target or stores a key/value pair in it. The state
 * is static and shared, so load must run before getValue, and each load discards earlier sections.
 */
package app.splash.core.common.settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class IniConfig {
    /**
     * Null until load runs, so getValue called earlier fails with a NullPointerException.
     */
    public static HashMap<String, Properties> sections;
    public static Properties currentSection;

    public static String getValue(String key, String section) {
        if (!sections.containsKey(section)) {
            return null;
        }
        if (!sections.get(section).containsKey(key)) {
            return null;
        }
        Object obj = sections.get(section);
        Objects.requireNonNull(obj);
        // parseLine stores only Strings, so valueOf returns the stored text unchanged.
        return String.valueOf(((Properties) obj).get(key));
    }

    public static void load(File filePath) throws IOException {
        sections = new HashMap<>();
        FileInputStream fileInputStream = new FileInputStream(filePath);
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(fileInputStream));
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                fileInputStream.close();
                return;
            }
            parseLine(readLine);
        }
    }

    public static void parseLine(String line) {
        String trim = line.trim();
        if (trim.matches(StringDecoder2.decode(new byte[]{}, 139))) {
            // A matching line opens a new section; following key/value lines go into it
            String pattern = StringDecoder2.decode(new byte[]{}, 229);
            String replacement = StringDecoder2.decode(new byte[]{}, 218);
            String sectionName = trim.replaceFirst(pattern, replacement);
            Properties properties = currentSection = new Properties();
            // A repeated section name replaces the earlier Properties, dropping its keys.
            sections.put(sectionName, properties);
        } else if (trim.matches(StringDecoder.decode(new byte[]{}, 35)) && currentSection != null) {
            // split at the first '='
            int indexOf = trim.indexOf('=');
            // Both sides are trimmed, so "a = b" stores key "a" with value "b"; a repeated key
            // overwrites the earlier value.
            String key = trim.substring(0, indexOf).trim();
            String value = trim.substring(indexOf + 1).trim();
            currentSection.put(key, value);
        }
    }
}

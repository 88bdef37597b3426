/*
 * Holds ten values, all set once by the constructor and exposed through getters, with no setters.
 * toString joins only key, text, level, count and position with "|". For example, key "k", text
 * "t", level 0, count 3 and position "p" give "k|t|0|3|p".
 */
package app.core.deeplink;

/**
 * An ad event for Unity on EventBus: count 0 is a click, 3 a result; level 0 is success.
 */
public class AdEvent {
    private final String key;
    private final String text;
    private final int level;
    private final int count;
    private final String position;
    private final String url;
    private final String author;
    private final String description;
    private final String attri;
    private final boolean visible;

    public AdEvent(String key, String text, int level, int count, String position, String url, String author,
                    String description, String attri, boolean visible) {
        this.key = key;
        this.text = text;
        this.level = level;
        this.count = count;
        this.position = position;
        this.url = url;
        this.author = author;
        this.description = description;
        this.attri = attri;
        this.visible = visible;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public String getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getAttri() {
        return attri;
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    public String toString() {
        // url, author, description, attri and visible are left out, and a null field prints as
        // "null".
        return key + "|" + text + "|" + level + "|" + count + "|" + position;
    }
}

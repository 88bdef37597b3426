/*
 * Holds a label and a path for one displayed entry, with setters, a label getter and a text form
 * that combines both.
 */
package app.model.item;

import app.DecoderHelper.StringDecoder;

public class DisplayItem {

    public String label;
    public String path;

    @Override
    public String toString() {
        // The text form puts the path between single quotes, then the label followed by a quote
        // and closing brace, with decoded text pieces before each value.
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, 101));
        builder.append(path).append("'").append(StringDecoder.decode(new byte[]{}, 32));
        builder.append(label).append("'}");
        return builder.toString();
    }

    public void setPath(String imagePath) {
        this.path = imagePath;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}

package app.ui.banner.overlay.layout;

import android.view.ViewGroup;

/**
 * The views of a banner layout, found by their ids under its root.
 */
public class LayoutBuilder {
    public final ViewGroup root;
    public int labelId;
    public int imageId;
    public int logoId;

    public LayoutBuilder(ViewGroup root) {
        this.root = root;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }
}

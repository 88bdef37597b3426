package sdk.core.ad.nativead.view;

/**
 * Told when a native ad's view closes.
 */
public interface OnCloseListener {
    void onClose();
}

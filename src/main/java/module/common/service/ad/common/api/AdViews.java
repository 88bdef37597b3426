package module.common.service.ad.common.api;

/**
 * The update-check service: driven by the game activity's lifecycle.
 */
public interface AdViews {
    void release();

    void enableIfSupported();

    void setEnabled(boolean resume);
}

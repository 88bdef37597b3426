package module.common.service.ad.common.api;

/**
 * The update-check service: driven by the game activity's lifecycle.
 */
public interface UpdateService {
    void release();

    void enableIfSupported();

    void setEnabled(boolean resume);
}

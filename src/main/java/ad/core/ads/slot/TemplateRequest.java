package ad.core.ads.slot;

import java.util.ArrayList;
import java.util.List;

import ad.core.ads.nativead.TemplateAdHolder;
import ad.core.ads.nativead.AdRenderer;
import ads.nativead.embedded.AppProvider;
import app.sdk.nativead.embedded.LoadRequest;

/**
 * A native template request: its ad shows in the place that its game position names.
 */
public class TemplateRequest extends LoadRequest {
    private final List<DestroyCallback> destroyCallbacks = new ArrayList<>();

    /** Frees what the slot's ad holds. */
    public interface DestroyCallback {
        void onDestroy();
    }

    public TemplateRequest(String position, String templateId) {
        super(position, "template", templateId);
    }

    public String getPlacement() {
        return getPosition();
    }

    public String getSlotKey() {
        return getPosition();
    }

    public String getContainerKey() {
        return getPosition();
    }

    public String getTemplateId() {
        return getPlacementId();
    }

    public void onClicked() {
        markClicked();
    }

    public void onDismissed() {
        markDismissed();
    }

    public void reportLoadFailure(String where, String what, String code, String message) {
        reportFailure(where, what, code, message);
    }

    /** The slot waits no more: its ad has loaded. */
    public void clearPending() {
        markLoaded();
    }

    /** Takes the loaded ad's holder and shows it in the slot's place. */
    public void setListener(TemplateAdHolder holder) {
        AdRenderer.render(holder, AppProvider.getInstance().getLayout(getContainerKey()));
    }

    public void addDestroyCallback(DestroyCallback callback) {
        destroyCallbacks.add(callback);
    }

    @Override
    public void destroy() {
        super.destroy();
        for (DestroyCallback callback : destroyCallbacks) {
            callback.onDestroy();
        }
        destroyCallbacks.clear();
    }
}

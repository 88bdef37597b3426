package ad.sdk.nativead.listener;

import android.view.View;

/**
 * Gives the container in which a native ad is shown.
 */
public interface ContainerProvider {
    View getContainer();
}

package ad.sdk.nativead.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The two ways in which a rendered native feed ad hands its views over.
 */
public class ViewRegistration {

    public interface ContainerRegistrar {
        void register(ContainerProvider provider, List<View> views, FrameLayout.LayoutParams layoutParams);
    }

    public interface GroupRegistrar {
        void register(ViewGroup group, List<View> views, FrameLayout.LayoutParams layoutParams);
    }
}

package ad.core.ads.nativead;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a native ad's container into its place on screen, lets its binder show the ad there, and marks it with
 * its logo.
 */
public class AdRenderer {

    /** Shows the ad once its container is on screen. */
    public interface ViewBinder {
        void onBind(AdViewHolder viewHolder, List<View> views, FrameLayout.LayoutParams layoutParams);
    }

    public static void render(TemplateAdHolder holder, FrameLayout place) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        place.addView(holder.getView(), params);
        List<View> views = new ArrayList<>();
        views.add(holder.getView());
        holder.binder.onBind(holder, views, params);
        if (holder.logo != null) {
            ImageView logo = new ImageView(place.getContext());
            logo.setImageBitmap(holder.logo);
            place.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
    }
}

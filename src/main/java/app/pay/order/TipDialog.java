/*
 * A full-screen, transparent, undimmed dialog whose layout and child views are found by resource
 * name at runtime and then resized for the screen's orientation. initView runs from the base
 * constructor; it inflates the layout, arranges the title and content sections by a stored layout
 * type, and wires the close, confirm and cancel buttons to optional listeners. The setters swap
 * those listeners later. Confirm and cancel visibility follows whether a listener is set. Only the
 * close button dismisses the dialog itself.
 */
package app.pay.order;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.RelativeLayout;

import app.util.DisplayUtils;
import app.quaveno.DebugLog;
import app.quaveno.PrefsHelper;
import app.DecoderHelper.SecondaryStringDecoder;
import app.DecoderHelper.StringDecoder;

public class TipDialog extends Dialog {
    public View.OnClickListener closeListener;
    public View.OnClickListener confirmListener;
    public View confirmButton;
    public LinearLayout contentLayout;
    public ImageView iconView;
    public View cancelButton;
    /**
     * Resource id of the title section, kept so it can serve as a RelativeLayout BELOW anchor when
     * the content section is placed under it.
     */
    public int titleId;
    public LinearLayout messageContainer;
    public View.OnClickListener cancelListener;
    public ImageView closeButton;
    /**
     * Resource id of the content section, used the same way when the title is placed under the
     * content.
     */
    public int contentId;
    public LinearLayout titleLayout;
    /**
     * Value read from PrefsHelper with a default of 0; only 0 and 1 change the layout, and any
     * other value leaves the sections as inflated.
     */
    public int layoutType;

    /**
     * Listeners start as null, so each click handler does nothing extra until a setter supplies
     * one.
     */
    public TipDialog(Context context) {
        super(context);
        this.confirmListener = null;
        this.cancelListener = null;
        this.closeListener = null;
        this.initView(context);
    }

    /** The pay dialog of an order: its product text and price. */
    public TipDialog(Context context, int amount, String prefix) {
        // The amount is divided by 100.0 for display, so amount 250 with prefix "Total" shows
        // "Total 2.5". The text is added only if initView found the layout and its message
        // container; otherwise it is silently skipped.
        this(context);
        if (this.messageContainer != null) {
            TextView text = new TextView(context);
            text.setText(prefix + " " + amount / 100.0);
            this.messageContainer.addView(text);
        }
    }

    /**
     * Scales the whole window content about its centre on both axes; 1.0 leaves it unchanged. It
     * does nothing before a window exists.
     */
    public void setScale(float scale) {
        if (this.getWindow() != null) {
            this.getWindow().getDecorView().setScaleX(scale);
            this.getWindow().getDecorView().setScaleY(scale);
        }
    }

    public void initView(Context context) {
        // The layout and its views are looked up by resource name at runtime
        int id = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 126), SecondaryStringDecoder.decode(new byte[]{}, 163), context.getPackageName());
        this.layoutType = PrefsHelper.getInt(StringDecoder.decode(new byte[]{}, 109), SecondaryStringDecoder.decode(new byte[]{}, 84), 0);
        // getIdentifier returns 0 when no resource matches, in which case none of the views or
        // listeners are set up and the fields stay null.
        if (id != 0) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(id, null);
            int idtip = context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 92), SecondaryStringDecoder.decode(new byte[]{}, 72), context.getPackageName());
            int idico = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 162), SecondaryStringDecoder.decode(new byte[]{}, 16), context.getPackageName());
            this.messageContainer = (LinearLayout) layout.findViewById(idtip);
            this.iconView = (ImageView) layout.findViewById(idico);
            this.confirmButton = layout.findViewById(context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 4), SecondaryStringDecoder.decode(new byte[]{}, 0), context.getPackageName()));
            this.cancelButton = layout.findViewById(context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 152), SecondaryStringDecoder.decode(new byte[]{}, 252), context.getPackageName()));
            this.closeButton = (ImageView) layout.findViewById(context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 142), context.getPackageName()));
            this.titleId = this.getContext().getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 104), this.getContext().getPackageName());
            this.contentId = this.getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 46), this.getContext().getPackageName());
            this.titleLayout = (LinearLayout) layout.findViewById(this.titleId);
            this.contentLayout = (LinearLayout) layout.findViewById(this.contentId);
            // The stored layout type decides which of the two sections is placed below the other
            if (this.layoutType == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, this.titleId);
                layoutParams.topMargin = DisplayUtils.dpToPx(context, 20.0F);
                this.contentLayout.setLayoutParams(layoutParams);
            } else if (this.layoutType == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, this.contentId);
                layoutParams.topMargin = DisplayUtils.dpToPx(context, 20.0F);
                this.titleLayout.setLayoutParams(layoutParams);
            }

            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The alpha animation runs on the clicked view, but dismiss follows right
                    // away. The caller's close listener is invoked before the dialog goes away.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F});
                    animator.setDuration(300L);
                    animator.start();
                    if (TipDialog.this.closeListener != null) {
                        TipDialog.this.closeListener.onClick(view);
                    }

                    TipDialog.this.dismiss();
                }
            });
            // Confirm and cancel only forward the click; dismissing the dialog, if wanted, is up
            // to the supplied listener.
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (TipDialog.this.confirmListener != null) {
                        TipDialog.this.confirmListener.onClick(view);
                    }

                }
            });
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (TipDialog.this.cancelListener != null) {
                        TipDialog.this.cancelListener.onClick(view);
                    }

                }
            });
            DisplayMetrics metrics = new DisplayMetrics();
            // The Dialog already owns a window at this point, so the display size can be read
            // before any content is set.
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int iconHeight = DisplayUtils.dpToPx(context, 60.0F);
            int maxDialogHeight = DisplayUtils.dpToPx(context, 340.0F);
            DebugLog.debug(SecondaryStringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 150) + maxDialogHeight + SecondaryStringDecoder.decode(new byte[]{}, 27) + screenWidth + SecondaryStringDecoder.decode(new byte[]{}, 22) + screenHeight);
            // Wider than tall is treated as landscape; a square screen takes the portrait branch.
            if (screenWidth > screenHeight) {
                // Landscape: the dialog is sized from the screen height, capped at the maximum height
                maxDialogHeight = maxDialogHeight > screenHeight ? screenHeight : maxDialogHeight;
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(maxDialogHeight - iconHeight, maxDialogHeight - iconHeight - DisplayUtils.dpToPx(context, 10.0F));
                containerParams.bottomMargin = iconHeight * -1;
                containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.messageContainer.setLayoutParams(containerParams);
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 170) + maxDialogHeight);
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 145) + iconHeight);
                int iconMargin = DisplayUtils.dpToPx(context, 70.0F);
                // The icon is as wide as maxDialogHeight less twice iconMargin, for example 680 −
                // 2×140 = 400 px. It sits above the message container, and its negative bottom
                // margin makes it overlap the container's top.
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(maxDialogHeight - iconMargin * 2, iconHeight);
                iconParams.bottomMargin = DisplayUtils.dpToPx(context, -34.0F);
                iconParams.topMargin = DisplayUtils.dpToPx(context, 10.0F);
                iconParams.addRule(RelativeLayout.ABOVE, idtip);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconView.setLayoutParams(iconParams);
                int closeSize = DisplayUtils.dpToPx(context, 40.0F);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                // The close button is anchored to the right of the icon, so its position depends
                // on the icon's width set just above.
                closeParams.addRule(RelativeLayout.RIGHT_OF, idico);
                closeParams.leftMargin = DisplayUtils.dpToPx(context, 10.0F);
                closeParams.topMargin = DisplayUtils.dpToPx(context, 18.0F);
                this.closeButton.setLayoutParams(closeParams);
            } else {
                // Portrait uses the full width minus equal side margins and the uncapped
                // maxDialogHeight as the container height.
                int sideMargin = DisplayUtils.dpToPx(context, 30.0F);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxDialogHeight);
                containerParams.rightMargin = sideMargin;
                containerParams.leftMargin = sideMargin;
                containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.messageContainer.setLayoutParams(containerParams);
                int iconMargin = DisplayUtils.dpToPx(context, 70.0F);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconHeight);
                iconParams.rightMargin = iconMargin;
                iconParams.leftMargin = iconMargin;
                // The negative bottom margin lets the icon overlap the top edge of the container.
                iconParams.bottomMargin = DisplayUtils.dpToPx(context, -22.0F);
                iconParams.addRule(RelativeLayout.ABOVE, idtip);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconView.setLayoutParams(iconParams);
            }

            // Android rejects window feature requests once content has been added, so this has to
            // come before setContentView.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window window = this.getWindow();
            if (window != null) {
                // Clearing the dim flag, setting a zero dim amount and using a transparent
                // background leave only the inflated layout visible over whatever is behind.
                // Matching the parent size lets the RelativeLayout rules centre the container on
                // the whole screen.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                float dimAmount = 0.0F;
                window.setDimAmount(dimAmount);
            }
        }

    }

    /**
     * The confirm button is hidden with GONE (8) when the listener is null and shown with VISIBLE
     * (0) otherwise. This depends on confirmButton having been found in initView.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        int visibility = listener == null ? 8 : 0;
        this.confirmButton.setVisibility(visibility);
        this.confirmListener = listener;
    }

    /**
     * The cancel button is handled the same way: a null listener hides it and a non-null one shows
     * it. This likewise relies on cancelButton having been set in initView.
     */
    public void setCancelListener(View.OnClickListener listener) {
        int visibility = listener == null ? 8 : 0;
        this.cancelButton.setVisibility(visibility);
        this.cancelListener = listener;
    }

    /**
     * The close button stays visible either way, and clicking it still dismisses the dialog
     * without a listener.
     */
    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }
}

/*
 * Relays soft keyboard events from the workaround helper to a listener held by the floating view.
 * Each callback logs the reported height, then forwards the same value to the view's listener if
 * one is set. With no listener set, the event is only logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import app.DecoderHelper.StringDecoder2;

public class MiFloatViewKeyboardListener implements AndroidBug54971Workaround.OnSoftKeyboardListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public MiFloatViewKeyboardListener(MiFloatView floatView2) {
        this.floatView = floatView2;
    }

    @Override
    public void onSoftKeyboardShown(int softKeyboardHeight) {
        if (!PatchProxy.a(new Object[]{new Integer(softKeyboardHeight)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            Logger.d(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 66) + softKeyboardHeight);
            // The height is passed through unchanged, whether zero or any other value; no range is
            // checked here.
            if (MiFloatView.getSoftKeyboardListener(this.floatView) != null) {
                MiFloatView.getSoftKeyboardListener(this.floatView).onSoftKeyboardShown(softKeyboardHeight);
            }
        }
    }

    @Override
    public void onSoftKeyboardHidden(int height) {
        if (!PatchProxy.a(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            Logger.d(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 40) + height);
            // Same pattern as the shown event: the hidden height is logged and then forwarded as
            // is.
            if (MiFloatView.getSoftKeyboardListener(this.floatView) != null) {
                MiFloatView.getSoftKeyboardListener(this.floatView).onSoftKeyboardHidden(height);
            }
        }
    }
}

/*
 * Click listener that forwards each click to MiPayAntiActivity.handleClick for the activity given
 * at construction.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class AntiActivityClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiPayAntiActivity activity;

    public AntiActivityClickListener(MiPayAntiActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // When the PatchProxy result's a flag is set, the click ends here and handleClick is not
        // called.
        if (PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 1013, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }
        MiPayAntiActivity.handleClick(this.activity);
    }
}

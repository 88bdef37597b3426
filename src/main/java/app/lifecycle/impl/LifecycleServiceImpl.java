/*
 * Implements UpdateService by forwarding each of its three methods to the UpdateChecker returned
 * by getInstance(), adding no logic of its own.
 */
package app.lifecycle.impl;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import module.common.service.ad.common.api.UpdateService;

import app.update.dialog.UpdateChecker;

@ServiceImpl
public class LifecycleServiceImpl implements UpdateService {

    @Override
    public void release() {
        UpdateChecker.getInstance().resizeDialog();
    }

    @Override
    public void enableIfSupported() {
        // The dialog is shown only on API level 17 or newer; on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            UpdateChecker.getInstance().showDialog();
        }
    }

    @Override
    public void setEnabled(boolean resume) {
        // Passes the flag unchanged to checkUpdate.
        UpdateChecker.getInstance().checkUpdate(resume);
    }


}

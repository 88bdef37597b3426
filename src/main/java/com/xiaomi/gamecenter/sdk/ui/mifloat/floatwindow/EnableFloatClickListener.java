/*
 * Turns the float feature on from the dialog. After closing the dialog, it fetches a
 * SensorManager, stores it on the manager, registers the manager's shared sensor listener on the
 * first sensor found and logs the outcome. The enabled flag is then saved as true in private
 * preferences. The optional dismiss callback runs last, after both the sensor and the preference
 * work.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

/**
 * 开启开关并注册传感器的监听
 *
 */
public class EnableFloatClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 外层管理类 */
    public final MiFloatManager manager;

    /** 系统弹框 */
    public final Dialog dialog;

    /** 弹框消失回调 */
    public final MiFloatManager.DismissCallback callback;

    public EnableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }
        this.dialog.dismiss();
        // The fetched service is stored on the manager before use, so DisableFloatClickListener
        // can later unregister through the same SensorManager.
        MiFloatManager.setSensorManager(this.manager, (SensorManager) MiFloatManager.getContext(this.manager).getSystemService(StringDecoder2.decode(new byte[]{}, 118)));
        if (MiFloatManager.getSensorManager(this.manager) != null) {
            String resultStr;
            // Type 1 is Sensor.TYPE_ACCELEROMETER. A null list and an empty list each log their
            // own message and register nothing.
            List<Sensor> sensorList = MiFloatManager.getSensorManager(this.manager).getSensorList(1);
            if (sensorList == null) {
                resultStr = StringDecoder.count(new byte[]{}, 137);
            } else if (sensorList.size() == 0) {
                resultStr = StringDecoder.count(new byte[]{}, 187);
            } else {
                // Only the first matching sensor is used, at rate 2 (SENSOR_DELAY_UI). The boolean
                // returned by registerListener is appended to the log text.
                boolean boolResult = MiFloatManager.getSensorManager(this.manager).registerListener(MiFloatManager.getSensorListener(this.manager), sensorList.get(0), 2);
                resultStr = StringDecoder2.decode(new byte[]{}, 8) + boolResult;
            }
            Logger.e(resultStr);
        }
        // The preference is written even when no sensor was found or registration failed; apply()
        // saves it asynchronously.
        SharedPreferences.Editor editor = MiFloatManager.getContext(this.manager).getSharedPreferences(StringDecoder2.decode(new byte[]{}, 30), Context.MODE_PRIVATE).edit();
        editor.putBoolean(StringDecoder2.decode(new byte[]{}, 170), true);
        editor.apply();
        if (this.callback != null) {
            this.callback.onDismiss();
        }

    }
}

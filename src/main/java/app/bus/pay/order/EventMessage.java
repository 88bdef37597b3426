/*
 * Keeps a running spend total for the current calendar month in SharedPreferences and decides,
 * before a purchase, whether that purchase breaks a limit tier, showing a modal dialog when it
 * does. init must run first because addAmount, loadCount, onTrade and resetIfNewMonth all use
 * prefs. onTrade adds each successful trade to the totals, and checkQuota compares count plus the
 * wanted amount against limits chosen by limitIndex. When WalletHolder.spendStore is set, its
 * total replaces the local count in both paths.
 */
package app.bus.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yh.xxct.mi.R;
import com.nativeconfig.DeeplinkConfig;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.quaveno.MainThreadHandler;
import app.quaveno.DebugLog;
import app.quaveno.PrefsStore;
import app.quaveno.DeviceIds;
import app.pay.order.SettingsBundle;
import app.bus.handler.message.wallet.WalletHolder;
import app.bus.handler.message.wallet.store.SpendStore;
import app.bus.handler.runtime.state.QuotaSwitch;
import app.sdk.core.ActivityTracker;
import app.DecoderHelper.StringCodec;
import app.DecoderHelper.StringTable;

public class EventMessage {

    /**
     * Stays null until init runs.
     */
    public SharedPreferences prefs = null;
    /**
     * A value of -1 means the tier has not been read yet; checkQuota loads it once and then keeps
     * it.
     */
    public int limitIndex = -1;
    public int count = 0;
    //功能：定义限额的显示框
      /**
       * 传入的字段：centents对话框的提示信息
       */
    public final void showDialog(final String centents) {//方法封装成一个函数，提供给外面调用
        // Posted to the main thread so that callers on any thread can show the dialog; the
        // activity is looked up when the task runs.
        MainThreadHandler.post(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(ActivityTracker.getInstance().getCurrentActivity(), R.style.z50);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);//点击外部不让退出
                Window window = dialog.getWindow();

                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }
                //LayoutInflater.from(Activity).inflate读取布局文件
                LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(ActivityTracker.getInstance().getCurrentActivity()).inflate(R.layout.oza, null);
                TextView textView = (TextView) mainLayout.findViewById(R.id.tv_content);
                TextView tv_OK = (TextView) mainLayout.findViewById(R.id.tv_OK);
                int screenWidth = DeviceIds.getScreenSize(ActivityTracker.getInstance().getCurrentActivity()).width; // 屏幕宽度
                // The content takes four fifths of the screen width, for example 864 pixels on a
                // 1080 pixel wide screen.
                dialog.setContentView(mainLayout, new LinearLayout.LayoutParams(screenWidth * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT));


                //点击事件
                tv_OK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {  //使用完成
                        dialog.cancel();

                    }
                });
                textView.setText(centents);
                dialog.show();
            }
        });

    }


    public void init(String name) {
        prefs = ActivityTracker.getInstance().getApplication()
                .getApplicationContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
        count = prefs.getInt(StringCodec.decode(new byte[]{}, 175), 0);
        // Zeroes the loaded count if the stored timestamp falls in an earlier month.
        resetIfNewMonth();
    }

    public void addAmount(int amount) {
        count += amount;
        // The in-memory count and a second total read back through loadCount are written as two
        // separate asynchronous edits.
        prefs.edit().putInt(StringTable.decode(new byte[]{}, 117), getCount()).apply();
        prefs.edit().putInt(StringTable.decode(new byte[]{}, 0), loadCount() + amount).apply();
    }

    public int getCount() {
        return count;
    }

    //超出限额时弹出提示框并返回true
    public boolean checkQuota(int wantAmount) {
        String activateStatus = DeeplinkConfig.resolveKey(StringTable.decode(new byte[]{}, 86));
        // The check only runs when the resolved status is present and differs from the decoded
        // value, or when QuotaSwitch is enabled; otherwise the purchase is always allowed.
        if (activateStatus != null && !activateStatus.equalsIgnoreCase(StringTable.decode(new byte[]{}, 163))
                || QuotaSwitch.getInstance().isEnabled()) {
            try {
                SpendStore data = WalletHolder.spendStore;
                if (data != null) {
                    // Any failure while reading the store is swallowed, and the local count is
                    // kept.
                    count = data.getTotal();
                }
            } catch (Throwable e) {
            }
            if (limitIndex == -1) {
                String key;
                String defaultValue;
                if (TextUtils.isEmpty(PrefsStore.getString(StringTable.decode(new byte[]{}, 58), ""))) {
                    key = StringTable.decode(new byte[]{}, 129);
                    defaultValue = StringCodec.decode(new byte[]{}, 111);
                } else {
                    key = StringTable.decode(new byte[]{}, 15);
                    defaultValue = StringCodec.decode(new byte[]{}, 202);
                }
                // A stored value of -1 leaves the sentinel in place, so it is read again on the
                // next call; a non-numeric value makes parseInt throw.
                limitIndex = Integer.parseInt(PrefsStore.getString(key, defaultValue));
            }

            String consume = StringCodec.decode(new byte[]{}, 131) + count + StringCodec.decode(new byte[]{}, 105) + limitIndex;
            DebugLog.debug(StringTable.decode(new byte[]{}, 111), consume);
            int quota = limitIndex;
            String message;
            // Below 0 and from 0 to 7 every purchase is blocked; 8 to 15 allow at most 5000 per
            // purchase and 20000 in total; 16 and 17 allow 10000 and 40000; 18 and above are never
            // blocked.
            if (quota < 0) {
                message = StringTable.decode(new byte[]{}, 151);
            } else if (quota < 8) {
                message = StringCodec.decode(new byte[]{}, 31);
            } else if (quota < 16) {

                if (wantAmount <= 5000 && count + wantAmount <= 20000) {
                    return false;
                }
                // For example, with count 18000 and a wanted 3000 the total of 21000 exceeds
                // 20000, so the remaining 2000 is shown as 20 after dividing by 100.
                int remaining = (20000 - count);
                // Clamped so that an overspent total never shows a negative amount.
                if (remaining < 0) {
                    remaining = 0;
                }

                message = StringCodec.decode(new byte[]{}, 233) + new DecimalFormat(StringCodec.decode(new byte[]{}, 78)).format(remaining / 100.00f) + StringCodec.decode(new byte[]{}, 171);
            } else {
                if (quota >= 18 || wantAmount <= 10000 && count + wantAmount <= 40000) {
                    return false;
                }
                int remaining = (40000 - count);
                if (remaining < 0) {
                    remaining = 0;
                }

                message = StringTable.decode(new byte[]{}, 143) + new DecimalFormat(StringTable.decode(new byte[]{}, 2)).format(remaining / 100.00f) + StringTable.decode(new byte[]{}, 104);
            }
            // Returning true tells the caller to stop the purchase while the dialog is shown.
            showDialog(message);
            return true;
        }
        return false;
    }

    public int loadCount() {
        return prefs.getInt(StringTable.decode(new byte[]{}, 0), 0);
    }

    public void onTrade(SettingsBundle e) {
        resetIfNewMonth();
        // Only a status of 0 counts; any other trade leaves the totals and the timestamp
        // unchanged.
        if (e.getStatus() == 0) {
            addAmount(e.getAmount());
            prefs.edit().putLong(StringCodec.decode(new byte[]{}, 107), System.currentTimeMillis()).apply();
            try {
                SpendStore data = WalletHolder.spendStore;
                if (data != null) {
                    data.add(e.getAmount());
                    // When the store is present its total replaces the count just raised by
                    // addAmount.
                    count = WalletHolder.spendStore.getTotal();
                }
            } catch (Throwable e1) {
            }
        }
    }

    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTime);
        // Year times 12 plus month gives one number per month, so month 11 of one year (Y*12+11)
        // and month 0 of the next (Y*12+12) differ and trigger a reset.
        int currentMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        // A missing timestamp defaults to now, so a first run never resets.
        calendar.setTimeInMillis(prefs.getLong(StringTable.decode(new byte[]{}, 50), currentTime));
        int oldMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        if (currentMonth != oldMonth) {
            prefs.edit().putInt(StringTable.decode(new byte[]{}, 144), 0).apply();
            count = 0;
        }
    }

}

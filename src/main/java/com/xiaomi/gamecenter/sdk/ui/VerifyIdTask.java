/*
 * Sends a MessageRequestNewVerifyId built from the data held by MiVerifyActivity, parses the JSON
 * reply into a MessageVerifyId and, when the reply says verified or carries code 407, stores a
 * UserInfo in MiAntiSDK and starts it for the app's package. Any other outcome ends the task
 * without touching MiAntiSDK.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

import app.DecoderHelper.StringDecoder2;

public class VerifyIdTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public VerifyIdTask(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).a) {
            return;
        }
        // The request combines the activity's session, uid, name and ID number with the app id
        // from MiCommplatform; execute returns the raw response text that is parsed below.
        MessageRequestNewVerifyId messageRequestNewVerifyId = new MessageRequestNewVerifyId(this.activity, MiVerifyActivity.getSession(this.activity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUid(this.activity), MiVerifyActivity.getName(this.activity), MiVerifyActivity.getIdNumber(this.activity));
        String response = messageRequestNewVerifyId.execute();
        // Holds the server code when parsing succeeds; it decides whether an unverified result
        // still proceeds.
        int mLogResult = -1;
        boolean isVerified = false;
        MessageVerifyId messageVerifyId = null;
        String token = "";
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                messageVerifyId = new MessageVerifyId(jsonObject);
                int code = messageVerifyId.getCode();
                mLogResult = code;
                isVerified = messageVerifyId.isVerified();
                token = messageVerifyId.getToken();
                Logger.e(StringDecoder2.decode(new byte[0], 144), String.valueOf(mLogResult));
            } catch (JSONException e) {
                e.printStackTrace();
                // -2 survives only if the exception comes after messageVerifyId was assigned;
                // otherwise the check below replaces it with -3.
                mLogResult = -2;
            }
        }
        if (messageVerifyId == null) {
            // Covers both an empty response and a parse failure before the object was built.
            mLogResult = -3;
        }
        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUid(this.activity)), String.valueOf(MiVerifyActivity.getIdNumber(this.activity)), MiVerifyActivity.getName(this.activity));
        userInfo.setToken(token);
        // A verified user is reported with event 2027 and marked verified; code 407 marks the user
        // unverified; any other result returns here.
        if (isVerified) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setVerified(true);
        } else if (mLogResult != 407) {
            return;
        } else {
            userInfo.setVerified(false);
        }
        // Reached only for a verified user or code 407; the token stays empty unless parsing
        // reached getToken.
        MiAntiSDK.setUserInfo(userInfo);
        MiAntiSDK.start(this.activity.getPackageName());
    }
}

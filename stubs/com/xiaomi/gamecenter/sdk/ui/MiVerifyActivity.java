package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the game-center SDK's real-name form: it holds what the player typed, checks it with the SDK's ID
 * check task on submit (which starts the play-time limit with that player), and tells the listener that asked for
 * the form whether the player passed; back closes it unchecked and only tells the listener that the form is gone.
 */
public class MiVerifyActivity extends Activity {
    private static OnRealNameVerifyProcessListener pending;
    private String session = "";
    private String uid = "";
    private String name = "";
    private String idNumber = "";

    /** Opens the form; the listener hears how it ended. */
    public static void ask(Activity from, OnRealNameVerifyProcessListener listener) {
        pending = listener;
        from.startActivity(new Intent(from, MiVerifyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiAccountInfo account = MiCommplatform.getInstance().getAccount();
        if (account != null) {
            uid = account.getUid();
            session = account.getSessionId();
        }
        final EditText nameField = field("name");
        final EditText idField = field("idcard");
        Button submit = new Button(this);
        submit.setText("Submit");
        submit.setTag("submit");
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                name = nameField.getText().toString();
                idNumber = idField.getText().toString();
                new Thread(new Runnable() {
                    public void run() {
                        new VerifyIdTask(MiVerifyActivity.this).run();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                end(MiAntiSDK.isVerified());
                            }
                        });
                    }
                }).start();
            }
        });
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setBackgroundColor(0xFFFFFFFF);
        form.addView(nameField);
        form.addView(idField);
        form.addView(submit);
        setContentView(form);
    }

    private EditText field(String tag) {
        EditText field = new EditText(this);
        field.setHint(tag);
        field.setTag(tag);
        field.setOnFocusChangeListener(new VerifyFocusListener(this));
        return field;
    }

    @Override
    public void onBackPressed() {
        OnRealNameVerifyProcessListener listener = pending;
        pending = null;
        finish();
        if (listener != null) {
            listener.closeProgress();
        }
    }

    private void end(boolean verified) {
        OnRealNameVerifyProcessListener listener = pending;
        pending = null;
        finish();
        if (listener != null && verified) {
            listener.onSuccess();
        } else if (listener != null) {
            listener.onFailure();
        }
    }

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static String getUid(MiVerifyActivity activity) {
        return activity.uid;
    }

    public static String getName(MiVerifyActivity activity) {
        return activity.name;
    }

    public static String getIdNumber(MiVerifyActivity activity) {
        return activity.idNumber;
    }
}

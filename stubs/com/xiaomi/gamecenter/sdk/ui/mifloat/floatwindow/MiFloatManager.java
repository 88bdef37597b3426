package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.Sensor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the game-center SDK's float-ball manager (SDK internals, not rebuilt here): it holds the ball,
 * its menu and guide views and the game's content view, and moves the ball to the edge on its timer message.
 */
public class MiFloatManager {
    public static final int MSG_AUTO_HIDE = 1003;
    public static final int MSG_RESTORE = 1011;
    public static MiFloatView mFloatView;
    /** The area the ball moves in. */
    public final FloatBounds floatBounds = new FloatBounds();
    private static MiFloatManager instance;
    private Context context;
    private ViewGroup rootLayout;
    private View menuView;
    private View guideView;
    private View menuBackground;
    private SensorManager sensorManager;
    private boolean showing;
    private boolean menuShowing;
    private boolean floatAdded;
    private boolean floatEnabled = true;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AUTO_HIDE && mFloatView != null) {
                mFloatView.hideFloat();
            } else if (msg.what == MSG_RESTORE && mFloatView != null) {
                if (mFloatView.isLeftHidden()) {
                    mFloatView.restoreFromLeft();
                } else if (mFloatView.isRightHidden()) {
                    mFloatView.restoreFromRight();
                }
            }
        }
    };

    /** Told when a float dialog is closed. */
    public interface DismissCallback {
        void onDismiss();
    }

    public static synchronized MiFloatManager getInstance() {
        if (instance == null) {
            instance = new MiFloatManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            rootLayout = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (mFloatView == null || mFloatView.getContext() != context) {
            mFloatView = new MiFloatView(context);
        }
    }

    public void start() {
        showFloatView(this);
    }

    public void hideMenu() {
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
        menuShowing = false;
        mFloatView.onMenuHide();
    }

    public static String getTag() {
        return "MiFloatManager";
    }

    public static String getLogTag() {
        return getTag();
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        return m.rootLayout;
    }

    public static ViewGroup getRootLayout(MiFloatManager m) {
        return m.rootLayout;
    }

    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    public static MiFloatView.STATUS getFloatState(MiFloatManager m) {
        return mFloatView.status;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static void setMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    public static View getGuideView(MiFloatManager m) {
        return m.guideView;
    }

    public static void setGuideView(MiFloatManager m, View view) {
        m.guideView = view;
    }

    public static View getMenuBackground(MiFloatManager m) {
        if (m.menuBackground == null) {
            m.menuBackground = new View(m.context);
        }
        return m.menuBackground;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager manager) {
        m.sensorManager = manager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    public static void setShowing(MiFloatManager m, boolean showing) {
        m.showing = showing;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    public static void setFloatAdded(MiFloatManager m, boolean added) {
        m.floatAdded = added;
    }

    public static boolean isFloatAttached(MiFloatManager m) {
        return m.floatAdded && mFloatView.getParent() != null;
    }

    public static boolean isMenuAttached(MiFloatManager m) {
        return m.menuView != null && m.menuView.getParent() != null;
    }

    public static boolean isFloatVisible(MiFloatManager m) {
        return m.showing;
    }

    public static boolean isFloatEnabled(MiFloatManager m) {
        return m.floatEnabled;
    }

    public static void enableFloat(MiFloatManager m) {
        m.floatEnabled = true;
        mFloatView.setEnabled(true);
    }

    public static void disableFloat(MiFloatManager m) {
        m.floatEnabled = false;
        mFloatView.setEnabled(false);
    }

    public static void showFloatView(MiFloatManager m) {
        if (m.rootLayout != null && mFloatView.getParent() == null) {
            m.rootLayout.addView(mFloatView, new FrameLayout.LayoutParams(96, 96));
            m.floatAdded = true;
        }
        mFloatView.setVisibility(View.VISIBLE);
        m.showing = true;
    }

    public static void restoreFloatView(MiFloatManager m) {
        mFloatView.status = MiFloatView.STATUS.NORMAL;
        mFloatView.setTranslationX(0);
    }

    public static void updateFloatLayout(MiFloatManager m) {
        mFloatView.requestLayout();
    }

    public static void updateScreen(MiFloatManager m, Context context) {
        m.context = context;
        updateFloatLayout(m);
    }

    public static void resetTouchState(MiFloatManager m) {
        mFloatView.setPressed(false);
    }

    public static void showMenu(MiFloatManager m) {
        if (m.menuView == null) {
            m.menuView = new View(m.context);
        }
        m.menuView.setVisibility(View.VISIBLE);
        m.menuShowing = true;
        mFloatView.onMenuShow();
    }

    public static void refreshMenu(MiFloatManager m) {
        if (m.menuShowing) {
            showMenu(m);
        }
    }
}

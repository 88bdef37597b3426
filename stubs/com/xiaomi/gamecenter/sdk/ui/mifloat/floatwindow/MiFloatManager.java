package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.Sensor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPositionHelper;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewHelper;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import app.config.manager.ConfigManager;

import app.sdk.base.common.widget.ViewHolder;

/**
 * Stand-in for the game-center SDK's float-ball manager (SDK internals, not rebuilt here): it holds the ball,
 * its menu and guide views, the game's content view and its handler, and hands each step to the SDK's tasks:
 * start, show, the guide, hiding at the edge on the timer message, reattaching after a rotation, the menu on a
 * click, and the menu's dialog that hides the ball or keeps it.
 */
public class MiFloatManager {
    public static final int MSG_AUTO_HIDE = 1003;
    public static final int MSG_RESTORE = 1011;
    public static final int MSG_REATTACH = 1002;
    public static final int MSG_REATTACHED = 1008;
    public static final int MSG_LEFT_HIDDEN = 1009;
    public static final int MSG_RIGHT_HIDDEN = 1010;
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
    private FloatWindowController controller;
    private FloatLayoutListener layoutListener;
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
                new HideFloatRunnable(MiFloatManager.this).run();
            } else if (msg.what == MSG_REATTACH && mFloatView != null && rootLayout != null) {
                new ViewReattachTask(MiFloatManager.this).run();
            } else if (msg.what == MSG_REATTACHED) {
                controller.scheduleAutoHide();
            } else if ((msg.what == MSG_LEFT_HIDDEN || msg.what == MSG_RIGHT_HIDDEN) && mFloatView != null) {
                mFloatView.hideFloat();
            } else if (msg.what == MSG_RESTORE && mFloatView != null) {
                controller.restoreFromEdge();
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
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        controller = new FloatWindowController(this);
        mFloatView.setFloatCallback(new MiFloatView.FloatCallback() {
            public void onFloatClick() {
                controller.onFloatClicked();
            }

            public void onAnimationFinished() {
                controller.scheduleAutoHide();
            }
        });
        mFloatView.setStateCallback(controller);
        layoutListener = new FloatLayoutListener(this, context);
        measureRotation();
        mFloatView.setConfigCallback(layoutListener);
        ViewHolder.floatView = mFloatView;
    }

    /** Shows the ball at its saved place, then the guide, and moves it to the edge after its time. */
    public void start() {
        FloatViewHelper.removeFromParent(mFloatView);
        showing = true;
        handler.post(new FloatShowTask(this, FloatPositionHelper.getPosition(context)));
        handler.post(new Runnable() {
            public void run() {
                try {
                    new FloatWindowSetupTask(MiFloatManager.this).run();
                } catch (RuntimeException e) {
                    Log.w(getTag(), "no guide: " + e);
                }
                controller.scheduleAutoHide();
            }
        });
    }

    public void hideMenu() {
        new FloatViewHideTask(this, true).run();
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
        mFloatView.disable();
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
        m.measureRotation();
        updateFloatLayout(m);
    }

    /** Gives the area the ball moves in its height for the screen's rotation now. */
    private void measureRotation() {
        layoutListener.onRotationChanged(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation());
    }

    public static void resetTouchState(MiFloatManager m) {
        mFloatView.setPressed(false);
    }

    /**
     * Shows the menu beside the ball: one item asks whether to hide the ball, the other opens the game center's help
     * page (the setting "gamecenter.help_url") in the SDK's web view; a click beside the menu closes it.
     */
    public static void showMenu(final MiFloatManager m) {
        if (m.menuView == null) {
            Button hide = button(m.context, "hide", new View.OnClickListener() {
                public void onClick(View v) {
                    m.hideMenu();
                    m.askToHide();
                }
            });
            Button help = button(m.context, "help", new View.OnClickListener() {
                public void onClick(View v) {
                    m.hideMenu();
                    SdkWebView page = new SdkWebView(m.context);
                    page.loadUrl(ConfigManager.getInstance().getValue("gamecenter.help_url"));
                    Dialog dialog = new Dialog(m.context);
                    dialog.setContentView(page);
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
            });
            LinearLayout menu = new LinearLayout(m.context);
            menu.setBackgroundColor(0xFF263238);
            menu.addView(hide);
            menu.addView(help);
            m.menuView = menu;
        }
        getMenuBackground(m).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m.hideMenu();
            }
        });
        m.handler.post(new FloatViewShowTask(m, mFloatView, m.menuView));
    }

    /** The dialog whose buttons keep the ball (shaking the device shows it again) or take it away. */
    private void askToHide() {
        Dialog dialog = new Dialog(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "keep", new EnableFloatClickListener(this, dialog, new DismissCallback() {
            public void onDismiss() {
                FloatViewHelper.removeFromParent(mFloatView);
                handler.post(new FloatAddTask(MiFloatManager.this));
            }
        })));
        buttons.addView(button(context, "off", new DisableFloatClickListener(this, dialog, new DismissCallback() {
            public void onDismiss() {
                FloatViewHelper.removeFromParent(mFloatView);
                showing = false;
                handler.post(new ShowToastTask(MiFloatManager.this));
            }
        })));
        dialog.setContentView(buttons);
        dialog.show();
    }

    /** A button that shows its name and is found by it. */
    private static Button button(Context context, String name, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(name);
        button.setTag(name);
        button.setOnClickListener(listener);
        return button;
    }

    public static void refreshMenu(MiFloatManager m) {
        if (m.menuShowing) {
            showMenu(m);
        }
    }
}

package com.unity3d.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import celb.work.SKUPlayerAcitvity;

import com.briletro.dchsus;
import com.cyretro.unity.MaxUnityAdManager;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Unity engine's side of the game: it boots the game activity under Robolectric, then reads
 * Unity's calls from standard input, one a line ("method arg1 arg2 ..."), calls the activity's public method of
 * that name by reflection and prints what it returns; a line "max method arg1 ..." calls the MAX bridge's
 * MaxUnityAdManager instead, as Unity's MAX plug-in does. UnityPlayer prints every message sent back to Unity.
 * Each screen of the app that a call starts is opened; "click", "type", "drag", "back" and "js" act on the newest
 * one and "rotate" turns the screen (see onScreen); a screen started for a result hands it back to the game when it
 * finishes. "allow" and "deny" answer the newest permission request, as Android's permission screen does.
 * With -Dgame.server=local it first starts the game-server stand-in and points the program at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = UnityHost.ResultShadow.class)
public class UnityHost {

    /** As on Android, setResult(code) drops the data that an earlier setResult(code, data) gave. */
    @Implements(Activity.class)
    public static class ResultShadow extends ShadowActivity {
        @Implementation
        @Override
        protected void setResult(int resultCode) {
            super.setResult(resultCode, null);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if ("local".equals(System.getProperty("game.server"))) {
            System.setProperty("game.server.url", new GameServer(0).url());
        }
        for (Failure failure : new JUnitCore().run(UnityHost.class).getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        gameController = Robolectric.buildActivity(dchsus.class).setup();
        dchsus activity = gameController.get();
        game = activity;
        SKUPlayerAcitvity.sInstance = activity;
        MaxUnityAdManager max = new MaxUnityAdManager();
        settle();
        System.out.println("ready: " + activity.getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                String[] words = line.split("\\s+");
                if (onScreen(words)) {
                    settle();
                    continue;
                }
                Object result = words[0].equals("max") ? call(max, Arrays.copyOfRange(words, 1, words.length))
                        : call(activity, words);
                System.out.println("= " + show(result));
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
        }
    }

    /** The app's screens open over the game, the newest last, and the intents that opened them for a result. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Map<Activity, Intent> openedBy = new HashMap<>();
    private ActivityController<dchsus> gameController;
    private dchsus game;
    private int toasts;

    /**
     * A line "wait N" lets N seconds of the game's time pass, "click NAME" clicks the view of that id name or tag
     * (on the window on top: the newest screen's showing dialog, else that screen, else the game's dialog, else the
     * game), "type NAME TEXT" types into it, "drag NAME X Y" moves it by touch until its centre is at X Y in its
     * parent and lets go, "rotate" turns the screen, "back" presses back on the window on top, and "js METHOD ARGS"
     * calls the newest screen's web page's JavaScript bridge as the page's script does.
     */
    private boolean onScreen(String[] words) throws Exception {
        if ((words[0].equals("allow") || words[0].equals("deny")) && words.length == 1) {
            answerPermissions(words[0].equals("allow"));
            return true;
        } else if (words[0].equals("rotate") && words.length == 1) {
            boolean landscape =
                    game.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
            gameController.configurationChange();
            System.out.println("rotated to " + (landscape ? "landscape " : "portrait ")
                    + game.getResources().getDisplayMetrics().widthPixels + "x"
                    + game.getResources().getDisplayMetrics().heightPixels);
            return true;
        } else if (words[0].equals("back") && showingDialog() != null) {
            Dialog dialog = showingDialog();
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return true;
        } else if (words[0].equals("wait") && words.length == 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
            return true;
        } else if (words[0].equals("click") && words.length == 2 || words[0].equals("type") && words.length > 2
                || words[0].equals("drag") && words.length == 4) {
            View view = find(words[1]);
            if (view == null) {
                System.out.println("! no view " + words[1]);
            } else if (words[0].equals("drag")) {
                float x = view.getX() + view.getWidth() / 2f;
                float y = view.getY() + view.getHeight() / 2f;
                float toX = Float.parseFloat(words[2]);
                float toY = Float.parseFloat(words[3]);
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, toX, toY, 0));
                System.out.println("dragged " + words[1] + " to " + (int) view.getX() + "," + (int) view.getY());
            } else if (words[0].equals("type")) {
                ((TextView) view).setText(String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            } else {
                System.out.println(view.performClick() ? "clicked " + words[1] : "! " + words[1] + " takes no click");
            }
            return true;
        } else if (screens.isEmpty() || !(words[0].equals("back") || words[0].equals("js") && words.length > 1)) {
            return false;
        }
        Activity screen = screens.get(screens.size() - 1).get();
        if (words[0].equals("back")) {
            screen.onBackPressed();
        } else {
            Field bridges = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
            bridges.setAccessible(true);
            for (Object bridge : ((Map<?, ?>) bridges.get(shadowOf(webViewOf(screen.getWindow().getDecorView())))).values()) {
                System.out.println("= " + show(call(bridge, Arrays.copyOfRange(words, 1, words.length))));
            }
        }
        return true;
    }

    /** Stands in for Android's permission screen: answers the game's newest permission request as Android does. */
    private void answerPermissions(boolean allow) {
        if (permissionRequest == null) {
            System.out.println("! no permission request");
            return;
        }
        String[] names = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(game.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(game).receiveResult(permissionRequest, Activity.RESULT_OK, answer);
        permissionRequest = null;
    }

    /** The game's permission request that Android's permission screen has not answered yet. */
    private Intent permissionRequest;

    /** The newest showing dialog of the newest screen, or of the game while no screen is open; else null. */
    private Dialog showingDialog() {
        Activity top = screens.isEmpty() ? game : screens.get(screens.size() - 1).get();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == top && dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View find(String name) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = showingDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (!screens.isEmpty()) {
            roots.add(screens.get(screens.size() - 1).get().getWindow().getDecorView());
        }
        roots.add(game.getWindow().getDecorView());
        for (View root : roots) {
            int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
            View view = id != 0 ? root.findViewById(id) : null;
            if ((view = view != null ? view : root.findViewWithTag(name)) != null) {
                return view;
            }
        }
        return null;
    }

    private static WebView webViewOf(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    /** Hands each screen that finished its result back to the game, and opens each screen that the app started. */
    private void screens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity screen = screens.get(i).get();
            if (screen.isFinishing()) {
                int code = shadowOf(screen).getResultCode();
                Intent data = shadowOf(screen).getResultIntent();
                System.out.println("closed " + screen.getClass().getName() + " result " + code
                        + (data == null ? "" : " " + data.getExtras()));
                screens.remove(i).pause().stop().destroy();
                Intent request = openedBy.remove(screen);
                if (request != null) {
                    shadowOf(game).receiveResult(request, code, data);
                }
            }
        }
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(game).getNextStartedActivityForResult()) != null) {
            Intent next = started.intent;
            System.out.println("started " + next + " " + next.getExtras());
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                permissionRequest = next;
            }
            try {
                Class<?> type = next.getComponent() == null ? null : Class.forName(next.getComponent().getClassName());
                if (type != null && Activity.class.isAssignableFrom(type) && type != dchsus.class) {
                    ActivityController<? extends Activity> screen =
                            Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup();
                    screens.add(screen);
                    if (started.requestCode >= 0) {
                        openedBy.put(screen.get(), next);
                    }
                    System.out.println("shown " + type.getName());
                }
            } catch (Exception | LinkageError e) {
                System.out.println("! " + e);
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        if (game.isFinishing()) {
            System.out.println("game finished");
            game = null;
        }
    }

    /** Lets posted work and answers from background threads reach the main thread, then shows the new log. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
            if (game != null) {
                screens();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logged < logs.size(); logged++) {
            ShadowLog.LogItem item = logs.get(logged);
            System.err.println("log " + item.tag + ": " + item.msg);
        }
    }

    private int logged;

    static Object call(Object target, String[] words) throws Exception {
        int argc = words.length - 1;
        List<Method> forms = new ArrayList<>();
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == argc) {
                forms.add(method);
            }
        }
        // The same line always reaches the same form: the most typed parameters first, then by signature.
        forms.sort(Comparator.comparingLong((Method m) -> Arrays.stream(m.getParameterTypes())
                .filter(t -> t == String.class).count()).thenComparing(Method::toString));
        for (Method method : forms) {
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[argc];
            try {
                for (int i = 0; i < argc; i++) {
                    values[i] = convert(types[i], words[i + 1]);
                }
            } catch (IllegalArgumentException e) {
                continue;
            }
            return method.invoke(target, values);
        }
        throw new NoSuchMethodException(words[0] + " with " + argc + " arguments");
    }

    private static Object convert(Class<?> type, String word) throws JSONException {
        if (type == String.class) {
            return word;
        } else if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == double.class) {
            return Double.parseDouble(word);
        } else if (type == boolean.class) {
            if (!word.equals("true") && !word.equals("false")) {
                throw new IllegalArgumentException(word);
            }
            return Boolean.parseBoolean(word);
        } else if (type == HashMap.class) {
            JSONObject json;
            try {
                json = new JSONObject(word);
            } catch (JSONException e) {
                throw new IllegalArgumentException(word);
            }
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        throw new IllegalArgumentException(type.getName());
    }

    private static String show(Object result) {
        if (result != null && result.getClass().isArray()) {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(result); i++) {
                sb.append(i == 0 ? "" : ", ").append(Array.get(result, i));
            }
            return sb.append("]").toString();
        }
        return String.valueOf(result);
    }
}

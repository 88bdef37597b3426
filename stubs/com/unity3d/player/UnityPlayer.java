package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (the engine is the host's, not rebuilt here).
 * UnitySendMessage prints "object method text" and keeps each message so that the start and the tests can read them.
 */
public class UnityPlayer extends FrameLayout {
    public static final List<String[]> sent = new ArrayList<>();
    private boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String text) {
        synchronized (sent) {
            sent.add(new String[]{object, method, text});
        }
        System.out.println("UnitySendMessage " + object + " " + method + " " + text);
    }

    public void destroy() {
        destroyed = true;
        System.out.println("UnityPlayer destroyed");
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}

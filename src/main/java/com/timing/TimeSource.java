package com.timing;

import app.quaveno.ServerClock;

/**
 * The program's clock in milliseconds.
 */
public class TimeSource {
    public static long now() {
        return ServerClock.getInstance().now().getTime();
    }
}

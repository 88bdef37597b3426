package com.cyretro.review;

import android.app.PendingIntent;

/**
 * Stand-in for the renamed in-app review library that the project's review manager implements.
 */
public abstract class ReviewInfo {
    public abstract PendingIntent getPendingIntent();
}

package com.cyretro.review;

import android.app.Activity;

import com.cyretro.tasks.Task;

/**
 * Stand-in for the renamed in-app review library that the project's review manager implements.
 */
public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}

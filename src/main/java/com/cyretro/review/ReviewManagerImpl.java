/*
 * Supplies a ReviewManager whose review request never completes and whose launch step yields no
 * task. requestReviewFlow hands back a stateless task that reports itself incomplete and
 * unsuccessful and drops every listener, yet still returns a ReviewInfo with a null PendingIntent
 * from getResult(). launchReviewFlow returns null, so callers must check its result before
 * chaining listeners on it.
 */
package com.cyretro.review;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;

import com.cyretro.tasks.OnCompleteListener;
import com.cyretro.tasks.OnFailureListener;
import com.cyretro.tasks.OnSuccessListener;
import com.cyretro.tasks.Task;

import java.util.concurrent.Executor;

public final class ReviewManagerImpl implements ReviewManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final Task<ReviewInfo> requestReviewFlow() {
        // A fresh anonymous task is built on every call; it keeps no fields, so its answers are
        // fixed from creation and never change.
        return new Task<ReviewInfo>() {
            @Override
            public boolean isComplete() {
                return false;
            }

            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public ReviewInfo getResult() {
                // Returns a new ReviewInfo on each call even though isComplete is false; its
                // pending intent is null, so there is nothing to start from it.
                return new ReviewInfo() {
                    @Override
                    public PendingIntent getPendingIntent() {
                        return null;
                    }
                };
            }

            @Override
            public <X extends Throwable> ReviewInfo getResult(Class<X> aClass) throws X {
                // Unlike the no-argument overload, this returns null and never throws the given
                // exception type.
                return null;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public Task<ReviewInfo> addOnSuccessListener(OnSuccessListener<? super ReviewInfo> onSuccessListener) {
                // Listeners are dropped without being stored or called, so no success, failure or
                // completion callback ever fires; returning this only keeps fluent call chains
                // compiling and running.
                return this;
            }

            @Override
            public Task<ReviewInfo> addOnSuccessListener(Executor executor, OnSuccessListener<? super ReviewInfo> onSuccessListener) {
                return this;
            }

            @Override
            public Task<ReviewInfo> addOnFailureListener(OnFailureListener onFailureListener) {
                return this;
            }

            @Override
            public Task<ReviewInfo> addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
                return this;
            }

            @Override
            public Task<ReviewInfo> addOnCompleteListener(OnCompleteListener<ReviewInfo> onCompleteListener) {
                return this;
            }

            @Override
            public Task<ReviewInfo> addOnCompleteListener(Executor executor, OnCompleteListener<ReviewInfo> onCompleteListener) {
                return this;
            }
        };
    }

    @Override
    public final Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Returns null instead of a Task.
        return null;
    }
}

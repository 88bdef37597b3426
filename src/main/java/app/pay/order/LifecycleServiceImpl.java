/*
 * Forwards application and activity lifecycle callbacks to the PayManager singleton, one call per
 * callback, so payment handling sees app attach and create, the context becoming ready, activity
 * create, resume and pause, activity results and new intents. onActivityStarted does nothing, and
 * onAppTerminated only obtains the singleton without calling anything on it.
 */
package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.manager.tip.ActivityResultCallbacks;

@ServiceImpl
public class LifecycleServiceImpl implements
        ActivityResultCallbacks {
    @Override
    public void onActivityStarted(Activity activity) {
    }


    @Override
    public void onActivityPaused(Activity activity) {
    	PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
    	PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    	PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onAppCreate(Application application) {
    	PayManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAppAttached(Application application, Context base) {
    	PayManager.getInstance().applicationAttachBaseContext(application,base);
    }

    @Override
    public void onAppTerminated() {
    	PayManager.getInstance();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    	// Passes the request code, result code and result data through unchanged.
    	PayManager.getInstance().activityOnActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent(Intent intent) {
    	PayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onContextReady(Context context){
    	// The received context is what PayManager's init is given.
    	PayManager.getInstance().init(context);
    }


}

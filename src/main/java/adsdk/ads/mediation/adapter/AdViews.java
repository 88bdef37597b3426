/*
 * Abstract base for ad adapters that forwards each AdRequest to one of its agent fields by
 * comparing the request's source name with names produced by StringDecoder or TextDecoder. loadAD
 * first holds the request back, re-posting itself on the main thread until the init agent reports
 * initialized or a one-off delay has passed, and then hands it to route. openAD, closeAD and
 * clearTimeOutAd each pick an agent the same way. A name that matches none of the branches fails
 * the request. Each agent is null-checked before use, so a subclass sets only the agents it
 * supports; the lifecycle hooks do nothing unless overridden.
 */
package adsdk.ads.mediation.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import adsdk.ads.mediation.agent.BaseAgent;
import adsdk.ads.mediation.agent.BaseBannerAgent;
import adsdk.ads.mediation.agent.BaseInitAgent;
import adsdk.ads.mediation.agent.BaseInterstitialAgent;
import adsdk.ads.mediation.agent.BaseMsgAgent;
import adsdk.ads.mediation.agent.BaseRewardVideoAgent;
import adsdk.ads.mediation.agent.BaseSplashAgent;
import adsdk.ads.mediation.nativead.NativeAd;
import adsdk.ads.util.tools.common.AdapterLog;
import app.quaveno.MainThreadHandler;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;

/**
 * all Agent should extends this class
 */

public abstract class AdViews {
    /**
     * Set during field initialization, before any subclass constructor body runs, so an override
     * of getLogTag must not rely on subclass fields.
     */
    public String TAG = getLogTag();
    public BaseMsgAgent baseMsgAgent;
    public BaseBannerAgent baseBannerAgent;
    public BaseInterstitialAgent baseIntersitialAgent;
    public BaseSplashAgent baseSplashAgent;
    public BaseRewardVideoAgent baseRewardVideoAgent;
    public BaseInitAgent baseInitAgent;
    /**
     * Delay in seconds applied once by loadAD; zero means no delay, and loadAD resets it to zero
     * when the delayed call fires.
     */
    private int delayLoadAdTime = 0;

    public String getLogTag(){
        return  AdViews.class.getSimpleName();
    }
    public abstract String getName();
    public void loadAndShowAD(AdRequest adRequest){

    }
    public abstract void checkAD(AdRequest adRequest);
    /**
     * Entry point for loading, and the only caller of route; openAD, closeAD and clearTimeOutAd
     * dispatch directly without waiting for initialization.
     */
    public void loadAD(final AdRequest adRequest){
        AdapterLog.debugMessage(TAG, StringDecoder.decode(new byte[]{}, 67) + adRequest.getSourceName());
        String sourceName = adRequest.getSourceName();
        // && binds tighter than ||, so the request is deferred when an init agent exists but is
        // not initialized, or when any delay is set; with no init agent only the delay matters.
        if(baseInitAgent != null && !baseInitAgent.initialized ||  delayLoadAdTime !=0)
        {
            AdapterLog.debugMessage(TAG, adRequest.getInfo()+ TextDecoder.decode(new byte[]{}, 183) + adRequest.getSourceName());
            if(baseInitAgent != null && !baseInitAgent.initialized){
                // Re-enters loadAD every 2000 ms, and each pass re-checks the flag, so the request
                // keeps retrying until the init agent sets initialized; this branch wins over the
                // delay, which stays set meanwhile.
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAD(adRequest);
                    }
                }, 2000L);
            }
            else {
                // With delayLoadAdTime 3 this waits 3000 ms, clears the delay and calls loadAD
                // again, which then routes unless initialization is still pending.
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delayLoadAdTime = 0;
                        loadAD(adRequest);
                    }
                }, (delayLoadAdTime * 1000));
            }

        }else{
            route(sourceName, adRequest);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context){

    }
    public void applicationOnCreate(Application application){

    }

    /**
     * Starts source loading only when an init agent exists and is not yet initialized; the
     * listener is empty, so completion is seen only through the initialized flag that loadAD
     * polls.
     */
    public void loadAdSource(AdSource adSource){
        if(baseInitAgent != null){
            if(!baseInitAgent.initialized){
                baseInitAgent.loadSource(adSource, new BaseInitAgent.InitListener() {});

            }
        }
    }
    public int  getDelayLoadAdTime(){
        return this.delayLoadAdTime;
    }
    /**
     * A value set here is read on the next loadAD call, not by requests already waiting.
     */
    public void setDelayLoadAdTime(int time){
        this.delayLoadAdTime = time;
    }
    /**
     * Default reports success; subclasses may override it.
     */
    public boolean init(Activity application){
        return true;
    }
    /**
     * Maps the source name to an agent and tells it the request's slot timed out. An unknown name
     * fails the request with an empty first argument, while a known name whose agent is null does
     * nothing.
     */
    public void clearTimeOutAd(AdRequest adRequest){
        AdapterLog.debugMessage(TAG, TextDecoder.decode(new byte[]{}, 235) + adRequest.getSourceName());
        String sourceName = adRequest.getSourceName();
        BaseAgent msgAgent;
        // Eight source names share the message agent; any of them sends the timeout there.
        if (sourceName.equals(TextDecoder.decode(new byte[]{}, 233))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 46))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 1))
                || sourceName.equals(TextDecoder.decode(new byte[]{}, 205))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 7))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 192))
                || sourceName.equals(TextDecoder.decode(new byte[]{}, 159))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 52))) {
            msgAgent = baseMsgAgent;
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 35))) {
            msgAgent = baseBannerAgent;
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 142))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 137))) {
            msgAgent = baseIntersitialAgent;
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 168))) {
            msgAgent = baseSplashAgent;
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 166))) {
            msgAgent = baseRewardVideoAgent;
        } else {
            adRequest.fail("", StringDecoder.decode(new byte[]{}, 64));
            return;
        }
        if (null != msgAgent) {
            msgAgent.timeOut(adRequest.getSlotId());
        }

    }
    /**
     * Chooses both the agent and the method called on it from the source name. A name that matches
     * but whose agent is null is dropped silently, and only an unmatched name fails the request.
     */
    private void route(String sourceName,AdRequest adRequest ) {
        if (sourceName.equals(StringDecoder.decode(new byte[]{}, 96))) {
            if (null != baseMsgAgent)
                baseMsgAgent.process(adRequest);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 31))) {
            if (null != baseBannerAgent)
                baseBannerAgent.show(adRequest);
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 128))) {
            if (null != baseIntersitialAgent)
                baseIntersitialAgent.load(adRequest);
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 187))) {
            if (null != baseSplashAgent)
                baseSplashAgent.load(adRequest);
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 180))) {
            if (null != baseMsgAgent)
                baseMsgAgent.load(adRequest);
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 46))) {
            if (null != baseMsgAgent)
                baseMsgAgent.close(adRequest);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 43))
                || sourceName.equals(StringDecoder.decode(new byte[]{}, 12))) {
            if (null != baseMsgAgent)
                baseMsgAgent.show(adRequest);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 91))) {
            if (null != baseRewardVideoAgent)
                baseRewardVideoAgent.show(adRequest);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 78))) {
            if (null != baseMsgAgent)
                baseMsgAgent.check(adRequest);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 8))) {
            if (null != baseIntersitialAgent)
                baseIntersitialAgent.process(adRequest);
        } else {
            adRequest.fail("", StringDecoder.decode(new byte[]{}, 188));
            return;
        }

    }
    /**
     * Only the banner and splash branches receive the listener; the other agents are called with
     * the request alone.
     */
    public void openAD(AdRequest adRequest, AdOpenListener listener) {
        AdapterLog.debugMessage(TAG, StringDecoder.decode(new byte[]{}, 237) + adRequest.getSourceName());
        String sourceName = adRequest.getSourceName();
        // A match here ends the method without failing the request and without calling any agent.
        if (sourceName.equals(StringDecoder.decode(new byte[]{}, 111))) {
            // known type that has nothing to open here
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 147))) {
            if (null != baseBannerAgent)
                baseBannerAgent.load(adRequest, listener);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 149))) {
            if (null != baseSplashAgent)
                baseSplashAgent.process(adRequest, listener);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 147))) {
            if (null != baseIntersitialAgent)
                baseIntersitialAgent.show(adRequest);
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 134))) {
            if (null != baseIntersitialAgent)
                baseIntersitialAgent.hide(adRequest);
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 185))) {
            if (null != baseRewardVideoAgent)
                baseRewardVideoAgent.load(adRequest);
        } else {
            adRequest.fail("", TextDecoder.decode(new byte[]{}, 225));
            return;
        }

    }
    /**
     * Same pattern as openAD: an unknown name fails the request, and a known name whose agent is
     * null is ignored.
     */
    public void closeAD(AdRequest adRequest) {


        AdapterLog.debugMessage(TAG, StringDecoder.decode(new byte[]{}, 171) + adRequest.getSourceName());
        String sourceName = adRequest.getSourceName();
        if (sourceName.equals(TextDecoder.decode(new byte[]{}, 106))) {
            if (null != baseBannerAgent)
                baseBannerAgent.close(adRequest);
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 64))) {
            // The splash agent's close takes no request, so nothing about this request reaches it.
            if (null != baseSplashAgent)
                baseSplashAgent.close();
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 201))) {
            if (null != baseIntersitialAgent)
                baseIntersitialAgent.check(adRequest);
        } else if (sourceName.equals(TextDecoder.decode(new byte[]{}, 188))) {
            if (null != baseIntersitialAgent)
                baseIntersitialAgent.close(adRequest);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{}, 180))) {
            if (null != baseRewardVideoAgent)
                baseRewardVideoAgent.close(adRequest);
        } else {
            adRequest.fail("", StringDecoder.decode(new byte[]{}, 145));
            return;
        }

    }
    public NativeAd getNativeAd(AdRequest adRequest){
        return  null;
    }

    /**
     * The init agent is assigned to the splash agent before start, so the splash flow is given
     * this adapter's init agent. Without a splash agent only a log message is written.
     */
    public void openSplash(String slotId,String videoSlotId,String appId,String channelid){
        if(null != baseSplashAgent){
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.start(slotId, videoSlotId, appId, channelid);
        }else{
            AdapterLog.debugTagged(TAG,StringDecoder.decode(new byte[]{},73));
        }
    }
    /**
     * Default returns false; subclasses may override it.
     */
    public boolean onBackPressed(){
        return false;
    }
    public void onPause(){

    }

    public void onResume(){

    }

    public void onDestroy(){

    }
}

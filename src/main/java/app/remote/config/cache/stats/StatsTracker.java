/*
 * Front end of the in-house stats pipeline: init wires the filter rules, server clock, queue and
 * saved state in a fixed order, and report runs each event through the skip rules, common fields
 * and the AdResult hook before it is sent directly or queued in StatsQueue. It also times pages
 * from the activity callbacks, handing a paused page's duration to AdResult. The queue is flushed
 * at 30 pending events and on each IBase pause.
 */
package app.remote.config.cache.stats;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.DecoderHelper.AltStringDecoder;
import app.DecoderHelper.StringDecoder;
import app.quaveno.DebugLog;
import app.quaveno.PrefsStore;
import app.quaveno.ServerClock;
import app.remote.config.cache.report.StatsQueue;
import app.config.store.ConfigStore;
import app.remote.config.core.cache.AdResult;

public class StatsTracker {

    public Context context;

    public long pageStartTime = 0;

    /**
     * Created lazily in getInstance without locking, so the first call should come from a single
     * thread.
     */
    public static StatsTracker instance;

    public long sessionStartTime = 0;

    public static StatsTracker getInstance() {
        if (null == instance) {
            instance = new StatsTracker();
        }
        return instance;
    }

    /**
     * Order matters: the rule lists and clock come first, saved events and ad results are reloaded
     * next, and ConfigStore is prepared and started before the first send. A throwable skips the
     * remaining steps and is only printed and logged.
     */
    public void init(Context context) {

        DebugLog.debug(StringDecoder.decode(new byte[]{}, 163), AltStringDecoder.decode(new byte[]{}, 198));

        this.context = context;

        try {
            ConfigStore.getInstance().putInt(StringDecoder.decode(new byte[]{}, 178) , 0);
            EventFilter.getInstance().init();
            ServerClock.getInstance().sync();
            StatsQueue.getInstance().init(context);

            // Saved events are put back into the queue here, before the send at the end of init
            // posts them.
            app.remote.config.cache.CacheManager.getInstance().load();
            AdResult.getInstance().load();
            SummaryReporter.getInstance().init();

            ConfigStore.getInstance().prepare();
            ConfigStore.getInstance().start();

            // First send of the run; it posts what was reloaded, provided stats.url is set.
            StatsQueue.getInstance().send();

        } catch( Throwable tt) {
            tt.printStackTrace();
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 119) + tt);
        }
    }

    /**
     * Returns the second state string once at least a full day, 86,400,000 ms, has passed since
     * the stored first-launch time; e.g. a stored 1,000 and a current 86,401,000 is exactly a day
     * and switches. With nothing stored the default is 0, so any real clock reading counts as past
     * a day.
     */
    public String getDailyState() {
        long now = ServerClock.getInstance().now().getTime();
        long firstLaunchTime = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 17), 0);

        String state = AltStringDecoder.decode(new byte[]{}, 179);
        // 超过一天
        if ( now - firstLaunchTime >= 86400 * 1000) {
            state = StringDecoder.decode(new byte[]{}, 123);
        }
        return state;
    }

    /**
     * 记录首次启动时间
     */
    public void recordFirstLaunch() {
        long firstLaunchTime = PrefsStore.getLong(AltStringDecoder.decode(new byte[]{}, 57), 0);
        // Writes only while nothing is stored (0), so later launches keep the first launch time.
        if (firstLaunchTime == 0) {
            long curTime = ServerClock.getInstance().now().getTime();
            PrefsStore.putLong(AltStringDecoder.decode(new byte[]{}, 45), curTime);
        }
    }

    public void updateParams(Map<String, Object> params) {
        ConfigStore.getInstance().putParams(params);
    }

    public void saveString(String params) {
        PrefsStore.putString(AltStringDecoder.decode(new byte[]{}, 239), params);
    }

    /**
     * 记录当前时间，下次减一下就知道多久了。
     */
    public void updateTimestamps() {
        // sessionStartTime moves on every call, pageStartTime only when no page is being timed, so
        // a running measurement is not restarted.
        sessionStartTime = ServerClock.getInstance().now().getTime();
        if (pageStartTime == 0) {
            pageStartTime = ServerClock.getInstance().now().getTime();
        }
    }

    public void reportStringMap(String event, HashMap<String, String> map) {
        ConfigStore.getInstance().reportStrings(event, map);
    }

    /**
     * Unlike report, skips the filters and common fields: the raw params are queued and a send is
     * tried.
     */
    public void logEvent(String event, HashMap<String, Object> params) {
        StatsQueue.getInstance().addEvent(event, new JSONObject(params).toString());
        StatsQueue.getInstance().send();
    }

    /**
     * Synchronized, so events pass the steps one at a time. Params may still be null inside
     * shouldSkip, since the empty map is made only after it. Any throwable is printed and
     * swallowed, so callers never see a failure.
     */
    public synchronized void report(String event, Map<String, Object> params) {
        try {
            if (shouldSkip(event, params)) return;

            // The caller's map is filled in place, so it also gains the common fields.
            if (params == null) params = new HashMap<>();
            // For two particular events, ConfigStore's extras for that event are merged first; the
            // common fields written next win on shared keys.
            if (AltStringDecoder.decode(new byte[]{}, 9).equals(event) || StringDecoder.decode(new byte[]{}, 50).equals(event) ) {
                Map<String, Object> kv = ConfigStore.getInstance().getExtras(event , 0);
                params.putAll(kv);
            }
            fillCommonFields(event, params);

            AdResult.getInstance().handle(event, params);

            // Direct events were already queued and sent by tryHandle; the rest only wait in the
            // queue.
            if (!tryHandle(event, params)) {
                StatsQueue.getInstance().queueEvent(event, new JSONObject(params).toString());
            }
            // At 30 or more pending, e.g. on the 30th queued event, a flush is tried; it does
            // nothing while a batch is in flight.
            if (StatsQueue.getInstance().pendingCount() >= 30) {
                StatsQueue.getInstance().flush();
            }
        } catch( Throwable tt) {
            tt.printStackTrace();
        }
    }

    public void clearPending() {
        ConfigStore.getInstance().clearPending();
    }

    public void sendMap(String event, HashMap<String, Object> result) {
        StatsQueue.getInstance().putEvent(event, result);
    }

    /**
     * Goes through SummaryReporter, so aggregated counts and the page duration are queued before
     * the send.
     */
    public void flush() {
        SummaryReporter.getInstance().flush();
    }

    public void reportError(String string) {
        ConfigStore.getInstance().reportError(string);
    }

    /**
     * 计算结果和上报放在了一起；
     */
    public void reportResult(int resultType, String event, String message) {
        // AdResult builds the params, which then take the full report path under one fixed event
        // name.
        HashMap<String, Object> result = AdResult.getInstance().buildParams(resultType, event, message);
        report( StringDecoder.decode(new byte[]{}, 31), result);
    }

    public void onActivityResume(Activity activity) {

        DebugLog.debug(AltStringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 209) + activity.getLocalClassName());
        // Only IBase activities are timed, and a timing already running is kept.
        if (activity instanceof IBase ){
            if (pageStartTime == 0 ) pageStartTime = ServerClock.getInstance().now().getTime();

        }
    }

    public void onActivityPause(Activity activity) {
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 174) + activity.getLocalClassName());
        if (activity instanceof IBase ){
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 98), AltStringDecoder.decode(new byte[]{}, 75) + pageStartTime);
            // Locked on the tracker, like report, so reading and clearing pageStartTime happen as
            // one step.
            synchronized (this) {
                if (pageStartTime > 0) {
                    // Elapsed ms since the page start, e.g. a start of 10,000 and a pause at
                    // 25,000 gives 15,000; a result of 0 or less is dropped.
                    int dd = (int) (ServerClock.getInstance().now().getTime() - pageStartTime);
                    // Cleared before use, so a second pause without a new resume adds nothing.
                    pageStartTime = 0;
                    if (dd > 0) {
                        AdResult.getInstance().addDuration(dd);
                    }
                }
            }
            // Every IBase pause also pushes the queue out, whether or not a page was timed.
            StatsQueue.getInstance().flush();
        }
    }

    /** 填写 通用的内容 */
    public void fillCommonFields(String event, Map<String, Object> params) {
        // Each event gets its name, the server-clock time and a fresh random UUID, then two
        // ConfigStore ints defaulting to 1, 1 or 0 for whether the clock has synced, a stored
        // string defaulting to empty, and the clock offset.
        params.put(AltStringDecoder.decode(new byte[]{}, 13), event);
        params.put(AltStringDecoder.decode(new byte[]{}, 195), ServerClock.getInstance().now().getTime());
        params.put(AltStringDecoder.decode(new byte[]{}, 86) , java.util.UUID.randomUUID().toString());

        params.put(AltStringDecoder.decode(new byte[]{}, 149), ConfigStore.getInstance().getInt(StringDecoder.decode(new byte[]{}, 214) , 1));
        params.put(StringDecoder.decode(new byte[]{}, 122), ConfigStore.getInstance().getInt(AltStringDecoder.decode(new byte[]{}, 52) , 1));
        params.put(StringDecoder.decode(new byte[]{}, 209), ServerClock.getInstance().synced ? 1 : 0);
        params.put( AltStringDecoder.decode(new byte[]{}, 235) , PrefsStore.getString(StringDecoder.decode(new byte[]{}, 115), ""));
        params.put( StringDecoder.decode(new byte[]{}, 246) , ServerClock.getInstance().getOffset());

        // ConfigStore's extra params go in last, so on a shared key they override the common
        // fields just set.
        HashMap map = ConfigStore.getInstance().extraParams;
        if (map != null && map.size() > 0) {
            DebugLog.debug(AltStringDecoder.decode(new byte[]{}, 74),  StringDecoder.decode(new byte[]{}, 227)+ map);
            params.putAll(map);
        }
    }

    /**
     * True when the event must not go out on its own: ConfigStore mode 0 blocks every event; while
     * the stored update state equals one fixed value, only events EventFilter allows pass, and an
     * empty allow list lets all through; an event on the aggregate list is counted in EventFilter
     * and dropped.
     */
    public boolean shouldSkip(String event, Map<String, Object> params) {
        if (ConfigStore.getInstance().getMode() == 0) {
            DebugLog.debug(AltStringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 121));
            return true;
        }

        String update = PrefsStore.getString(AltStringDecoder.decode(new byte[]{}, 151) , "");

        if (StringDecoder.decode(new byte[]{}, 38).equals( update)){
            if ( ! EventFilter.getInstance().isAllowed(event)) {
                DebugLog.debug(AltStringDecoder.decode(new byte[]{}, 226), event +  StringDecoder.decode(new byte[]{}, 77) + update + AltStringDecoder.decode(new byte[]{}, 242));
                return true;
            }
        }

        // -1 means not aggregated; any other value is the index of the counter to bump.
        int result = EventFilter.getInstance().getAggregateIndex(event);
        if(result != -1) {
            DebugLog.debug(AltStringDecoder.decode(new byte[]{}, 5), AltStringDecoder.decode(new byte[]{}, 222) + event +  StringDecoder.decode(new byte[]{}, 118)+ params);
            EventFilter.getInstance().aggregate(result, event, params);
            return true;
        }
        return false;
    }

    /**
     * Direct events skip the wait: putEvent queues and sends at once, and true tells report not to
     * queue them a second time.
     */
    public final boolean tryHandle(String event, Map<String, Object> params) {
        if( EventFilter.getInstance().isDirect(event)) {
            StatsQueue.getInstance().putEvent(event, params);
            return true;
        }
        return false;
    }
}

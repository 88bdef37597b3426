/*
 * Counts ad events in one shared instance and sends decoded report tags when counts cross
 * thresholds. trackEvent raises the stage and hit counters, checks a ten-event burst window, calls
 * advanceStage for milestone tags, and puts a 2 into a 16-slot ring. When six slots hold 2,
 * reportStartup fires. recordEvent writes 1s into the same ring, and queueEvent limits requests
 * per 60000-unit window. Every report goes through send.
 */
package ads.nativead.embedded;

import android.text.TextUtils;

import com.reporting.EventReporter;
import com.timing.TimeSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;
import app.quaveno.DebugLog;
import app.ui.display.inset.registry.SingletonBase;
import app.sdk.core.Reporter;

public class EventTracker extends SingletonBase {
   /**
    * Created eagerly and returned by getInstance, so every caller shares these counters and the
    * ring.
    */
   public static final EventTracker instance = new EventTracker();
   public int hitCount;
   public ArrayList<Long> timestamps = new ArrayList();
   /**
    * Only trackEvent changes it, one step per call, and nothing resets it, so each stage milestone
    * in advanceStage is reached once.
    */
   public int stage;
   public int requestCount;
   public long lastResetTime;
   // slot states: 1 = written by recordEvent, 2 = written by trackEvent
   public final int[] ringBuffer = new int[16];
   /**
    * Slot index is writeIndex % 16; trackEvent sets it back to 0 when it clears the ring.
    */
   public int writeIndex;
   /**
    * Number of ring slots holding 2: raised only when a 2 lands on a slot that was not 2, lowered
    * when recordEvent overwrites a 2.
    */
   public int pendingCount;

   public static EventTracker getInstance() {
      return instance;
   }

   public void advanceStage() {
      int currentStage = this.stage;
      String tag;
      // Stages 20, 30, 40 and 50 each send their own decoded tag; any other value sends nothing.
      switch(currentStage) {
         case 20:
            tag = StringDecoder.decode(new byte[0], 173);
            this.report(tag);
            break;
         case 30:
            tag = TextDecoder.decode(new byte[0], 82);
            this.report(tag);
            break;
         case 40:
            tag = StringDecoder.decode(new byte[0], 24);
            this.report(tag);
            break;
         case 50:
            tag = TextDecoder.decode(new byte[0], 115);
            this.report(tag);
      }

      int currentHitCount = this.hitCount;
      switch(currentHitCount) {
         case 10:
            tag = StringDecoder.decode(new byte[0], 243);
            this.report(tag);
            break;
         case 20:
            tag = TextDecoder.decode(new byte[0], 70);
            this.report(tag);
            break;
         case 30:
            tag = StringDecoder.decode(new byte[0], 55);
            this.report(tag);
      }

   }

   /**
    * Only tags that pass this check touch the ring or the request counter.
    */
   public final boolean isReportable(String tag) {
      if (TextUtils.isEmpty(tag)) {
         return false;
      } else {
         String lowerCaseTag = tag.toLowerCase();
         return !lowerCaseTag.contains(TextDecoder.decode(new byte[0], 136)) && !lowerCaseTag.contains(TextDecoder.decode(new byte[0], 13)) && !lowerCaseTag.contains(TextDecoder.decode(new byte[0], 65));
      }
   }

   public final void reportStartup() {
      this.report(StringDecoder.decode(new byte[0], 185));
      DebugLog.debug(StringDecoder.decode(new byte[0], 211), StringDecoder.decode(new byte[0], 22));
   }

   public void report(String tag) {
      this.send(tag, (Map)null);
   }

   public void recordEvent(String tag) {
      if (this.isReportable(tag)) {
         synchronized(this.ringBuffer) {
            DebugLog.debug(TextDecoder.decode(new byte[0], 28), TextDecoder.decode(new byte[]{107, 47, 121, 83, 43, 52, 47, 103, 107, 115, 71, 112, 120, 114, 71, 82, 115, 90, 72, 121, 110, 118, 101, 85, 47, 55, 55, 81, 116, 79, 101, 80, 52, 74, 102, 85, 117, 56, 54, 103, 49, 75, 101, 72, 117, 112, 111, 61, 10}, 254) + this.writeIndex + StringDecoder.decode(new byte[0], 78) + this.pendingCount);
            int idx = this.writeIndex % 16;
            // Overwriting a 2 with a 1 lowers pendingCount, so recorded events between tracked
            // ones delay the reset threshold.
            if (this.ringBuffer[idx] == 2) {
               --this.pendingCount;
            }

            this.ringBuffer[this.writeIndex % 16] = 1;
            ++this.writeIndex;
         }
      }

   }

   public void reportWithData(Map<String, String> data) {
      this.send(TextDecoder.decode(new byte[0], 123), data);
      DebugLog.debug(TextDecoder.decode(new byte[0], 196), StringDecoder.decode(new byte[0], 173));
   }

   public void trackEvent(String tag) {
      ++this.stage;
      if (tag.equals(TextDecoder.decode(new byte[0], 203))) {
         ++this.hitCount;
      }

      // Holds up to nine times. On a call that finds nine stored, a gap of 180 units or less from
      // the oldest clears the list and reports a tag; a larger gap drops the oldest and appends
      // now. Example: stored 0..80, now 150, and 150 − 0 ≤ 180 reports.
      if (this.timestamps.size() < 9) {
         this.timestamps.add(TimeSource.now());
      } else if (this.timestamps.size() == 9) {
         if (TimeSource.now() - this.timestamps.get(0) <= 180L) {
            this.timestamps.clear();
            this.report(TextDecoder.decode(new byte[0], 219));
         } else {
            this.timestamps.remove(0);
            this.timestamps.add(TimeSource.now());
         }
      }

      this.advanceStage();
      if (this.isReportable(tag)) {
         synchronized(this.ringBuffer) {
            DebugLog.debug(TextDecoder.decode(new byte[0], 29), StringDecoder.decode(new byte[0], 12) + this.writeIndex + TextDecoder.decode(new byte[0], 234) + this.pendingCount);
            int idx = this.writeIndex % 16;
            // A 2 written over a 2 leaves the count unchanged.
            if (this.ringBuffer[idx] != 2) {
               ++this.pendingCount;
            }

            this.ringBuffer[this.writeIndex % 16] = 2;
            ++this.writeIndex;
            DebugLog.debug(StringDecoder.decode(new byte[0], 162), StringDecoder.decode(new byte[0], 7) + this.writeIndex + StringDecoder.decode(new byte[0], 193) + this.pendingCount);
            // Example: six trackEvent calls with no recordEvent between them put 2 into six slots,
            // pendingCount reaches 6, and the ring, writeIndex and count reset.
            if (this.pendingCount >= 6) {
               this.reportStartup();
               this.writeIndex = 0;
               this.pendingCount = 0;
               System.arraycopy(new int[16], 0, this.ringBuffer, 0, 16);
            }
         }
      }

   }

   public final void reportOverflow() {
      this.report(TextDecoder.decode(new byte[0], 42));
      DebugLog.debug(StringDecoder.decode(new byte[0], 215), TextDecoder.decode(new byte[0], 189));
   }

   public void queueEvent(String tag) {
      if (this.isReportable(tag)) {
         DebugLog.debug(TextDecoder.decode(new byte[0], 219), StringDecoder.decode(new byte[0], 248) + this.requestCount + TextDecoder.decode(new byte[0], 65) + this.lastResetTime);
         long timeElapsed = TimeSource.now() - this.lastResetTime;
         // A negative gap means the clock moved back. Either case starts a new window before
         // counting.
         if (timeElapsed > 60000L || timeElapsed < 0L) {
            this.lastResetTime = TimeSource.now();
            this.requestCount = 0;
         }

         ++this.requestCount;
         // Counts 1 to 100 pass; the 101st reportable call in one window resets it and reports
         // overflow.
         if (this.requestCount > 100) {
            this.lastResetTime = TimeSource.now();
            this.requestCount = 0;
            this.reportOverflow();
         }
      }

   }

   public void send(String tag, Map<String, String> data) {
      if (data != null) {
         Reporter.reportEvent(tag, data);
      } else {
         Reporter.reportEvent(tag);
      }

      try {
         // Empty when data is null. Exceptions from this second channel are swallowed after the
         // first report has already gone out.
         Map<String, Object> dataClone = new HashMap();
         if (data != null) {
            dataClone.putAll(data);
         }

         EventReporter.sendEventWithParams(tag, dataClone);
      } catch (Exception e) {
      }

   }
}

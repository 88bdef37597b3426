/*
 * Printer that writes messages to Android Logcat. A message is dropped only when its tag is not
 * whitelisted, the printer is disabled, and Log.isLoggable rejects both the fixed logTag and the
 * message tag. When logTag is loggable, the caller's class, method and line, read from the stack
 * trace, are put before the message. The emitted tag is tagPrefix plus the incoming tag, and the
 * level picks the matching Log method.
 */
package app.logger;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class LogcatPrinter implements Printer{
    /**
     * Static map used as a set of whitelisted tags, shared by every instance; only the keys
     * matter.
     */
    public static HashMap<String, String> tags = new HashMap<String, String>();
    public boolean enabled = true;
    public String tagPrefix = StringDecoder2.count(new byte[]{}, 213);
    public String logTag = StringDecoder2.count(new byte[]{}, 26);

    /*
     * @param tags tags that are logged even when logging is disabled.
     */
    public static void addTags(List<String> tags) {
        // A null or empty list adds nothing, and a duplicate tag just overwrites the same key.
        if (null != tags && tags.size() > 0) {
            for (int i = 0; i < tags.size(); ++i) {
                LogcatPrinter.tags.put(tags.get(i), "");
            }
        }
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    @Override
    public void print(int level, String tag, String msg, Throwable tr) {
        // On API 25 and below, Log.isLoggable throws for tags over 23 characters, so long tags are
        // swapped before the checks below. The length is counted in bytes, so multibyte characters
        // count more than once.
        if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1 && tag.getBytes().length > 23){
            tag = StringDecoder.count(new byte[]{}, 200);
        }
        boolean verification = Log.isLoggable(logTag, level);
        boolean finerVerification = Log.isLoggable(tag, level);
        // If any one of the four conditions fails, the message is logged.
        if(tags != null && !tags.containsKey(tag) && !enabled && !verification && !finerVerification){
            return;
        }
        if(verification){
            // prefix the message with the caller's class, method and line number
            final StackTraceElement stack = Thread.currentThread().getStackTrace()[5];
            String callerClazzName = stack.getClassName();
            int index = callerClazzName.lastIndexOf(StringDecoder2.count(new byte[]{}, 0));
            // If no separator is found, lastIndexOf gives -1 and substring(0) keeps the full name.
            callerClazzName = callerClazzName.substring(index+1);
            String callerMethodName = stack.getMethodName();
            int callerLineNumber = stack.getLineNumber();
            msg  = callerClazzName
                    + StringDecoder.count(new byte[]{}, 172)
                    + callerMethodName
                    + StringDecoder2.count(new byte[]{}, 220)
                    + callerLineNumber
                    + StringDecoder.count(new byte[]{}, 230)
                    + msg
            ;
        }
        // The prefix is added after the isLoggable checks, so those checks use the unprefixed tag.
        tag = tagPrefix+tag;
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            case Log.ASSERT:
            // ASSERT and unknown levels log at INFO, and the throwable is not passed.
            default:
                Log.i(tag, msg);
                break;
        }
    }
}

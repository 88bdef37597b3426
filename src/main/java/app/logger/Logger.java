/*
 * Routes each log call to an optional custom printer and to a logcat printer; the single instance
 * is created lazily under a shared lock. The custom printer always gets the whole message, even an
 * empty one. Logcat gets nothing for an empty or null message, and gets a long message in pieces
 * of 3000 characters.
 */
package app.logger;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Logger {
    public static volatile Logger instance;
    public Printer printer;
    public LogcatPrinter logcatPrinter = new LogcatPrinter();
    public static ReentrantLock lock = new ReentrantLock();

    public static Logger getInstance(){
        if(instance == null){
            lock.lock();
            if(instance == null){
                instance = new Logger();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled){
        if(logcatPrinter != null){
            logcatPrinter.setEnabled(enabled);
        }
    }

    public void addTags(List<String> tags){
        LogcatPrinter.addTags(tags);
    }

    public void print(int level, String tag, String msg, Throwable tr){
        if(printer != null){
            printer.print(level,tag,msg,tr);
        }
        if(logcatPrinter != null){
            if(!TextUtils.isEmpty(msg)){
                // long messages are split into chunks; the last chunk takes the remainder
                int maxLength = 3000;
                // Example: a 7000-character message gives 2 pieces, characters 0 to 2999 and then
                // 3000 to 6999 (4000 characters). A 2999-character message gives 0 here and is
                // printed whole.
                int diviable = msg.length()/maxLength;
                if(diviable >= 1){
                    for(int i=0;i< diviable;i++){
                        logcatPrinter.print(level,tag,
                            i == diviable-1 ? msg.substring(i*maxLength) : msg.substring(i*maxLength,(i+1)*maxLength),
                                tr);
                    }
                }else{
                    logcatPrinter.print(level,tag,msg,tr);
                }
            }
        }
    }
}

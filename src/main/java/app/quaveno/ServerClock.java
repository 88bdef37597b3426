/*
 * Keeps one shared clock corrected against NTP servers. sync queries the servers in ntpServers on
 * a background task. It records the corrected wall time together with the elapsed realtime at
 * which it was taken. now then advances that snapshot by elapsed realtime, which is unaffected by
 * changes to the device clock. The two snapshot fields are written and read under the instance
 * lock.
 */
package app.quaveno;

import android.os.SystemClock;

import app.DecoderHelper.StringDecoder2;
import app.ui.display.inset.task.TaskExecutor;

import java.util.Date;

public class ServerClock {

    public static String TAG = "DNTimeUtils";

    public long syncedAtElapsed;
    public String[] ntpServers = {};
    public long syncedTime;
    public static ServerClock instance;
    public boolean synced = false;
    public long offset;

    public static ServerClock getInstance(){
        if(instance == null){
            instance = new ServerClock();
        }
        return instance;
    }

    // Before a successful sync the device clock is used; afterwards the synced time is advanced by the elapsed realtime.
    public synchronized Date now(){
        long currentTime = SystemClock.elapsedRealtime();

        if(syncedAtElapsed == 0){
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + currentTime);
        }else{
            // Example: if the clock synced at elapsed 5000 with syncedTime 1,000,000, then at
            // elapsed 8000 now returns 1,003,000.
            return new Date((currentTime - syncedAtElapsed + syncedTime));
        }

    }

    // Queries the servers in order on a background task and keeps the result of the first one that answers.
    public void sync(){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();

                String[] servers = ntpServers;
                int count = servers.length;

                for(int i = 0; i < count; ++i) {
                    String s = servers[i];
                    // requestTime is called with a 30000 timeout. When it returns false, the loop
                    // tries the next server.
                    if (client.requestTime(s, 30000)) {
                        long time = (client.getNtpTime() + SystemClock.elapsedRealtime() - client.getElapsedRealtime()) / 1000;
                        DebugLog.debug(TAG,StringDecoder2.decodeString(new byte[]{}, 205) + time);
                        synchronized (ServerClock.this) {
                            syncedAtElapsed = SystemClock.elapsedRealtime();
                            // The corrected time is device time plus the client's clock offset,
                            // paired with the elapsed instant read on the line above.
                            syncedTime = System.currentTimeMillis() + client.getClockOffset();
                        }
                        offset = client.getClockOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });

    }

    public long getOffset(){
        return offset;
    }

    public long getElapsedRealtime(){
        return SystemClock.elapsedRealtime();
    }

}

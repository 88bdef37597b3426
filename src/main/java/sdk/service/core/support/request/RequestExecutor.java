/*
 * A single shared instance wraps the system DownloadManager and keeps two maps under its own lock:
 * source address to download id, and download id to destination file. cancelWork removes any
 * download still recorded for the same address, enqueues the new one into the public Downloads
 * directory and records it in both maps. A receiver, registered once in the constructor, takes
 * each completed id out of the file map and passes the file to FileOpener.
 */
package sdk.service.core.support.request;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.quaveno.FileOpener;

/**
 * Downloads files for the web page through the system's download manager; a new request for an address
 * replaces the one that is still running for it, and a finished download is opened.
 */
public class RequestExecutor {
    private static RequestExecutor instance;
    private final DownloadManager manager;
    /**
     * Maps a source address to its latest enqueued download id; an entry leaves this map only when
     * cancelWork replaces it.
     */
    private final Map<String, Long> running = new HashMap<>();
    /**
     * Maps a download id to its destination file; the completion receiver removes the entry when
     * that id finishes.
     */
    private final Map<Long, File> files = new HashMap<>();

    /** What to fetch, the title the download shows, and the file name to keep it under. */
    public static class DownloadRequest {
        final String source;
        String label;
        String fileName;

        public DownloadRequest(String source) {
            this.source = source;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setUrl(String fileName) {
            this.fileName = fileName;
        }
    }

    private RequestExecutor(Context context) {
        // Uses the application context, so neither the singleton nor its receiver is tied to the
        // caller's activity.
        final Context app = context.getApplicationContext();
        manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        BroadcastReceiver done = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                File file;
                // Locks the same monitor as cancelWork, so a completion cannot interleave with the
                // map updates there.
                synchronized (RequestExecutor.this) {
                    // An id that is not in the map, or the -1 default when the extra is missing,
                    // yields a null file here.
                    file = files.remove(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
                }
                FileOpener.openFile(app, file);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 (TIRAMISU), registerReceiver needs an explicit exported flag; earlier
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(done, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(done, filter);
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance and one
     * receiver; later calls ignore the context they pass.
     */
    public static synchronized RequestExecutor getInstance(Context context) {
        if (instance == null) {
            instance = new RequestExecutor(context);
        }
        return instance;
    }

    /**
     * For example, a second call for the same address removes the first id from the manager, maps
     * the address to the new id and returns that id.
     */
    public synchronized long cancelWork(DownloadRequest request) {
        Long previous = running.remove(request.source);
        if (previous != null) {
            manager.remove(previous);
        }
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse(request.source))
                .setTitle(request.label)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, request.fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        running.put(request.source, id);
        // Records the file where setDestinationInExternalPublicDir puts it, so the receiver can
        // find it by id.
        files.put(id, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), request.fileName));
        return id;
    }
}

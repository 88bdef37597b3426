package sdk.service.core.support.request;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads files for the web page through the system's download manager; a new request for an address
 * replaces the one that is still running for it.
 */
public class RequestExecutor {
    private static RequestExecutor instance;
    private final DownloadManager manager;
    private final Map<String, Long> running = new HashMap<>();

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
        manager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized RequestExecutor getInstance(Context context) {
        if (instance == null) {
            instance = new RequestExecutor(context);
        }
        return instance;
    }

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
        return id;
    }
}

package app.net.config;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.quaveno.DebugLog;
import app.core.module.base.setup.UploadSetup;
import app.ui.display.inset.registry.SingletonBase;
import app.sdk.core.ActivityTracker;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploader extends SingletonBase {

    public CopyOnWriteArrayList<String> messageQueue;
    public OkHttpClient httpClient;
    public String cachedUrl;
    public boolean started;

    public LogUploader() {
        messageQueue = new CopyOnWriteArrayList<String>();
        httpClient = null;
        started = false;
        new UploadSetup();
        cachedUrl = "";
    }

    public static LogUploader obtainInstance() {
        LogUploader logUploader = (LogUploader) SingletonBase.getInstance(LogUploader.class);
        logUploader.initClient();
        return logUploader;
    }

    public static void sendMessage(LogUploader uploader, String message) {
        uploader.uploadWithRetry(message);
    }

    public final synchronized void initClient() {
        if (started) {
            return;
        }
        started = true;
        httpClient = new OkHttpClient();
        OkHttpClient.Builder builder = httpClient.newBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, timeUnit);
        builder.readTimeout(10L, timeUnit);
        builder.writeTimeout(10L, timeUnit);
        builder.proxy(Proxy.NO_PROXY);
        httpClient = builder.build();
        startWorker();
    }

    public void enqueue(String message) {
        messageQueue.add(message);
    }

    // Polls the queue every 10 ms and uploads the queued messages one by one.
    public void startWorker() {

        new Thread() {

            @Override
            public void run() {
                super.run();
                while (true) {

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    if (LogUploader.this.messageQueue.size() > 0) {
                        String message = messageQueue.remove(0);
                        LogUploader.sendMessage(LogUploader.this, message);
                    }
                }
            }
        }.start();
    }

    // Posts the message, trying up to three times until the server answers 200.
    public final void uploadWithRetry(String message) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 146)), message.getBytes());
            int i = 3;
            while (i > 0) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(resolveUrl());
                requestBuilder.post(body);

                Request request = requestBuilder.build();
                Response response = httpClient.newCall(request).execute();
                int code = response.code();
                String bodyStr = response.body().string();
                response.close();
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 124) + bodyStr);
                if (code == 200) {
                    return;
                }
                i--;
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    public final String resolveUrl() {
        if (TextUtils.isEmpty(cachedUrl) && ActivityTracker.current().getActivity() != null && !TextUtils.isEmpty(ActivityTracker.current().getActivity().getString(StringDecoder.decode(new byte[]{}, 110), ""))) {
            cachedUrl = ActivityTracker.current().getActivity().getString(StringDecoder2.decode(new byte[]{}, 209), "");
        }
        return TextUtils.isEmpty(cachedUrl) ? StringDecoder.decode(new byte[]{}, 26) : cachedUrl;
    }
}

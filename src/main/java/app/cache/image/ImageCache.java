/*
 * Loads bitmaps for URLs through a disk cache indexed in memory, downloading with OkHttp on a
 * miss. loadImage is the entry point: a URL whose cached file still decodes is read back by
 * loadFromDisk; a URL already being downloaded only adds its callback to pendingCallbacks;
 * otherwise a download starts. The response bytes are stored raw or downsampled and recompressed,
 * and saveToDisk records the file path in memoryCache. dispatchBitmap or dispatchFailure then
 * posts the result to the main thread for every waiting callback and removes the pending entry.
 * The path index lives only in memory, so prepareDirectory clears the cache folder while that
 * index is empty.
 */
package app.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import app.DecoderHelper.SecondaryStringDecoder;
import app.DecoderHelper.StringDecoder;
import app.ui.display.inset.registry.SingletonBase;
import app.quaveno.DebugLog;
import app.quaveno.HashUtils;
import app.quaveno.MainThreadHandler;
import app.core.common.base.worker.BackgroundTask;
import app.ui.display.inset.task.TaskExecutor;

/**
 * 图片缓存工具
 * 双重缓存，先检测内存，再加载本地，最后网络
 */
public class ImageCache extends SingletonBase {
    /**
     * Maps each original request URL to the absolute path of its cached file, never to image data.
     * With the default entry size of one, it keeps up to 500 URLs and evicts the least recently
     * used; evicted files stay on disk.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(500);

    /**
     * Returns what SingletonBase.getInstance gives for this class, cast to ImageCache.
     */
    public static ImageCache sharedInstance() {
        return (ImageCache) ImageCache.getInstance(ImageCache.class);
    }

    /**
     * Every method of this interface that this class calls is posted to the main thread, except
     * the "no index entry" failure in loadFromDisk, which runs on the caller's thread.
     */
    public interface Callback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onLoadFailed(String url, String message);
    }

    /**
     * A key exists while a download for that URL is in flight, and its set holds every callback
     * waiting on it. loadImage adds callbacks, and the dispatch methods empty the set and remove
     * the key.
     */
    public ConcurrentHashMap<String, Set<Callback>> pendingCallbacks = new ConcurrentHashMap<>();
    /**
     * A single client is reused for every download.
     */
    public OkHttpClient downloader = new OkHttpClient();

    /**
     * Returns true only when the URL has an index entry and the file at that path decodes to a
     * bitmap. A missing or corrupt file therefore counts as not cached. The full decode runs on
     * the calling thread.
     */
    public final boolean isCached(String url) {
        if (memoryCache.get(url) != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(memoryCache.get(url));
            return bitmap != null;
        }
        return false;
    }

    @Deprecated
    public ImageCache() {
        new LruCache<>(500);
    }

    /**
     * Returns at once if nobody is waiting. Otherwise it notifies, empties and removes the set on
     * the main thread, so callbacks added before the post runs are still notified.
     */
    public final void dispatchFailure(final String url, final String message) {
        if (!pendingCallbacks.containsKey(url)) {
            return;
        }
        MainThreadHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Set<Callback> list = pendingCallbacks.get(url);
                if (list != null && list.size() > 0) {
                    for (Callback ba : list) {
                        ba.onLoadFailed(url, message);
                    }
                    list.clear();
                }
                removePending(url);
            }
        });
    }

    public final void removePending(String url) {
        pendingCallbacks.remove(url);
    }

    /**
     * Returns true when the decoded regex matches anywhere in the text, since find() looks for a
     * match rather than a full-string match.
     */
    public boolean matchesPattern(String text) {
        String regex = SecondaryStringDecoder.decode(new byte[]{}, 146);
        if (Pattern.compile(regex).matcher(text).find()) return true;

        return false;
    }

    /**
     * Encodes the bitmap, writes the encoded bytes to disk under the URL, and returns the bitmap.
     * For PNG the returned bitmap may be a new, downsampled one. IOException is only printed, so
     * nothing may be saved.
     */
    public final Bitmap compressBitmap(Context context, int quality, String url, Bitmap bitmap) {
        ByteArrayOutputStream bos;
        try {
            bos = new ByteArrayOutputStream();
            // Bitmaps with alpha are kept as PNG so transparency survives. PNG is lossless, so
            // quality has no effect and only downsampling can reduce the size.
            if (bitmap.hasAlpha()) {
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 176), SecondaryStringDecoder.decode(new byte[]{}, 97));
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                // The 80 KB limit matches the one used by the JPEG loop and by the size estimate
                // in loadImage.
                if (bos.toByteArray().length > 80 * 1024) {
                    DebugLog.debug(SecondaryStringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 156) + formatSize(bos.toByteArray().length));
                    // 获取这个图片的宽和高
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, options);
                    // Targets about 64 * 1024 pixels with no minimum side. For a 1024x1024 PNG,
                    // sqrt(1048576 / 65536) = 4, which is already a power of two, so each side is
                    // divided by 4.
                    options.inSampleSize = calculateInSampleSize(options,-1,64 * 1024);
                    options.inJustDecodeBounds = false;
                    // RGB_565 uses 2 bytes per pixel instead of 4 and drops the alpha channel from
                    // the decoded copy.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, options);
                    bos.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                }
            } else {
                DebugLog.debug(SecondaryStringDecoder.decode(new byte[]{}, 35), SecondaryStringDecoder.decode(new byte[]{}, 175));
                // The quality == 90 clause forces the first pass while bos is still empty. After
                // that the loop runs only while the output exceeds 80 KB and quality is above 5.
                // Starting at 90, the last possible pass encodes at 10 and leaves quality at 5.
                // The bitmap itself is never changed; only the saved bytes shrink.
                while (bos.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90) {
                    bos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                    quality -= 5;
                }
            }
            saveToDisk(context, url, bos.toByteArray());
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Runs only the decode on a background task and posts the outcome to the main thread. Callback
     * exceptions on success are caught and printed. With no index entry it fails at once on the
     * calling thread without a background task.
     */
    public final void loadFromDisk(final String url, final Callback callback) {
        if (memoryCache != null && memoryCache.get(url) != null) {
            TaskExecutor.getInstance().execute(new BackgroundTask() {
                @Override
                public void doInBackground() {
                    // The index can point to a file that prepareDirectory deleted or that was
                    // removed externally, so the file's existence is checked before decoding.
                    if (new File(memoryCache.get(url)).exists()) {
                        try {
                            DebugLog.debug(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 134) + memoryCache.get(url));
                            Bitmap bitmap = BitmapFactory.decodeFile(memoryCache.get(url));
                            DebugLog.debug(StringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 12) + (bitmap == null));

                            if (bitmap != null) {
                                DebugLog.debug(SecondaryStringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 28) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 99) + formatSize(bitmap.getByteCount()));
                                MainThreadHandler.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            callback.onBitmapLoaded(url, bitmap);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                return;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        MainThreadHandler.getMainHandler().post(() -> callback.onLoadFailed(url, StringDecoder.decode(new byte[]{}, 98)));
                    } else {
                        MainThreadHandler.getMainHandler().post(() -> callback.onLoadFailed(url, SecondaryStringDecoder.decode(new byte[]{}, 82)));
                    }
                }
            });
        } else {
            callback.onLoadFailed(url, SecondaryStringDecoder.decode(new byte[]{}, 89));
        }
    }

    /**
     * Gives each waiting callback its own mutable RGB_565 copy and then recycles the shared
     * original. Callbacks must not expect the bitmap passed in here to stay usable. If the set is
     * missing or empty, the original is not recycled.
     */
    public final void dispatchBitmap(final String url, final Bitmap bitmap) {
        if (!pendingCallbacks.containsKey(url)) {
            return;
        }

        MainThreadHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Set<Callback> list = pendingCallbacks.get(url);
                if (list != null && list.size() > 0) {
                    for (Callback ba : list) {
                        try {
                            // If the copy throws or returns null, only this callback gets
                            // onLoadFailed, and the loop goes on with the others.
                            Bitmap bnew = bitmap.copy(Bitmap.Config.RGB_565, true);
                            if (bnew != null) {
                                ba.onBitmapLoaded(url, bnew);
                            } else {
                                ba.onLoadFailed(url, StringDecoder.decode(new byte[]{}, 180));
                            }
                        } catch (Exception e) {
                            ba.onLoadFailed(url, SecondaryStringDecoder.decode(new byte[]{}, 175));
                        }
                    }
                    list.clear();

                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                removePending(url);
            }
        });
    }

    /**
     * Synchronized so that concurrent downloads, which run on OkHttp threads, do not prepare the
     * directory or write files at the same time. The file name is HashUtils.md5 of the URL, so the
     * same URL always overwrites the same file.
     */
    public final synchronized void saveToDisk(Context context, String url, byte[] bytes) {
        File directory = context.getDir(StringDecoder.decode(new byte[]{}, 44), Context.MODE_PRIVATE);
        prepareDirectory(directory);
        try {
            String filename = HashUtils.md5(url);
            File file = new File(directory.getAbsolutePath(), filename);
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 253) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bytes);
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 136), SecondaryStringDecoder.decode(new byte[]{}, 238) + formatSize(file.length()));
                fos.flush();
            } finally {
                fos.close();
            }
            // The URL is indexed only after the write and close succeed. On IOException the
            // message is logged and any earlier entry for the URL is left as it was.
            memoryCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 3) + e.getMessage());
        }
    }

    /**
     * Rounds the raw factor up to a power of two when it is at most 8, and up to a multiple of 8
     * above that. For example, 3000x3000 with 65536 pixels gives ceil(sqrt(137.3)) = 12, which
     * rounds to 16. With 4 * 64 * 1024 pixels it gives ceil(5.86) = 6, which rounds to 8.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize)
                roundedSize <<= 1;
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Passing -1 disables a limit. lowerBound is the smallest factor that keeps the pixel count
     * within maxNumOfPixels. upperBound is the largest factor that keeps both sides at least
     * minSideLength, and it is 128 when unused. The outWidth and outHeight fields must already be
     * filled by a bounds-only decode.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // For example, a 20000x20000 image with 65536 pixels gives a lowerBound of 79, which is
        // below the default 128. Above 128 the lowerBound wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Creates the folder on first use. When it already exists but the in-memory index is empty, as
     * after a process start, every file in it is deleted, because no entry maps any URL to those
     * files. Subfolders are not removed recursively.
     */
    public final void prepareDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            if (memoryCache.size() == 0) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Both the pending key and the cache key are the original URL, even when the request is sent
     * to a rewritten URL.
     */
    public void loadImage(final Context context, final String url, final Callback callback) {
        if (isCached(url)) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 228) + url);
            loadFromDisk(url, callback);
        } else if (pendingCallbacks.containsKey(url)) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 180) + url);
            Set<Callback> list = pendingCallbacks.get(url);
            if (list == null) {
                list = new HashSet<>();
                pendingCallbacks.put(url, list);
            }
            list.add(callback);
        } else {
            try {
                String newUrl = url;
                // lastIndexOf returns -1 when the decoded separator is absent, so splitIndex is 0
                // and the URL is used unchanged.
                int splitIndex = url.lastIndexOf(StringDecoder.decode(new byte[]{}, 143)) + 1;
                if (splitIndex > 0) {
                    String path = url.substring(splitIndex);
                    // Only the last segment is URL-encoded, and only when matchesPattern finds a
                    // match. The prefix, including the separator, is kept as given.
                    if (matchesPattern(path)) {
                        path = URLEncoder.encode(path, StringDecoder.decode(new byte[]{}, 118));
                    }
                    String prefix = url.substring(0, splitIndex);
                    newUrl = prefix + path;
                }

                Request.Builder builder = new Request.Builder();
                builder.get();
                builder.url(newUrl);
                Request request = builder.build();
                DebugLog.debug(SecondaryStringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 111) + url);
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 149) + newUrl);

                final Set<Callback> list = new HashSet<>();
                list.add(callback);
                // The set is registered before enqueue so that requests arriving during the
                // download join it instead of starting another one.
                pendingCallbacks.put(url, list);

                Call call = downloader.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        dispatchFailure(url, StringDecoder.decode(new byte[]{}, 110) + e.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) {
                        try {
                            byte[] bytes = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(is, null, options);
                            is.close();
                            // Estimates how many 80 KB units the image exceeds. For 50 KB, 51200 /
                            // 81920 - 1 = -1; for 100 KB it gives 0.
                            int size = bytes.length / (80 * 1024) - 1;
                            // The target is 4 * 64 * 1024 = 262144 pixels. For a 1000x800 image,
                            // sqrt(800000 / 262144) = 1.75, so ceil gives 2 and the power-of-two
                            // rounding keeps 2.
                            options.inSampleSize = calculateInSampleSize(options,-1,4 * 64 * 1024);
                            if (options.inSampleSize > 1) {
                                // Each side shrinks by inSampleSize, so the byte estimate is
                                // divided by its square. For 204800 bytes at factor 2 this gives
                                // 204800 / 4 / 81920 - 1 = -1.
                                int newSize = bytes.length / (options.inSampleSize * options.inSampleSize) / (80 * 1024) - 1;
                                size = newSize;
                            }
                            DebugLog.debug(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 133) + formatSize(bytes.length));
                            if (size > 1) {
                                DebugLog.debug(SecondaryStringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 2) + options.inSampleSize);
                            }
                            // 判断一下是否可以压缩
                            if (options.inSampleSize < 2 && size < 0) {
                                DebugLog.debug(SecondaryStringDecoder.decode(new byte[]{}, 104), SecondaryStringDecoder.decode(new byte[]{}, 126));
                                saveToDisk(context, url, bytes);

                                DebugLog.debug(StringDecoder.decode(new byte[]{}, 23), SecondaryStringDecoder.decode(new byte[]{}, 75) + memoryCache.get(url));
                                File file = new File(memoryCache.get(url));
                                DebugLog.debug(SecondaryStringDecoder.decode(new byte[]{}, 0), file.exists() + StringDecoder.decode(new byte[]{}, 220) + memoryCache.get(url) + SecondaryStringDecoder.decode(new byte[]{}, 213) + file.getTotalSpace());

                                // 如果url出现null，说明这张是断了的
                                if (BitmapFactory.decodeFile(memoryCache.get(url)) == null) {
                                    DebugLog.debug(SecondaryStringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 204));
                                    decodeBytes(bytes);
                                }
                                // The bitmap sent to callbacks is decoded from the downloaded
                                // bytes, not from the saved file.
                                ByteArrayInputStream bitmapInstream = new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(bitmapInstream);
                                bitmapInstream.close();
                                if (bitmap != null) {
                                    dispatchBitmap(url, bitmap);
                                    return;
                                }

                                Bitmap bitmap2 = null;
                                try {
                                    // As a last attempt, Glide loads the original URL.
                                    // submit().get() blocks this OkHttp thread until Glide
                                    // finishes, and any error just leaves bitmap2 null.
                                    bitmap2 = Glide.with(context).asBitmap().load(url).submit().get();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                if (bitmap2 != null) {
                                    dispatchBitmap(url, bitmap2);
                                    return;
                                }
                            } else {
                                // The same options object now decodes real pixels with the
                                // computed inSampleSize.
                                options.inJustDecodeBounds = false;
                                ByteArrayInputStream input = new ByteArrayInputStream(bytes);
                                final Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
                                input.close();
                                if (bitmap != null) {
                                    DebugLog.debug(StringDecoder.decode(new byte[]{}, 173), SecondaryStringDecoder.decode(new byte[]{}, 1));
                                    // compressBitmap saves a re-encoded copy to disk. The bitmap
                                    // dispatched below is the sampled one decoded here, not the
                                    // value compressBitmap returns.
                                    compressBitmap(context, 90, url, bitmap);
                                    if (bitmap != null) {
                                        dispatchBitmap(url, bitmap);
                                        return;
                                    }
                                }
                            }
                            // Reached when every decode attempt returned null.
                            dispatchFailure(url, SecondaryStringDecoder.decode(new byte[]{}, 26));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            dispatchFailure(url, StringDecoder.decode(new byte[]{}, 224) + e.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                dispatchFailure(url, SecondaryStringDecoder.decode(new byte[]{}, 148) + e.getMessage());
            }
        }
    }

    /**
     * Picks the largest unit the size reaches: below 1024 it shows bytes, below 1024 * 1024
     * kilobytes, below 1024 * 1024 * 1024 megabytes, and gigabytes otherwise. For example, 1536 is
     * shown as 1536 / 1024 = 1.5 with the kilobyte suffix. The limits fit in an int, since 1024 *
     * 1024 * 1024 is below Integer.MAX_VALUE. Zero returns the initial string without formatting.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 173));
        String fileSizeString = StringDecoder.decode(new byte[]{}, 42);
        if (size == 0) {
            return fileSizeString;
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + SecondaryStringDecoder.decode(new byte[]{}, 2);
        } else if (size < 1024 * 1024) {
            fileSizeString = df.format((double) size / 1024) + StringDecoder.decode(new byte[]{}, 124);
        } else if (size < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + SecondaryStringDecoder.decode(new byte[]{}, 116);
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + SecondaryStringDecoder.decode(new byte[]{}, 201);
        }
        return fileSizeString;
    }

    // 不缩放，直接从字节数组解码
    public static Bitmap decodeBytes(byte[] data) {
        // inSampleSize 1 decodes at full resolution. The result is null when the bytes cannot be
        // decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream stream = new ByteArrayInputStream(data);
        Bitmap bitmap = new SoftReference<>(BitmapFactory.decodeStream(stream, null, options)).get();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}

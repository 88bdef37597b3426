/*
 * Holds a process-wide splash-screen configuration, read once from an XML document, and builds the
 * splash view from it. attach stores the activity and calls loadConfig. loadConfig gets the XML
 * from AssetCipherLoader text or from an asset, stores each top-level element's text in extras,
 * and copies selected entries into typed fields. attach then applies the full-screen and cutout
 * window settings. createItemView reads those fields back through getInstance() to lay out the
 * image, the text lines and a mode button, whose tap opens showNoticeDialog with text from
 * buildStatusText. The view and window code read the singleton, so the config only shows if
 * loadConfig has run on that same instance first.
 */
package app.splash.config;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.nativeconfig.DeeplinkConfig;
import com.runtime.RuntimeInfo;
import com.yh.xxct.mi.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.quaveno.AssetCipherLoader;
import app.quaveno.Base64Codec;
import app.quaveno.DebugLog;
import app.quaveno.DeviceUtils;
import app.config.manager.ConfigManager;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.splash.defaults.DefaultValues;
import app.splash.session.SessionState;
import app.tools.debug.DebugTrigger;
import app.ui.widget.AutoSizeTextView;
import app.util.DisplayUtils;

/**
 * Settings live in public mutable fields with plain getters and setters. loadConfig is the method
 * here that fills most of them, and the view and window code read them back through getInstance().
 */
public class AppConfig {
    /**
     * Created lazily by getInstance(). The view and window code call getInstance() instead of
     * using this, so settings loaded into a different AppConfig object would not reach them.
     */
    public static AppConfig instance;
    public String imageUrl;
    public int headerMode;
    public String titleLabel;
    public int sortOrder;
    public String footerText;
    public boolean flagExtra;
    /**
     * Stays zero until loadConfig parses a document, which sets it to 3000 when the config has no
     * value for its key.
     */
    public int displayDuration;
    /**
     * Filled in loadConfig by splitting one extra. It stays null when the config could not be
     * parsed, so readers of getTags see null as well as an empty array.
     */
    public String[] tags;
    /**
     * loadConfig sets this to -1 when the config has no entry for it.
     */
    public int layoutOption;
    public String headerSuffix;
    public String headerText;
    public String hintText;
    /**
     * ARGB color parsed from hex by parseHexOrDefault. createItemView applies it to every text
     * line it builds, replacing the black set when each line is created.
     */
    public int textColor;
    public List<String> channelList;
    public String refreshText;
    /**
     * -1 means no configured margin; createItemView then uses a 30dp bottom margin for the
     * description block instead.
     */
    public int bottomMargin;
    @RequiresApi(api = 19)
    public ArrayMap<String, String> extras = new ArrayMap<>();
    public boolean useRemote = false;
    public boolean showHeader = true;
    public boolean showFooter = true;
    public boolean enabled = true;
    public boolean listChecked = false;
    public boolean largeScreen = false;
    public boolean adaptCutout = true;
    /**
     * loadConfig forces this to true when the cached device id matches a fixed value; an explicit
     * entry in the config can still override it afterwards.
     */
    public boolean localOnly = false;
    public boolean fullScreen = true;
    /**
     * Starting value that loadConfig passes as the default when the config has no delay entry, so
     * 1000 stays unless configured.
     */
    public int delayMillis = 1000;
    public boolean showTitle = false;
    public boolean textVisible = true;
    /**
     * Guards loadConfig so the document is read at most once per instance.
     */
    public boolean loaded = false;
    public boolean tickerEnabled = false;
    public String infoText = "";
    public String lastError = "";
    public boolean immersive = false;
    public boolean cached = false;
    public boolean visible = false;
    public String itemInfo = "";
    public boolean hasMeta = false;

    /**
     * Creates the shared instance on the first call. Every later call returns that same object,
     * including the calls that createItemView, applyFullScreen and buildStatusText make
     * internally.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setAdaptCutout(boolean adaptCutout) {
        this.adaptCutout = adaptCutout;
    }

    public void setRefreshText(String refreshText) {
        this.refreshText = refreshText;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    /**
     * Empty or null input returns the default. Non-numeric text such as "12px" throws
     * NumberFormatException; inside loadConfig the outer catch swallows it, so every field
     * assignment after the failing one is skipped.
     */
    public final int parseIntOrDefault(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            return Integer.parseInt(value);
        }
        return defaultValue;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    /**
     * Parses the text as a base-16 long and keeps the low 32 bits. "FF000000" becomes opaque black
     * (-16777216) and "FFFFFFFF" becomes -1, white. A six-digit value like "FF0000" yields alpha
     * zero, a fully transparent red. Empty input returns the default.
     */
    public final int parseHexOrDefault(String value, int defaultValue) {
        return !TextUtils.isEmpty(value) ? (int) Long.parseLong(value, 16) : defaultValue;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public void setCacheLimit(int limit) {
    }

    /**
     * Runs only on API 28 and up. It compares the screen's short side with its long side, so the
     * result does not depend on orientation.
     */
    public void applyDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
            String sizeInfo = StringDecoder.decrypt(new byte[]{}, 136) + widthPixels
                    + StringDecoder2.decrypt(new byte[]{}, 140) + heightPixels;
            DebugLog.debug(StringDecoder2.decrypt(new byte[]{}, 74), sizeInfo);
            double shortSide;
            double longSide;
            if (widthPixels < heightPixels) {
                shortSide = widthPixels;
                longSide = heightPixels;
            } else {
                shortSide = heightPixels;
                longSide = widthPixels;
            }
            // Example: a 1080 by 2340 display gives a ratio of roughly one half, below 0.8, so the
            // cutout mode is changed. A 1080 by 1200 display gives 0.9 and keeps its current mode.
            double ratio = DeviceUtils.divide(shortSide, longSide, 1);
            String ratioInfo = StringDecoder.decrypt(new byte[]{}, 86) + ratio;
            DebugLog.debug(StringDecoder.decrypt(new byte[]{}, 196), ratioInfo);
            // tall screens draw into the display cutout
            if (ratio < 0.8) {
                // The attributes are read, changed and passed back, because the window only
                // applies layout parameters given to setAttributes.
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = 1;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    public int getHeaderMode() {
        return headerMode;
    }

    /**
     * Marks itself loaded before reading anything, so a failed read or parse is not retried on
     * later calls, including later attach calls.
     */
    public void loadConfig(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        InputStream inputStream;
        try {
            // The asset path comes from ConfigManager under a decoded key. AssetCipherLoader gets
            // the first chance to supply the text for that path.
            String path = ConfigManager.getInstance().get(StringDecoder2.decrypt(new byte[]{}, 244));
            String config = AssetCipherLoader.readEntryText(context, path);
            if (!TextUtils.isEmpty(config)) {
                try {
                    // Text from AssetCipherLoader is Base64-decoded twice to get the XML. If
                    // either decode throws, the catch below feeds the raw text to the parser
                    // instead.
                    String decryptedXml = new String(Base64Codec.decode(new String(Base64Codec.decode(config))));
                    inputStream = new ByteArrayInputStream(decryptedXml.getBytes(StringDecoder.decrypt(new byte[]{}, 146)));
                } catch (Throwable e) {
                    // not encoded, use the text as it is
                    inputStream = new ByteArrayInputStream(config.getBytes(StringDecoder.decrypt(new byte[]{}, 25)));
                }
            } else if (TextUtils.isEmpty(path) || path.equals(StringDecoder.decrypt(new byte[]{}, 123))) {
                // With an empty path, or the one special path value, a fixed asset name is opened
                // and parsed as plain XML with no Base64 step.
                inputStream = context.getAssets().open(StringDecoder.decrypt(new byte[]{}, 35));
            } else {
                // Otherwise the asset at the path is read line by line. readLine drops line
                // breaks, so the lines are joined directly before the same double Base64 decode
                // used for the loader's text.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)));
                StringBuffer xmlStringBuffer = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    xmlStringBuffer.append(line);
                }
                bufferedReader.close();
                String encodedXml = new String(Base64Codec.decode(new String(Base64Codec.decode(xmlStringBuffer.toString()))));
                String tag = StringDecoder2.decrypt(new byte[]{}, 212);
                DebugLog.debug(tag, StringDecoder.decrypt(new byte[]{}, 157) + encodedXml);
                inputStream = new ByteArrayInputStream(encodedXml.getBytes(StringDecoder2.decrypt(new byte[]{}, 71)));
            }
        } catch (Exception ex) {
            // Any failure while getting the text, including a missing asset, skips parsing and
            // leaves every field at its current value; loaded stays true.
            return;
        }
        try {
            // Parses the whole document in memory. Only direct children of the root element are
            // read, so nested elements contribute just their combined text content.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream)
                    .getDocumentElement();
            if (root != null) {
                NodeList nodeList = root.getChildNodes();
                if (nodeList != null) {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            // Each element's tag name becomes the key and its text content the
                            // value; a repeated tag keeps only the last occurrence's text.
                            getExtras().put(nodeList.item(i).getNodeName(), nodeList.item(i).getTextContent());
                        }
                    }
                }
                if (RuntimeInfo.getCachedDeviceId().equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 182))) {
                    localOnly = true;
                }
                // headerMode becomes 0 only when the configured value equals a fixed decoded
                // string, ignoring case; any other value, including a missing entry, gives 1.
                setHeaderMode(!getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 115), "")
                        .equalsIgnoreCase(StringDecoder2.decrypt(new byte[]{}, 60)) ? 1 : 0);
                // Each boolean setter below passes the field's current value as its default, so an
                // absent entry keeps what was there. A present value that is not "true" in any
                // case, such as "yes", sets the field to false.
                setUseRemote(parseBoolOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 82), ""), useRemote));
                setFooterText(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 139), ""));
                setImageUrl(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 64), ""));
                setSubtitle(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 86), ""));
                setShowHeader(parseBoolOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 144), ""), showHeader));
                setShowFooter(parseBoolOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 139), ""), showFooter));
                setEnabled(parseBoolOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 231), ""), enabled));
                setListChecked(parseBoolOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 28), ""), listChecked));
                setLargeScreen(parseBoolOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 186), ""),
                        largeScreen));
                setAdaptCutout(parseBoolOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 24), ""), adaptCutout));
                setLocalOnly(parseBoolOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 144), ""), localOnly));
                setFullScreen(parseBoolOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 12), ""), fullScreen));
                // A missing duration entry gives 3000 rather than the field's current value,
                // unlike the boolean settings above.
                setDisplayDuration(parseIntOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 237), ""), 3000));
                // Reads the delay default through getInstance(); when loadConfig runs on the
                // singleton, this is just the current delayMillis.
                setDelayMillis(parseIntOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 227), ""),
                        getInstance().getDelayMillis()));
                setCacheLimit(parseIntOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 130), ""), 0));
                setSortOrder(parseIntOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 238), ""), 0));
                setLayoutOption(parseIntOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 225), ""), -1));
                setFlagExtra(parseBoolOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 138), ""), false));
                setShowTitle(parseBoolOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 77), ""), showTitle));
                setTextVisible(parseBoolOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 170), ""),
                        textVisible));
                setTitleLabel(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 245),
                        ""));
                setRefreshText(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 238), ""));
                setHeaderText(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 145), ""));
                setHeaderSuffix(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 73), ""));
                setHintText(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 136), ""));
                // Color defaults to opaque black; parseHexOrDefault shows how eight-digit and
                // six-digit values differ.
                setTextColor(parseHexOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 238), ""), Color.BLACK));
                // -1 is the marker createItemView checks for before falling back to its own 30dp
                // bottom margin.
                setBottomMargin(parseIntOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 23), ""), -1));
                setTickerEnabled(parseBoolOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 208), ""), tickerEnabled));
                setImmersive(parseBoolOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 71), ""), immersive));
                setCached(parseBoolOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 1), ""), cached));
                setVisible(parseBoolOrDefault(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 88), ""), visible));
                setInfoText(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 25), ""));
                setLastError(getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 246), ""));
                setRetryCount(parseIntOrDefault(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 185), ""), 0));
                setSecondaryLabel(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 217), ""));
                setItemInfo(getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 4), ""));
                // With the "" default this condition holds every time, so the split below runs
                // even when the entry is absent. Splitting an empty string yields one empty
                // element, so channelList then holds a single empty string.
                if (getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 255), "") != null) {
                    // The separator is passed to String.split, which treats it as a regular
                    // expression rather than literal text.
                    String[] channelArray = getExtraOrDefault(StringDecoder.decrypt(new byte[]{}, 41), "")
                            .split(StringDecoder2.decrypt(new byte[]{}, 124));
                    if (channelArray != null && channelArray.length > 0) {
                        List<String> channelList = new ArrayList<>();
                        for (int i = 0; i < channelArray.length; i++) {
                            channelList.add(channelArray[i]);
                        }
                        setChannelList(channelList);
                    }
                }
                // Tags are split from the configured value only when this key is present, and
                // become an empty array when it is absent. If the key is present but the tag value
                // is empty, tags keep their previous value.
                if (getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 1), null) != null) {
                    String tags = getExtraOrDefault(StringDecoder2.decrypt(new byte[]{}, 214), "");
                    if (!TextUtils.isEmpty(tags)) {
                        setTags(tags.split(StringDecoder2.decrypt(new byte[]{}, 152)));
                    }
                } else {
                    setTags(new String[]{});
                }
            }
        } catch (Exception ex) {
            // a malformed config is ignored
        } finally {
            // Each path that reaches parsing has assigned the stream, since every branch above
            // either set it or returned, so the close here always has a stream.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setLargeScreen(boolean largeScreen) {
        this.largeScreen = largeScreen;
    }

    /**
     * Boolean.parseBoolean accepts only "true", ignoring case, as true; empty or null input
     * returns the default.
     */
    public final boolean parseBoolOrDefault(String value, boolean defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
    }

    public String getRefreshText() {
        return refreshText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean isTextVisible() {
        return textVisible;
    }

    /**
     * Delegates to DefaultValues; buildStatusText uses it when the deeplink lookup yields nothing.
     */
    public String getDefaultText() {
        return DefaultValues.get().getDefaultText();
    }

    /**
     * Runs only on API 19 and up; earlier versions keep the decor view's existing visibility
     * flags.
     */
    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public boolean isAdaptCutout() {
        return adaptCutout;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isFlagExtra() {
        return flagExtra;
    }

    public int getLayoutOption() {
        return layoutOption;
    }

    public void setRetryCount(int count) {
    }

    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    public void setSecondaryLabel(String secondaryLabel) {
    }

    public void setListChecked(boolean listChecked) {
        this.listChecked = listChecked;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public void setHeaderSuffix(String headerSuffix) {
        this.headerSuffix = headerSuffix;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setFlagExtra(boolean flagExtra) {
        this.flagExtra = flagExtra;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHeaderSuffix() {
        return headerSuffix;
    }

    public int getDisplayDuration() {
        return displayDuration;
    }

    /**
     * Returns the live map, not a copy, so anything a caller puts into it changes what later
     * lookups return.
     */
    public ArrayMap<String, String> getExtras() {
        return extras;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTickerEnabled(boolean tickerEnabled) {
        this.tickerEnabled = tickerEnabled;
    }

    public void setHeaderMode(int headerMode) {
        this.headerMode = headerMode;
    }

    public boolean isCached() {
        return cached;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isLocalOnly() {
        return localOnly;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setSubtitle(String subtitle) {
    }

    public boolean hasMeta() {
        return hasMeta;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setUseRemote(boolean useRemote) {
        this.useRemote = useRemote;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public boolean isTickerEnabled() {
        return tickerEnabled;
    }

    /**
     * An empty lookup falls back to DefaultValues. A non-numeric value throws
     * NumberFormatException to the caller, which for createItemView means the view is not
     * returned.
     */
    public int getConfiguredMode() {
        String mode = DeeplinkConfig.resolveKey(StringDecoder2.decrypt(new byte[]{}, 207));
        return TextUtils.isEmpty(mode)
                ? DefaultValues.get().getDefaultMode() : Integer.parseInt(mode);
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns "" for a missing key or when the map is null. Unlike getExtraOrDefault, it has no
     * API-level check.
     */
    public String getExtra(String name) {
        ArrayMap<String, String> map = extras;
        if (map != null && map.containsKey(name)) {
            return extras.get(name);
        }
        return "";
    }

    /**
     * Shortcut that shows the mode button whenever the built-in layout with a title block is used.
     */
    public View createView(Context context, boolean useMsgLayout) {
        return createItemView(context, useMsgLayout, true);
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

    /**
     * Below API 19 every lookup returns the default, so the config has no effect there. A key
     * mapped to null also returns the default.
     */
    public final String getExtraOrDefault(String name, String defaultValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getExtras().containsKey(name) && getExtras().get(name) != null) {
            return getExtras().get(name);
        }
        return defaultValue;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isListChecked() {
        return listChecked;
    }

    /**
     * Builds a modal notice with a fixed title string, a scrollable body and a close control. The
     * two cancel settings below leave the close control as the only way to dismiss it.
     */
    public void showNoticeDialog(Context context, String text) {
        final Dialog dialog = new Dialog(context, R.style.sbg);
        View view = LayoutInflater.from(context).inflate(R.layout.ktj, null);
        ((TextView) view.findViewById(R.id.y5v)).setText(context.getResources().getString(R.string.l3g));
        TextView textView = (TextView) view.findViewById(R.id.myc);
        textView.setScrollbarFadingEnabled(false);
        // Caps the body at half the screen height, for example 1000px on a 2000px-tall screen,
        // beyond which the text scrolls.
        textView.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5));
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(text);
        ((TextView) view.findViewById(R.id.g2c)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade starts on the tapped control while the dialog is dismissed in the same
                // step.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F).setDuration(300).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window attributes are changed after show(). The width becomes 80% of the screen,
        // 864px on a 1080px-wide screen, and the height wraps the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setLayoutOption(int layoutOption) {
        this.layoutOption = layoutOption;
    }

    /**
     * Reads its settings from the singleton, so loadConfig must have run on getInstance() first.
     * The cutout step runs only when both fullScreen and adaptCutout are true.
     */
    public void applyFullScreen(Activity activity) {
        if (getInstance().isFullScreen()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isAdaptCutout()) {
                applyDisplayCutout(activity);
            }
            hideSystemUi(activity);
        }
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /**
     * Returns one of three kinds of view. useMsgLayout gives a bare black image; listChecked gives
     * null; otherwise it inflates a named layout if the app has one, or the built-in splash layout
     * filled from the config. Only a non-null result gets the corner tap listener.
     */
    public View createItemView(final Context context, boolean useMsgLayout, boolean showIcon) {
        DebugLog.debug(StringDecoder2.decrypt(new byte[]{}, 102),
                StringDecoder2.decrypt(new byte[]{}, 219));
        View view = null;
        // No picture is set on this image view here; it only has the black background.
        if (useMsgLayout) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(context);
            view = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(lp);
            imageView.setBackgroundColor(Color.BLACK);
        } else if (!getInstance().isListChecked()) {
            // The scale type comes from app metadata; a value matching none of the three compared
            // strings keeps FIT_XY.
            String scaleTypeStr = DeviceUtils.getMetaDataString(context,
                    StringDecoder.decrypt(new byte[]{}, 14));
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            if (scaleTypeStr.equals(StringDecoder2.decrypt(new byte[]{},
                    202))) {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleTypeStr.equals(StringDecoder.decrypt(new byte[]{}, 213))) {
                scaleType = ImageView.ScaleType.FIT_XY;
            } else if (scaleTypeStr.equals(StringDecoder.decrypt(new byte[]{}, 170))) {
                scaleType = ImageView.ScaleType.CENTER_CROP;
            }
            Resources res = context.getResources();
            String packageName = context.getPackageName();
            // A layout found by name in the app's resources is inflated as it is, and none of the
            // image, text or banner setup below applies to it.
            int layoutId = res.getIdentifier(StringDecoder2.decrypt(new byte[]{}, 92),
                    StringDecoder2.decrypt(new byte[]{}, 238), packageName);
            if (layoutId > 0) {
                view = View.inflate(context, layoutId, null);
            } else {
                view = View.inflate(context, R.layout.krk, null);
                ImageView im = (ImageView) view.findViewById(R.id.lx6);
                im.setScaleType(scaleType);
                if (scaleType == ImageView.ScaleType.FIT_XY) {
                    im.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // imageUrl is treated as an asset path; an IOException is printed and the image
                // stays empty.
                if (!TextUtils.isEmpty(getInstance().getImageUrl())) {
                    try {
                        InputStream is = context.getAssets().open(getInstance().getImageUrl());
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        im.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                    int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                    String info1 = StringDecoder.decrypt(new byte[]{}, 27) + widthPixels
                            + StringDecoder2.decrypt(new byte[]{}, 84) + heightPixels;
                    DebugLog.debug(StringDecoder.decrypt(new byte[]{}, 132), info1);
                    double k;
                    // Uses the same short-over-long ratio as applyDisplayCutout. Below 0.8 it
                    // picks one drawable, otherwise the other; a 1080 by 2340 screen takes the
                    // first.
                    if (widthPixels < heightPixels) {
                        k = DeviceUtils.divide(widthPixels, heightPixels, 1);
                    } else {
                        k = DeviceUtils.divide(heightPixels, widthPixels, 1);
                    }
                    String info2 = StringDecoder2.decrypt(new byte[]{}, 225) + k;
                    DebugLog.debug(StringDecoder.decrypt(new byte[]{}, 122), info2);
                    int resId;
                    if (k < 0.8D) {
                        resId = R.drawable.hm7;
                    } else {
                        resId = R.drawable.d03;
                    }
                    if (resId > 0) {
                        im.setImageResource(resId);
                    }
                }
                LinearLayout descLayout = (LinearLayout) view.findViewById(R.id.f1t);
                int padding = DisplayUtils.dpToPx(context, 6.0F);
                int padding2 = DisplayUtils.dpToPx(context, 30.0F);
                // Text lines are 14sp in landscape and 12sp otherwise.
                int textsize = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 14 : 12;
                // The description block, including the mode button, is rebuilt only when showTitle
                // is set; otherwise descLayout keeps whatever the inflated layout contains.
                if (getInstance().isShowTitle()) {
                    // Margins are 6dp on the sides. The bottom is the configured bottomMargin,
                    // used directly as pixels, or 30dp when it is -1.
                    if (getInstance().getBottomMargin() != -1) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) descLayout.getLayoutParams();
                        lp.setMargins(padding, 0, padding, getInstance().getBottomMargin());
                        descLayout.setLayoutParams(lp);
                    } else {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) descLayout.getLayoutParams();
                        lp.setMargins(padding, 0, padding, padding2);
                        descLayout.setLayoutParams(lp);
                    }
                    TextView title = new TextView(context);
                    title.setMaxLines(1);
                    title.setGravity(Gravity.CENTER);
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    title.setTextColor(context.getResources().getColor(android.R.color.black));
                    title.setText(context.getResources().getString(R.string.y8t));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                    // Each of the five AutoSizeTextViews gets pixel sizes converted from 14dp
                    // maximum, 8dp minimum and a 6dp margin, plus the orientation-based sp text
                    // size.
                    final AutoSizeTextView rollingText = new AutoSizeTextView(context);
                    rollingText.setMaxLines(1);
                    rollingText.setGravity(Gravity.CENTER);
                    rollingText.setTextColor(context.getResources().getColor(android.R.color.black));
                    rollingText.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0F));
                    rollingText.setMinTextSize(DisplayUtils.dpToPx(context, 8.0F));
                    rollingText.setMargin(DisplayUtils.dpToPx(context, 6.0F));
                    rollingText.setVisibility(View.GONE);
                    float textSizeSp = textsize;
                    rollingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                    // Both rolling lines start hidden. 100ms later they copy the title's
                    // visibility, which by then has been set by the visibility block further down.
                    rollingText.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            rollingText.setVisibility(title.getVisibility());
                        }
                    }, 100L);
                    final AutoSizeTextView rollingText2 = new AutoSizeTextView(context);
                    rollingText2.setMaxLines(1);
                    rollingText2.setGravity(Gravity.CENTER);
                    rollingText2.setTextColor(context.getResources().getColor(android.R.color.black));
                    rollingText2.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0F));
                    rollingText2.setMinTextSize(DisplayUtils.dpToPx(context, 8.0F));
                    rollingText2.setMargin(DisplayUtils.dpToPx(context, 6.0F));
                    rollingText2.setVisibility(View.GONE);
                    rollingText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                    rollingText2.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            rollingText2.setVisibility(title.getVisibility());
                        }
                    }, 100L);
                    final AutoSizeTextView infoTextView = new AutoSizeTextView(context);
                    infoTextView.setMaxLines(1);
                    infoTextView.setGravity(Gravity.CENTER);
                    infoTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    infoTextView.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0F));
                    infoTextView.setMinTextSize(DisplayUtils.dpToPx(context, 8.0F));
                    infoTextView.setMargin(DisplayUtils.dpToPx(context, 6.0F));
                    infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                    // The info, footer and hint lines turn visible 100ms after creation regardless
                    // of content. Any of them that is not added to descLayout below stays off
                    // screen anyway.
                    infoTextView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            infoTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    final AutoSizeTextView footerTextView = new AutoSizeTextView(context);
                    footerTextView.setMaxLines(1);
                    footerTextView.setGravity(Gravity.CENTER);
                    footerTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    footerTextView.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0F));
                    footerTextView.setMinTextSize(DisplayUtils.dpToPx(context, 8.0F));
                    footerTextView.setMargin(DisplayUtils.dpToPx(context, 6.0F));
                    footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                    footerTextView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            footerTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    final AutoSizeTextView hintTextView = new AutoSizeTextView(context);
                    hintTextView.setMaxLines(1);
                    hintTextView.setGravity(Gravity.CENTER);
                    hintTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    hintTextView.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0F));
                    hintTextView.setMinTextSize(DisplayUtils.dpToPx(context, 8.0F));
                    hintTextView.setMargin(DisplayUtils.dpToPx(context, 6.0F));
                    hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                    hintTextView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            hintTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    String bottomText = context.getResources().getString(R.string.av9);
                    rollingText.setText(bottomText);
                    rollingText2.setText(R.string.ong);
                    // each line is padded on both sides to roughly the width of the bottom text;
                    // letters and digits count as half a character
                    String str = getInstance().getTitleLabel()
                            + StringDecoder.decrypt(new byte[]{}, 194) + getInstance().getRefreshText();
                    // Padding example: a combined count of 3 against a 20-character bottom text
                    // gives n = (int)((20 - 3) / 2 + 1) = 9 padding units on each side. Text whose
                    // count is already 20 or more is left unpadded.
                    if (!TextUtils.isEmpty(str)) {
                        int length = str.length();
                        float count = 0;
                        while (--length >= 0) {
                            char chr = str.charAt(length);
                            if (Character.isDigit(chr) || (chr >= 65 && chr <= 90) || (chr >= 97 && chr <= 122)) {
                                count += 0.5;
                            } else {
                                count += 1;
                            }
                        }
                        if (bottomText.length() > count) {
                            int n = (int) ((bottomText.length() - count) / (float) 2 + 1);
                            if (n > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < n; i++) {
                                    sb.append(StringDecoder2.decrypt(new byte[]{}, 82));
                                }
                                str = sb.toString() + str + sb.toString();
                            }
                        }
                        infoTextView.setText(str);
                    }
                    // Same padding rule for the header text and suffix, joined by their own
                    // decoded separator and padded with their own unit.
                    str = getInstance().getHeaderText()
                            + StringDecoder.decrypt(new byte[]{}, 38) + getInstance().getHeaderSuffix();
                    if (!TextUtils.isEmpty(str)) {
                        int length = str.length();
                        float count = 0;
                        while (--length >= 0) {
                            char chr = str.charAt(length);
                            if (Character.isDigit(chr) || (chr >= 65 && chr <= 90) || (chr >= 97 && chr <= 122)) {
                                count += 0.5;
                            } else {
                                count += 1;
                            }
                        }
                        if (bottomText.length() > count) {
                            int n = (int) ((bottomText.length() - count) / (float) 2 + 1);
                            if (n > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < n; i++) {
                                    sb.append(StringDecoder.decrypt(new byte[]{}, 129));
                                }
                                str = sb.toString() + str + sb.toString();
                            }
                        }
                        footerTextView.setText(str);
                    }
                    // Same rule for the hint alone, except that n is logged here. An empty hint
                    // leaves hintTextView without text.
                    str = getInstance().getHintText();
                    if (!TextUtils.isEmpty(str)) {
                        int length = str.length();
                        float count = 0;
                        while (--length >= 0) {
                            char chr = str.charAt(length);
                            if (Character.isDigit(chr) || (chr >= 65 && chr <= 90) || (chr >= 97 && chr <= 122)) {
                                count += 0.5;
                            } else {
                                count += 1;
                            }
                        }
                        if (bottomText.length() > count) {
                            int n = (int) ((bottomText.length() - count) / (float) 2 + 1);
                            String info3 = StringDecoder2.decrypt(new byte[]{}, 218) + n;
                            DebugLog.debug(StringDecoder.decrypt(new byte[]{}, 188), info3);
                            if (n > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < n; i++) {
                                    sb.append(StringDecoder2.decrypt(new byte[]{}, 186));
                                }
                                hintTextView.setText(sb.toString() + str + sb.toString());
                            } else {
                                hintTextView.setText(str);
                            }
                        } else {
                            hintTextView.setText(str);
                        }
                    }
                    // Replaces the black set at creation with the configured color on every line.
                    title.setTextColor(getInstance().getTextColor());
                    rollingText.setTextColor(getInstance().getTextColor());
                    rollingText2.setTextColor(getInstance().getTextColor());
                    infoTextView.setTextColor(getInstance().getTextColor());
                    footerTextView.setTextColor(getInstance().getTextColor());
                    hintTextView.setTextColor(getInstance().getTextColor());
                    int visibility;
                    // The title and both rolling lines share one visibility. They are shown only
                    // when the bottom text resource is non-empty and textVisible is true.
                    if (rollingText.getText().length() > 0 && getInstance().isTextVisible()) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.GONE;
                    }
                    title.setVisibility(visibility);
                    rollingText.setVisibility(visibility);
                    rollingText2.setVisibility(visibility);
                    LinearLayout.LayoutParams descLp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Clears the layout's own children, so the button and text lines added below
                    // are its only content.
                    descLayout.removeAllViews();
                    // The mode is read once here and captured by the click listener.
                    // buildStatusText still does its own lookup of the configured mode when
                    // tapped.
                    final int mode = getInstance().getConfiguredMode();
                    ImageView btnImageView = new ImageView(context);
                    // Modes 1, 2 and 3 each show a different icon; any other value hides the
                    // button.
                    switch (mode) {
                        case 1: {
                            btnImageView.setVisibility(View.VISIBLE);
                            btnImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.qhp));
                            break;
                        }
                        case 2: {
                            btnImageView.setVisibility(View.VISIBLE);
                            btnImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.qul));
                            break;
                        }
                        case 3: {
                            btnImageView.setVisibility(View.VISIBLE);
                            btnImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.gwi));
                            break;
                        }
                        default: {
                            btnImageView.setVisibility(View.GONE);
                            break;
                        }
                    }
                    if (!showIcon) {
                        btnImageView.setVisibility(View.GONE);
                    }
                    // A tap opens the dialog only when buildStatusText returns non-empty text.
                    btnImageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String text = AppConfig.this.buildStatusText(context, mode);
                            if (!TextUtils.isEmpty(text)) {
                                AppConfig.this.showNoticeDialog(context, text);
                            }
                        }

                    });
                    // The button is 40 by 50dp, centered, with a 20dp gap below. Children go in
                    // the order button, title, the two rolling lines, then the optional info,
                    // footer and hint lines.
                    int w = DisplayUtils.dpToPx(context, 40.0F);
                    int h = DisplayUtils.dpToPx(context, 50.0F);
                    LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(w, h);
                    btnLp.bottomMargin = DisplayUtils.dpToPx(context, 20.0F);
                    btnLp.gravity = Gravity.CENTER_HORIZONTAL;
                    descLayout.addView(btnImageView, btnLp);
                    descLayout.addView(title, descLp2);
                    descLayout.addView(rollingText, descLp2);
                    descLayout.addView(rollingText2, descLp2);
                    // The info line is added only if the title label or refresh text is non-empty,
                    // and the footer line likewise for header text or suffix.
                    if (TextUtils.isEmpty(getInstance().getTitleLabel()) && TextUtils.isEmpty(getInstance().getRefreshText())) {
                        infoTextView.setVisibility(View.GONE);
                    } else {
                        DebugLog.debug(StringDecoder2.decrypt(new byte[]{}, 130),
                                StringDecoder2.decrypt(new byte[]{}, 128));
                        descLayout.addView(infoTextView, descLp2);
                    }
                    if (TextUtils.isEmpty(getInstance().getHeaderText()) && TextUtils.isEmpty(getInstance().getHeaderSuffix())) {
                        footerTextView.setVisibility(View.GONE);
                    } else {
                        descLayout.addView(footerTextView, descLp2);
                    }
                    if (!TextUtils.isEmpty(getInstance().getHintText())) {
                        descLayout.addView(hintTextView, descLp2);
                    } else {
                        hintTextView.setVisibility(View.GONE);
                    }
                }
                // The banner line is shown only when RuntimeInfo supplies text. This runs for the
                // built-in layout whether or not showTitle is set.
                String refreshString = RuntimeInfo.getBannerText();
                TextView refreshTextView = (TextView) view.findViewById(R.id.k5m);
                if (!TextUtils.isEmpty(refreshString)) {
                    refreshTextView.setText(refreshString);
                    refreshTextView.setVisibility(View.VISIBLE);
                } else {
                    refreshTextView.setVisibility(View.GONE);
                }
            }
        }
        if (view != null) {
            // three taps in the top-left corner fire the debug trigger once
            view.setOnTouchListener(new View.OnTouchListener() {
                // Counts qualifying taps; it lives in the listener, so each created view keeps its
                // own count.
                public int clickCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN events inside the top-left 200 by 200 square count,
                    // measured in raw pixels rather than dp. Taps elsewhere do not reset the
                    // count.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        String info = StringDecoder2.decrypt(new byte[]{}, 207) + this.clickCount;
                        DebugLog.debug(StringDecoder2.decrypt(new byte[]{}, 148), info);
                        if (x < 200.0F && y < 200.0F && ++this.clickCount >= 3) {
                            // Setting the count to -1000 means another 1003 corner taps would be
                            // needed to reach 3 again.
                            this.clickCount = -1000;
                            try {
                                DebugTrigger.trigger(SessionState.getInstance().getSessionData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String info5 = StringDecoder2.decrypt(new byte[]{}, 24) + RuntimeInfo.getStatusInfo();
                            DebugLog.debug(StringDecoder.decrypt(new byte[]{}, 116), info5);
                        }
                    }
                    // Returning true marks every event as handled, so this view's own onTouchEvent
                    // and any click listener on it do not run.
                    return true;
                }

            });
        }
        return view;
    }

    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }

    /**
     * Also passes the list to DebugLog.
     */
    public void setChannelList(List<String> channelList) {
        this.channelList = channelList;
        DebugLog.debugList(channelList);
    }

    public String getLastError() {
        return lastError;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public boolean isLargeScreen() {
        return largeScreen;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * For any mode other than 2, returns the deeplink text or the default text, even if that is
     * empty. For mode 2, it does so only when the configured mode is also 2 and the text is
     * non-empty; otherwise it returns a fixed string resource.
     */
    public String buildStatusText(Context context, int requestMode) {
        String info = StringDecoder.decrypt(new byte[]{}, 74) + requestMode;
        DebugLog.debug(StringDecoder.decrypt(new byte[]{}, 14), info);
        int configuredMode = getInstance().getConfiguredMode();
        String resolvedText;
        // Example: requestMode 2 with a configured mode of 1 skips the lookup and returns the
        // resource string; requestMode 3 always takes the lookup.
        if (requestMode != 2 || configuredMode == requestMode) {
            resolvedText = DeeplinkConfig.resolveKey(StringDecoder2.decrypt(new byte[]{}, 86));
            if (TextUtils.isEmpty(resolvedText)) {
                resolvedText = getInstance().getDefaultText();
            }
            String info1 = StringDecoder.decrypt(new byte[]{}, 77) + resolvedText;
            DebugLog.debug(StringDecoder2.decrypt(new byte[]{}, 52), info1);
            if (requestMode != 2 || !TextUtils.isEmpty(resolvedText)) {
                return resolvedText;
            }
        }
        resolvedText = context.getResources().getString(R.string.dr9);
        return resolvedText;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setShowHeaderFlag(boolean hasMeta) {
        this.hasMeta = hasMeta;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public String getHeaderText() {
        return headerText;
    }

    /**
     * Set only by attach and kept as a strong reference for the life of the instance.
     */
    public Activity currentActivity;

    /**
     * Order matters: loadConfig fills fullScreen and adaptCutout, which applyFullScreen then
     * reads. Since loadConfig runs on this object and applyFullScreen reads getInstance(), the
     * settings reach the window only when attach is called on the singleton.
     */
    public void attach(Activity activity) {
        currentActivity = activity;
        loadConfig(activity);
        applyFullScreen(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns the attached activity, or null before attach.
     */
    public Context getContext() {
        return currentActivity;
    }

    /**
     * Reads a literal key from extras on each call. A missing orientation yields
     * SCREEN_ORIENTATION_UNSPECIFIED, and a non-numeric one throws NumberFormatException.
     */
    public int getOrientation() {
        return parseIntOrDefault(getExtraOrDefault("orientation", ""), ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * True only when the entry is "true" in any case; an absent or other value gives false.
     */
    public boolean shouldHideUpdateWin() {
        return parseBoolOrDefault(getExtraOrDefault("hideUpdateWin", ""), false);
    }

    /**
     * Same rule as shouldHideUpdateWin, applied to the forceUpdate entry.
     */
    public boolean isForceUpdate() {
        return parseBoolOrDefault(getExtraOrDefault("forceUpdate", ""), false);
    }

    /**
     * Falls back to the attached activity's class name, or "" when nothing is attached.
     */
    public String getTargetClassName() {
        return getExtraOrDefault("targetClass", currentActivity == null ? "" : currentActivity.getClass().getName());
    }
}

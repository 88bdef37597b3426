/*
 * Builds a banner ad view whose child views are sized and placed from a JSON layout asset.
 * initViews creates an image container, a background view, a label view and a logo row. It nests
 * the first three in a content frame and stores a LayoutBuilder in bsl. setImageViewParams and
 * setMediaViewParams put the creative into the image container. renderAdContent reads the asset
 * and sizes this view to the box that encloses all three element rectangles, then pins the logo
 * row to the image's bottom-right and registers the views in adViews. The other methods use fields
 * that only initViews fills, so it has to run first.
 */
package app.ui.banner.overlay.dual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yh.xxct.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import ads.nativead.embedded.AdHost;
import ad.banner.view.BannerAdView;
import app.ui.banner.overlay.layout.LayoutBuilder;
import app.quaveno.DebugLog;

/**
 * Banner广告视图容器
 *
 * 功能说明：
 * 1. 管理Banner广告的视图层级和布局
 * 2. 应用素材中定义的背景色
 * 3. 调整布局参数以匹配素材中的位置和大小
 *
 * 视图结构层级：
 * - contentFrame (内容容器)
 *   - imageFrame (广告图片容器)
 *     - bannerRow (GG Logo容器，渲染时添加)
 *   - backgroundView (背景视图)
 *   - labelView (标签文字视图)
 *
 * 自适应功能：
 * - 解析素材中各元素的位置、大小和颜色
 * - 动态调整各视图的大小和位置
 * - 应用素材中定义的背景色
 *
 */
public class AdLayoutView extends BannerAdView {
    // 内容容器（管理所有子视图）
    public FrameLayout contentFrame;
    // GG Logo容器
    public LinearLayout bannerRow;
    // 背景视图（可应用自适应背景色）
    public View backgroundView;
    // 标签文字视图（可应用自适应背景色）
    public TextView labelView;
    // 广告图片容器
    public FrameLayout imageFrame;
    /**
     * 构造函数
     *
     * @param context Android上下文，用于访问资源
     * @param adListener 原生广告监听器，用于处理广告生命周期事件
     */
    public AdLayoutView(@NonNull Context context, AdHost adListener) {
        super(context, adListener);
        // String concatenation turns a null listener into the text "null", so logging here cannot
        // fail on a missing listener.
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 208) + adListener);
    }

    /**
     * 设置图片ViewParam
     *
     * 功能说明：
     * - 创建ImageView并设置图片
     * - 将该ImageView添加到imageFrame
     * - 居中显示并填充父容器
     *
     * @param bitmap 广告图片Bitmap
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // 创建ImageView
        ImageView imageView = new ImageView(getContext());
        // 设置缩放模式
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image view gets a fixed resource id, the same way initViews gives fixed ids to its
        // child views.
        imageView.setId(R.id.tcx);
        // 设置图片
        imageView.setImageBitmap(bitmap);
        // 创建布局参数：填充父容器
        FrameLayout.LayoutParams imageFrameLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // 居中显示
        imageFrameLp.gravity = Gravity.CENTER;
        // 添加ImageView到imageFrame容器
        imageFrame.addView(imageView, imageFrameLp);
    }

    /**
     * 设置视频ViewParam
     *
     * 功能说明：
     * - 为MediaView设置布局参数
     * - 将MediaView添加到imageFrame
     *
     * @param mv MediaView视图
     */
    @Override
    public void setMediaViewParams(View mv) {
        // 创建布局参数：填充父容器
        FrameLayout.LayoutParams mvlp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // 居中显示
        mvlp.gravity = Gravity.CENTER;
        // 添加MediaView到布局
        imageFrame.addView(mv, mvlp);
    }

    /**
     * 渲染广告内容（Banner特有）
     *
     * 功能说明：
     * 1. 解析素材JSON中的图片区域和元素列表
     * 2. 计算背景、标签和图片区域的共同边界
     * 3. 调整各视图的布局参数（大小、位置）
     * 4. 应用素材中定义的颜色
     * 5. 将bannerRow（GG Logo）添加到图片容器右下角
     *
     * 布局调整逻辑：
     * - 第一个element为背景，第二个element（如果存在）为标签，不存在时沿用背景
     * - 取三个区域左上角的最小值作为容器的起点
     * - 取三个区域右下角的最大值确定容器的大小
     * - 各视图保持原始大小，位置转换为相对容器的坐标
     *
     * @return true - 渲染成功
     */
    @Override
    public boolean renderAdContent() {
        try {
            // 读取素材JSON文件
            String json = assetReader.readText(StringDecoder.decode(new byte[]{}, 221));
            // A malformed asset makes this constructor throw JSONException, which skips every
            // layout step below but still reaches the logo and registration code after the catch.
            JSONObject jsonObject = new JSONObject(json);
            // The raw JSON is logged in full, with its element rectangles, so a layout that looks
            // wrong can be checked against the asset.
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 223) + json);

            // 获取图片区域信息和元素列表
            JSONObject imageSpec = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 253));
            // optJSONObject and optJSONArray return null for missing keys, and the guard below
            // skips all layout work in that case.
            JSONArray elementsArray = jsonObject.optJSONArray(StringDecoder2.decode(new byte[]{}, 242));

            // Layout happens only when there is an image spec and at least one element; otherwise
            // the view keeps the sizes that initViews gave it.
            if(elementsArray != null && elementsArray.length() > 0 && imageSpec != null) {
                // 解析背景elementdata（第一个element）
                JSONObject background = elementsArray.optJSONObject(0);

                // 解析标签element（第二个element，如果存在）
                JSONObject label = null;
                // With a single element there is no label entry, and the label rectangle falls
                // back to the background's further down.
                if(elementsArray.length() > 1) {
                    label = elementsArray.optJSONObject(1);
                    if (label != null) {
                        String labelColor = label.optString(StringDecoder2.decode(new byte[]{}, 71));
                        // 颜色值有效时设置标签背景色
                        if(!TextUtils.isEmpty(labelColor) && labelColor.contains(StringDecoder2.decode(new byte[]{},193)))
                            labelView.setBackgroundColor(Color.parseColor(labelColor));
                    }
                }

                // 应用背景样式
                String backgroundColor = background.optString(StringDecoder2.decode(new byte[]{}, 111));
                // The color is applied only when it is non-empty and contains the required marker
                // substring; otherwise the view stays transparent, as initViews left it.
                if(!TextUtils.isEmpty(backgroundColor) && backgroundColor.contains(StringDecoder.decode(new byte[]{},35))) {
                    backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
                }

                // 获取背景位置和大小
                int bgX = background.optInt(StringDecoder2.decode(new byte[]{}, 170));
                int bgY = background.optInt(StringDecoder.decode(new byte[]{},178));
                int bgWidth = background.optInt(StringDecoder2.decode(new byte[]{},248));
                int bgHeight = background.optInt(StringDecoder2.decode(new byte[]{},98));

                // 背景右边界和下边界
                int bgRight = bgWidth + bgX;
                // optInt returns 0 for a missing key, so an element without coordinates is treated
                // as starting at 0 with zero size.
                int bgBottom = bgHeight + bgY;

                // 标签位置和大小（不存在标签element时沿用背景）
                int labelX;
                // These are all assigned in both branches below, so every later calculation has a
                // label rectangle even when the asset defines only a background.
                int labelY;
                int labelRight;
                int labelBottom;
                int labelHeight;
                int labelWidth;
                if (label != null) {
                    labelX = label.optInt(StringDecoder2.decode(new byte[]{},136));
                    labelY = label.optInt(StringDecoder.decode(new byte[]{},98));
                    labelWidth = label.optInt(StringDecoder2.decode(new byte[]{},127));
                    labelHeight = label.optInt(StringDecoder2.decode(new byte[]{},197));
                    labelRight = labelWidth + labelX;
                    labelBottom = labelHeight + labelY;
                } else {
                    labelX = bgX;
                    labelHeight = bgHeight;
                    labelY = bgY;
                    labelWidth = bgWidth;
                    labelRight = bgRight;
                    labelBottom = bgBottom;
                }

                // 获取图片区域的位置和大小
                int imageX = imageSpec.optInt(StringDecoder.decode(new byte[]{},251));
                // The image rectangle uses the same coordinate space as the elements, so the three
                // can be compared directly to build the enclosing box.
                int imageY = imageSpec.optInt(StringDecoder.decode(new byte[]{},91));
                int imageWidth = imageSpec.optInt(StringDecoder.decode(new byte[]{},213));
                int imageHeight = imageSpec.optInt(StringDecoder.decode(new byte[]{},68));

                // 计算背景、标签和图片区域的共同边界
                // left：最左边界
                int left = Math.min(Math.min(bgX, labelX), imageX);
                // top：最上边界
                int top = Math.min(Math.min(bgY, labelY), imageY);
                // right：最右边界
                int right = Math.max(Math.max(bgRight, labelRight), imageWidth + imageX);
                // bottom：最下边界
                int bottom = Math.max(Math.max(bgBottom, labelBottom), imageHeight + imageY);

                // 调整整个视图大小为共同边界
                int finalWidth = right - left;
                // Example: background (0,0,300,50), label (10,5,40,20), image (200,-10,100,100)
                // give left 0, top -10, right 300, bottom 90, so the view is 300 by 100 and sits
                // at top margin -10.
                int finalHeight = bottom - top;
                FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(finalWidth, finalHeight);
                // 设置位置为最小边界
                contentLp.topMargin = top;
                contentLp.leftMargin = left;
                // These params go on this view itself, not on contentFrame, so the margins place
                // the whole banner inside its parent.
                setLayoutParams(contentLp);

                // 调整backgroundView（背景视图）大小和位置
                FrameLayout.LayoutParams backgroundLp =  new FrameLayout.LayoutParams(bgWidth, bgHeight);
                // 转换为相对坐标
                backgroundLp.topMargin = bgY - top;
                // Subtracting the box origin makes each child's margin relative to this view; with
                // the example above the background lands at top margin 10, because top was -10.
                backgroundLp.leftMargin = bgX - left;
                backgroundView.setLayoutParams(backgroundLp);

                // 调整labelView（标签文字视图）大小和位置
                FrameLayout.LayoutParams labelLp = new FrameLayout.LayoutParams(labelWidth, labelHeight);
                // When the label falls back to the background, it gets exactly the background's
                // size and offset.
                labelLp.topMargin = labelY - top;
                labelLp.leftMargin = labelX - left;
                labelView.setLayoutParams(labelLp);

                // 调整imageFrame（广告图片容器）大小和位置
                FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                // In the example the image gets top margin 0 and left margin 200, since its own y
                // of -10 defines the box's top edge.
                imageLp.topMargin = imageY - top;
                imageLp.leftMargin = imageX - left;
                imageFrame.setLayoutParams(imageLp);
            }

        } catch (JSONException e) {
            // The exception is only printed; no rethrow happens, so a bad asset still yields a
            // rendered view with default sizes.
            e.printStackTrace();
        }

        // 将bannerRow（GG Logo容器）添加到imageFrame
        FrameLayout.LayoutParams bannerRowLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // 定位到右下角
        bannerRowLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Android refuses to add a view that already has a parent, so this method should run only
        // once for each bannerRow.
        imageFrame.addView(bannerRow, bannerRowLp);
        // setGGLogo receives bannerRow after it is attached, so whatever it places in the row
        // appears at the image's bottom-right corner.
        setGGLogo(bannerRow);

        // 登记广告视图
        adViews.add(backgroundView);
        // All three views are registered whether or not the JSON layout succeeded, and the method
        // returns true on every path.
        adViews.add(imageFrame);
        adViews.add(labelView);
        return true;
    }
    /**
     * 获取广告类型标识
     *
     * @return 广告类型字符串
     */
    @Override
    public String getAdTypeKey() {
        // The key comes from the decoder at call time, not from a stored field.
        return StringDecoder2.decode(new byte[]{}, 159);
    }

    /**
     * 初始化视图结构
     *
     * 功能说明：
     * 1. 创建所有子视图：
     *    - contentFrame（内容容器）
     *    - bannerRow（GG Logo容器）
     *    - imageFrame（图片容器）
     *    - backgroundView（背景视图）
     *    - labelView（标签文字视图）
     *
     * 2. 构建层级关系：
     *    contentFrame 包含：
     *      - imageFrame
     *      - backgroundView
     *      - labelView
     *
     * 3. 设置视图ID和初始样式
     *
     * 4. 创建自适应布局辅助类
     */
    @Override
    public void initViews() {
        // 1. 初始化所有视图
        imageFrame = new FrameLayout(getContext());           // 广告图片容器
        backgroundView = new View(getContext());              // 背景视图
        labelView = new TextView(getContext());               // 标签文字视图
        contentFrame = new FrameLayout(getContext());         // 内容容器
        bannerRow = new LinearLayout(getContext());           // GG Logo容器
        // Horizontal orientation lines up the logo row's children side by side.
        bannerRow.setOrientation(LinearLayout.HORIZONTAL);

        // 2. 构建视图层级
        contentFrame.addView(imageFrame);
        // FrameLayout draws children in the order they are added, so the background and label draw
        // above imageFrame where they overlap.
        contentFrame.addView(backgroundView);
        contentFrame.addView(labelView);
        FrameLayout.LayoutParams contentFrameLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT lets contentFrame take the size of the children that renderAdContent later
        // sizes explicitly.
        addView(contentFrame, contentFrameLp);

        // 3. 为子视图设置固定ID
        // 用于LayoutBuilder识别这些视图
        imageFrame.setId(R.id.lkk);
        // These ids match the ones passed to LayoutBuilder below; changing one without the other
        // breaks the lookup.
        backgroundView.setId(R.id.kaq);
        labelView.setId(R.id.qt_);

        // 4. 设置视图初始样式
        // 背景和标签默认透明（应用样式时会被覆盖）
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        // Starting transparent means a missing or rejected color in the asset leaves nothing drawn
        // over the image.
        labelView.setBackgroundColor(Color.TRANSPARENT);
        bannerRow.setId(R.id.nwc);
        // 5. 创建自适应布局辅助类
        // 传入contentFrame作为视图层级的根
        LayoutBuilder builder = new LayoutBuilder(contentFrame);
        // The builder gets the label, image and logo ids but not the background's, so it is told
        // about only those three views.
        builder.setLabelId(R.id.qt_);
        builder.setImageId(R.id.lkk);
        builder.setLogoId(R.id.nwc);
        // The builder is kept in the inherited field bsl, which leaves its later use to code
        // outside this class.
        bsl = builder;
    }


}

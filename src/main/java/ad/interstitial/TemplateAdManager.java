/*
 * Loads one template ad per slot through the mediation SDK into a freshly inflated wrapper view,
 * then shows it once the slot binds a view for it. postShow posts loadAd to the main thread,
 * loadAd inflates the wrapper and calls loadTemplate, and a successful load stores a
 * TemplateAdHolder in adHolders under the slot id and installs a view binder. When that binder
 * fires, expandLayout resizes the slot's container and the bound view is recorded in containers,
 * then showAdInGroup takes the holder back out and calls showAd. SDK callbacks are forwarded to
 * the slot. The two SparseArrays and lastAdId are shared by all slots this instance serves.
 */
package ad.interstitial;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.yh.xxct.mi.R;

import java.util.List;

import ad.core.ads.nativead.TemplateAdHolder;
import ad.core.ads.nativead.AdRenderer;
import ad.core.ads.nativead.AdViewHolder;
import ad.core.ads.slot.TemplateRequest;
import ads.nativead.embedded.AppProvider;
import ad.core.ads.slot.SlotState;
import app.sdk.core.ActivityTracker;
import app.quaveno.DebugLog;
import app.quaveno.MainThreadHandler;
import app.sdk.bus.handler.view.ViewRecycler;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;

public class TemplateAdManager
{
	/**
	 * Starting value of lastAdId, so a bind for any slot id other than -2 counts as new.
	 */
	private static final int AD_EXPAND_MARK = -2;
	
	/**
	 * Loaded, not yet shown ads keyed by slot id; put on load, removed by showAdInGroup or
	 * removeHolder.
	 */
	public SparseArray<TemplateAdHolder> adHolders = new SparseArray<>();
	public Activity activity;
	/**
	 * Bound ad views keyed by slot id; put in onBind, removed by releaseContainer, removeHolder or
	 * the destroy callback.
	 */
	public SparseArray<ViewGroup> containers = new SparseArray<>();
	
	/**
	 * Slot id of the last bind handled; this class never resets it, so consecutive binds for the
	 * same id show nothing after the first.
	 */
	public int lastAdId = AD_EXPAND_MARK;
	
	// 展示模板广告
	public final void showAdInGroup(final TemplateRequest slot, ViewGroup container)
	{
		DebugLog.debug(StringDecoder.decode(new byte[]{}, 252),
				TextDecoder.decode(new byte[]{}, 134));
		// The holder is removed before showing so the same ad cannot be shown twice; if no holder
		// was stored for this id, the cast below dereferences null and throws.
		TemplateAdHolder nativeAdListener = adHolders.get(slot.getSlotId());
		adHolders.remove(slot.getSlotId());
		
		MMTemplateAd templateAd = (MMTemplateAd) nativeAdListener.getAdObject();
		templateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener()
		{
			@Override
			public void onAdClicked()
			{
				DebugLog.debug(StringDecoder.decode(new byte[]{}, 213),
						StringDecoder.decode(new byte[]{}, 147));
				slot.onClicked();
			}
			
			@Override
			public void onAdDismissed()
			{
				DebugLog.debug(TextDecoder.decode(new byte[]{}, 106),
						StringDecoder.decode(new byte[]{}, 164));
				// Removal of the slot's placement and the dismiss notice are posted together, so
				// they run on the main thread in that order.
				MainThreadHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						AppProvider.getInstance().removeSlot(slot.getPlacement());
						slot.onDismissed();
					}
				});
			}
			
			@Override
			public void onAdLoaded()
			{
				DebugLog.debug(TextDecoder.decode(new byte[]{}, 220),
						TextDecoder.decode(new byte[]{}, 70));
			}
			
			@Override
			public void onAdRenderFailed()
			{
				DebugLog.debug(TextDecoder.decode(new byte[]{}, 252),
						TextDecoder.decode(new byte[]{}, 160));
				// 渲染失败，上报失败结果
				slot.reportFailure(TextDecoder.decode(new byte[]{}, 100), TextDecoder.decode(new byte[]{}, 196), "", "");
			}
			
			@Override
			public void onAdShow()
			{
				DebugLog.debug(TextDecoder.decode(new byte[]{}, 234),
						StringDecoder.decode(new byte[]{}, 171));
				// Only this callback marks the slot as shown; load and render callbacks do not.
				slot.markShown();
			}
			
			@Override
			public void onError(MMAdError mmAdError)
			{
				// Joins error code, external code and message into one log line, with separators
				// between them.
				String message = TextDecoder.decode(new byte[]{}, 188)
						+ mmAdError.errorCode
						+ StringDecoder.decode(new byte[]{}, 69)
						+ mmAdError.externalErrorCode
						+ TextDecoder.decode(new byte[]{}, 91)
						+ mmAdError.errorMessage;
				DebugLog.debug(TextDecoder.decode(new byte[]{}, 228),
						message);
				// 广告展示失败，上报失败
				slot.reportFailure(StringDecoder.decode(new byte[]{}, 242), "", String.valueOf(mmAdError.errorCode),
						StringDecoder.decode(new byte[]{}, 179) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 45) + mmAdError.errorMessage);
			}
		});
	}
	
	public void postShow(final TemplateRequest adSlot)
	{
		// Deferred to the main thread because loadAd inflates views.
		MainThreadHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				loadAd(adSlot);
			}
		});
	}
	
	public void removeHolder(TemplateRequest slot)
	{
		// Any exception, such as from a null slot, is swallowed, leaving both maps untouched.
		try
		{
			int slotId = slot.getSlotId();
			adHolders.remove(slotId);
			containers.remove(slotId);
		}
		catch (Exception e)
		{
		}
	}
	
	public void recycleHolder(TemplateRequest slot)
	{
		releaseContainer(slot);
	}
	
	public final boolean isLandscape(TemplateRequest slot)
	{
		String slotKey = slot.getSlotKey();
		Activity activity = ActivityTracker.getInstance().getCurrentActivity();
		// Throws if no activity is current; orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
		Resources resources = activity.getResources();
		int orientation = resources.getConfiguration().orientation;
		// True only when the slot key contains the marker and the screen is landscape; portrait
		// always gives false.
		return slotKey.contains(StringDecoder.decode(new byte[]{}, 48)) && orientation == 2;
	}
	
	// 将容器铺满父布局（特定容器或横屏时跳过）
	public final void expandLayout(TemplateRequest slot)
	{
		String conKey = slot.getContainerKey();
		// One specific container key and landscape slots keep their existing size.
		if (TextDecoder.decode(new byte[]{}, 131).equals(conKey) || isLandscape(slot))
		{
			return;
		}
		FrameLayout container = AppProvider.getInstance().getLayout(conKey);
		ViewGroup.LayoutParams currLayoutParams = container.getLayoutParams();
		// Assumes the container sits in a FrameLayout parent; other layout params throw
		// ClassCastException.
		FrameLayout.LayoutParams layParams = (FrameLayout.LayoutParams) currLayoutParams;
		layParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		layParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		container.setLayoutParams(layParams);
	}
	
	public final void releaseContainer(TemplateRequest slot)
	{
		DebugLog.debug(StringDecoder.decode(new byte[]{}, 107),
				StringDecoder.decode(new byte[]{}, 254));
		if (slot != null)
		{
			// Recycles before removing; with no recorded container, recycle receives null.
			ViewRecycler.recycle(containers.get(slot.getSlotId()));
			containers.remove(slot.getSlotId());
		}
	}
	
	// 给模板广告设置视图绑定回调
	public final void attachAdView(final TemplateRequest slot, TemplateAdHolder listener)
	{
		listener.setBinder(new AdRenderer.ViewBinder()
		{
			@Override
			public void onBind(AdViewHolder viewHolder, List<View> views, FrameLayout.LayoutParams layoutParams)
			{
				DebugLog.debug(StringDecoder.decode(new byte[]{}, 178),
						TextDecoder.decode(new byte[]{}, 108));
				// 同一广告位只处理一次
				if (lastAdId != slot.getSlotId())
				{
					expandLayout(slot); // 1.展开容器
					lastAdId = slot.getSlotId();
					
					// The bound holder's root view becomes the container recorded and passed to
					// showAdInGroup.
					ViewGroup adContainer = (ViewGroup) viewHolder.getView();
					
					containers.put(slot.getSlotId(), adContainer); // 2.广告容器加入Map中
					showAdInGroup(slot, adContainer); // 3.给广告容器加上模板
				}
			}
		});
	}
	
	public final void loadTemplate(final Activity activity, final TemplateRequest slot, final ViewGroup container)
	{
		DebugLog.debug(StringDecoder.decode(new byte[]{}, 3),
				StringDecoder.decode(new byte[]{}, 130));
		// 加载广告
		MMAdTemplate templateAd = new MMAdTemplate(activity, slot.getTemplateId());
		// onCreate is called before load on the same SDK object.
		templateAd.onCreate();
		
		MMAdConfig mmAdConfig = new MMAdConfig();
		// Requests exactly one ad with a 1080 by 1920 portrait image size.
		mmAdConfig.imageHeight = 1920;
		mmAdConfig.imageWidth = 1080;
		mmAdConfig.adCount = 1;
		// 设置模板广告容器
		container.setPadding(1, 1, 1, 1);
		// The wrapper, padded by one pixel on each side, is handed to the SDK as the render
		// target.
		mmAdConfig.setTemplateContainer(container);
		templateAd.load(mmAdConfig, new MMAdTemplate.TemplateAdListener()
		{
			@Override
			public void onTemplateAdLoadError(MMAdError mmAdError)
			{
				String message = TextDecoder.decode(new byte[]{}, 30)
						+ mmAdError.errorCode
						+ TextDecoder.decode(new byte[]{}, 32)
						+ mmAdError.externalErrorCode
						+ TextDecoder.decode(new byte[]{}, 72)
						+ mmAdError.errorMessage;
				DebugLog.debug(TextDecoder.decode(new byte[]{}, 179),
						message);
				// 加载失败 上报失败异常
				slot.reportLoadFailure(StringDecoder.decode(new byte[]{}, 95), "", String.valueOf(mmAdError.errorCode),
						TextDecoder.decode(new byte[]{}, 246) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 51) + mmAdError.errorMessage);
				// Drops any container recorded for this slot; nothing was stored in adHolders for
				// a failed load.
				releaseContainer(slot);
			}
			
			@Override
			public void onTemplateAdLoaded(List<MMTemplateAd> list)
			{
				// Pending is cleared before the result check, so an empty result also ends the
				// pending state.
				slot.clearPending();
				// A null list, an empty list or a null first element is reported as a load failure
				// and nothing is stored.
				if (list == null || list.size() <= 0 || list.get(0) == null)
				{
					DebugLog.debug(StringDecoder.decode(new byte[]{}, 216),
							TextDecoder.decode(new byte[]{}, 121));
					slot.reportLoadFailure(StringDecoder.decode(new byte[]{}, 201), TextDecoder.decode(new byte[]{}, 151), "", "");
					return;
				}
				
				// Only the first ad is used, since adCount was 1.
				MMTemplateAd ad = list.get(0);
				Application applicationContext = ActivityTracker.getInstance().getApplication();
				// The holder is built, attached and stored under the slot id before the binder is
				// installed, so showAdInGroup, reached from onBind, can find it.
				TemplateAdHolder listener = new TemplateAdHolder(applicationContext, slot);
				Bitmap adImage = BitmapFactory.decodeResource(ActivityTracker.getInstance().getApplication().getResources(),
						R.drawable.mi_adlogo);
				// Stores a mutable copy using 2 bytes per pixel as the logo.
				listener.setLogo(adImage.copy(Bitmap.Config.RGB_565, true));
				listener.bindAd(ad);
				listener.setTemplateId(StringDecoder.decode(new byte[]{}, 202));
				// 给容器粘上广告
				listener.attachTo(container);
				
				// 3.广告对象加入Map中，全局管理
				adHolders.put(slot.getSlotId(), listener);
				
				// 4.设置销毁时的操作
				setDestroyCallback(slot, ad);
				
				// 5.定义广告绑定时操作
				attachAdView(slot, listener);
				
				// 6.将广告对象交给广告位
				slot.setListener(listener);
				DebugLog.debug(StringDecoder.decode(new byte[]{}, 157),
						StringDecoder.decode(new byte[]{}, 46) + slot.getSlotId());
			}
		});
	}
	
	/**
	 * Each call overwrites the activity field with the current activity, even when it is null.
	 */
	public final void loadAd(TemplateRequest slot)
	{
		// 1.判断当前Activity
		activity = ActivityTracker.getInstance().getCurrentActivity();
		if (activity == null)
		{
			DebugLog.debug(StringDecoder.decode(new byte[]{}, 137),
					TextDecoder.decode(new byte[]{}, 37));
			slot.reportFailure(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 137), "", ""); // 未获取到Activity，加载失败 + 上报失败异常
			return;
		}
		
		DebugLog.debug(StringDecoder.decode(new byte[]{}, 113),
				TextDecoder.decode(new byte[]{}, 40) + slot.getTemplateId());
		// 2.创建Wrapper容器
		ViewGroup wrapperContainer = (ViewGroup) activity.getLayoutInflater()
				.inflate(R.layout.mi_template_msg, null, false)
				.findViewById(R.id.sul);
		
		// 3.加载Xiaomi广告
		loadTemplate(activity, slot, wrapperContainer);
	}
	
	public final void setDestroyCallback(final TemplateRequest slot, final MMTemplateAd templateAd)
	{
		// Destroy only frees the container entry and the SDK ad; any holder still in adHolders
		// stays there.
		slot.addDestroyCallback(new TemplateRequest.DestroyCallback()
		{
			@Override
			public void onDestroy()
			{
				if (slot != null)
				{
					containers.remove(slot.getSlotId());
				}
				if (templateAd != null)
				{
					templateAd.destroy();
				}
			}
		});
	}
	
	/**
	 * No-op; slot state changes are ignored.
	 */
	public void onSlotUpdate(TemplateRequest slot, SlotState state)
	{
	}
	
	public boolean isAvailable(String... params)
	{
		// Reports availability regardless of the arguments, including none.
		return true;
	}
	
}

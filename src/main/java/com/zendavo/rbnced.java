/*
 * Hosts a web page in a WebView. The caller passes the address, an optional post body, a title and
 * layout flags as intent extras, and gets answers back as activity result codes. onCreate
 * configures the WebView and loads or posts the address, then wires in four handlers: PageClient
 * for navigation and error display, WebChromeHandler for progress, alerts, titles and file
 * picking, DownloadHandler for download prompts, and JsBridge for calls from page script.
 * PageClient and the retry button share errorFlag and the loading and error views to decide which
 * one shows. A file upload runs from onShowFileChooser through openFileChooser to
 * onActivityResult, which answers the stored filePathCallback.
 */
package com.zendavo;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yh.xxct.mi.R;

import java.math.BigDecimal;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.share.intent.ShareInfo;
import app.quaveno.DebugLog;
import sdk.service.core.support.request.RequestExecutor;

public class rbnced extends Activity {
	/** Data that the page posts to its address instead of loading it. */
	public static final String POST_DATA = "post_data";

	public WebView webView;
	public RelativeLayout errorLayout;
	public TextView retryButton;
	/**
	 * Set to 1 by a main-frame load error and back to 0 only by the retry button; onPageFinished
	 * reads it to keep the error layout showing.
	 */
	public int errorFlag = 0;//webview的错误
	public View loadingView = null;
	/**
	 * Last value WebView reported to onProgressChanged, in the range 0 to 100.
	 */
	public int progress;//进度条
	/**
	 * Pending upload callback from onShowFileChooser; onActivityResult answers it and then clears
	 * it.
	 */
	public ValueCallback<Uri[]> filePathCallback;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPackageName();
		setContentView(R.layout.r8t);
		loadingView = findViewById(R.id.jjh);
		errorLayout = (RelativeLayout) findViewById(R.id.v6i);
		retryButton = (TextView) findViewById(R.id.scj);

		errorLayout.setVisibility(View.GONE);
		TextView tv_error = (TextView) findViewById(R.id.nd9);
		if (tv_error != null) {
			// Keeps the layout's error text when the device language matches a decoded language
			// code, and replaces it with a decoded string otherwise.
			if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 57))) {
				tv_error.setText(StringDecoder2.decode(new byte[]{}, 131));
			}
		}
		webView = (WebView) findViewById(R.id.u04);
		WebSettings webSettings = webView.getSettings();
		/** 设置与Js交互的权限 */
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowContentAccess(true);
		// File URLs may load, but the next line stops script in a file URL from reading other file
		// URLs.
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDisplayZoomControls(false);
		/** 设置允许执行https http资源 模式 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets a secure page load insecure subresources on Lollipop and later; older releases
			// keep their default handling.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		/** 打开 SafeBrowsing */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			webSettings.setSafeBrowsingEnabled(true);
		}
		//retrieve data passed by caller
		final Intent intent = getIntent();
		// The page address; shouldOverrideUrlLoading reads this extra again to find the host whose
		// links stay inside this WebView.
		final String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 235));
		// Only its presence matters: any non-null value removes the close button further down.
		String quality = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 20));
		String title = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 169));
		// Built-in zoom is turned on only for two titles compared against decoded strings; any
		// other title, or none, disables it.
		if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder2.decode(new byte[]{}, 86)) || title.equals(StringDecoder.decode(new byte[]{}, 30)))) {
			webSettings.setBuiltInZoomControls(true);
		} else {
			webSettings.setBuiltInZoomControls(false);
		}
		final int cm = getResources().getConfiguration().orientation;
		if (cm == Configuration.ORIENTATION_LANDSCAPE){
			// landscape keeps the default text zoom
		} else if (cm == Configuration.ORIENTATION_PORTRAIT) {
			/** 自适应大小  */
			if (!TextUtils.isEmpty(title) && title.equals(StringDecoder2.decode(new byte[]{}, 225))) {
				DisplayMetrics dm_dst = getResources().getDisplayMetrics();
				float dm_width = dm_dst.widthPixels;
				// Text zoom scales with screen width against 860 pixels, rounded to two places,
				// capped at 1, then multiplied by 230. A 720-pixel width gives 0.84 and a zoom of
				// 193; a 1080-pixel width gives 1.26, capped to 1, so 230.
				BigDecimal bigDecimal = new BigDecimal(dm_width / 860);
				bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
				double scale = Math.min(bigDecimal.doubleValue(), 1);
				int persent = (int) (scale * 230);
				webSettings.setTextZoom(persent);
			}
		}
		String postData = intent.getStringExtra(POST_DATA);
		// A post body takes precedence: when both extras exist, the address is posted with the
		// body's bytes in the platform default charset.
		if (url != null && postData != null) {
			webView.postUrl(url, postData.getBytes());
		} else if (url != null) {
			webView.loadUrl(url);
		} else {
			// Without an address nothing can load, so a toast chosen by device language is shown
			// and the activity finishes.
			String toastWarnMsg = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 65)) ?
					StringDecoder.decode(new byte[]{}, 153) : StringDecoder.decode(new byte[]{}, 79);
			Toast.makeText(this, toastWarnMsg, Toast.LENGTH_SHORT).show();
			// finish() does not end onCreate, so the logging and listener setup below still run.
			finish();
		}
		String msg = StringDecoder2.decode(new byte[]{}, 67) + url;
		DebugLog.debug(StringDecoder2.decode(new byte[]{}, 79), msg);
		/** 重试 */
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fades the tapped button from transparent to opaque over 300 ms.
				ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
				animator.setDuration(300);
				animator.start();
				if (webView != null) {
					errorLayout.setVisibility(View.GONE);
					// Retries only when a launch address exists; the loading view shows and
					// errorFlag clears so onPageFinished will not bring the error layout back.
					if (!TextUtils.isEmpty(url)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.VISIBLE);
						}
						errorFlag = 0;
						webView.loadUrl(url);
					}
				}
			}
		});

		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new WebChromeHandler());
		webView.setDownloadListener(new DownloadHandler());
		webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{}, 79));
		/** 设置标题  */
		if (title != null) {
			// onReceivedTitle may overwrite this view later, depending on an extra it reads
			// separately.
			TextView tv_title = (TextView)findViewById(R.id.jsi);
			tv_title.setText(title);
		}
		/** 关闭 */
		if (quality != null) {
			ImageButton closeBtn = (ImageButton) findViewById(R.id.sei);
			if (closeBtn != null) {
				// The close button leaves its parent, and the WebView then fills the parent below
				// view a_m with zero margins.
				ViewGroup parent = (ViewGroup) closeBtn.getParent();
				if (parent != null) {
					parent.removeView(closeBtn);
				}
				RelativeLayout.LayoutParams widthAndHeight = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				widthAndHeight.addRule(RelativeLayout.BELOW, R.id.a_m);
				widthAndHeight.setMargins(0, 0, 0, 0);
				webView.setLayoutParams(widthAndHeight);
			}
		}
	}
	public void onCloseButtonClick(View v) {
		onBackPressed();
	}
	/**
	 * Sends result code 2, the same code giveReward sets, but with no extras.
	 */
	public void onFreegetButtonClick(View v) {
		setResult(2);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the activity; the WebView's page history is never walked back.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * jumpTo and giveReward only set the result, which the caller receives when the activity later
	 * finishes; a later call replaces an earlier result.
	 */
	public final class JsBridge {
		@JavascriptInterface
		public void jumpTo(final String appId) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(new byte[]{}, 83), appId);
			setResult(3, intent);
		}
		@JavascriptInterface
		public void giveReward(final String num) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder2.decode(new byte[]{}, 208), num);
			setResult(2, intent);
		}
		@JavascriptInterface
		public void goback() {
			// Lets the page close the activity the same way the back key does.
			onBackPressed();
		}
	}

	public class PageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(StringDecoder.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 130));
			errorLayout.setVisibility(View.GONE);

			// A link starting with one of two decoded prefixes, on the same host as the launch
			// address, returns false, so WebView loads it itself.
			String pageHost = Uri.parse(getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 235))).getHost();
			if ((url.startsWith(StringDecoder.decode(new byte[]{}, 14)) || url.startsWith(StringDecoder.decode(new byte[]{}, 187)))
					&& TextUtils.equals(Uri.parse(url).getHost(), pageHost)) {
				return false;
			}
			// Any other link goes to an activity started with a decoded action; if starting it
			// throws, the exception is dropped and false lets WebView load the link.
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 165), uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			String msg = StringDecoder2.decode(new byte[]{}, 255) + description;
			Log.d(StringDecoder2.decode(new byte[]{}, 88), msg);
			// Marks the error so that onPageFinished shows the error layout again after the
			// replacement loads below, whose onPageStarted hides it.
			errorFlag = 1;
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (view != null) {
				view.loadUrl(StringDecoder.decode(new byte[]{}, 200));
				webView.loadUrl(StringDecoder.decode(new byte[]{}, 203) + StringDecoder.decode(new byte[]{}, 195));
			}
			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Subresource failures are ignored; only a main-frame failure switches to the error
			// layout.
			if (!request.isForMainFrame()) {
				return;
			}
			String msg = StringDecoder.decode(new byte[]{}, 240) + error;
			Log.d(StringDecoder2.decode(new byte[]{}, 77), msg);
			errorFlag = 1;
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (view != null) {
				view.loadUrl(StringDecoder.decode(new byte[]{}, 174));
				webView.loadUrl(StringDecoder.decode(new byte[]{}, 54) + StringDecoder2.decode(new byte[]{}, 121));
			}
			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.d(StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 61));
			// Every new load, including those issued from onReceivedError, hides the error layout
			// and shows the loading view.
			errorLayout.setVisibility(View.GONE);
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 208));
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (errorFlag == 1) {
				if (errorLayout != null) {
					errorLayout.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * The dialog field doubles as a guard that keeps only one download prompt open at a time.
	 */
	public class DownloadHandler implements DownloadListener {

		public String url;
		public Dialog dialog;

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
			promptDownload(url);
		}

		public final void promptDownload(String url) {
			// Stored before the null check, so a download that arrives while the prompt is open
			// replaces the address the confirm button will use.
			this.url = url;
			if (dialog == null) {
				String titleStr = StringDecoder.decode(new byte[]{}, 59);
				String msgStr = StringDecoder2.decode(new byte[]{}, 38);
				String btnOkStr = StringDecoder2.decode(new byte[]{}, 131);
				String btnNoStr = StringDecoder2.decode(new byte[]{}, 93);
				// The strings switch to a second decoded set when the device language is not the
				// decoded code.
				if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 100))) {
					titleStr = StringDecoder.decode(new byte[]{}, 143);
					msgStr = StringDecoder2.decode(new byte[]{}, 202);
					btnOkStr = StringDecoder.decode(new byte[]{}, 168);
					btnNoStr = StringDecoder2.decode(new byte[]{}, 254);
				}
				dialog = new AlertDialog.Builder(rbnced.this).setTitle(titleStr).setMessage(msgStr)
						.setPositiveButton(btnOkStr, new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								startDownload(DownloadHandler.this.url);
								// Confirm, refuse and cancel each clear dialog, so the next
								// download can prompt again.
								dialog = null;
							}
						}).setNegativeButton(btnNoStr, new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialog = null;
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialogInterface) {
								dialog = null;
							}
						}).show();
				// Taps outside cannot dismiss the prompt; the back key still cancels it through
				// the cancel listener.
				dialog.setCanceledOnTouchOutside(false);
			}
		}

		public final void startDownload(String url) {
			// Fills a ShareInfo whose author label depends on device language. It then builds a
			// DownloadRequest from that url, labels it, sets its url to a decoded prefix plus the
			// current time in milliseconds, and passes it to cancelWork on the shared
			// RequestExecutor.
			ShareInfo s = new ShareInfo();
			s.count = 0;
			s.flag = 0;
			s.level = 1;
			s.author = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 76)) ?
					StringDecoder2.decode(new byte[]{}, 133) : StringDecoder.decode(new byte[]{}, 39);
			s.url = url;
			s.quality = 0;

			RequestExecutor downloadManager = RequestExecutor.getInstance(rbnced.this);
			RequestExecutor.DownloadRequest webDownload = new RequestExecutor.DownloadRequest(s.url);
			webDownload.setLabel(s.author);
			webDownload.setUrl(StringDecoder2.decode(new byte[]{}, 57) + System.currentTimeMillis());
			downloadManager.cancelWork(webDownload);
		}

	}

	public class WebChromeHandler extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			String msg = StringDecoder.decode(new byte[]{}, 64) + newProgress;
			Log.d(StringDecoder.decode(new byte[]{}, 106), msg);
			progress = newProgress;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			String msg = StringDecoder.decode(new byte[]{}, 182) + message;
			Log.d(StringDecoder2.decode(new byte[]{}, 147), msg);
			// Shows the page's alert text in the app's own dialog, with the title and button label
			// chosen by device language.
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			String titleStr = StringDecoder.decode(new byte[]{}, 185);
			String msgStr = StringDecoder2.decode(new byte[]{}, 207);
			if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 45))) {
				titleStr = StringDecoder2.decode(new byte[]{}, 170);
				msgStr = StringDecoder2.decode(new byte[]{}, 212);
			}
			builder.setTitle(titleStr).setMessage(message)
					.setPositiveButton(msgStr, null);
			// Returning true consumes every key, back included, so with setCancelable(false) only
			// the button closes the dialog.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
					String msg = StringDecoder2.decode(new byte[]{}, 5) +
							i + StringDecoder.decode(new byte[]{}, 141) + keyEvent;
					Log.v(StringDecoder2.decode(new byte[]{}, 207), msg);
					return true;
				}
			});
			builder.setCancelable(false);
			builder.create().show();
			// The alert is confirmed at once, so page script resumes without waiting for the
			// button; returning true stops WebView from showing its own dialog.
			result.confirm();
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			String msg = StringDecoder.decode(new byte[]{}, 41) + title;
			Log.d(StringDecoder.decode(new byte[]{}, 192), msg);
			Intent intent = getIntent();
			String titleStr = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 201));
			/** 设置标题  */
			TextView tv_title = (TextView)findViewById(R.id.jsi);
			//自定义标题，从外部传进来
			if (titleStr == null || titleStr.length() == 0) {
				// The page title is used only when the launching intent has no title under the
				// extra read above; an empty value counts as none.
				tv_title.setText(title);
			}
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			Log.d(StringDecoder2.decode(new byte[]{}, 120),
					StringDecoder.decode(new byte[]{}, 32));
			// Keeps the callback for onActivityResult; returning true tells WebView the callback
			// will be answered here.
			rbnced.this.filePathCallback = filePathCallback;
			rbnced.this.openFileChooser();
			return true;
		}
	}

	/** 处理文件上传 */
	public final void openFileChooser() {
		Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 144));
		intent.addCategory(StringDecoder.decode(new byte[]{}, 103));
		intent.setType(StringDecoder2.decode(new byte[]{}, 46));
		// 36865 is the request code that onActivityResult checks before passing a picked file on.
		startActivityForResult(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, 113)), 36865);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String msg = StringDecoder2.decode(new byte[]{}, 230) +
				requestCode + StringDecoder2.decode(new byte[]{}, 174);
		Log.d(StringDecoder2.decode(new byte[]{}, 31), msg);
		// An OK result reaches the callback only for request 36865; a null data intent still sends
		// a one-element array holding null.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode != 36865 || filePathCallback == null) {
				return;
			}
			Uri results = null;
			if (data != null) {
				results = data.getData();
			}
			filePathCallback.onReceiveValue(new Uri[]{results});
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (filePathCallback == null) {
				return;
			}
			// A cancel answers the callback with null whatever the request code.
			filePathCallback.onReceiveValue(null);
		} else {
			// Other result codes return without answering or clearing the callback.
			return;
		}
		// Clearing after an answer keeps a later result from answering the same callback twice.
		filePathCallback = null;
	}

}

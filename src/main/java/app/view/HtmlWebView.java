/*
 * A WebView that shows HTML fragments in the app's colours, with stylesheets loaded from the
 * assets folder, and sends link taps through a DeepLinkHandler. configure must be called before
 * loadHtml, because loadHtml reads the colours through the activity stored by configure. After
 * each resource load and page finish, it schedules a redraw and relayout, and it swallows long
 * clicks.
 */
package app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.deeplink.DeepLinkHandler;
import app.deeplink.ThemeManager;
import app.res2.StringIds;

public class HtmlWebView extends WebView {
	private Activity activity;

	public HtmlWebView(Context context) {
		super(context);
	}

	/**
	 * With WRAP_CONTENT height, the view needs a new layout after content or resources arrive; the
	 * redraw is delayed by 500 ms so late content is included.
	 */
	private void refreshAfterLoad(WebView view) {
		view.post(new Runnable() {
			@Override
			public void run() {
				postInvalidateDelayed(500);
				requestLayout();
			}
		});
	}

	public void configure(final Activity activity) {

		this.activity = activity;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		setLayoutParams(layoutParams);

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(false);

		// Sets the base text size before any stylesheet rules apply.
		webSettings.setDefaultFontSize(16);

		this.setBackgroundColor(ContextCompat.getColor(activity, StringIds.colorBackground));
		this.setLongClickable(false);
		this.setHapticFeedbackEnabled(false);

		setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				refreshAfterLoad(view);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				refreshAfterLoad(view);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);

				DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity) {
					@Override
					public boolean confirmExternalLink(Uri uri) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);

							activity.startActivity(intent);
							return true;

						} catch (Exception e) {
							return super.confirmExternalLink(uri);
						}
					}
				};

				// A true result tells the WebView that the link was handled and must not be loaded
				// in place.
				return deepLinkHandler.handleUri(uri);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
				Uri uri = webResourceRequest.getUrl();

				DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity) {
					@Override
					public boolean confirmExternalLink(Uri uri) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);

							activity.startActivity(intent);
							return true;

						} catch (Exception e) {
							return super.confirmExternalLink(uri);
						}
					}
				};

				return deepLinkHandler.handleUri(uri);
			}
		});
	}

	public void loadHtml(String content) {

		// Masking with 0x00FFFFFF drops the alpha byte, so 0xFF336699 becomes "#336699" for CSS.
		String backgroundColor = String.format("#%06X", (0x00FFFFFF & ContextCompat.getColor(activity, StringIds.colorBackground)));
		String foregroundColor = String.format("#%06X", (0x00FFFFFF & ContextCompat.getColor(activity, StringIds.colorText)));
		String linkColor = String.format("#%06X", (0x00FFFFFF & ContextCompat.getColor(activity, StringIds.colorLink)));

		StringBuilder style = new StringBuilder();

		style.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"naf_stylesheet.css\" />" );

		style.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"app_stylesheet.css\" />" );

		style.append("<style>a { color: " + linkColor + " }</style>");

		ThemeManager themeManager = new ThemeManager(activity);

		if(themeManager.isSystemDarkMode()) {
			// Appended last, so with equal selector specificity its rules override the earlier
			// stylesheets.
			style.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"naf_theme_dark_stylesheet.css\" />");
		}

		String html = style.toString() + "<body style='margin:0; padding:0; color:" + foregroundColor + "; background: " + backgroundColor+ "'>" + content + "</body>";

		loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "");
	}

	@Override
	public boolean performLongClick() {
		return true;
	}
}

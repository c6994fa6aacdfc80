/*
 * A transparent WebView that only ever shows the shareUrl resource. Loads of any other page are
 * stopped, clicked links other than about:blank open in an external viewer, and a failed load
 * clears the view. Move gestures are consumed so the page cannot be scrolled.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LikeWebView extends WebView implements View.OnTouchListener {

	private class LikeWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			view.clearView();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!url.equals("about:blank")) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				LikeWebView.this.getContext().startActivity(i);
			}
			// Returning true stops the WebView from following any link itself.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// Any page load other than initialUrl is stopped.
			if (initialUrl.equals(url)) {
				super.onPageStarted(view, url, favicon);
			} else {
				view.stopLoading();
			}

		}
	}

	/**
	 * Overwritten in the constructor before any load starts.
	 */
	private String initialUrl = "http://www.sample-host.example";

	public LikeWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		initialUrl = context.getString(R.string.shareUrl);

		setBackgroundColor(Color.TRANSPARENT);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

		setOnTouchListener(this);
		setWebViewClient(new LikeWebViewClient());
		loadUrl(initialUrl);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes only MOVE events, so taps still reach the page.
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}

}

package com.fendano.dotalp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the live stream of the channel named by the "channel_name" extra: its page in a WebView.
 */
public class StreamActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because findViewById finds only views that have already
		// been inflated.
		setContentView(R.layout.activity_stream);

		String channelName = getIntent().getStringExtra("channel_name");
		Toolbar toolbar = (Toolbar) findViewById(R.id.stream_bar);
		toolbar.setTitle(channelName);

		WebView webView = (WebView) findViewById(R.id.streamWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links of the page open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		// The channel name is used as given for the page path, so the extra must hold the bare
		// channel name.
		webView.loadUrl("http://www.twitch.tv/" + channelName);
	}
}

/*
 * Shows live Dota 2 streams fetched from the Twitch streams endpoint as a list, and opens
 * StreamActivity for the tapped row. onCreate sends an analytics screen view, enables up
 * navigation on the toolbar and starts LoadStreamsTask. The task's constructor creates the shared
 * progressDialog, onPreExecute shows it, and onPostExecute or onDestroy dismisses it.
 * doInBackground makes the request off the main thread, and onPostExecute parses the reply into
 * the streams field, binds that field to the list and wires row clicks. The StartApp ad object
 * receives each lifecycle and state callback.
 */
package com.fendano.dotalp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendano.dotalp.adapters.LiveStreamAdapter;
import com.fendano.dotalp.models.LiveStream;
import com.fendano.dotalp.util.ApiClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamActivity extends ActionBarActivity {
	private Toolbar toolbar;
	private ProgressDialog progressDialog;
	/**
	 * Filled only by onPostExecute and handed as-is to the adapter, so a row position is also an
	 * index into this list.
	 */
	private List<LiveStream> streams = new ArrayList<>();
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, "DEVELOPER_ID", "APP_ID", false);
		setContentView(R.layout.activity_live_stream);

		Tracker tracker = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("List Stream");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		toolbar = (Toolbar) findViewById(R.id.tool1bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Building the task runs its constructor here, so progressDialog exists before
		// onPreExecute shows it and before onDestroy dismisses it.
		new LoadStreamsTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onDestroy() {
		// A load still running keeps its dialog on this window; close it with the screen.
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		startAppAd.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		startAppAd.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the up arrow enabled in onCreate; NavUtils returns to this
		// activity's declared parent.
		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Get streams from Twitch server via Api call
	 *
	 */
	private class LoadStreamsTask extends AsyncTask<Void, Void, JSONObject> {
		/**
		 * The dialog is tied to this activity's window, so it must be dismissed before the window
		 * goes away.
		 */
		public LoadStreamsTask() {

			progressDialog = new ProgressDialog(LiveStreamActivity.this);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			// Stays null if the request throws, which onPostExecute treats as nothing to show.
			JSONObject json = null;

			try {
				List<NameValuePair> requestParams = new ArrayList<>();
				// Limits the listing to one game; ApiClient gets it as a name/value pair along
				// with the GET method.
				requestParams.add(new BasicNameValuePair("game", "Dota 2"));
				json = ApiClient.makeHttpRequest("https://api.twitch.tv/kraken/streams", "GET", requestParams);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);

			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Request failed, nothing to display
			if (json == null) {
				return;
			}

			try {
				// Expects {streams:[{viewers, preview:{medium}, channel:{name, status?}}]}. A
				// missing required key throws JSONException, which ends the loop early and skips
				// binding the list, though earlier rows stay in streams.
				JSONArray streamJsonArray = json.getJSONArray("streams");
				LiveStream stream;
				for (int i = 0; i < streamJsonArray.length(); i++) {
					stream = new LiveStream();
					JSONObject streamJsonObj = streamJsonArray.getJSONObject(i);
					stream.setViewers(streamJsonObj.getInt("viewers"));

					// Get preview image url
					JSONObject previewJsonObj = streamJsonObj.getJSONObject("preview");
					stream.setPreviewUrl(previewJsonObj.getString("medium"));

					// get streamer name
					JSONObject channelJsonObj = streamJsonObj.getJSONObject("channel");
					stream.setChannelName(channelJsonObj.getString("name"));

					// status is the only optional field; channels without one show "Unknown" as
					// their title.
					String status = "Unknown";
					if (channelJsonObj.has("status")) {
						status = channelJsonObj.getString("status");
					}
					stream.setTitle(status);

					streams.add(stream);
				}

				// Display streams
				ListView listView = (ListView) findViewById(R.id.lvListStream);
				listView.setAdapter(new LiveStreamAdapter(LiveStreamActivity.this, R.layout.live_stream_rowview, streams));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Uses the same list and order as the adapter, so position 2 opens the
						// third parsed stream.
						String streamName = streams.get(position).getChannelName();
						Intent i = new Intent(LiveStreamActivity.this, StreamActivity.class);
						// The channel is handed on under the key "channel_name".
						i.putExtra("channel_name", streamName);
						startActivity(i);
					}

				});

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

}

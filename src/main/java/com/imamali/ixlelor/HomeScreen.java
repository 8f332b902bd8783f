/*
 * Fetches the channel feed from the tv_list_url resource on a worker thread, then passes the
 * result back to the UI thread. On success it fills the list with each channel's button name and
 * loads the banner with the ad unit the parse left in id_add. On failure it shows a toast and sets
 * up neither the list nor the banner.
 */
package com.imamali.ixlelor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlelor.imamali.R;
import com.welleza.tv.utils.AllTvList;
import com.welleza.tv.utils.ToastAdListener;
import com.welleza.tv.utils.TvListParser;

/**
 * The launcher activity: loads the channel feed off the main thread, lists the channel names and
 * then loads the banner with the feed's ad unit.
 */
public class HomeScreen extends Activity {
	/**
	 * XMLparse fills these four from the feed, as the parser test shows, so they hold feed values
	 * only after a successful load. Being static, they outlive this activity.
	 */
	public static String id_add;
	public static String InterstitialAd;
	public static String EMAIL_id;
	public static String sUBJECT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		final String url = getString(R.string.tv_list_url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocks this worker thread until the fetch and parse end, so the result can be
				// posted to the UI thread.
				final boolean loaded = TvListParser.XMLparse(HomeScreen.this, url);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showTvList(loaded);
					}
				});
			}
		}).start();
	}

	private void showTvList(boolean loaded) {
		if (!loaded) {
			Toast.makeText(this, R.string.tv_list_failed, Toast.LENGTH_LONG).show();
			return;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);
		// AllTvList is already complete here, because the callback is posted only after XMLparse
		// has returned.
		for (int i = 0; i < AllTvList.getAllTvList().size(); i++) {
			adapter.add(AllTvList.getTvList(i).getButtonname());
		}
		((ListView) findViewById(R.id.tv_list)).setAdapter(adapter);

		// The banner is set up only after a successful parse, because id_add comes from the feed.
		AdView adView = findViewById(R.id.ad_view);
		adView.setAdUnitId(id_add);
		adView.setAdListener(new ToastAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());
	}
}

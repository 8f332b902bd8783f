/*
 * Robolectric tests that start HomeScreen and check both outcomes of its background load. In the
 * first test a local HTTP server on port 8080 serves the feed file. In the second test nothing is
 * served. Because the load runs on its own thread, each test polls with waitForLoad before it
 * asserts.
 */
package com.imamali.ixlelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.ixlelor.imamali.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welleza.tv.utils.ToastAdListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the app: HomeScreen loads stubs/tvlist.xml from tv_list_url, or fails with nothing served. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/** Idles the main looper until the background load has shown its result. */
	private static void waitForLoad(HomeScreen home) throws InterruptedException {
		// Tries up to 500 rounds of 20 ms, about 10 seconds. On timeout it returns silently, so a
		// stalled load shows up in the caller's checks instead.
		for (int i = 0; i < 500; i++) {
			// Runs work posted to the main looper. The runOnUiThread callback with showTvList runs
			// only when the looper is idled here.
			shadowOf(Looper.getMainLooper()).idle();
			if (((ListView) home.findViewById(R.id.tv_list)).getAdapter() != null
					|| ShadowToast.getTextOfLatestToast() != null) {
				return;
			}
			Thread.sleep(20);
		}
	}

	@Test
	public void listsTheFeedsChannelsAndLoadsTheBanner() throws Exception {
		final byte[] feed = Files.readAllBytes(Paths.get("stubs/tvlist.xml"));
		// The port is fixed, so the feed is found only if tv_list_url names localhost:8080. The
		// test cannot start if another process holds the port.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
		server.createContext("/tvlist.xml", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Passing the known byte count sends the file with a fixed Content-Length.
				exchange.sendResponseHeaders(200, feed.length);
				OutputStream out = exchange.getResponseBody();
				out.write(feed);
				out.close();
			}
		});
		server.start();
		try {
			HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
			waitForLoad(home);

			ListAdapter shown = ((ListView) home.findViewById(R.id.tv_list)).getAdapter();
			// Three names in the order they appear in the served file.
			assertEquals(3, shown.getCount());
			assertEquals("News 24", shown.getItem(0));
			assertEquals("Sport One", shown.getItem(1));
			assertEquals("Music Hits", shown.getItem(2));
			AdView banner = home.findViewById(R.id.ad_view);
			// The unit ID travels from the feed through id_add. The stub AdView just keeps what
			// setAdUnitId received.
			assertEquals("sample-banner-unit", banner.getAdUnitId());
			assertTrue(banner.getAdListener() instanceof ToastAdListener);
		} finally {
			// Stopped even when an assertion fails, so port 8080 is free for later tests.
			server.stop(0);
		}
	}

	@Test
	public void showsTheFailureWhenNoFeedIsServed() throws Exception {
		// No server listens here, so the fetch fails and showTvList takes its toast branch.
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		waitForLoad(home);

		assertEquals(home.getString(R.string.tv_list_failed), ShadowToast.getTextOfLatestToast());
		// The early return leaves the list with no adapter at all.
		assertNull(((ListView) home.findViewById(R.id.tv_list)).getAdapter());
	}
}

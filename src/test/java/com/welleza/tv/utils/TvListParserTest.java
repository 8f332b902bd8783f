/*
 * Tests TvListParser.XMLparse against a local HTTP server on a free port, which serves FEED for
 * any path and a truncated copy for /broken.xml. The tests check that parsing fills AllTvList with
 * one entry per Roza element, in document order. They check that the ad and mail fields are copied
 * into HomeScreen's static fields. They check that a failed fetch or parse returns false without
 * clearing an earlier list, and that the client closes its socket after reading. serve runs before
 * each test and stop after it, so every test gets a running server.
 */
package com.welleza.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.imamali.ixlelor.HomeScreen;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvListParserTest {
	/**
	 * Two Roza entries, where the second has no rtmpurl. One each of the four settings follows
	 * them.
	 */
	private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<TvList>\n"
			+ "  <Roza>\n    <imageurl>http://img/a.png</imageurl>\n    <buttonname>Alpha</buttonname>\n"
			+ "    <rtmpurl>rtmp://live/a</rtmpurl>\n  </Roza>\n"
			+ "  <Roza>\n    <imageurl>http://img/b.png</imageurl>\n    <buttonname>Beta</buttonname>\n  </Roza>\n"
			+ "  <AdId>unit-1</AdId>\n  <InterstitialAd>inter-1</InterstitialAd>\n"
			+ "  <emailid>me@example.com</emailid>\n  <subject>Hello</subject>\n</TvList>\n";

	private HttpServer server;
	private String base;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void serve() throws IOException {
		// Port 0 lets the system choose a free port, and base records the one chosen.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Cuts FEED at indexOf("Beta") + 7, which keeps "Beta</b". That leaves an unclosed
				// tag, so the document is malformed.
				String body = exchange.getRequestURI().getPath().equals("/broken.xml")
						? FEED.substring(0, FEED.indexOf("Beta") + 7) : FEED;
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				// Uses the UTF-8 byte length rather than the String length, so Content-Length
				// matches the body sent.
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void fillsTheListInOrderAndTheHomeScreenSettings() {
		assertTrue(TvListParser.XMLparse(context, base + "/tvlist.xml"));

		assertEquals(2, AllTvList.getAllTvList().size());
		TvList first = AllTvList.getTvList(0);
		assertEquals("http://img/a.png", first.getImageurl());
		assertEquals("Alpha", first.getButtonname());
		assertEquals("rtmp://live/a", first.getRtmpurl());
		TvList second = AllTvList.getTvList(1);
		assertEquals("Beta", second.getButtonname());
		// A missing rtmpurl element reads as an empty string, not null.
		assertEquals("", second.getRtmpurl());
		// The AdId, InterstitialAd, emailid and subject elements end up in HomeScreen's static
		// fields.
		assertEquals("unit-1", HomeScreen.id_add);
		assertEquals("inter-1", HomeScreen.InterstitialAd);
		assertEquals("me@example.com", HomeScreen.EMAIL_id);
		assertEquals("Hello", HomeScreen.sUBJECT);
	}

	@Test
	public void returnsFalseOnBadUrlNoAnswerAndBrokenXml() throws IOException {
		// This first load puts two entries in AllTvList for the check after the failed fetch.
		assertTrue(TvListParser.XMLparse(context, base + "/tvlist.xml"));
		// A host containing a space cannot be reached, so XMLparse must return false instead of
		// throwing.
		assertFalse(TvListParser.XMLparse(context, "http://local host/tvlist.xml"));

		// With the server stopped, the connection is refused.
		server.stop(0);
		assertFalse(TvListParser.XMLparse(context, base + "/tvlist.xml"));
		assertEquals("a failed fetch keeps the earlier list", 2, AllTvList.getAllTvList().size());

		// Starts a new server on a new port and updates base. The @After method then stops this
		// new server.
		serve();
		// The truncated body must make XMLparse return false rather than throw.
		assertFalse(TvListParser.XMLparse(context, base + "/broken.xml"));
	}

	@Test
	public void closesTheConnectionAfterParsing() throws Exception {
		// A raw socket with a backlog of one lets the test see whether the client closes the
		// connection after the answer, which HttpServer would not expose.
		final ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		final byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
		FutureTask<Integer> readAfterAnswer = new FutureTask<>(() -> {
			try (Socket socket = listener.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				// Skips the request line and headers up to the blank line that ends them.
				while (!in.readLine().isEmpty()) {
				}
				OutputStream out = socket.getOutputStream();
				out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.write(body);
				// The 5-second timeout bounds the wait for the close. If the client never closes,
				// read throws and get() fails with that exception.
				socket.setSoTimeout(5000);
				// A return of -1 means end of stream: the client closed its side after reading the
				// answer.
				return in.read();
			}
		});
		new Thread(readAfterAnswer).start();

		assertTrue(TvListParser.XMLparse(context, "http://localhost:" + listener.getLocalPort() + "/tvlist.xml"));
		// get() blocks until the server thread has seen the close or timed out.
		assertEquals("the client closed its connection", -1, (int) readAfterAnswer.get());
		listener.close();
	}
}

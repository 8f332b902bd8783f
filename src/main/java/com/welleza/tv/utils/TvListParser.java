/*
 * Downloads an XML document over HTTP and fills the shared AllTvList with one TvList per Roza
 * element. It also copies a few settings into static fields of HomeScreen. getUrlData opens the
 * stream; XMLparse walks it with a pull parser and remembers the most recent start tag, so each
 * text event is routed to the right field. The stream is closed when parsing ends, and the boolean
 * result tells whether the whole document was read without error.
 */
package com.welleza.tv.utils;

import android.content.Context;

import com.imamali.ixlelor.HomeScreen;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TvListParser {

	/**
	 * The returned stream is not closed here; closing it shuts the client down. The response body
	 * is returned whatever the HTTP status.
	 */
	public static InputStream getUrlData(String url) throws URISyntaxException,
			ClientProtocolException, IOException {

		final DefaultHttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(new URI(url));
		HttpResponse res = client.execute(method);
		return new FilterInputStream(res.getEntity().getContent()) {
			@Override
			public void close() {
				client.getConnectionManager().shutdown();
			}
		};
	}

	/**
	 * Returns false on URL, network or XML errors. The list is cleared only after the connection
	 * opens, so a failed connection leaves the previous list in place. An error partway through
	 * leaves the entries parsed up to that point.
	 */
	public static boolean XMLparse(Context context, String urlstring) {
		boolean parsed = true;
		InputStream in = null;
		try {
			String tagName = "";
			// inTag turns false at every end tag and true at every start tag. Whitespace between
			// elements, such as the newline after a closing tag, is therefore ignored and does not
			// overwrite a field.
			boolean inTag = true;
			XmlPullParserFactory xmlpullparserfactory = XmlPullParserFactory
					.newInstance();
			xmlpullparserfactory.setNamespaceAware(true);

			XmlPullParser xmlpullparser = xmlpullparserfactory.newPullParser();
			in = getUrlData(urlstring);
			xmlpullparser.setInput(in, "UTF-8");
			AllTvList.removeAllTvList();
			
			TvList aldetails = null;
			int eventType;
			for (eventType = xmlpullparser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
					eventType = xmlpullparser.next()) {
				if (xmlpullparser.getEventType() == XmlPullParser.START_TAG) {
					inTag = true;
					tagName = xmlpullparser.getName();

					// Starts a fresh entry; the child text that follows fills this object.
					if (tagName.equals("Roza")) {
						aldetails = new TvList();
					}

				} else if (xmlpullparser.getEventType() == XmlPullParser.END_TAG) {
					String endTagName = xmlpullparser.getName();
					inTag = false;
					if (endTagName.equals("Roza")) {
						// An entry joins the list only at its closing tag, so a Roza element that
						// is never closed is never added.
						AllTvList.setTvList(aldetails);
					}
				} else if (xmlpullparser.getEventType() == XmlPullParser.TEXT && inTag) {
					String text = xmlpullparser.getText();
					// tagName holds the last start tag seen, so text inside an rtmpurl element
					// sets the current entry's stream URL. Text under tags not listed here is
					// skipped.
					if (tagName.equals("imageurl"))
						aldetails.setImageurl(text);
					else if (tagName.equals("buttonname"))
						aldetails.setButtonname(text);
					else if (tagName.equals("rtmpurl"))
						aldetails.setRtmpurl(text);
						else if (tagName.equals("AdId"))
						HomeScreen.id_add=text;
						else if (tagName.equals("InterstitialAd"))
						HomeScreen.InterstitialAd=text;	
					else if (tagName.equals("emailid"))
							HomeScreen.EMAIL_id=text;
						else if (tagName.equals("subject"))
							HomeScreen.sUBJECT=text;
					
				}
			}
		} catch (XmlPullParserException e) {
			parsed = false;
		} catch (IOException e1) {
			parsed = false;
		} catch (URISyntaxException u) {
			u.printStackTrace();
			parsed = false;
		} finally {
			// Closing the wrapper shuts down the HTTP client created in getUrlData; an IOException
			// from close is ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return parsed;
	}

}

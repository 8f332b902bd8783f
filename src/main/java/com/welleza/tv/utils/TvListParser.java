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
	 * Fills AllTvList from Roza elements and copies AdId, InterstitialAd, emailid and subject into
	 * HomeScreen statics. Returns false on URL, fetch or parse errors.
	 */
	public static boolean XMLparse(Context context, String urlstring) {
		boolean flag1 = true;
		InputStream in = null;
		try {
			String s = "";
			boolean flag = true;
			XmlPullParserFactory xmlpullparserfactory = XmlPullParserFactory
					.newInstance();
			xmlpullparserfactory.setNamespaceAware(true);

			XmlPullParser xmlpullparser = xmlpullparserfactory.newPullParser();
			in = getUrlData(urlstring);
			xmlpullparser.setInput(in, "UTF-8");
			// Cleared only after the request succeeds, so a failed fetch keeps the previous list.
			// A parse error midway leaves it partly filled.
			AllTvList.removeAllTvList();
			
			TvList aldetails = null;
			int i;
			for (i = xmlpullparser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlpullparser
					.next()) {
				if (xmlpullparser.getEventType() == XmlPullParser.START_TAG) {
					// Text is taken only between a start tag and the next end tag. Whitespace
					// after an end tag is ignored.
					flag = true;
					s = xmlpullparser.getName();

					if (s.equals("Roza")) {
						aldetails = new TvList();
					}

				} else if (xmlpullparser.getEventType() == XmlPullParser.END_TAG) {
					String s2 = xmlpullparser.getName();
					flag = false;
					if (s2.equals("Roza")) {
						AllTvList.setTvList(aldetails);
					}
				} else if (xmlpullparser.getEventType() == XmlPullParser.TEXT && flag == true) {
					String text = xmlpullparser.getText();
					if (s.equals("imageurl"))
						aldetails.setImageurl(text);
					else if (s.equals("buttonname"))
						aldetails.setButtonname(text);
					else if (s.equals("rtmpurl"))
						aldetails.setRtmpurl(text);
						else if (s.equals("AdId"))
						HomeScreen.id_add=text;
						else if (s.equals("InterstitialAd"))
						HomeScreen.InterstitialAd=text;	
					else if (s.equals("emailid"))
							HomeScreen.EMAIL_id=text;
						else if (s.equals("subject"))
							HomeScreen.sUBJECT=text;
					
				}
			}
		} catch (XmlPullParserException e) {
			flag1 = false;
		} catch (IOException e1) {
			flag1 = false;
		} catch (URISyntaxException u) {
			u.printStackTrace();
			flag1 = false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return flag1;
	}

}

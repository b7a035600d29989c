/*
 * Shows the traffic status of one transport line passed in the launching Intent. A coloured sign
 * is chosen from the level that TrafficInfos computes for the transport. Either the line code as
 * text or a remote picto image is shown, depending on the transport type. An HTML page is then
 * built from a raw header resource plus one block per traffic-info entry (title, message, links)
 * and loaded into the WebView.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.TrafficInfos;
import com.selnozo.vianavigo.model.Transport;
import com.fedorvlasov.lazylist.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class TrafficInfosActivity extends Activity {
	
	WebView _webView;
	ImageLoader _imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_infos);
		
		_imageLoader = new ImageLoader(this);
		
		// The "transport" extra must be present, because the code below dereferences it without a
		// null check.
		Transport transport = getIntent().getParcelableExtra("transport");
		
		TrafficInfos.TrafficInfosLevel level = TrafficInfos.getTrafficInfosLevel(transport);
		
		// Red sign, yellow sign or green sign ?
		ImageView pictoImageView = (ImageView) findViewById(R.id.pictoImageView);
		// Only DISRUPT and DELAY get their own sign; any other level, including one this code does
		// not name, falls through to green.
		if (level == TrafficInfos.TrafficInfosLevel.DISRUPT) {
			pictoImageView.setImageResource(R.drawable.traffic_infos_red_sign);
		} else if (level == TrafficInfos.TrafficInfosLevel.DELAY) {
			pictoImageView.setImageResource(R.drawable.traffic_infos_yellow_sign);
		} else {
			pictoImageView.setImageResource(R.drawable.traffic_infos_green_sign);
		}
		
		// Details listing
		TextView lineDescriptionTextView = (TextView) findViewById(R.id.lineDescriptionTextView);
		TextView busLineTextView = (TextView) findViewById(R.id.busLineTextView);
		ImageView detailedPictoImageView = (ImageView) findViewById(R.id.detailedPictoImageView);

		lineDescriptionTextView.setText(transport.get_name());
		// For type codes 8 and 32 the line code is shown as plain text and the picto image is
		// hidden; every other type loads its picto asynchronously through the ImageLoader.
		if (transport.get_type() == 8 || transport.get_type() == 32) {
			detailedPictoImageView.setVisibility(View.GONE);
			busLineTextView.setVisibility(View.VISIBLE);
			busLineTextView.setText(transport.get_lineCode());
		} else {
			detailedPictoImageView.setVisibility(View.VISIBLE);
			_imageLoader.DisplayImage(transport.detailedRoadmapPictoURL(), detailedPictoImageView);
			busLineTextView.setVisibility(View.GONE);
		}

		_webView = (WebView) this.findViewById(R.id.webView);
		
		// Construct an HTML page with provided multiple informations
		String html = "";
		
		// The header resource is looked up by name in the app package; only the closing body and
		// html tags are appended at the end of this method.
		html += readRawResource(getResources().getIdentifier("traffic_infos_header", "raw", "com.selnozo.vianavigo"));
		for (int i=0;i<transport.get_trafficInfos().size();i++) {
			Map<String, Object> details = (Map<String, Object>) transport.get_trafficInfos().get(i);
			
			// The rule goes between entries, never before the first one.
			if (i != 0) {
				html += "<hr size=1 width=100% align=\"center\" color=\"#333333\"/>\n";
			}

			final String title = (String)(details.get("titre"));
			if (title != null) {
				// The title is HTML-encoded before newlines become br tags, so the inserted tags
				// are not escaped themselves.
				html += "<h1>" + TextUtils.htmlEncode(title).replace("\n", "<br/>") + "</h1>\n";
			}
			
			String message = (String)(details.get("message"));
			message = TextUtils.htmlEncode(message);
			// Carriage returns and newlines are replaced separately, so a "\r\n" pair in the
			// message yields two br tags.
			message = message.replaceAll("\n", "<br/>");
			message = message.replaceAll("\r", "<br/>");
			
			html += "<p>" + message + "</p>";
			
			final List<Map<String,String>> urls = (List<Map<String,String>>)(details.get("urls"));
			if (urls != null) {
				html += "<div>\n";
				for (Map<String,String> url : urls) {
					// A missing url or label is rendered as the literal text "null" by encodeText.
					html += "<a href=\"" + encodeText(url.get("url")) + "\">" + encodeText(url.get("label")) + "</a><br/>\n";
				}
				html += "</div>\n";
			}
		}
		
		html += "</body></html>";
		
		// A null base URL is passed, so the page only has what the generated HTML contains.
		_webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}
		
	private static String encodeText(String text) {
		return text == null ? "null" : TextUtils.htmlEncode(text);
	}

	/**
	 * Reads the whole raw resource with a single read sized by available() and decodes it with the
	 * platform default charset. On IOException it returns an empty string, and the finally block
	 * closes the stream whether or not reading failed.
	 */
	private String readRawResource(int resource) {
		String res;
		InputStream fis = null;
		try {
			fis = getResources().openRawResource(resource);
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			res = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			res = "";
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return res;
	}
}

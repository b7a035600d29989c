/*
 * Shows one help section as HTML in a WebView. The position received from HelpActivity picks raw
 * resource files, which are joined after a shared head file and closed with "</html>". The last
 * position instead joins two halves around the app version name. readRawResource loads each file
 * into a string.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import com.selnozo.vianavigo.R;

import java.io.IOException;
import java.io.InputStream;

public class HelpDetailActivity extends Activity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_detail);
		// Defaults to 0, the first section, when the extra is absent.
		int index = getIntent().getIntExtra("index", 0);
		String helpContent;
		String helpContentHead = readRawResource(R.raw.help_content_head);
		index++; // section files are numbered from 1
		// Indexes below the title count load one body file; the others load a "_0" and
		// "_1" pair with the app version between them.
		if (index < getResources().getStringArray(R.array.help_index).length) {
			// Resource ids are looked up by name under a fixed package name, so the raw files must
			// follow this naming pattern.
			String helpContentBody = readRawResource(getResources().getIdentifier("help_contents_section_" + index, "raw", "com.selnozo.vianavigo"));
			helpContent = helpContentHead + helpContentBody + "</html>";
		}
		// last section: split in two parts around the app version
		else {
			String helpContentBody0 = readRawResource(getResources().getIdentifier("help_contents_section_" + index + "_0", "raw", "com.selnozo.vianavigo"));
			String helpContentBody1 = readRawResource(getResources().getIdentifier("help_contents_section_" + index + "_1", "raw", "com.selnozo.vianavigo"));
			
			String helpContentBody = null;
			// If the package lookup fails, helpContentBody stays null, and string concatenation
			// then inserts the text "null" in its place.
			try {
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				helpContentBody = helpContentBody0 + getString(R.string.version) + pInfo.versionName + helpContentBody1;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			helpContent = helpContentHead + helpContentBody + "</html>";
		}

		WebView webView = (WebView)findViewById(R.id.webView);
		// The drawable base URL lets relative image paths in the HTML resolve to the app's
		// drawable resources.
		webView.loadDataWithBaseURL("file:///android_res/drawable/", helpContent, "text/html", "utf-8", null);
	}
	
	/**
	 * Sizes the buffer from available() and makes one read call, then decodes the bytes with the
	 * platform default charset. It returns an empty string if an IOException occurs, and the
	 * finally block closes the stream in either case.
	 */
	private String readRawResource(int resourceId) {
		String contents = "";
		InputStream inputStream = null;
		try {
            inputStream = getResources().openRawResource(resourceId);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            contents = new String(buffer);
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        if (inputStream != null) {
	            try {
	                inputStream.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return contents;
	}
}

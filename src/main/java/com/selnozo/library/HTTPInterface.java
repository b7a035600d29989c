/*
 * Runs OAuth-signed HTTP GET or POST requests and returns the raw response bytes. An instance
 * stores the method, URL and parameters in its fields, cancels any running request, takes the
 * shared Wi-Fi lock and starts a FetchingTask. The task reads those fields on a background thread
 * and reports the bytes or a failure to the delegate on the UI thread. A static counter shared by
 * all instances keeps the Wi-Fi lock held while any request is active. syncGetObjectAtUrl performs
 * a blocking GET on the caller's thread without the lock or a delegate.
 */
package com.selnozo.library;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.AsyncTask;
import android.util.Log;

import com.selnozo.vianavigo.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HTTPInterface {
	
/**
 * Created lazily and shared by every instance. Not reference counted, so one release() frees it
 * however often it was acquired; counting is shared by all instances in acquireLock/releaseLock.
 */
public static WifiLock getLock() {
		
		if (_lock == null) {
			// The string passed to createWifiLock is the lock's tag; the system service comes from
			// the context held by MyApp.
			_lock = ((WifiManager) MyApp.getContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock("Vianavigo");
			_lock.setReferenceCounted(false);
		}
		return _lock;
	} 

	/**
	 * Inner class that reads the enclosing instance's _url, _method, _parameters and _consumer
	 * only when doInBackground runs, so the start methods set them before execute.
	 */
	private class FetchingTask extends AsyncTask<Void, Void, byte[]> {
		/**
		 * One 512-byte chunk buffer, reused for every read of the response stream.
		 */
		private byte[] _buffer;

		public FetchingTask() {
			super();
			_buffer = new byte[512];
		}

		@Override
		protected byte[] doInBackground(Void... params) {
			// A null result makes onPostExecute call didFail.
			if (_url == null) {
				return null;
			}

			HttpRequestBase request;
			if (_method == Method.GET) {
				String urlString = _url;
				// With null parameters the URL is requested exactly as given.
				if (_parameters != null) {
					urlString = addParametersToUrl(urlString, _parameters);
				}

				Log.d("HTTPInterface", "GET " + urlString);

				request = new HttpGet(urlString);
				request.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
			} else if (_method == Method.POST) {
				// For POST the parameters become a JSON body rather than a query string.
				request = new HttpPost(_url);
				request.setHeader("Content-Type", "application/json");

				String bodyString = httpBodyStringFromParameters();
				try {
					((HttpPost) request).setEntity(new StringEntity(bodyString, HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				}
				((HttpPost) request).expectContinue();
			} else {
				return null;
			}

			try {
				// The request is signed after its URL and body are set; a signing failure is only
				// printed, and the request is still sent without the OAuth header.
				_consumer.sign(request);
				request.addHeader("Accept-Encoding", "gzip");
			} catch (OAuthMessageSignerException e) {
				e.printStackTrace();
			} catch (OAuthExpectationFailedException e) {
				e.printStackTrace();
			} catch (OAuthCommunicationException e) {
				e.printStackTrace();
			}
			
			HttpClient client = null;
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 15000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 15000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				// Each request gets its own client, which the finally block shuts down whether or
				// not the read succeeded.
				client = new DefaultHttpClient(httpParameters);

				// Turns off the Expect: 100-continue handshake, so the client sends the POST body
				// without waiting for an interim reply.
				client.getParams().setBooleanParameter(
						CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				// The stream is unzipped only when the server says it used gzip; any other
				// response is read raw.
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				    inputStream = new GZIPInputStream(inputStream);
				}				
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				int readBytes;
				while ((readBytes = inputStream.read(_buffer)) != -1) {
					// Cancellation is checked between chunks; after cancel AsyncTask calls
					// onCancelled instead of onPostExecute, so this null never reaches the
					// delegate.
					if (isCancelled()) {
						return null;
					}
					content.write(_buffer, 0, readBytes);
				}

				return content.toByteArray();

			} catch (IOException e) {

			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}

			// Reached after an IOException; the status code is never checked, so any body that was
			// read in full is returned as data.
			return null;
		}

		@Override
		protected void onPostExecute(byte[] data) {
			// Runs on the UI thread; the lock count drops and the task reference clears before the
			// delegate runs, so the delegate may start a new request.
			releaseLock();
			_fetchingTask = null;
			if (data == null) {
				_this._delegate.didFail(_this);
			} else {
				_this._delegate.didFetchData(_this, data);
			}
		}

		@Override
		protected void onCancelled() {
			releaseLock();
			// Clears the field only if it still points to this task, because a start method may
			// already have stored a newer task before this callback runs.
			if (_fetchingTask == this) {
				_fetchingTask = null;
			}
		}

		/**
		 * Convertit la liste de paramètres Name/Value en format JSON pour être
		 * utilisé comme corps de la requête HTTP POST.
		 */
		protected String httpBodyStringFromParameters() {
			// Starts as null, so an empty list yields null instead of "{}". Values are inserted
			// unquoted: (a,"1") and (b,"\"x\"") give {"a":1,"b":"x"}, so each value must already
			// be a JSON literal.
			String bodyString = null;
			for (NameValuePair parameter : _parameters) {
				if (bodyString == null)
					bodyString = "{";
				else
					bodyString = bodyString.concat(",");
				String param = String.format("\"%1$s\":%2$s", parameter.getName(), parameter.getValue());
				bodyString = bodyString.concat(param);		
			}
			
			if (bodyString != null)
				bodyString = bodyString.concat("}");
			
			return bodyString;
		}
		
		protected String addParametersToUrl(String urlString,
				List<NameValuePair> parameters) {
			if (!urlString.endsWith("?"))
				urlString += "?";
			String paramString = URLEncodedUtils.format(parameters, "utf-8");
			urlString += paramString;
			
			return urlString;
		}
	}

	/**
	 * Blocks the calling thread and builds a new OAuth consumer per call. It sends no gzip header
	 * and takes no Wi-Fi lock; any exception returns null.
	 */
	public static byte[] syncGetObjectAtUrl(String urlString,
			List<NameValuePair> parameters) {
		urlString = new String(urlString);

		byte[] _buffer = new byte[512];

		if (parameters != null) { // Add parameters to URL
			if (!urlString.endsWith("?"))
				urlString += "?";
			String paramString = URLEncodedUtils.format(parameters, "utf-8");
			urlString += paramString;
		}

		HttpGet request;
		request = new HttpGet(urlString);
		request.setHeader("Content-Type",
				"application/x-www-form-urlencoded");

		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(MyApp.consumerKey(),MyApp.consumerSecret());
		try {
			consumer.sign(request);
		} catch (OAuthMessageSignerException e1) {
			e1.printStackTrace();
		} catch (OAuthExpectationFailedException e1) {
			e1.printStackTrace();
		} catch (OAuthCommunicationException e1) {
			e1.printStackTrace();
		}

		HttpClient client = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 15000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 15000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			client = new DefaultHttpClient(httpParameters);
			// Sets the content charset to UTF-8, which the asynchronous path does not do.
			client.getParams().setParameter(
					CoreProtocolPNames.HTTP_CONTENT_CHARSET,
					HTTP.UTF_8);

			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			InputStream inputStream = entity.getContent();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			int readBytes;
			while ((readBytes = inputStream.read(_buffer)) != -1) {
				content.write(_buffer, 0, readBytes);
			}

			return content.toByteArray();

		} catch (Exception e) {
			// Catches every exception, including runtime ones, unlike the task's IOException-only
			// handler.
			return null;
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

	}

	public void getObjectAtURL(String urlString) {
		getObjectAtURL(urlString, null);
	}

	/**
	 * The fields are overwritten before the old task is cancelled; a task that is already running
	 * may read the new values.
	 */
	public void getObjectAtURL(String urlString, List<NameValuePair> parameters) {
		_method = Method.GET;
		_url = urlString;
		_parameters = parameters;

		// The new acquire comes before the old task's onCancelled runs its release, so the shared
		// count goes, for example, 1→2→1 and the Wi-Fi lock is never dropped in between.
		cancelTask();
		acquireLock();
		_fetchingTask = new FetchingTask();
		_fetchingTask.execute();

	}

	public void postObjectAtUrl(String urlString,
			List<NameValuePair> parameters) {
		_method = Method.POST;
		_url = urlString;
		_parameters = parameters;
		
		cancelTask();
		acquireLock();
		_fetchingTask = new FetchingTask();
		_fetchingTask.execute();
	}

	/**
	 * Returns true when no task is set, otherwise AsyncTask.cancel's result, which is false for a
	 * task that already finished. Passing true interrupts the background thread.
	 */
	public boolean cancelTask() {
		if (_fetchingTask != null) {
			return _fetchingTask.cancel(true);
		}
		return true;
	}

	public enum Method {
		GET, POST
	}

	/**
	 * Holds the outer instance so FetchingTask can pass it to the delegate; it is the same object
	 * as HTTPInterface.this.
	 */
	private final HTTPInterface _this;
	private FetchingTask _fetchingTask;
	private HTTPInterfaceable _delegate;
	private String _url;
	private List<NameValuePair> _parameters;
	private Method _method;
	private static WifiLock _lock = null;
	/**
	 * Counts requests started by every instance that have not yet reached onPostExecute or
	 * onCancelled.
	 */
	private static int mRefCount = 0;
	/**
	 * One consumer per instance signs every request this instance sends.
	 */
	private OAuthConsumer _consumer;
	
	public HTTPInterface(HTTPInterfaceable delegate) {
		_this = this;
		_delegate = delegate;
		_consumer = new CommonsHttpOAuthConsumer(MyApp.consumerKey(),MyApp.consumerSecret());
	}

	/**
	 * Acquires the shared Wi-Fi lock only on the shared count's 0 to 1 transition. releaseLock frees
	 * it on 1 to 0.
	 */
	private void acquireLock() {
		if(++mRefCount == 1) {
			getLock().acquire();
		}
	}

	private void releaseLock() {
		// The lock is released only when the last outstanding request finishes.
		if(--mRefCount == 0) {
			getLock().release();
		}
	}

}

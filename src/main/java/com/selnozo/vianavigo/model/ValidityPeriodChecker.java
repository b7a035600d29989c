/*
 * Fetches a validity period through one shared instance and keeps its start and end dates.
 * checkValidity asks the HTTP interface for the "/validityPeriod" resource under the web service
 * URL. The callback parses the "ValidityPeriod" object into the two Date fields that the getters
 * expose. Both dates stay null until a response parses.
 */
package com.selnozo.vianavigo.model;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.vianavigo.MyApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidityPeriodChecker {

	public static ValidityPeriodChecker getSharedValidityPeriodChecker() {	
		return sSharedChecker;
	}

	public Date getEndValidityDate() {
		return _endValidityDate;
	}

	public Date getStartValidityDate() {
		return _startValidityDate;
	}

	private Date _endValidityDate = null;
	private Date _startValidityDate = null;

	public void checkValidity() {

		_validityPeriodInterface.getObjectAtURL(MyApp.webServiceUrl() + "/validityPeriod");
	}

	private static ValidityPeriodChecker sSharedChecker = new ValidityPeriodChecker();
	private HTTPInterface _validityPeriodInterface = new HTTPInterface(new HTTPInterfaceable() {

		@Override
		public void didFail(HTTPInterface fetcher) {
			return;
		}

		@Override
		public void didFetchData(HTTPInterface fetcher, byte[] data) {
			// Bytes are decoded with the platform default charset. The pattern has minute
			// precision and uses the default time zone.
			String dataString = new String(data);
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				jsonObject = jsonObject.getJSONObject("ValidityPeriod");
				SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
				// End is parsed and stored before start, so a bad start value leaves a new end
				// beside the old start; any failure is only logged.
				_endValidityDate = dateTimeFormatter.parse(jsonObject.getString("endValidityDate"));
				_startValidityDate = dateTimeFormatter.parse(jsonObject.getString("startValidityDate"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	});
}

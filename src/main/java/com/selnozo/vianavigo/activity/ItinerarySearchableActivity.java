/*
 * Handles the web service's reply to an itinerary search for the screens that extend it, turning
 * the JSON into either a disambiguation screen or a route results screen. Subclasses fill
 * _departure, _arrival, _via, _searchParameters and _type before the request is sent. didFetchData
 * or didFail then clears _isCurrentlySearching and hides both progress indicators. A reply with an
 * 'errors' array is handled first and returns early. Otherwise the first entry of 'results' fills
 * in any missing endpoint, and every entry becomes a DetailedRoute passed on with the Route.
 */
package com.selnozo.vianavigo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Parcelable;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.DetailedRoute;
import com.selnozo.vianavigo.model.Place;
import com.selnozo.vianavigo.model.Route;

import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItinerarySearchableActivity extends DialogActivity implements HTTPInterfaceable {

	public enum ActivityType {DASHBOARD, ADVANCED_SEARCH, ROADMAP}
	
	protected Place _departure;
	protected Place _arrival;
	protected Place _via;
	protected LinkedList<NameValuePair> _searchParameters;
	protected ActivityType _type;
	protected Location _bestEffortAtLocation;
	protected ProgressDialog _progressDialog;
	protected boolean _isCurrentlySearching = false;
	/**
	 * Request codes for startActivityForResult; DISAMBIGUITY_DEPARTURE and DISAMBIGUITY_ARRIVAL
	 * are used below, one per endpoint, so the two returning results can be told apart.
	 */
	protected final static int GET_SEARCH_STRING = 1;
	protected final static int DEPARTURE = 2;
	protected final static int ARRIVAL = 3;
	protected final static int VIA = 4;
	protected final static int DISAMBIGUITY_DEPARTURE = 5;
	protected final static int DISAMBIGUITY_ARRIVAL = 6;

	
	// HTTP RESPONSE

	public void didFetchData(HTTPInterface sender, byte[] datas) {
		// The search state is reset before parsing, so a reply that fails to parse below still
		// leaves the screen ready for another search.
		_isCurrentlySearching = false;
		setProgressBarIndeterminateVisibility(false);
		if (_progressDialog != null)
			_progressDialog.dismiss();
		
		if (datas != null) {
			String result = new String(datas);
			try {
				JSONObject resultDictionary = new JSONObject(result);
				JSONArray errors = resultDictionary.optJSONArray("errors");
				if (errors != null){
					// Only the first error is read; an empty 'errors' array makes getJSONObject
					// throw, which lands in the catch and shows the generic alert.
					JSONObject firstError = errors.getJSONObject(0);
					JSONArray suggestions = firstError.optJSONArray("suggestions");
					// Suggestions are offered only for the departure or arrival field; suggestions
					// for any other field fall through to the silent return below.
					if (suggestions != null && (firstError.getString("field").equals("arrival") || firstError.getString("field").equals("departure"))){
						ArrayList<Place> places = new ArrayList<Place>();
						for (int i=0; i<suggestions.length(); i++){
							JSONObject suggestion = suggestions.getJSONObject(i);
							String typeString = suggestion.getString("type");
							// Maps the server type to the Place type code: stops 2, City 3, Site
							// 4, Address 1. An unrecognised type ends the loop, so only the
							// suggestions before it are offered; for example [City, Foo, Site]
							// yields one place.
							int type = 0;
							if (typeString.equals("StopArea") || typeString.equals("StopPoint")){
								type = 2;
							} else if (typeString.equals("City")) {
								type = 3;
							} else if (typeString.equals("Site")) {
								type = 4;
							} else if (typeString.equals("Address")) {
								type = 1;
							} else {
								break;
							}
							Place place = new Place(type, suggestion.getString("city"), suggestion.getString("name"));
							places.add(place);
						}
						Intent disambiguityIntent = new Intent(ItinerarySearchableActivity.this, AmbiguityActivity.class);
						disambiguityIntent.putParcelableArrayListExtra("com.selnozo.vianavigo.places", places);
						// The screen opens only if the matching endpoint exists and has a name;
						// otherwise nothing is shown and the method still returns.
						if (firstError.getString("field").equals("departure") && _departure != null && _departure.get_name() != null) {
							disambiguityIntent.putExtra("com.selnozo.vianavigo.input", _departure.get_preferredName());
							disambiguityIntent.putExtra("com.selnozo.vianavigo.staticDescription", getResources().getString(R.string.depart_entre));
							disambiguityIntent.putExtra("com.selnozo.vianavigo.title",getResources().getString(R.string.precision_depart));
							startActivityForResult(disambiguityIntent, DISAMBIGUITY_DEPARTURE);
						} else if (firstError.getString("field").equals("arrival") && _arrival != null && _arrival.get_name() != null) {
							disambiguityIntent.putExtra("com.selnozo.vianavigo.input", _arrival.get_preferredName());
							disambiguityIntent.putExtra("com.selnozo.vianavigo.staticDescription", getResources().getString(R.string.arrivee_entree));
							disambiguityIntent.putExtra("com.selnozo.vianavigo.title", getResources().getString(R.string.precision_arrivee));
							startActivityForResult(disambiguityIntent, DISAMBIGUITY_ARRIVAL);
						}
						return;
					} else if (suggestions == null && firstError.optJSONArray("msg") != null){
						MyApp.showError(this, firstError);
					}
					return;
				}
				
				JSONArray results = resultDictionary.optJSONArray("results");
				if (results != null && results.length() > 0) {

					// Only the first result is used to name missing endpoints; its type strings
					// are mapped to the same codes as the suggestions above.
					JSONObject dict = results.optJSONObject(0);
					
					Intent resultsIntent = new Intent(this, RouteResultsActivity.class);
					resultsIntent.putExtra("com.selnozo.vianavigo.searchParameters", _searchParameters);
					
					// Shared by departure and arrival: an unknown type keeps the previous value
					int type = 5;
					if (_departure == null) {
					
						if (dict.getString("departType").equals("StopArea")
								|| dict.getString("departType").equals("StopPoint")) {
							type = 2;
						} else if (dict.getString("departType").equals("City")) {
							type = 3;
						} else if (dict.getString("departType").equals("Site")) {
							type = 4;
						} else if (dict.getString("departType").equals("Address")) {
							type = 1;
						}
						_departure = new Place(type, null, dict.getString("nomDepart"));
					}
					if (_arrival == null) {
						if (dict.getString("arriveeType").equals("StopArea")
								|| dict.getString("arriveeType").equals("StopPoint")) {
							type = 2;
						} else if (dict.getString("arriveeType").equals("City")) {
							type = 3;
						} else if (dict.getString("arriveeType").equals("Site")) {
							type = 4;
						} else if (dict.getString("arriveeType").equals("Address")) {
							type = 1;
						}
						_arrival = new Place(type, null, dict.getString("nomArrivee"));
					}
					Route route = new Route(_departure, _arrival, _via);
					resultsIntent.putExtra("com.selnozo.vianavigo.route", (Parcelable) route);

					
					ArrayList<DetailedRoute> detailedRoutes = new ArrayList<DetailedRoute>();
					for (int i=0; i<results.length(); i++) {
						DetailedRoute newRoute = new DetailedRoute(results.optJSONObject(i));
						detailedRoutes.add(newRoute); 
					}
					resultsIntent.putExtra("com.selnozo.vianavigo.detailedRoutes", detailedRoutes);

					// In roadmap mode the results go back to the calling screen and this one
					// closes; in the other modes a new results screen is opened on top.
					if (_type == ActivityType.ROADMAP) {
						setResult(RESULT_OK, resultsIntent);
						finish();
					}
					else
						startActivity(resultsIntent);
				}
				else
					MyApp.showAlert(ItinerarySearchableActivity.this, R.string.erreur, R.string.aucun_trajet_message);
			} catch (JSONException e) {
				// Any malformed field, including a missing key read with getString, ends up here.
				MyApp.showAlert(ItinerarySearchableActivity.this, R.string.erreur, R.string.pas_de_suite_message);
				e.printStackTrace();
			}
		}
		else
			MyApp.showAlert(ItinerarySearchableActivity.this, R.string.erreur, R.string.pas_de_suite_message);

	}

	/**
	 * On network failure the state is reset the same way as after a reply, then the generic alert
	 * is shown.
	 */
	public void didFail(HTTPInterface sender) {
		_isCurrentlySearching = false;
		setProgressBarIndeterminateVisibility(false);
		if (_progressDialog != null)
			_progressDialog.dismiss();

		MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
	}
}

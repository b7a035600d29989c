/*
 * Shows the alternative detailed routes for the route passed in by the intent, with departure,
 * arrival and optional via labels above the list. Places of non-zero type from that route are
 * added to the place history. Tapping a row rewrites the itineraryType entry of the shared
 * _searchParameters list to that row's type and posts the search. The JSON reply becomes a
 * Roadmap, which is opened in RoadmapActivity for a result. An OK result from it replaces both
 * _results and _searchParameters, and the adapter then redraws from the new list.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.library.SerializableNameValuePair;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.DetailedRoute;
import com.selnozo.vianavigo.model.FavoriteManager;
import com.selnozo.vianavigo.model.Roadmap;
import com.selnozo.vianavigo.model.Route;
import com.selnozo.vianavigo.view.DetailedRouteCell;
import com.at.ATParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteResultsActivity extends ListActivity implements HTTPInterfaceable {

	/**
	 * Shown before each itinerary request; didFetchData or didFail dismisses it.
	 */
	ProgressDialog				 _progressDialog;
	private Route						 _route;
	private ArrayList<DetailedRoute>	 _results;
	private HTTPInterface				 _roadmapInterface;
	private DetailedResultsAdapter		 _resultsAdapter;
	private LinkedList<NameValuePair> _searchParameters;

	/**
	 * Request code passed to startActivityForResult and checked again in onActivityResult.
	 */
	private final int ROUTE_WITH_EVICTION = 0;
	/**
	 * Menu item id added in onCreateOptionsMenu and matched in onMenuItemSelected.
	 */
	private final int ADD_TO_FAVORITES = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_results);
		
		getListView().setDivider(null);
		getListView().setDividerHeight(0);
		
		_roadmapInterface =  new HTTPInterface(this);

		// The intent must carry this list, since the loop reads it without a null check. It is
		// copied into a LinkedList so that clicks can remove and append entries later.
		ArrayList<NameValuePair> serializableExtra = (ArrayList<NameValuePair>) getIntent().getSerializableExtra("com.selnozo.vianavigo.searchParameters");
		_searchParameters = new LinkedList<NameValuePair>();
		for(NameValuePair pair : serializableExtra)
			_searchParameters.add(pair);

		_route = (Route) getIntent().getExtras().getParcelable("com.selnozo.vianavigo.route");
		_results = getIntent().getExtras().getParcelableArrayList("com.selnozo.vianavigo.detailedRoutes");
		
		TextView departureTextView = (TextView) findViewById(R.id.resultsDepartureLabel);
		departureTextView.setText(_route.get_departure().get_preferredName());

		TextView arrivalTextView = (TextView) findViewById(R.id.resultsArrivalLabel);
		arrivalTextView.setText(_route.get_arrival().get_preferredName());

		TextView viaTextView = (TextView) findViewById(R.id.resultsViaLabel);
		if (_route.get_via() != null) {
			viaTextView.setText(_route.get_via().get_preferredName());
		} else {
			LinearLayout viaLayout = (LinearLayout) findViewById(R.id.resultsViaLayout);
			viaLayout.setVisibility(View.GONE);


			LinearLayout departureLayout = (LinearLayout) findViewById(R.id.resultsDepartureLayout);
			departureLayout.setPadding(0, 0, 0, 4);


			LinearLayout arrivalLayout = (LinearLayout) findViewById(R.id.resultsArrivalLayout);
			arrivalLayout.setPadding(0, 4, 0, 0);
		}

		// Only places whose type is not 0 go into the history. They are added in the order
		// arrival, via, departure.
		if (_route.get_arrival().get_type() != 0)
			FavoriteManager.placeHistoryManager.add(_route.get_arrival());
		if (_route.get_via() != null && _route.get_via().get_type() != 0)
			FavoriteManager.placeHistoryManager.add(_route.get_via());
		if (_route.get_departure().get_type() != 0)
			FavoriteManager.placeHistoryManager.add(_route.get_departure());
		
		_resultsAdapter = new DetailedResultsAdapter();
		setListAdapter(_resultsAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled result, leaves the current list and parameters
		// unchanged.
		if (resultCode != Activity.RESULT_OK  || requestCode != ROUTE_WITH_EVICTION) {
			return;
		}
		
		// The field is replaced rather than filled in place. This is enough because the adapter
		// reads _results on every call.
		_results = data.getExtras().getParcelableArrayList("com.selnozo.vianavigo.detailedRoutes");
		ArrayList<NameValuePair> serializableExtra = (ArrayList<NameValuePair>) data.getSerializableExtra("com.selnozo.vianavigo.searchParameters");
		_searchParameters = new LinkedList<NameValuePair>();
		for (NameValuePair pair : serializableExtra) {
			_searchParameters.add(pair);
		}
		_resultsAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, ADD_TO_FAVORITES, 0, R.string.ajouter_aux_favoris);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
			case ADD_TO_FAVORITES:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.save);
				builder.setMessage(R.string.save_route_message);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
					
					public void onClick(DialogInterface dialog, int which) {

						// The analytics tag sits in a try with an empty catch, so a failure there
						// cannot stop the favorite from being saved.
						try
						{	
							ATParams params = new ATParams();
							params.setPage("proposition_itineraire::ajout_favori-iti");
							params.setLevel2("5");
							params.xt_sendTag();
						}
						catch(Exception e){			   	     
						}
						// Saves the whole current route, not the chosen detailed route.
						FavoriteManager.routeFavoriteManager.add(_route);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.annuler, new DialogInterface.OnClickListener() { 
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.show();
				break;
			default:
				// Other items go to the default handling, and its return value is passed on.
				returnValue = super.onMenuItemSelected(featureId, item);
		}
		return returnValue;
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The adapter maps each row position straight to this index in _results.
		DetailedRoute detailedRoute = _results.get(position);
		
		try
		{
			ATParams params = new ATParams();

			String page = "itineraire_avance::";

			// Types 1 to 4 each add a page suffix, so type 3 gives
			// "itineraire_avance::moins_marche". Any other type leaves the page as the bare
			// prefix.
			switch (detailedRoute.get_type()) 
			{
			case 1:
				page += "plus_tot";
				break;
			case 2:
				page += "moins_correspondance";
				break;
			case 3:
				page += "moins_marche";
				break;
			case 4:
				page += "horaire_suivant";
				break;
			default:
				break;
			}

			params.setPage(page);
			params.setLevel2("5");
			params.xt_sendTag();
		}
		catch(Exception e){			   	     
		}

		
		// One entry is removed and one is appended, so the count of itineraryType entries stays
		// the same. For example, [a, itineraryType=1] becomes [a, itineraryType=2] after a click
		// on a type-2 row, with the new entry at the end.
		removeParameterFromList("itineraryType", this._searchParameters);
		_searchParameters.add(new SerializableNameValuePair("itineraryType", String.valueOf(detailedRoute.get_type())));

		_progressDialog = ProgressDialog.show(this, "", getString(R.string.loading)); 
		_roadmapInterface.getObjectAtURL(MyApp.webServiceUrl() + "/itinerarySearch", _searchParameters);
	}
	
	/**
	 * Finds the index of the first pair whose name equals key and removes only that one. If
	 * nothing matches, the index stays -1 and nothing is removed.
	 */
	private void removeParameterFromList(String key, List<NameValuePair> params) {
		int i = 0;
		int parameterIndexToRemove = -1;
		for (NameValuePair p : params) {
			if (p.getName().equals(key)) {
				parameterIndexToRemove = i;
				break;
			}
			i++;
		}
		if (parameterIndexToRemove != -1) {
			_searchParameters.remove(parameterIndexToRemove);
		}
	}

	@Override
	public void didFetchData(HTTPInterface fetcher, byte[] data) {
		// The dialog is dismissed before parsing, so it closes on success and on every error path.
		_progressDialog.dismiss();
		if (data != null) {
			// Decodes the bytes with the platform default charset.
			String result = new String(data);
			try {
				JSONObject resultDictionary = new JSONObject(result);
				// The reply must have a top-level "result" object. If it is missing, a
				// JSONException is thrown and the error alert is shown instead.
				Roadmap roadmap = new Roadmap(resultDictionary.getJSONObject("result"));
				roadmap.set_route(_route);

				Intent roadmapIntent = new Intent(this, RoadmapActivity.class);
				roadmapIntent.putExtra("com.selnozo.vianavigo.activity.route_results_activity.roadmap", (Parcelable)roadmap);
				roadmapIntent.putExtra("com.selnozo.vianavigo.activity.route_results_activity.search_parameters", _searchParameters);
				
				// Uses ROUTE_WITH_EVICTION so that onActivityResult accepts the updated routes
				// that RoadmapActivity sends back.
				startActivityForResult(roadmapIntent, ROUTE_WITH_EVICTION);
				
			} catch (JSONException e) {
				MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
				e.printStackTrace();
			}
		} else {
			MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
		}
	}

	@Override
	public void didFail(HTTPInterface fetcher) {
		_progressDialog.dismiss();
		MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
	}

	/**
	 * Reads the outer _results field on each call, so swapping the list and calling
	 * notifyDataSetChanged is enough to refresh.
	 */
	class DetailedResultsAdapter extends BaseAdapter {
		public DetailedResultsAdapter() {

		}

		public int getCount() {
			return _results.size();
		}

		public Object getItem(int position) {
			return _results.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new cell is built on each call; convertView is not reused.
			DetailedRouteCell resultView = new DetailedRouteCell(RouteResultsActivity.this);

			DetailedRoute route = (DetailedRoute)getItem(position);
			resultView.setContent(route);

			return resultView;
		}

	}
}

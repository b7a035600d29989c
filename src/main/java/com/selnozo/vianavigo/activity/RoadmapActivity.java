/*
 * Shows one itinerary as a list of legs and intermediate stops, with a fixed departure header and
 * arrival footer, and lets the user save it, reopen the search form, or avoid a stop or line.
 * onCreate reads the roadmap, the dashboard flag and the search parameters from the intent extras,
 * fills the summary labels and attaches the inner adapter. Every ListView position is one higher
 * than the adapter index because of the header. The avoid action edits the shared
 * _searchParameters list through the three private helpers, then sends a new itinerary search with
 * the edited list.
 */
package com.selnozo.vianavigo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.SerializableNameValuePair;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.FavoriteManager;
import com.selnozo.vianavigo.model.Roadmap;
import com.selnozo.vianavigo.model.Stop;
import com.selnozo.vianavigo.model.Transport;
import com.selnozo.vianavigo.view.RoadmapStopCell;
import com.selnozo.vianavigo.view.RoadmapTransportCell;
import com.selnozo.vianavigo.view.RoadmapWalkingCell;
import com.at.ATParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.NameValuePair;

public class RoadmapActivity extends ItinerarySearchableActivity {
	/**
	 * Maps adapter index to model: even indexes are transports at index/2, odd indexes are
	 * intermediate stops at (index+1)/2; the first and last stops are left out because they sit in
	 * the header and footer.
	 */
	class RoadmapAdapter extends BaseAdapter {
		private static final int TYPE_STOP = 0;
		private static final int TYPE_WALKING = 1;
		private static final int TYPE_TRANSPORT = 2;
		
		@Override
		public int getCount() {
			// With 4 stops and 3 legs this gives 4-2+3 = 5 rows: leg 0, stop 1, leg 1, stop 2, leg
			// 2.
			return _roadmap.get_stops().size()-2+_roadmap.get_transports().size();
		}

		@Override
		public Object getItem(int position) {
			if(position%2 == 0) {
				return _roadmap.get_transports().get(position/2);
			}
			else {
				// The +1 skips the departure stop: index 1 gives stop 1, index 3 gives stop 2.
				return _roadmap.get_stops().get((position+1)/2);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Walking legs get their own row type so they use RoadmapWalkingCell, and in the
			// activity they are the only rows that open a map on tap and the only rows without an
			// avoid option.
			if(position%2 == 0) {
				Transport transport;
				transport= (Transport) getItem(position);
				// 64 is the walking transport type
				if(transport.get_type() == 64) {
					return TYPE_WALKING;
				}
				else {
					return TYPE_TRANSPORT;
				}
			}
			else {
				return TYPE_STOP;
			}
		}
		
		

		@Override
		public int getViewTypeCount() {
			// Must match the three TYPE_ constants so the ListView keeps a separate recycle pool
			// per type, which is what makes the casts of convertView in getView hold.
			return 3;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View ret = null;
			if(getItemViewType(position) == TYPE_STOP) {
				// convertView comes from the pool for this row type, so it is either null or a
				// RoadmapStopCell.
				RoadmapStopCell cell = (RoadmapStopCell) convertView;
				if(cell == null) {
					cell = new RoadmapStopCell(RoadmapActivity.this);
				}
				cell.setStop((Stop) getItem(position));
				ret = cell;
			}
			else if(getItemViewType(position) == TYPE_WALKING) {
				RoadmapWalkingCell cell = (RoadmapWalkingCell) convertView;
				if(cell == null) {
					cell = new RoadmapWalkingCell(RoadmapActivity.this);
				}
				cell.setTransport((Transport) getItem(position));
				ret = cell;
			}
			else if(getItemViewType(position) == TYPE_TRANSPORT) {
				RoadmapTransportCell cell = (RoadmapTransportCell) convertView;
				if(cell == null) {
					cell = new RoadmapTransportCell(RoadmapActivity.this);
				}
				cell.setTransport((Transport) getItem(position));
				ret = cell;
			}
			return ret;
		}
	}
	
	/**
	 * Options and context menu ids are both handled in onMenuItemSelected, so 0, 1 and 2 must stay
	 * distinct.
	 */
	private final int MENU_ADD_TO_FAVORITES = 0;
	private final int MENU_EDIT_SEARCH = 1;
	private Roadmap _roadmap;
	private RoadmapAdapter _roadmapAdapter;
	private ListView _listView;
	/**
	 * When true, the save option is left out of the options menu.
	 */
	private boolean _comesFromDashboard;
	
	private final int CONTEXTUAL_MENU_AVOID = 2;
	/**
	 * Sends the new search after an avoid; created once in onCreate and reused.
	 */
	private HTTPInterface _evictionInterface;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.roadmap);
        
        _type = ActivityType.ROADMAP;
        
        _listView = (ListView) findViewById(R.id.listView);
		_roadmap = (Roadmap) getIntent().getExtras().getParcelable("com.selnozo.vianavigo.activity.route_results_activity.roadmap");
		_evictionInterface = new HTTPInterface(this);
		
        _comesFromDashboard = getIntent().getExtras().getBoolean("com.selnozo.vianavigo.activity.route_results_activity.comesFromDashboard");
		ArrayList<NameValuePair> inputList = (ArrayList<NameValuePair>) getIntent().getSerializableExtra("com.selnozo.vianavigo.activity.route_results_activity.search_parameters");
		
		// Copies the passed parameters into a fresh LinkedList so the avoid helpers can add and
		// replace entries; a missing extra leaves the list empty.
		_searchParameters = new LinkedList<NameValuePair>();
		if(inputList != null) {
			for(NameValuePair item : inputList) {
				_searchParameters.add(item);
			}
		}
		
        // Set the labels
        TextView resultsDepartureLabel = (TextView)findViewById(R.id.resultsDepartureLabel);
		resultsDepartureLabel.setText(_roadmap.get_route().get_departure().get_preferredName());
		
		TextView resultsArrivalLabel = (TextView)findViewById(R.id.resultsArrivalLabel);
		resultsArrivalLabel.setText(_roadmap.get_route().get_arrival().get_preferredName());
		
		TextView resultsViaLabel = (TextView)findViewById(R.id.resultsViaLabel);
		// Without a via stop, the via row is hidden and the departure and arrival rows get 4 px of
		// padding toward each other instead.
		if(_roadmap.get_route().get_via() != null) {
			resultsViaLabel.setText(_roadmap.get_route().get_via().get_preferredName());
		}
		else {
			LinearLayout resultsViaLayout = (LinearLayout)findViewById(R.id.resultsViaLayout);
			resultsViaLayout.setVisibility(View.GONE);
			LinearLayout resultsDepartureLayout = (LinearLayout)findViewById(R.id.resultsDepartureLayout);
			resultsDepartureLayout.setPadding(0, 0, 0, 4);
			LinearLayout resultsArrivalLayout = (LinearLayout)findViewById(R.id.resultsArrivalLayout);
			resultsArrivalLayout.setPadding(0, 4, 0, 0);
		}
		
		
		TextView dateTextView = (TextView)findViewById(R.id.roadmapDateTextView);
		SimpleDateFormat sdfShort = new SimpleDateFormat("dd/MM/yyyy");
		String departureDateString;
		// A departure today shows the localized today string, any other day dd/MM/yyyy; the time
		// follows in its own view as HH:mm.
		if(DateUtils.isToday(_roadmap.get_departureDate().getTime())) {
			departureDateString = getString(R.string.today);
		}
		else {
			departureDateString = sdfShort.format(_roadmap.get_departureDate());
		}
		dateTextView.setText(departureDateString+" - ");
		
		
		TextView timeTextView = (TextView)findViewById(R.id.roadmapHourTextView);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String departureTimeString = sdf.format(_roadmap.get_departureDate().getTime());
		timeTextView.setText(departureTimeString);
		
		
		TextView zoneTextView = (TextView)findViewById(R.id.zoneTextView);
		zoneTextView.setText(_roadmap.get_zones());
		
		TextView durationTextView = (TextView)findViewById(R.id.durationTextView);
		// For 135 minutes this shows 2, the hour abbreviation, then 15 padded to two digits and
		// the minute abbreviation; 65 gives 1 and 05; under 60 only the minutes are shown.
		if(_roadmap.get_durationInMinutes() >= 60) {
			durationTextView.setText(_roadmap.get_durationInMinutes()/60+getResources().getString(R.string.hour_abbreviation)+" "+String.format("%02d", _roadmap.get_durationInMinutes()%60)+" "+getResources().getString(R.string.minute_abbreviation));
		}
		else {
			durationTextView.setText(_roadmap.get_durationInMinutes()+" "+getResources().getString(R.string.minute_abbreviation));
		}
		
		RoadmapStopCell departureStopCell = new RoadmapStopCell(this);
		// Departure and arrival are header and footer, which is why getCount subtracts 2 and list
		// positions are shifted by one.
		departureStopCell.setStop((Stop) _roadmap.get_stops().get(0));
		departureStopCell.enableDepartureArrival(0);
		_listView.addHeaderView(departureStopCell);
		
		
		RoadmapStopCell arrivalStopCell = new RoadmapStopCell(this);
		arrivalStopCell.setStop((Stop) _roadmap.get_stops().get(_roadmap.get_stops().size()-1));
		arrivalStopCell.enableDepartureArrival(1);
		_listView.addFooterView(arrivalStopCell);
		
		
		_roadmapAdapter = new RoadmapAdapter();
		_listView.setAdapter(_roadmapAdapter);
		
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				position--; // Because of header view
				ATParams tag = null;
				// Only walking rows react to a tap: they are tagged for analytics, with tagging
				// errors swallowed so they do not block navigation, and open WalkingMapActivity
				// with that leg.
				if(_roadmapAdapter.getItemViewType(position) == RoadmapAdapter.TYPE_WALKING) {
					try {
						tag = new ATParams();
						tag.setPage("feuille_de_route::carte_trajet_pieton");
						tag.setLevel2("5");
						tag.xt_sendTag();
					} catch(Exception e) {
						// Tagging failed
					}
					
					Transport transport = (Transport) _roadmapAdapter.getItem(position);
					Intent intent = new Intent(RoadmapActivity.this, WalkingMapActivity.class);
					intent.putExtra("com.selnozo.vianavigo.activity.roadmap_walking_cell.transports", (Parcelable)transport);
					startActivity(intent);
				}
			}
		});
		
		
		// Long presses go to onCreateContextMenu, which offers avoid only for stops and
		// non-walking legs.
		registerForContextMenu(_listView);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if(!_comesFromDashboard) {
			menu.add(Menu.NONE, MENU_ADD_TO_FAVORITES, Menu.NONE, R.string.sauvegarder_feuille_de_route);
		}
		menu.add(Menu.NONE, MENU_EDIT_SEARCH, Menu.NONE, R.string.modifier_la_recherche);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		ATParams tag = new ATParams();
		switch (item.getItemId()) {
		// The roadmap is added to the roadmap favorites only after the user confirms in the
		// dialog.
		case MENU_ADD_TO_FAVORITES:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.save);
			builder.setMessage(R.string.save_roadmap_message);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Tagging
					try {
						ATParams tag = new ATParams();
						tag.setPage("feuille_de_route::sauvegarde-iti-fr");
						tag.setLevel2("5");
						tag.xt_sendTag();
					} catch(Exception e) {
						// Tagging failed
					}
					
					FavoriteManager.roadmapFavoriteManager.add(_roadmap);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.annuler, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id){
					dialog.cancel();
				}
			});
			builder.show();
			break;
		case MENU_EDIT_SEARCH:
			tag.setPage("feuille_de_route::modifier-iti-fr");
			tag.setLevel2("5");
			tag.xt_sendTag();
			// CLEAR_TOP with SINGLE_TOP brings back an AdvancedSearchActivity already in the task
			// instead of stacking a new one, and passes it the route to edit.
			Intent intent = new Intent(this, AdvancedSearchActivity.class);
			intent.putExtra("com.selnozo.vianavigo.activity.route_results_activity.route", (Parcelable)_roadmap.get_route());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case CONTEXTUAL_MENU_AVOID:
			tag.setPage("feuille_de_route::eviter");
			tag.setLevel2("5");
			tag.xt_sendTag();
			
			// menuInfo.position is a ListView position that includes the header; evictItem
			// subtracts one.
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			evictItem(menuInfo.position);
			break;
		default:
				return super.onMenuItemSelected(featureId, item);
		}
		
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int adapterPosition = adapterInfo.position;
		
		if(adapterPosition != 0 && adapterPosition != _roadmapAdapter.getCount()+1) { // Skip header and footer views
			// adapterPosition-1 converts to the adapter index; walking legs get no avoid entry, so
			// evictItem only receives stops and non-walking transports.
			if(_roadmapAdapter.getItemViewType(adapterPosition-1) != RoadmapAdapter.TYPE_WALKING) {
				menu.add(Menu.NONE, CONTEXTUAL_MENU_AVOID, Menu.NONE, R.string.menu_avoid);
			}
		}
	}
	
	/**
	 * Adds the chosen stop or line to the avoid lists and reruns the search. evictPoint and
	 * evictLine hold ';'-joined codes, capped at five together: with evictPoint "A;B" and
	 * evictLine "L" the count is 3 and a new entry is accepted, while five existing entries show
	 * an error and change nothing.
	 */
	private void evictItem(int position) {
		int evictionCount = 0;
		
		// Check if evictPoint or evictLine are already present
		String currentEvictPointString = getSearchParameterValue("evictPoint");
		if(currentEvictPointString != null) {
			String[] currentEvictPointArray = currentEvictPointString.split(";");
			evictionCount += currentEvictPointArray.length;
		}
		String currentEvictLineString = getSearchParameterValue("evictLine");
		if(currentEvictLineString != null) {
			String[] currentEvictLineArray = currentEvictLineString.split(";");
			evictionCount += currentEvictLineArray.length;
		}
		
		if(evictionCount >= 5) {
			// Display an error
			MyApp.showAlert(this, R.string.erreur, R.string.eviction_message);
		}
		else {
			// Delete itinerary type
			deleteSearchParameter("itineraryType");
			
			
			position--; // Due to header view
			// It is a stop
			if(_roadmapAdapter.getItemViewType(position) == RoadmapAdapter.TYPE_STOP) {
				Stop stop = (Stop) _roadmapAdapter.getItem(position);
				// An existing value is extended and swapped in through updateSearchParameter so
				// only one evictPoint pair remains; otherwise a new pair is appended.
				if(currentEvictPointString != null) {
					currentEvictPointString += ";" + stop.get_externalCode();
					updateSearchParameter("evictPoint", currentEvictPointString);
				}
				else {
					String evictedPointString = stop.get_externalCode();
					_searchParameters.add((new SerializableNameValuePair("evictPoint", evictedPointString)));
				}
				
			}
			// It is a line
			else {
				Transport transport = (Transport) _roadmapAdapter.getItem(position);
				if(currentEvictLineString != null) {
					currentEvictLineString += ";" + transport.get_lineExternalCode();
					updateSearchParameter("evictLine", currentEvictLineString);
				}
				else {
					String evictedLineString = transport.get_lineExternalCode();
					_searchParameters.add((new SerializableNameValuePair("evictLine", evictedLineString)));
				}
				
			}
			
			// The loading dialog goes into the inherited _progressDialog field; the request
			// targets the itinerarySearch path of MyApp.webServiceUrl() with the edited parameter
			// list.
			_progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
			_evictionInterface.getObjectAtURL(MyApp.webServiceUrl()+"/itinerarySearch", _searchParameters);
		}
	}
	
	/**
	 * Returns the value of the first pair with that name, or null if there is none or the list is
	 * null.
	 */
	private String getSearchParameterValue(String parameterName) {
		if(_searchParameters != null) {
			for(NameValuePair nvp:_searchParameters) {
				if(nvp.getName().equals(parameterName))
				return nvp.getValue();
			}
		}
		return null;
	}
	
	/**
	 * Delete then append keeps a single pair per name, now at the end of the list.
	 */
	private void updateSearchParameter(String parameterName, String parameterValue) {
		deleteSearchParameter(parameterName);
		_searchParameters.add((new SerializableNameValuePair(parameterName, parameterValue)));
	}
	
	/**
	 * Builds a new list without any pair of that name and replaces the field, so a caller still
	 * holding the old list sees the old contents.
	 */
	private void deleteSearchParameter(String parameterName) {
		LinkedList<NameValuePair> newSearchParameters = new LinkedList<NameValuePair>();
		for(NameValuePair nvp:_searchParameters) {
			if(!nvp.getName().equals(parameterName)) {
				newSearchParameters.add(nvp);
			}
		}
		_searchParameters = newSearchParameters;
	}
}

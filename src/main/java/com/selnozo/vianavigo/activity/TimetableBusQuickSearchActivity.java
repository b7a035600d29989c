/*
 * Quick search for bus lines. Each edit that leaves at least 2 characters requests suggestions
 * from /sortedSearchLine, adding the device location when one has arrived. Lines from
 * "linesOfCity" are listed first and "otherLines" after them. Pressing Enter returns the raw typed
 * text to the caller as "busLine". Tapping a row opens station choice for that line instead.
 * Location is requested once in onCreate and only stored when an accurate fix arrives.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.library.MyLocation;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.BusLine;
import com.at.ATParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableBusQuickSearchActivity extends ListActivity implements HTTPInterfaceable {

	private EditText _searchField;

	private List<BusLine> _results;

	private HTTPInterface _suggestionsInterface;
	private ResultsAdapter _resultsAdapter;

	/**
	 * Stays null until an accurate fix arrives; requests sent before then carry no coordinates.
	 */
	private Location _bestEffortAtLocation = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.quick_search);

		_results = new ArrayList<BusLine>();
		_resultsAdapter = new ResultsAdapter();
		setListAdapter(_resultsAdapter);
		_suggestionsInterface = new HTTPInterface(this);

		_searchField = (EditText) findViewById(R.id.quick_search_field);
		_searchField.setSelectAllOnFocus(true);
		_searchField.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter or D-pad center acts. The text is returned as typed,
				// even when it is shorter than 2 characters.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						Intent data = new Intent();
						data.putExtra("busLine", _searchField.getText().toString());
						setResult(Activity.RESULT_OK, data);
						finish();
						return true;
					default:
						break;
					}
				}
				return false;
			}
		});
		
		_searchField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Below 2 characters the list is cleared and no request is sent; "7" clears the
				// list, while "72" starts a search.
				if (s.length() >= 2) {
					retrieveSuggestions();
				} else {
					_results.clear();
					_resultsAdapter.notifyDataSetChanged();
				}
			}
		});
		_resultsAdapter.notifyDataSetChanged();

		MyLocation myLocation = new MyLocation();
		MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
			@Override
			public void didGetAccurateLocation(Location location) {
				// Only an accurate fix is stored; when none arrives, only an analytics tag is sent
				// and requests stay without coordinates.
				_bestEffortAtLocation = location;
			}

			@Override
			public void didNotGetAccurateLocation() {


				try
				{	
					ATParams params = new ATParams();
					params.setPage("horaires::recherche::erreur_localisation");
					params.setLevel2("5");							
					params.xt_sendTag();
				}
				catch(Exception e){			   	     
				}

			}
		};

		myLocation.getLocation(this, locationResult, 100, 10000L, 100, false);
	}

	private void retrieveSuggestions() {
		String searchText = _searchField.getText().toString();
		// Old suggestions are cleared at once, so nothing stale shows while the new request runs.
		_results.clear();
		setProgressBarIndeterminateVisibility(true);
		// A request for this text is only sent when cancelTask returns true.
		if (_suggestionsInterface.cancelTask()) {
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("lineName", searchText));
			if (_bestEffortAtLocation != null) {
				// xPoint carries the longitude and yPoint the latitude.
				parameters.add(new BasicNameValuePair("xPoint", String.valueOf(_bestEffortAtLocation.getLongitude())));
				parameters.add(new BasicNameValuePair("yPoint", String.valueOf(_bestEffortAtLocation.getLatitude())));
			}
			_suggestionsInterface.getObjectAtURL(MyApp.webServiceUrl() + "/sortedSearchLine", parameters);
		}
		_resultsAdapter.notifyDataSetChanged();
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		try
		{	
			ATParams params = new ATParams();
			params.setPage("horaires::recherche::proposition-fh-ligne");
			params.setLevel2("5");							
			params.xt_sendTag();
		}
		catch(Exception e){			   	     
		}
		BusLine busLine = (BusLine) getListAdapter().getItem(position);

		Intent stationChoiceIntent = new Intent(this, TimetableBusStationChoiceActivity.class);
		stationChoiceIntent.putExtra(getString(R.string.busLineKey), busLine);
		startActivity(stationChoiceIntent);
	}
	
	@Override
	public void didFetchData(HTTPInterface fetcher, byte[] data) {
		setProgressBarIndeterminateVisibility(false);
		// The length is checked again, so a reply that arrives after the text was cut below 2
		// characters is dropped and the list stays empty.
		if (data != null && _searchField.length() >= 2) {
			String result = new String(data);
			_results.clear();
			try {
				JSONObject resultDictionary = new JSONObject(result);
				// The presence of an "errors" array chooses the branch; only the first error is
				// shown.
				JSONArray errors = resultDictionary.optJSONArray("errors");

				if (errors == null)
				{
					// linesOfCity is optional. otherLines is read with getJSONArray, so if it is
					// missing a JSONException is caught below and the list is not redrawn.
					JSONArray jsonFavorites = resultDictionary.getJSONObject("Bus").optJSONArray("linesOfCity");

					if (jsonFavorites != null) {
						for (int i = 0; i < jsonFavorites.length(); i++) {
							JSONObject jsonResult = jsonFavorites.getJSONObject(i);
							// Entries for which BusLine.create returns null are skipped.
							BusLine model = BusLine.create(jsonResult);
							if (model != null) _results.add(model);
						}                           
					}

					JSONArray autres = resultDictionary.getJSONObject("Bus").getJSONArray("otherLines");

					for (int i = 0; i < autres.length(); i++) {
						JSONObject jsonResult = autres.getJSONObject(i);
						BusLine model = BusLine.create(jsonResult);
						if (model != null) _results.add(model);
					} 

					_resultsAdapter.notifyDataSetChanged();
					return;

				}
				else
				{
					
					JSONObject error = errors.getJSONObject(0);
					MyApp.showError(this, error);
					_resultsAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void didFail(HTTPInterface fetcher) {
		// A failure only hides the spinner; the list, cleared when the request started, stays
		// empty.
		setProgressBarIndeterminateVisibility(false);
	}

	class ResultsAdapter extends BaseAdapter {

		public ResultsAdapter() {

		}

		@Override
		public int getCount() {
			return _results.size();
		}
		@Override
		public Object getItem(int position) {
			return _results.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.timetable_bus_quick_search_row, null);
			}

			BusLine model = (BusLine)getItem(position);

			TextView nameTextView = (TextView)convertView.findViewById(R.id.nameTextView);
			nameTextView.setText(model.getName());

			TextView subNameTextView = (TextView) convertView.findViewById(R.id.subNameTextView);
			subNameTextView.setText(model.getSubName());
			return convertView;
		}
	}
}

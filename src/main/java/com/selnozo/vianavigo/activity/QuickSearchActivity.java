/*
 * Lets the user pick a place by typing. Each text change rebuilds the list from favourites and
 * history that match the text, and from three characters on it also asks the web service for
 * suggestions. The reply rebuilds the local matches and appends the remote places after them.
 * Tapping a row returns that Place in the 'place' extra; pressing Enter returns a free-text Place
 * of type 5 unless a via place is being chosen. In via mode remote results are limited to stops,
 * and a menu item returns a null place.
 */
package com.selnozo.vianavigo.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.FavoriteManager;
import com.selnozo.vianavigo.model.Place;
import com.selnozo.vianavigo.view.QuickSearchCell;
import com.at.ATParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class QuickSearchActivity extends ListActivity implements HTTPInterfaceable {

	private EditText 					_searchField;
	private ArrayList<Place> 			_results;
	private ResultsAdapter 				_resultsAdapter;
	private HTTPInterface 				_suggestionsInterface;
	/**
	 * Set from the 'isSelectingViaPlace' extra; it changes Enter handling, the filtering of remote
	 * results and the options menu.
	 */
	private boolean						_isSelectingViaPlace;

	final int DELETE_VIA = Menu.FIRST;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.quick_search);

		setTitle(getIntent().getStringExtra("title"));

		_results = new ArrayList<Place>();
		_resultsAdapter = new ResultsAdapter();
		setListAdapter(_resultsAdapter);

		_suggestionsInterface = new HTTPInterface(this);

		_isSelectingViaPlace = getIntent().getBooleanExtra("isSelectingViaPlace", false);

		_searchField = (EditText) findViewById(R.id.quick_search_field);
		_searchField.setSelectAllOnFocus(true);
		_searchField.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER :
					case KeyEvent.KEYCODE_DPAD_CENTER :
						// In via mode Enter only hides the keyboard, so no typed-in text can be
						// returned as the via place.
						if (_isSelectingViaPlace) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(_searchField.getWindowToken(), 0);
						}
						else {
							// Free text becomes a Place with type 5, no city, and the typed text
							// as its name.
							Place place = new Place(5, null, _searchField.getText().toString());
							Intent intent = new Intent();
							intent.putExtra("place", (Parcelable) place);
							setResult(RESULT_OK, intent);
							finish();
						}
						return true;
					}
				}
				return false;
			}
		});
		_searchField.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				retrieveSuggestions();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		// Pre-fills the field with the previous choice, puts the cursor at its end, then fetches
		// suggestions for it.
		Place previouslySelectedPlace = (Place) getIntent().getParcelableExtra("place");
		if (previouslySelectedPlace != null) {
			_searchField.setText(previouslySelectedPlace.get_name());
			Selection.setSelection(_searchField.getText(), _searchField.length());
			retrieveSuggestions();
		}
		addMatchingLocalResults("");
		_resultsAdapter.notifyDataSetChanged();
	}

	private void retrieveSuggestions() {
		String searchText = _searchField.getText().toString();

		
		// Local matches are recomputed on every change, so the list follows the current text even
		// below the three-character threshold.
		_results.clear();
		addMatchingLocalResults(searchText);
		
		if (searchText.length() >= 3) {
			setProgressBarIndeterminateVisibility(true);
			// A new request is sent only when cancelTask() on the shared HTTPInterface reports
			// true.
			if (_suggestionsInterface.cancelTask()) {
				_suggestionsInterface.getObjectAtURL(MyApp.webServiceUrl() + "/searchPoints/" + Uri.encode(searchText));
			}
		}
		_resultsAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (_isSelectingViaPlace)
			menu.add(0, DELETE_VIA, 0, R.string.supprimer);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case DELETE_VIA:
			Intent intent = new Intent();
			// Returns RESULT_OK with a null 'place' extra, so the result carries no place.
			intent.putExtra("place", (Parcelable)null);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		try {
			ATParams params = new ATParams();
			params.setPage(getIntent().getExtras().getString("tagPage"));
			params.setLevel2("5");
			params.xt_sendTag();
		} catch (Exception e) {
			// Tagging failures are ignored.
		}
		
		Place place = (Place) getListAdapter().getItem(position);
		Intent intent = new Intent();
		intent.putExtra("place", (Parcelable) place);
		setResult(RESULT_OK, intent);
		finish();
	}

	// HTTP RESPONSE

	public void didFetchData(HTTPInterface sender, byte[] datas) {
		setProgressBarIndeterminateVisibility(false);

		// A reply that arrives after the text was cut below three characters is dropped, leaving
		// the local-only list.
		if (datas != null && _searchField.length() >= 3) {
			String result = new String(datas);
			try {
				JSONObject jsonObj = new JSONObject(result);
				JSONArray subResults = jsonObj.optJSONArray("list");

				// The list is rebuilt rather than appended to, with favourites and history first
				// and remote places after them.
				_results.clear();
				addMatchingLocalResults(_searchField.getText().toString());
				
				for (int i = 0; subResults != null && i < subResults.length(); i++) {
					JSONObject subResultDictionary = subResults.getJSONObject(i);
					Place place = new Place(subResultDictionary);
					// A via place must be a stop (type 2)
					if ((_isSelectingViaPlace && place.get_type() == 2) || !_isSelectingViaPlace)
						if (!_results.contains(place))
							_results.add(place);
				}
				
				_resultsAdapter.notifyDataSetChanged();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	public void didFail(HTTPInterface sender) {
		setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Favourites are added before history. An empty search adds nothing, and a place already in
	 * the list, as judged by contains, is skipped.
	 */
	private void addMatchingLocalResults(String searchText) {
		if (searchText.length() > 0) {
			for (Object placeObject : FavoriteManager.placeFavoriteManager.get_favorites()) {
				Place place = (Place) placeObject;
				if (stringMatchesPlace(searchText, place) && !_results.contains(place))
					_results.add(place);
			}
			for (Object placeObject : FavoriteManager.placeHistoryManager.get_favorites()) {
				Place place = (Place) placeObject;
				if (stringMatchesPlace(searchText, place) && !_results.contains(place))
					_results.add(place);
			}
		}
	}

	/**
	 * Case-insensitive substring match on the name, the preferred name (checked only when a name
	 * exists) or the city; for example 'ate' matches a place named 'Main Gate'.
	 */
	private boolean stringMatchesPlace(String searchText, Place place) {
		return  (place.get_name() != null && (stringContained(place.get_name(), searchText) || stringContained(place.get_preferredName(), searchText)))
		|| (place.get_city() != null && stringContained(place.get_city(), searchText));
	}

	private boolean stringContained(String container, String contained) {
		return container.toLowerCase().indexOf(contained.toLowerCase()) != -1;
	}

	class ResultsAdapter extends BaseAdapter {

		public ResultsAdapter()
		{
			super();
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
			// Recycled rows are cast to QuickSearchCell, the only view type this adapter creates.
			QuickSearchCell resultView = (QuickSearchCell)convertView;
			if (resultView == null)
				resultView = new QuickSearchCell(QuickSearchActivity.this);
			Place place = ((Place)getItem(position));
			resultView.setContent(place, false);
			return resultView;
		}
	}
}

/*
 * Lets the user settle an ambiguous place entry. It shows the candidate Places passed in the
 * launching intent, with a title, a fixed description and the user's input. The tapped Place is
 * returned under the "place" extra with RESULT_OK, and the activity then finishes.
 */
package com.selnozo.vianavigo.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Place;
import com.selnozo.vianavigo.view.QuickSearchCell;

import java.util.ArrayList;

public class AmbiguityActivity extends ListActivity {
	private ArrayList<Place> _places;
	private ResultsAdapter _placesAdapter;
	private TextView _staticDescriptionTextView;
	private TextView _inputTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ambiguity);
		this.setTitle(this.getIntent().getStringExtra("com.selnozo.vianavigo.title"));
		this._places = this.getIntent().getParcelableArrayListExtra(
				"com.selnozo.vianavigo.places");
		this._placesAdapter = new ResultsAdapter();
		this.setListAdapter(this._placesAdapter);

		this._staticDescriptionTextView = (TextView) this
				.findViewById(R.id.descriptionTextView);
		this._staticDescriptionTextView.setText(this.getIntent()
				.getStringExtra("com.selnozo.vianavigo.staticDescription"));
		this._inputTextView = (TextView) this.findViewById(R.id.inputTextView);
		this._inputTextView.setText(this.getIntent().getStringExtra(
				"com.selnozo.vianavigo.input"));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The list position indexes _places directly, so the returned Place is exactly the one
		// drawn in that row.
		final Place place = (Place) this.getListAdapter().getItem(position);
		final Intent data = new Intent();
		data.putExtra("place", (Parcelable) place);
		this.setResult(RESULT_OK, data);
		this.finish();
	}

	/**
	 * Reads the outer activity's list on every call, so the rows always reflect that list without
	 * a copy.
	 */
	class ResultsAdapter extends BaseAdapter {
		public ResultsAdapter() {
		}

		@Override
		public int getCount() {
			return AmbiguityActivity.this._places.size();
		}

		@Override
		public Object getItem(int position) {
			return AmbiguityActivity.this._places.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are cast to QuickSearchCell. This holds because this adapter only ever
			// creates that type.
			QuickSearchCell resultView = (QuickSearchCell) convertView;
			if (resultView == null) {
				resultView = new QuickSearchCell(
						AmbiguityActivity.this);
			}
			Place place = (Place) getItem(position);
			resultView.setContent(place, false);
			return resultView;
		}
	}
}

/*
 * Lists the help topics from the help_index string array, one help_row per entry. Tapping a row
 * sends a statistics tag and opens HelpDetailActivity with the row position as the "index" extra,
 * which that activity turns into the section to load.
 */
package com.selnozo.vianavigo.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.at.ATParams;

public class HelpActivity extends ListActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] helpIndex = getResources().getStringArray(R.array.help_index);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.help_row, helpIndex) {
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when one is given and inflates help_row only when
				// convertView is null.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.help_row, null);
				}
				TextView tv = (TextView)convertView.findViewById(R.id.helpTextView);
				tv.setText(getItem(position));
				return convertView;
			}
		});
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
	    
	    // Statistics tag
		try {
			ATParams atParams = new ATParams();
			// Every row except the last is tagged with its own text, and the last row is tagged
			// "mentions_legales", e.g. position 4 when there are 5 topics.
			atParams.setPage("infos::" + ((position < getListAdapter().getCount() - 1) ? getListAdapter().getItem(position) : "mentions_legales"));
			atParams.setLevel2("5");
			atParams.xt_sendTag();
		} catch (Exception e) {
		}
		
	    Intent intent = new Intent(this, HelpDetailActivity.class);
	    intent.putExtra("index", position);
	    startActivity(intent);
	}
}

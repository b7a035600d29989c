/*
 * Shows a Place or a BusLine as a quick-search list row, with an optional bookmark button for
 * places. setContent(Place) stores the place the button acts on. A click sends an analytics tag,
 * adds that place to the place favourites and tells the parent list's adapter its data changed.
 * The click handler assumes the cell's direct parent is a ListView whose adapter is a BaseAdapter.
 */
package com.selnozo.vianavigo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.BusLine;
import com.selnozo.vianavigo.model.FavoriteManager;
import com.selnozo.vianavigo.model.Place;
import com.at.ATParams;

public class QuickSearchCell extends LinearLayout {

    private TextView _titleTextView;
    private ImageView _pictoImageView;
    private ImageView _bookmarkFavoriteButton;
    private Place _place;

    public QuickSearchCell(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.quick_search_cell, this, true);

        _titleTextView = (TextView) findViewById(R.id.quick_search_cell_title);
        _pictoImageView = (ImageView) findViewById(R.id.quick_search_cell_picto);
        _bookmarkFavoriteButton = (ImageView) findViewById(R.id.bookmarkFavoriteButton);
        _bookmarkFavoriteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // No place is stored until setContent(Place) runs, so a click before then does
                // nothing.
                if (_place != null) {
                    // Any exception from the analytics tag is swallowed, so tagging cannot stop
                    // the favourite from being added.
                    try {
                        ATParams params = new ATParams();
                        params.setPage("signets::ajout_favori-signet");
                        params.setLevel2("5");
                        params.xt_sendTag();                        
                    } catch (Exception e) {
                    }

                    FavoriteManager.placeFavoriteManager.add(_place);
                    // Notifying the adapter makes the list rebuild its rows after the favourites
                    // have changed.
                    ListView listView = (ListView) getParent();
                    ListAdapter adapter = listView.getAdapter();
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
        });
    }

    public void setContent(Place place, boolean shouldBeDisplayedBookmark) {
        _place = place;
        _titleTextView.setText(place.get_preferredName());
        _pictoImageView.setImageResource(place.picto());
        _bookmarkFavoriteButton.setVisibility((shouldBeDisplayedBookmark) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the title and bookmark visibility change; the picto and the stored place keep their
     * previous values. The bookmark is hidden, so that stored place cannot be acted on from this
     * row.
     */
    public void setContent(BusLine line) {
        _titleTextView.setText(line.getName());
        _bookmarkFavoriteButton.setVisibility(View.GONE);
    }
}

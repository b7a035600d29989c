/*
 * Shows a pickable list of places built from up to three sections merged into one MergeAdapter: an
 * optional current-location row, the favorites, and the history, each of the last two under its
 * own header row. Tapping a place returns it to the calling activity as the "place" extra and
 * closes the screen. A long press opens a context menu to delete, rename or reorder entries. The
 * menu handlers convert list positions back to indexes in the FavoriteManager lists through
 * relativePosition, which depends on the section layout built in onCreate. The section adapters
 * hold no copies and read the manager lists on every call, so notifyDataSetChanged is enough to
 * show changes.
 */
package com.selnozo.vianavigo.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.FavoriteManager;
import com.selnozo.vianavigo.model.Place;
import com.selnozo.vianavigo.view.QuickSearchCell;
import com.commonsware.cwac.merge.MergeAdapter;

public class BookmarksActivity extends ListActivity {
    /**
     * Context-menu item ids, offset from Menu.FIRST, that onMenuItemSelected switches on.
     */
    private final int CONTEXTUAL_MENU_DELETE    = Menu.FIRST + 2;
    private final int CONTEXTUAL_MENU_RENAME    = Menu.FIRST + 3;
    private final int CONTEXTUAL_MENU_MOVE_UP   = Menu.FIRST + 4;
    private final int CONTEXTUAL_MENU_MOVE_DOWN = Menu.FIRST + 5;
    /**
     * Set once from the intent in onCreate. When true, row 0 is the current-location row, which
     * shifts every later row by one.
     */
    private boolean _shouldShowGeoloc;
    MergeAdapter _bookmarksAdapter;
    private PlaceFavoriteAdapter _placeFavoriteAdapter;
    private PlaceHistoryAdapter _placeHistoryAdapter;
    Menu _menu;
    
    /* Activity life cycle */
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The caller chooses whether the current-location row appears; the default is false.
        _shouldShowGeoloc = getIntent().getBooleanExtra("shouldShowGeoloc", false);
        
        setContentView(R.layout.bookmarks);
        
        // Section order here fixes the position layout that relativePosition assumes. With geoloc:
        // row 0 is geoloc, row 1 the favorites header, then the favorites, then the history
        // header, then the history.
        _bookmarksAdapter = new MergeAdapter();

        // Include geolocalized location
        if (_shouldShowGeoloc) {
            _bookmarksAdapter.addAdapter(new GeolocAdapter());
        }
        
        // Include favorites
        View favoritesHeaderView = this.getLayoutInflater().inflate(R.layout.favorites_header_row, null);
        _bookmarksAdapter.addView(favoritesHeaderView);
        _placeFavoriteAdapter = new PlaceFavoriteAdapter();
        _bookmarksAdapter.addAdapter(_placeFavoriteAdapter);
        
        // Include history
        View historyHeaderView = this.getLayoutInflater().inflate(R.layout.history_header_row, null);
        _bookmarksAdapter.addView(historyHeaderView);
        _placeHistoryAdapter = new PlaceHistoryAdapter();
        _bookmarksAdapter.addAdapter(_placeHistoryAdapter);

        setListAdapter(_bookmarksAdapter);
        
        // Long presses on list rows now go to onCreateContextMenu.
        registerForContextMenu(getListView());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes rows on return from other screens, such as PlaceRenamingActivity, because the
        // adapters read the manager lists live.
        _bookmarksAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The merged adapter maps the absolute position to the item of whichever section owns it.
        Place place = (Place) getListAdapter().getItem(position);
        
        // Rows with no item are ignored. A picked place goes back to the caller as a Parcelable.
        if (place != null) {
            Intent data = new Intent();
            data.putExtra("place", (Parcelable) place);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    
    /*
     * Menu management
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
 
        // Deletes only when the row belongs to the favorites or the history section. Other rows
        // fall through to break and the event is still reported as handled.
        case CONTEXTUAL_MENU_DELETE:
        {
            int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
            if (_bookmarksAdapter.getAdapter(position) == _placeFavoriteAdapter ||
                _bookmarksAdapter.getAdapter(position) == _placeHistoryAdapter) {
                ListAdapter adapter = (ListAdapter)_bookmarksAdapter.getAdapter(position);
                // Converts the absolute row to an index into the matching manager list before
                // removing.
                int relativePos = relativePosition(position);
                if (adapter == _placeFavoriteAdapter) {
                    FavoriteManager.placeFavoriteManager.remove(relativePos);
                } else {
                    FavoriteManager.placeHistoryManager.remove(relativePos);
                }
                ((BaseAdapter)adapter).notifyDataSetChanged();
                // Both the section adapter and the merged adapter are notified, so the row count
                // and the positions of the following sections update together.
                _bookmarksAdapter.notifyDataSetChanged();
            }
        }
        break;
 
        case CONTEXTUAL_MENU_RENAME:
        {
            int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
            // Only favorites can be renamed. The renaming screen gets the place itself, and
            // onResume shows the new name on return.
            if (_bookmarksAdapter.getAdapter(position) == _placeFavoriteAdapter) {
                Place place = (Place) FavoriteManager.placeFavoriteManager.get_favorites().get(relativePosition(position));
                Intent intent = new Intent(this, PlaceRenamingActivity.class);
                intent.putExtra("place", (Parcelable) place);
                startActivity(intent);
            }
        }
        break;
        
        case CONTEXTUAL_MENU_MOVE_UP:
        {
            int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
            if (_bookmarksAdapter.getAdapter(position) == _placeFavoriteAdapter) {
                int relativePos = relativePosition(position);
                // Index 0 is already at the top. Otherwise the place is taken out and reinserted
                // one slot earlier; for example, index 2 is removed and inserted at 1.
                if (relativePos > 0) {
                    Place place = (Place) FavoriteManager.placeFavoriteManager.get_favorites().get(relativePos);
                    FavoriteManager.placeFavoriteManager.remove(relativePos);
                    FavoriteManager.placeFavoriteManager.insert(place, relativePos - 1);
                    
                    _bookmarksAdapter.notifyDataSetChanged();
                }
            }
        }
        break;
        
        case CONTEXTUAL_MENU_MOVE_DOWN:
        {
            int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
            if (_bookmarksAdapter.getAdapter(position) == _placeFavoriteAdapter) {
                int relativePos = relativePosition(position);
                // The last favorite cannot move down. Otherwise it is reinserted one slot later;
                // for example, index 0 of three goes to 1.
                if (relativePos < FavoriteManager.placeFavoriteManager.get_favorites().size() - 1) {
                    Place place = (Place) FavoriteManager.placeFavoriteManager.get_favorites().get(relativePos);
                    FavoriteManager.placeFavoriteManager.remove(relativePos);
                    FavoriteManager.placeFavoriteManager.insert(place, relativePos + 1);
                    
                    _bookmarksAdapter.notifyDataSetChanged();
                }
            }
        }
        break;
 
        default:
            // Menu items without a matching id go to the superclass, which gives its own return
            // value; every handled case returns true.
            return super.onMenuItemSelected(featureId, item);
        }
 
        return true;
    }
    
    /**
     * Maps an absolute merged-list position to an index in the favorites or history list. It
     * subtracts one header for favorites or two for history, one more if the geoloc row is shown,
     * and for history the favorites count. Example: with geoloc and 3 favorites, position 6 gives
     * 6 - (2 + 1 + 3) = 0, the first history entry. Callers only pass positions they have already
     * found inside one of those two sections.
     */
    private int relativePosition(int position) {
        int relativePos = 0;
        
        if (_bookmarksAdapter.getAdapter(position) == _placeFavoriteAdapter) {
            relativePos++;
        } else {
            relativePos += 2;
        }
        
        if (_shouldShowGeoloc) {
            relativePos++;
        }
        
        if (_bookmarksAdapter.getAdapter(position) == _placeHistoryAdapter) {
            relativePos += _placeFavoriteAdapter.getCount();
        }
        
        relativePos = position - relativePos;
        
        return relativePos;
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        
        // You cannot delete first line if geoloc
        if ((!_shouldShowGeoloc) || (_shouldShowGeoloc && position != 0)) {
            menu.add(Menu.NONE, CONTEXTUAL_MENU_DELETE, Menu.NONE, R.string.supprimer);
        }
        if (_bookmarksAdapter.getAdapter(position) == _placeFavoriteAdapter) {
            menu.add(Menu.NONE, CONTEXTUAL_MENU_RENAME, Menu.NONE, R.string.renommer);
            // Move entries are offered only where the move handlers would act, using the same
            // bounds they check.
            int relativePos = relativePosition(position);
            if (relativePos > 0) {
                menu.add(Menu.NONE, CONTEXTUAL_MENU_MOVE_UP, Menu.NONE, R.string.move_up);
            }
            if (relativePos < FavoriteManager.placeFavoriteManager.get_favorites().size() - 1) {
                menu.add(Menu.NONE, CONTEXTUAL_MENU_MOVE_DOWN, Menu.NONE, R.string.move_down);
            }
        }
    }
    
    // Geoloc row
    private Place geolocPlace() {
        // A new Place with id 0 is built on every call, so the row has no stored state; its label
        // is the localized current-location string.
        return new Place(0, null, this.getString(R.string.lieu_actuel));
    }
    
    // Geolocalization management classes
    class GeolocAdapter extends BaseAdapter {
        
        public GeolocAdapter() {
            // do nothing
        }

        @Override
        public int getCount() {
            // The geoloc section always contributes exactly one row.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return geolocPlace();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the list provides one, which assumes every row view in
            // this list is a QuickSearchCell.
            QuickSearchCell resultView = (QuickSearchCell) convertView;
            if (resultView == null) {
                resultView = new QuickSearchCell(MyApp.getContext());
            }
            
            Place place = geolocPlace();
            resultView.setContent(place, false);
            
            return resultView;
        }
    }
    
    // Adapter class
    class PlaceFavoriteAdapter extends BaseAdapter {
        
        public PlaceFavoriteAdapter() {
        }

        @Override
        public int getCount() {
            // Count and items come straight from the favorites manager, so changes made elsewhere
            // show after the next notify.
            return FavoriteManager.placeFavoriteManager.get_favorites().size();
        }

        @Override
        public Object getItem(int position) {
            return FavoriteManager.placeFavoriteManager.get_favorites().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just the position within the section, so they change when entries are
            // reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuickSearchCell resultView = (QuickSearchCell) convertView;
            if (resultView == null) {
                resultView = new QuickSearchCell(MyApp.getContext());
            }
            
            Place place = (Place) getItem(position);
            resultView.setContent(place, false);
            
            return resultView;
        }
    }

    // Adapter class
    class PlaceHistoryAdapter extends BaseAdapter {
        
        public PlaceHistoryAdapter() {
        }

        @Override
        public int getCount() {
            return FavoriteManager.placeHistoryManager.get_favorites().size();
        }

        @Override
        public Object getItem(int position) {
            return FavoriteManager.placeHistoryManager.get_favorites().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuickSearchCell resultView = (QuickSearchCell) convertView;
            if (resultView == null) {
                resultView = new QuickSearchCell(MyApp.getContext());
            }
            
            Place place = (Place) getItem(position);
            // The second flag is true only for history places that are not also in the favorites
            // list.
            resultView.setContent(place, !FavoriteManager.placeFavoriteManager.get_favorites().contains(place));
            
            return resultView;
        }
    }
}

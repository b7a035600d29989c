/*
 * Lists the saved favorite routes, lets the user delete or reorder them through a long-press menu,
 * and returns a tapped route to the calling activity. Every edit goes through
 * FavoriteManager.routeFavoriteManager, followed by notifyDataSetChanged on the adapter so the
 * list redraws. The context menu offers move up or down only where the move is possible, and
 * onMenuItemSelected checks the same bounds again before moving.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.FavoriteManager;
import com.selnozo.vianavigo.model.Route;
import com.selnozo.vianavigo.model.RouteFavoriteAdapter;

public class RouteFavoriteActivity extends ListActivity {

	private RouteFavoriteAdapter _routeFavoriteAdapter;
	private final int CONTEXTUAL_MENU_DELETE = 3;
	private final int CONTEXTUAL_MENU_MOVE_UP = 5;
	private final int CONTEXTUAL_MENU_MOVE_DOWN = 6;
	Menu _menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.route_favorite);
		
		_routeFavoriteAdapter = new RouteFavoriteAdapter();
		setListAdapter(_routeFavoriteAdapter);
		
		registerForContextMenu(getListView());
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		switch (item.getItemId()) {
			case CONTEXTUAL_MENU_DELETE:{
				AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				FavoriteManager.routeFavoriteManager.remove(menuInfo.position);
				_routeFavoriteAdapter.notifyDataSetChanged();
				break;
			}
			
			// Moving is a remove then an insert: in [A, B, C], moving B at 1 up removes it to give
			// [A, C], then inserts at 0 to give [B, A, C].
			case CONTEXTUAL_MENU_MOVE_UP:{
				AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				int position = menuInfo.position;
				if(position > 0) {
					Route route = (Route)_routeFavoriteAdapter.getItem(position);
					FavoriteManager.routeFavoriteManager.remove(position);
					FavoriteManager.routeFavoriteManager.insert(route, position-1);
					_routeFavoriteAdapter.notifyDataSetChanged();
				}
				break;
			}
			
			case CONTEXTUAL_MENU_MOVE_DOWN:{
				AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				int position = menuInfo.position;
				// The last item cannot move down; the bound comes from the current size of the
				// favorites list.
				if(position < FavoriteManager.routeFavoriteManager.get_favorites().size()-1) {
					Route route = (Route)_routeFavoriteAdapter.getItem(position);
					FavoriteManager.routeFavoriteManager.remove(position);
					FavoriteManager.routeFavoriteManager.insert(route, position+1);
					_routeFavoriteAdapter.notifyDataSetChanged();
				}
				break;
			}
				
			default:{
				return super.onMenuItemSelected(featureId, item);
			}
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Delete is offered for every row; there is no header here, so the position indexes the
		// favorites directly.
		menu.add(Menu.NONE, CONTEXTUAL_MENU_DELETE, Menu.NONE, R.string.supprimer);
		
		AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = adapterInfo.position;
		if(position > 0) {
			menu.add(Menu.NONE, CONTEXTUAL_MENU_MOVE_UP, Menu.NONE, R.string.move_up);
		}
		if(position <FavoriteManager.routeFavoriteManager.get_favorites().size()-1) {
			menu.add(Menu.NONE, CONTEXTUAL_MENU_MOVE_DOWN, Menu.NONE, R.string.move_down);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The route goes back to the caller as a Parcelable extra with RESULT_OK, and this screen
		// closes.
		Route route = (Route)getListAdapter().getItem(position);
		
		Intent resultIntent = new Intent();
		resultIntent.putExtra("com.selnozo.vianavigo.activity.route_results_activity.route", (Parcelable)route);
		setResult(RESULT_OK, resultIntent);
		
		finish();
	}
}

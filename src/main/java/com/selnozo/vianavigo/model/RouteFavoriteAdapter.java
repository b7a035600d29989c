/*
 * Feeds the shared route favorites list to a list view. Size and items are read live from
 * FavoriteManager, so changes show on the next refresh. Each row reuses a recycled
 * RouteFavoriteCell when one is given, otherwise a new one is built with the application context.
 */
package com.selnozo.vianavigo.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.view.RouteFavoriteCell;

public class RouteFavoriteAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return FavoriteManager.routeFavoriteManager.get_favorites().size();
	}

	@Override
	public Object getItem(int i) {
		return FavoriteManager.routeFavoriteManager.get_favorites().get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids shift when items are removed or moved.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RouteFavoriteCell row = (RouteFavoriteCell) convertView;
		if (row == null) {
			row = new RouteFavoriteCell(MyApp.getContext());
		}
		Route currentRoute = (Route) getItem(position);
		row.setContent(currentRoute);
		return row;
	}
}

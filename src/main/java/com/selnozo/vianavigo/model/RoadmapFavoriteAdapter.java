/*
 * Feeds the shared roadmap favorites list to a list view. Size and items are read live from
 * FavoriteManager, so changes show on the next refresh. Each row reuses a recycled RoadmapCell
 * when one is given, otherwise a new one is built with the application context.
 */
package com.selnozo.vianavigo.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.view.RoadmapCell;

public class RoadmapFavoriteAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return FavoriteManager.roadmapFavoriteManager.get_favorites().size();
	}

	@Override
	public Object getItem(int i) {
		return FavoriteManager.roadmapFavoriteManager.get_favorites().get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids shift when items are removed or moved.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadmapCell row = (RoadmapCell) convertView;
		if (row == null) {
			row = new RoadmapCell(MyApp.getContext());
		}
		
		Roadmap currentRoadmap = (Roadmap) getItem(position);
		row.setContent(currentRoadmap);
		return row;
	}
}

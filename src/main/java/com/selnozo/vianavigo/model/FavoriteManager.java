/*
 * Keeps four named, disk-backed lists of favorites: places, routes, roadmaps and place history.
 * Each is a shared static instance whose list is read at construction from the app's private file
 * named by its key. Callers change a list through add, remove and insert, and each of these
 * rewrites the whole file by Java serialization right away. Code that edits items in place, such
 * as nickname updates, must call saveFavorites itself. New or re-added items go to the front, so
 * index 0 is the most recent.
 */
package com.selnozo.vianavigo.model;

import android.content.Context;

import com.selnozo.vianavigo.MyApp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class FavoriteManager {

	private final static String PreferencesKeyFavoritePlaces = "PreferencesKeyFavoritePlaces";
	private final static String PreferencesKeyFavoriteRoutes = "PreferencesKeyFavoriteRoutes";
	private final static String PreferencesKeyFavoriteRoadmaps = "PreferencesKeyFavoriteRoadmaps";
	private final static String PreferencesKeyHistoryPlaces = "PreferencesKeyHistoryPlaces";

	public static FavoriteManager placeFavoriteManager = new FavoriteManager(
			PreferencesKeyFavoritePlaces);
	;
	public static FavoriteManager routeFavoriteManager = new FavoriteManager(
			PreferencesKeyFavoriteRoutes);
	;
	public static FavoriteManager roadmapFavoriteManager = new FavoriteManager(
			PreferencesKeyFavoriteRoadmaps);
	public static FavoriteManager placeHistoryManager = new FavoriteManager(
			PreferencesKeyHistoryPlaces);

	/**
	 * Most recent first; never null after construction, because a failed load is replaced by an
	 * empty list.
	 */
	private ArrayList<Object> _favorites;
	private String _key;
	/**
	 * This cap is applied only to the place history list.
	 */
	private final int NUMBER_OF_FAVORITES = 30;

	public ArrayList<Object> get_favorites() {
		return _favorites;
	}

	/**
	 * Reads the serialized list from the private file named _key. Any I/O or class failure,
	 * including a missing file, is printed and leaves _favorites unchanged, which is null on first
	 * run.
	 */
	private void loadFavorites() {
		FileInputStream fis = null;
		try {
			fis = MyApp.getContext().openFileInput(_key);

			ObjectInputStream in;
			in = new ObjectInputStream(fis);
			_favorites = ((ArrayList<Object>) in.readObject());
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Overwrites the file with the full current list on every call. Failures are printed, not
	 * thrown, so callers get no signal that the write did not happen.
	 */
	public void saveFavorites() {
		FileOutputStream fos = null;
		try {
			fos = MyApp.getContext().openFileOutput(_key, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(_favorites);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public FavoriteManager(String key) {
		_key = key;
		loadFavorites();
		// Null means nothing could be loaded. Otherwise stale roadmaps are pruned, which also
		// rewrites the file.
		if (_favorites == null) {
			_favorites = new ArrayList<Object>();
		} else {
			removeExpiredFavorites();
		}
	}

	/**
	 * Moves an existing equal item to the front, or inserts a new one at the front. For a new
	 * history entry when the list already holds 30, index 29 (the oldest) is dropped first, so the
	 * size stays at 30. A new roadmap favorite also registers an Alarm for it with the shared
	 * AlarmHandler; re-adding an existing roadmap schedules nothing.
	 */
	public void add(Object favorite) {
		if (!_favorites.contains(favorite)) {
			_favorites.remove(favorite);
			// Check if LRU
			if (this == placeHistoryManager
					&& _favorites.size() == NUMBER_OF_FAVORITES) {
				_favorites.remove(NUMBER_OF_FAVORITES - 1);
			} else if (this == roadmapFavoriteManager) {
				Roadmap roadmap = (Roadmap) favorite;
				Alarm alarm = new Alarm(roadmap);
				AlarmHandler.sharedAlarmHandler.addAlarm(alarm);
			}
			_favorites.add(0, favorite);
		} else {
			_favorites.remove(favorite);
			_favorites.add(0, favorite);
		}
		saveFavorites();
	}

	/**
	 * The index is a list position as shown by the adapters; an out-of-range index throws before
	 * anything is saved.
	 */
	public void remove(int index) {
		_favorites.remove(index);
		saveFavorites();
	}

	public void insert(Object favorite, int index) {
		_favorites.add(index, favorite);
		saveFavorites();
	}

	/**
	 * Only the roadmap list is pruned. A roadmap is kept while now is earlier than its arrival
	 * plus 12 hours, and one with no arrival date is dropped. Example: a roadmap arriving at 08:00
	 * is kept at 19:59 and dropped from 20:00 on.
	 */
	private void removeExpiredFavorites() {
		if (_key.equals(PreferencesKeyFavoriteRoadmaps)) {
			ArrayList<Object> newRoadmaps = new ArrayList<Object>();
			Date now = new Date();
			long twelvehoursInMilliseconds = 12 * 60 * 60 * 1000;
			for (final Object favorite : _favorites) {
				Roadmap roadmap = (Roadmap) favorite;
				if (roadmap.get_arrivalDate() != null
						&& now.getTime() < roadmap.get_arrivalDate().getTime()
								+ twelvehoursInMilliseconds) {
					newRoadmaps.add(roadmap);
				}
			}
			_favorites = newRoadmaps;
			saveFavorites();
		}
	}
}

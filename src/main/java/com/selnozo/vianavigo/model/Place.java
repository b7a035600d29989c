/*
 * A named location (address, station, city, point of interest or geolocated point), built from a
 * search JSON result or directly from fields. It is stored in the favorite and history lists by
 * Java serialization and passed between screens via Parcel. Two places are equal when type and
 * name match; nickname and city are ignored. A nickname set on one instance can be copied to every
 * equal place held in the shared favorite lists, which are then saved.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnozo.vianavigo.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Place implements Parcelable, Serializable {

	private static final long serialVersionUID = -7820602096112291435L;
	private int _type;
	private String _name;
	private String _nickname;
	private String _city;
	public static final int PLACE_TYPE_GEOLOC = 0;
	public static final int PLACE_TYPE_ADDRESS = 1;
	public static final int PLACE_TYPE_STATION = 2;
	public static final int PLACE_TYPE_CITY = 3;
	public static final int PLACE_TYPE_POI = 4;
	public static final int PLACE_TYPE_UNKNOWN = 5;

	/**
	 * Reads fields in the exact order writeToParcel writes them: name, nickname, city, type.
	 * Reordering either side scrambles the fields.
	 */
	private Place(Parcel in) {
		_name = in.readString();
		_nickname = in.readString();
		_city = in.readString();
		_type = in.readInt();
	}

	public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
		public Place createFromParcel(Parcel in) {
			return new Place(in);
		}

		public Place[] newArray(int size) {
			return new Place[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		// Requires an exact class match, so a subclass instance never equals a Place.
		if (o == null || !o.getClass().equals(getClass())) {
			return false;
		}
		Place place = (Place) o;
		return (place.get_type() == get_type())
				&& (place.get_name().equals(get_name()));
	}

	public int get_type() {
		return _type;
	}

	public String get_name() {
		return _name;
	}

	public void set_nickname(String _nickname) {
		this._nickname = _nickname;
	}

	/**
	 * Copies this place's nickname to equal places in all four shared lists, which may hold other
	 * objects that would not otherwise see the change. For a route, only the first matching slot
	 * is updated, checked as departure, then arrival, then via. All four lists are saved
	 * afterwards, even if nothing matched.
	 */
	public void updateAllOtherFavoritesNicknames() {
		for (final Object favoritePlace : FavoriteManager.placeFavoriteManager
				.get_favorites()) {
			Place p = (Place) favoritePlace;
			if (p.equals(this)) {
				p.set_nickname(get_nickname());
			}
		}
		for (final Object favoritePlace : FavoriteManager.placeHistoryManager
				.get_favorites()) {
			Place p = (Place) favoritePlace;
			if (p.equals(this)) {
				p.set_nickname(get_nickname());
			}
		}
		for (final Object favoriteRoute : FavoriteManager.routeFavoriteManager
				.get_favorites()) {
			Route route = (Route) favoriteRoute;
			if (route.get_departure().equals(this)) {
				route.get_departure().set_nickname(get_nickname());
			} else if (route.get_arrival().equals(this)) {
				route.get_arrival().set_nickname(get_nickname());
			} else if (route.get_via() != null && route.get_via().equals(this)) {
				route.get_via().set_nickname(get_nickname());
			}
		}
		for (final Object calraNex : FavoriteManager.roadmapFavoriteManager
				.get_favorites()) {
			Roadmap roadmap = (Roadmap) calraNex;
			if (roadmap.get_route().get_departure().equals(this)) {
				roadmap.get_route().get_departure().set_nickname(get_nickname());
			} else if (roadmap.get_route().get_arrival().equals(this)) {
				roadmap.get_route().get_arrival().set_nickname(get_nickname());
			} else if (roadmap.get_route().get_via() != null
					&& roadmap.get_route().get_via().equals(this)) {
				roadmap.get_route().get_via().set_nickname(get_nickname());
			}
		}
		FavoriteManager.routeFavoriteManager.saveFavorites();
		FavoriteManager.placeFavoriteManager.saveFavorites();
		FavoriteManager.placeHistoryManager.saveFavorites();
		FavoriteManager.roadmapFavoriteManager.saveFavorites();
	}

	public String get_nickname() {
		return _nickname;
	}

	/**
	 * A null or empty nickname falls back to the name.
	 */
	public String get_preferredName() {
		return ((_nickname != null && _nickname.length() != 0) ? get_nickname()
				: get_name());
	}

	public String get_city() {
		return _city;
	}

	/**
	 * Types without a picture of their own, including PLACE_TYPE_UNKNOWN, get the address picture.
	 */
	public int picto() {
		int pictoId = R.drawable.place_picto_address;

		if (_type == PLACE_TYPE_GEOLOC) {
			pictoId = R.drawable.place_picto_geoloc;
		} else if (_type == PLACE_TYPE_ADDRESS) {
			pictoId = R.drawable.place_picto_address;
		} else if (_type == PLACE_TYPE_CITY) {
			pictoId = R.drawable.place_picto_city;
		} else if (_type == PLACE_TYPE_POI) {
			pictoId = R.drawable.place_picto_poi;
		} else if (_type == PLACE_TYPE_STATION) {
			pictoId = R.drawable.place_picto_station;
		}
		return pictoId;
	}

	/**
	 * Maps the JSON type string; StopArea and StopPoint both become a station. An unrecognized
	 * type leaves _type at its default 0, which is PLACE_TYPE_GEOLOC. A missing key aborts the
	 * remaining steps, so a missing city leaves both city and name null.
	 */
	public Place(JSONObject dictionary) {
		try {
			if (dictionary.getString("type").equals("StopArea")
					|| dictionary.getString("type").equals("StopPoint")) {
				_type = PLACE_TYPE_STATION;
			} else if (dictionary.getString("type").equals("City")) {
				_type = PLACE_TYPE_CITY;
			} else if (dictionary.getString("type").equals("Address")) {
				_type = PLACE_TYPE_ADDRESS;
			} else if (dictionary.getString("type").equals("Site")) {
				_type = PLACE_TYPE_POI;
			}
			_city = dictionary.getString("city");
			_name = dictionary.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Place(int type, String city, String name) {
		_name = name;
		_city = city;
		_type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_name);
		dest.writeString(_nickname);
		dest.writeString(_city);
		dest.writeInt(_type);
	}

	/**
	 * Inverse of the JSON mapping, used for request strings. Stations always map to StopArea, and
	 * PLACE_TYPE_UNKNOWN or any other value yields null.
	 */
	public static String typeToString(int type) {
		String typeStr = null;
		switch (type) {
		case PLACE_TYPE_GEOLOC: {
			typeStr = "Coord";
			break;
		}
		case PLACE_TYPE_ADDRESS: {
			typeStr = "Address";
			break;
		}
		case PLACE_TYPE_CITY: {
			typeStr = "City";
			break;
		}
		case PLACE_TYPE_POI: {
			typeStr = "Site";
			break;
		}
		case PLACE_TYPE_STATION: {
			typeStr = "StopArea";
			break;
		}
		}
		return typeStr;
	}
}

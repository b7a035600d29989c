/*
 * The departure, arrival and optional via places of a journey, stored in the route favorites and
 * inside each Roadmap. Equality compares all three places field by field and treats two nulls as
 * equal. Because of this, add in FavoriteManager moves a matching route to the front instead of
 * storing a duplicate.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Route implements Parcelable, Serializable {

	private static final long serialVersionUID = -5145193278475321676L;
	private Place _departure;
	private Place _arrival;
	private Place _via;

	public Place get_arrival() {
		return _arrival;
	}

	public Place get_departure() {
		return _departure;
	}

	public Place get_via() {
		return _via;
	}

	public Route(Place departure, Place arrival, Place via) {
		_departure = departure;
		_arrival = arrival;
		_via = via;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !o.getClass().equals(getClass())) {
			return false;
		}
		Route route = (Route) o;
		// Each place must be equal or both null. Example: two routes with the same ends, where
		// only one has a via, are not equal.
		boolean arrivalEqual = (_arrival != null && _arrival.equals(route
				.get_arrival()))
				|| (_arrival == null && route.get_arrival() == null);
		boolean departureEqual = (_departure != null && _departure.equals(route
				.get_departure()))
				|| (_departure == null && route.get_departure() == null);
		boolean viaEqual = (_via != null && _via.equals(route.get_via()))
				|| (_via == null && route.get_via() == null);
		return arrivalEqual && departureEqual && viaEqual;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as arrival, departure, via, and the Parcel constructor reads them back in that
		// same order. A null via is written and read back as null.
		dest.writeParcelable(_arrival, flags);
		dest.writeParcelable(_departure, flags);
		dest.writeParcelable(_via, flags);
	}

	private Route(Parcel in) {
		_arrival = in.readParcelable(Place.class.getClassLoader());
		_departure = in.readParcelable(Place.class.getClassLoader());
		_via = in.readParcelable(Place.class.getClassLoader());
	}

	public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
		public Route createFromParcel(Parcel in) {
			return new Route(in);
		}

		public Route[] newArray(int size) {
			return new Route[size];
		}
	};
}

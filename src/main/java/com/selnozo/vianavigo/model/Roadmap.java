/*
 * A computed itinerary for a Route: departure and arrival times, fare zones, duration, and
 * parallel lists of stops and transports parsed from a JSON response. It is kept in the roadmap
 * favorites by Java serialization, where it expires 12 hours after arrival, and passed between
 * screens as a Parcel.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Roadmap implements Parcelable, Serializable {

	private static final long serialVersionUID = 8277692064180220689L;
	/**
	 * Not set by the JSON constructor; callers attach it with set_route.
	 */
	private Route _route;
	private Date _departureDate;
	private Date _arrivalDate;
	private String _zones;
	private int _durationInMinutes;
	/**
	 * Holds one stop per itinerary leg plus a final arrival stop, so it has one more entry than
	 * _transports.
	 */
	private ArrayList<Stop> _stops;
	private ArrayList<Transport> _transports;

	public Route get_route() {
		return _route;
	}

	public void set_route(Route _route) {
		this._route = _route;
	}

	public Date get_departureDate() {
		return _departureDate;
	}

	public Date get_arrivalDate() {
		return _arrivalDate;
	}

	public String get_zones() {
		return _zones;
	}

	public int get_durationInMinutes() {
		return _durationInMinutes;
	}

	public ArrayList<Stop> get_stops() {
		return _stops;
	}

	public ArrayList<Transport> get_transports() {
		return _transports;
	}

	public Roadmap(JSONObject dictionary) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm");
			// Times are parsed as yyyy-MM-dd'T'HH:mm in the device's default time zone. Any parse
			// or missing-key failure is printed and leaves the remaining fields unset.
			_departureDate = formatter.parse(dictionary.getString("depart"));
			_arrivalDate = formatter.parse(dictionary.getString("arrivee"));
			_zones = dictionary.getString("zones");
			_durationInMinutes = dictionary.getInt("duree");
			_stops = new ArrayList<Stop>();
			_transports = new ArrayList<Transport>();
			JSONArray routes = dictionary.getJSONArray("iti");
			// Each leg object feeds both a Stop and a Transport, which keeps index i aligned
			// across the two lists. Example: three legs give three transports and four stops.
			for (int i = 0; i < routes.length(); i++) {
				Stop stop = new Stop(routes.getJSONObject(i));
				_stops.add(stop);
				Transport transport = new Transport(routes.getJSONObject(i));
				_transports.add(transport);
			}
			// The closing stop carries the arrival name and only the HH:mm part of the arrival
			// time.
			SimpleDateFormat arrivalDateFormatter = new SimpleDateFormat("HH:mm");
			Stop arrivalStop = new Stop(dictionary.getString("nomArrivee"),
					arrivalDateFormatter.format(_arrivalDate));
			_stops.add(arrivalStop);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor; dates travel as epoch milliseconds.
		dest.writeParcelable(_route, flags);
		dest.writeLong(_departureDate.getTime());
		dest.writeLong(_arrivalDate.getTime());
		dest.writeString(_zones);
		dest.writeInt(_durationInMinutes);
		dest.writeList(_stops);
		dest.writeList(_transports);
	}

	private Roadmap(Parcel in) {
		_route = in.readParcelable(Route.class.getClassLoader());
		_departureDate = new Date(in.readLong());
		_arrivalDate = new Date(in.readLong());
		_zones = in.readString();
		_durationInMinutes = in.readInt();
		_stops = new ArrayList<Stop>();
		in.readList(_stops, Stop.class.getClassLoader());
		_transports = new ArrayList<Transport>();
		in.readList(_transports, Transport.class.getClassLoader());
	}

	public static final Parcelable.Creator<Roadmap> CREATOR = new Parcelable.Creator<Roadmap>() {
		public Roadmap createFromParcel(Parcel in) {
			return new Roadmap(in);
		}

		public Roadmap[] newArray(int size) {
			return new Roadmap[size];
		}
	};
}

package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One stop of a roadmap: where a segment of the itinerary starts, with its time ("HH:mm"), or the
 * final arrival. The external code names the stop point to the web service (evictPoint).
 */
public class Stop implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	private String _name;
	private String _date;
	private String _externalCode;

	/** The departure of one "iti" element of a roadmap. */
	public Stop(JSONObject jsonObject) {
		_name = jsonObject.optString("nomDepart");
		_date = jsonObject.optString("heureDepart");
		_externalCode = jsonObject.optString("externalCodeDepart");
	}

	public Stop(String name, String date) {
		_name = name;
		_date = date;
	}

	private Stop(Parcel in) {
		_name = in.readString();
		_date = in.readString();
		_externalCode = in.readString();
	}

	public String get_name() {
		return _name;
	}

	public String get_date() {
		return _date;
	}

	public String get_externalCode() {
		return _externalCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_name);
		dest.writeString(_date);
		dest.writeString(_externalCode);
	}

	public static final Parcelable.Creator<Stop> CREATOR = new Parcelable.Creator<Stop>() {
		public Stop createFromParcel(Parcel in) {
			return new Stop(in);
		}

		public Stop[] newArray(int size) {
			return new Stop[size];
		}
	};
}

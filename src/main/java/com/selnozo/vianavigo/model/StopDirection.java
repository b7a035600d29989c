/*
 * One direction of a line, from a departure stop to an arrival stop, parsed from JSON and passed
 * as a Parcel. A circular direction has no arrival of its own, so the arrival getters then return
 * the departure and callers can use them without checking. Parceling keeps only whether the sens
 * value was -1.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class StopDirection implements Parcelable, Direction {

	private String _departureName;
	private String _departureCity;
	private String _arrivalName;
	private String _arrivalCity;
	private int _sens;
	private boolean _circular;

	public StopDirection(JSONObject dictionary) {
		try {
			_departureName = dictionary.getString("departureName");
			_departureCity = dictionary.getString("departureCity");
			// optString yields an empty string when the key is absent, so only the exact text true
			// marks a circular line.
			String circularStr = dictionary.optString("isCircular");
			_circular = circularStr != null && circularStr.equals("true");
			if (_circular) {
				_arrivalName = null;
				_arrivalCity = null;
			} else {
				_arrivalName = dictionary.getString("arrivalName");
				_arrivalCity = dictionary.getString("arrivalCity");
			}
			// A missing sens defaults to 0.
			_sens = dictionary.optInt("sens");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getDepartureName() {
		return _departureName;
	}

	public String getDepartureCity() {
		return _departureCity;
	}

	public String getArrivalName() {
		return _circular ? _departureName : _arrivalName;
	}

	public String getArrivalCity() {
		return _circular ? _departureCity : _arrivalCity;
	}

	public boolean getCircular() {
		return _circular;
	}

	public int getSens() {
		return _sens;
	}

	@Override
	public boolean isCircular() {
		return _circular;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_departureName);
		dest.writeString(_departureCity);
		dest.writeString(_arrivalName);
		dest.writeString(_arrivalCity);
		dest.writeByte((byte) (_circular ? 1 : 0));
		// Only a flag is written: -1 becomes 0 and any other value becomes 1. The Parcel
		// constructor turns these back into -1 and 1, so a sens of 0 or 2 arrives as 1.
		dest.writeByte((byte) (_sens != -1 ? 1 : 0));
	}

	private StopDirection(Parcel in) {
		_departureName = in.readString();
		_departureCity = in.readString();
		_arrivalName = in.readString();
		_arrivalCity = in.readString();
		_circular = in.readByte() == 1;
		_sens = in.readByte() == 0 ? -1 : 1;
	}

	public static final Parcelable.Creator<StopDirection> CREATOR = new Parcelable.Creator<StopDirection>() {
		public StopDirection createFromParcel(Parcel in) {
			return new StopDirection(in);
		}

		public StopDirection[] newArray(int size) {
			return new StopDirection[size];
		}
	};
}

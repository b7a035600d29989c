/*
 * Models a stop point parsed from JSON, holding its name, code, coordinates, city and the StopLine
 * entries that serve it, and carries it between Android components as a Parcelable. Each object in
 * the JSON "lines" array is handed to the StopLine JSON constructor. A missing key inside a line
 * entry is caught by StopLine itself and does not stop this loop. The Parcel constructor reads the
 * fields in the same order writeToParcel writes them.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StopPoint implements Parcelable, Station {

	private String			_name;
	private String			_externalCode;
	private double			_coordX;
	private double			_coordY;
	private String			_cityName;
	private String			_cityCode;
	private List<StopLine>	_lines;
	private String			_modeType;

	public StopPoint(JSONObject dictionary) {
		// A missing or mistyped required key, or a non-object entry in "lines", throws
		// JSONException, which is only logged. Fields assigned after it keep their defaults, and
		// _lines stays null if the failure comes before the list is created.
		try {
			_name = dictionary.getString("stopPointName");
			_externalCode = dictionary.getString("stopPointExternalCode");
			_coordX = dictionary.getDouble("xStopPoint");
			_coordY = dictionary.getDouble("yStopPoint");
			_cityName = dictionary.getString("cityName");
			_cityCode = dictionary.getString("cityCode");

			JSONArray lines = dictionary.getJSONArray("lines");
			_lines = new ArrayList<StopLine>(lines.length());

			for (int idx = 0; idx < lines.length(); idx++) {
				JSONObject line = lines.getJSONObject(idx);

				_lines.add(new StopLine(line));
			}

			// Optional key: when it is absent, optString gives an empty string rather than null.
			_modeType = dictionary.optString("stopPointModeType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getModeType() {
		return _modeType;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getExternalCode() {
		return _externalCode;
	}

	public double getCoordX() {
		return _coordX;
	}

	public double getCoordY() {
		return _coordY;
	}

	@Override
	public String getCityName() {
		return _cityName;
	}

	public String getCityCode() {
		return _cityCode;
	}

	public List<StopLine> getLines() {
		return _lines;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_name);
		dest.writeString(_externalCode);
		dest.writeDouble(_coordX);
		dest.writeDouble(_coordY);
		dest.writeString(_cityName);
		dest.writeString(_cityCode);
		// Each StopLine is written through its own writeToParcel. The Parcel constructor reads the
		// list back with StopLine's class loader, so both sides must keep the same field order.
		dest.writeList(_lines);
		dest.writeString(_modeType);
	}

	public static final Parcelable.Creator<StopPoint> CREATOR = new Parcelable.Creator<StopPoint>() {
		public StopPoint createFromParcel(Parcel in) {
			return new StopPoint(in);
		}

		public StopPoint[] newArray(int size) {
			return new StopPoint[size];
		}
	};

	private StopPoint(Parcel in) {
		_name = in.readString();
		_externalCode = in.readString();
		_coordX = in.readDouble();
		_coordY = in.readDouble();
		_cityName = in.readString();
		_cityCode = in.readString();
		_lines = new ArrayList<StopLine>();
		in.readList(_lines, StopLine.class.getClassLoader());
		_modeType = in.readString();
	}

}

/*
 * Builds a line entry, as listed for a stop, from a JSON object and carries it between Android
 * components as a Parcelable. The JSON constructor reads the required name, mode and code keys. It
 * wraps the optional single direction in a StopDirection and derives the numeric type from the
 * mode through Transport.typeForMode. The Parcel constructor reads the fields back in the same
 * order writeToParcel writes them.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnozo.vianavigo.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StopLine implements Parcelable, Line {

	private String		_name;
	private String		_mode;
	private String		_code;
	private String		_externalCode;
	private List<Direction> _directions;
	private int			_type;
	private boolean		_isCircular;

	public StopLine(JSONObject dictionary) {
		// A missing or mistyped required key throws JSONException, which is only logged. Every
		// field assigned after the failing key keeps its default of null, 0 or false, and
		// _directions stays null if the failure comes before the list is created.
		try {
			_name = dictionary.getString("lineName");
			_mode = dictionary.getString("lineMode");
			_code = dictionary.getString("lineCode");
			_externalCode = dictionary.getString("lineExternalCode");

			JSONObject direction = dictionary.optJSONObject("direction");
			_directions = new ArrayList<Direction>();
			if (direction != null) {
				_directions.add(new StopDirection(direction));
			}

			_type = Transport.typeForMode(_mode);

			String isCircular = dictionary.optString("isCircular");
			// Only a value whose text form is exactly "true" marks the line circular; an absent
			// key gives an empty string and so false.
			_isCircular = isCircular != null && isCircular.equals("true");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getMode() {
		return _mode;
	}

	@Override
	public String getCode() {
		return _code;
	}

	@Override
	public String getExternalCode() {
		return _externalCode;
	}

	@Override
	public List<Direction> getDirections() {
		return _directions;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_name);
		dest.writeString(_mode);
		dest.writeString(_code);
		dest.writeString(_externalCode);
		// Field order here must match the Parcel constructor one for one, or every later field is
		// read into the wrong slot.
		dest.writeList(_directions);
		dest.writeInt(_type);
		dest.writeInt(_isCircular ? 1 : 0);
	}

	public static final Parcelable.Creator<StopLine> CREATOR = new Parcelable.Creator<StopLine>() {
		public StopLine createFromParcel(Parcel in) {
			return new StopLine(in);
		}

		public StopLine[] newArray(int size) {
			return new StopLine[size];
		}
	};

	private StopLine(Parcel in) {
		_name = in.readString();
		_mode = in.readString();
		_code = in.readString();
		_externalCode = in.readString();
		_directions = new ArrayList<Direction>();
		// List elements are restored with StopDirection's class loader, so the directions written
		// here are expected to be StopDirection objects.
		in.readList(_directions, StopDirection.class.getClassLoader());
		_type = in.readInt();
		_isCircular = in.readInt() == 1;
	}

	@Override
	public int getType() {
		return _type;
	}

	@Override
	public String detailedPictoURL() {
		// Colons in the external code become underscores, so "X:1" gives pictoURL + "/X_1.png";
		// the result is null when no external code was read.
		return _externalCode != null ? (MyApp.pictoURL() + "/" + getExternalCode().replace(":", "_") + ".png") : null;
	}
	
	public boolean isCircular() {
		return _isCircular;
	}
}

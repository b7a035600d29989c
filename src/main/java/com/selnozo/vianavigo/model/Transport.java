/*
 * Represents one transport leg, with departure and arrival coordinates and wait and walk
 * durations, or a line with its traffic news. It is built from JSON, from a Line plus traffic JSON
 * through newInstance, or from a Parcel. Mode text is mapped to single-bit TYPE_ flags, and those
 * flags drive the localized name, the drawable chosen by pictoIdForGivenType and the mode string
 * from stringFromModes. Traffic JSON is turned by computeTrafficInfos into plain maps and lists,
 * which TrafficInfos reads by key and writeToParcel stores. Reading from a Parcel must follow
 * writeToParcel's field order exactly.
 */
package com.selnozo.vianavigo.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Transport implements Parcelable, Serializable {

	private static final long	serialVersionUID		= -1957148850846499204L;

	/**
	 * Each type is a distinct bit, so types can be OR'd into a mode mask for stringFromModes, and
	 * pictoIdForGivenType turns a single flag into its bit position.
	 */
	public static final int		TYPE_METRO				= 0x0001;
	public static final int		TYPE_RER				= 0x0002;
	public static final int		TYPE_TRAMWAY			= 0x0004;
	public static final int		TYPE_BUS				= 0x0008;
	public static final int		TYPE_TRAIN				= 0x0010;
	public static final int		TYPE_TZEN				= 0x0020;
	public static final int		TYPE_WALKING			= 0x0040;
	public static final int		TYPE_TER				= 0x0080;
	public static final int		TYPE_TVM				= 0x0100;
	public static final int		TYPE_VAL				= 0x0200;
	public static final int		TYPE_UNKNOWN			= 0x0400;

	private int					_type;
	private String				_externalCode;
	private String				_line;
	private String				_lineCode;
	private String				_lineExternalCode;
	private String				_networkName;
	private String				_mission;
	private String				_direction;
	private int					_waitingTimeInMinutes;
	private int					_walkingTimeInMinutes;
	private float				_xDepart;
	private float				_yDepart;
	private float				_xArrivee;
	private float				_yArrivee;
	private List<Map<String, Object>> _trafficInfos;

	public Transport() {}
	
	/**
	 * Absent keys come back from optString as empty strings, so these text fields are not null
	 * here. A missing mode becomes "", which typeForMode maps to TYPE_UNKNOWN.
	 */
	public Transport(JSONObject jsonObject) {
		_externalCode = jsonObject.optString("externalCode");
		_line = jsonObject.optString("ligne");
		_lineCode = jsonObject.optString("ligneCode");
		_lineExternalCode = jsonObject.optString("lineExternalCode");
		_networkName = jsonObject.optString("networkName");

		String mode = jsonObject.optString("mode");

		if (mode == null) {
			return;
		}

		_type = Transport.typeForMode(mode);
		_mission = jsonObject.optString("mission");
		_direction = jsonObject.optString("dir");

		JSONArray trafficInfos = jsonObject.optJSONArray("infosTraffics");
		if (trafficInfos != null) {
			_trafficInfos = computeTrafficInfos(trafficInfos);
		}

		// optInt gives 0 for absent or non-numeric durations.
		_waitingTimeInMinutes = jsonObject.optInt("waitDuration");
		_walkingTimeInMinutes = jsonObject.optInt("walkDuration");

		String xString = jsonObject.optString("xDepart");
		// The y value is parsed only when x is present. If x parses and y does not, x keeps its
		// parsed value and y stays 0.
		if ((xString != null) && (!xString.equals(""))) {
			try {
				_xDepart = Float.valueOf(jsonObject.optString("xDepart")).floatValue();
				_yDepart = Float.valueOf(jsonObject.optString("yDepart")).floatValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		xString = jsonObject.optString("xArrivee");
		if ((xString != null) && (!xString.equals(""))) {
			try {
				_xArrivee = Float.valueOf(jsonObject.optString("xArrivee")).floatValue();
				_yArrivee = Float.valueOf(jsonObject.optString("yArrivee")).floatValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Matching is exact and case-sensitive, and mode must not be null. "Marche" and "Attente" both
	 * map to walking and "Navette" to TYPE_VAL. TYPE_TVM is not returned here, and any other text
	 * gives TYPE_UNKNOWN.
	 */
	public static int typeForMode(String mode) {
		return mode.equals("Metro") ? Transport.TYPE_METRO :
				mode.equals("RER") ? Transport.TYPE_RER :
					mode.equals("Tramway") ? Transport.TYPE_TRAMWAY :
						mode.equals("TZen") ? Transport.TYPE_TZEN :
							mode.equals("Bus") ? Transport.TYPE_BUS :
								mode.equals("Train") ? Transport.TYPE_TRAIN :
									mode.equals("Marche") || mode.equals("Attente") ? Transport.TYPE_WALKING :
										mode.equals("TER") ? Transport.TYPE_TER :
											mode.equals("Navette") ? Transport.TYPE_VAL
													: Transport.TYPE_UNKNOWN;
	}

	public int get_type() {
		return _type;
	}

	public String get_externalCode() {
		return _externalCode;
	}

	public String get_line() {
		return _line;
	}

	public String get_lineCode() {
		return _lineCode;
	}

	public String get_lineExternalCode() {
		return _lineExternalCode;
	}

	public String get_networkName() {
		return _networkName;
	}

	public String get_mission() {
		return _mission;
	}

	public String get_direction() {
		return _direction;
	}

	public int get_waitingTimeInMinutes() {
		return _waitingTimeInMinutes;
	}

	public int get_walkingTimeInMinutes() {
		return _walkingTimeInMinutes;
	}

	public float get_xDepart() {
		return _xDepart;
	}

	public float get_yDepart() {
		return _yDepart;
	}

	public float get_xArrivee() {
		return _xArrivee;
	}

	public float get_yArrivee() {
		return _yArrivee;
	}

	/**
	 * The label is derived from the type on each call; it is null for TYPE_UNKNOWN or for a value
	 * with several flags set.
	 */
	public String get_name() {
		return nameForType(_type);
	}

	public List<Map<String, Object>> get_trafficInfos() {
		return _trafficInfos;
	}

	/**
	 * Each object element becomes a map with the same keys, and non-object elements are skipped.
	 * Scalar values and nested objects are stored as their string form. For example,
	 * {"nivIT":"delay","links":[{"a":"b"}]} maps nivIT to "delay" and links to a list holding one
	 * map from a to "b".
	 */
	public static List<Map<String, Object>> computeTrafficInfos(JSONArray JSONTrafficInfos) {
		List<Map<String, Object>> trafficInfos = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < JSONTrafficInfos.length(); i++) {
			JSONObject trafficInfo = JSONTrafficInfos.optJSONObject(i);

			if (trafficInfo != null) {
				Map<String, Object> trafficInfoMap = new HashMap<String, Object>();
				Iterator<?> sortedKeysIterator = trafficInfo.keys();
				while (sortedKeysIterator.hasNext()) {
					String sortedKey = (String) sortedKeysIterator.next();
					Object info = trafficInfo.optString(sortedKey);

					// Array values are lists of links, each stored as a map of strings
					if (trafficInfo.optJSONArray(sortedKey) != null) {
						JSONArray JSONlinkList = trafficInfo.optJSONArray(sortedKey);
						List<Map<String, String>> linkList = new ArrayList<Map<String, String>>(JSONlinkList.length());

						for (int j = 0; j < JSONlinkList.length(); j++) {
							JSONObject JSONlink = JSONlinkList.optJSONObject(j);
							// Array entries that are not objects are dropped, so the stored list
							// can be shorter than the JSON array.
							if (JSONlink != null) {
								Map<String, String> link = new HashMap<String, String>();

								Iterator<String> linkKeysIterator = JSONlink.keys();
								while (linkKeysIterator.hasNext()) {
									String linkKey = linkKeysIterator.next();
									link.put(linkKey, JSONlink.optString(linkKey));
								}
								linkList.add(link);
							}
						}
						info = linkList;
					}
					trafficInfoMap.put(sortedKey, info);
				}
				trafficInfos.add(trafficInfoMap);
			}
		}
		return trafficInfos;
	}

	// One flag character each for train/TZen, RER, metro, tramway and bus
	public static String stringFromModes(int transportModes) {
		String modesString = new String();

		// Train (16) and TZen (32) share the first character, and flags outside the six tested are
		// ignored. For example, METRO|BUS = 9 gives "00101".
		modesString += (((transportModes & 16) != 0) || ((transportModes & 32) != 0)) ? "1" : "0";
		modesString += ((transportModes & 2) != 0) ? "1" : "0";
		modesString += ((transportModes & 1) != 0) ? "1" : "0";
		modesString += ((transportModes & 4) != 0) ? "1" : "0";
		modesString += ((transportModes & 8) != 0) ? "1" : "0";

		return modesString;
	}

	public static String nameForType(int type) {
		int id;

		// TVM reuses the bus label and VAL the metro label. Unknown or combined flags return null
		// before any resource lookup, and the lookup needs MyApp's context.
		switch (type) {
		case Transport.TYPE_BUS:
			id = R.string.bus;
			break;
		case Transport.TYPE_WALKING:
			id = R.string.walking;
			break;
		case Transport.TYPE_METRO:
			id = R.string.metro;
			break;
		case Transport.TYPE_RER:
			id = R.string.rer;
			break;
		case Transport.TYPE_TZEN:
			id = R.string.tzen;
			break;
		case Transport.TYPE_TRAIN:
			id = R.string.train;
			break;
		case Transport.TYPE_TRAMWAY:
			id = R.string.tramway;
			break;
		case Transport.TYPE_TER:
			id = R.string.ter;
			break;
		case Transport.TYPE_TVM:
			id = R.string.bus;
			break;
		case Transport.TYPE_VAL:
			id = R.string.metro;
			break;
		default:
			return null;
		}

		return MyApp.getContext().getString(id);
	}

	public void set_type(int _type) {
		this._type = _type;
	}
	
	public void set_lineCode(String _lineCode) {
		this._lineCode = _lineCode;
	}

	public void set_trafficInfos(List<Map<String, Object>> _trafficInfos) {
		this._trafficInfos = _trafficInfos;
	}
	
	public static int pictoIdForGivenType(Context context, int type) {
		// TER reuses the train picture.
		if (type == Transport.TYPE_TER) {
			type = Transport.TYPE_TRAIN;
		}
		// The picto index is the bit position of the type flag
		int res, index;
		// For TYPE_BUS (8) the shifts give 8, 4, 2, 1, so index is 3 and "transport_picto_3" is
		// looked up. The type must be a positive flag for this loop to end.
		for (index = 0; type >> index != 1; index++);

		// getIdentifier returns 0 when no drawable of that name exists in the package.
		res = context.getResources().getIdentifier("transport_picto_" + index, "drawable", "com.selnozo.vianavigo");
		return res;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_type);
		dest.writeString(_externalCode);
		dest.writeString(_line);
		dest.writeString(_lineCode);
		dest.writeString(_lineExternalCode);
		dest.writeString(_networkName);
		dest.writeString(_mission);
		dest.writeString(_direction);
		dest.writeFloat(_xDepart);
		dest.writeFloat(_yDepart);
		dest.writeFloat(_xArrivee);
		dest.writeFloat(_yArrivee);
		// A null traffic list is written as null and comes back as null from readArrayList.
		if (_trafficInfos != null) {
			dest.writeList(_trafficInfos);
		} else {
			dest.writeList(null);
		}
		// The durations are written last, after the list, and the Parcel constructor reads them in
		// that same place. Moving a field on one side alone shifts every later read.
		dest.writeInt(_waitingTimeInMinutes);
		dest.writeInt(_walkingTimeInMinutes);
	}

	public static final Parcelable.Creator<Transport> CREATOR = new Parcelable.Creator<Transport>() {
		public Transport createFromParcel(Parcel in) {
			return new Transport(in);
		}

		public Transport[] newArray(int size) {
			return new Transport[size];
		}
	};

	private Transport(Parcel in) {
		_type = in.readInt();
		_externalCode = in.readString();
		_line = in.readString();
		_lineCode = in.readString();
		_lineExternalCode = in.readString();
		_networkName = in.readString();
		_mission = in.readString();
		_direction = in.readString();
		_xDepart = in.readFloat();
		_yDepart = in.readFloat();
		_xArrivee = in.readFloat();
		_yArrivee = in.readFloat();
		// Inner maps and lists are restored using HashMap's class loader.
		_trafficInfos = in.readArrayList(HashMap.class.getClassLoader());
		_waitingTimeInMinutes = in.readInt(); 
		_walkingTimeInMinutes = in.readInt(); 
	}
	
	public String detailedRoutePictoURL() {
		// Colons become underscores, so "X:1" gives pictoURL + "/X_1.png".
		return _externalCode != null ? (MyApp.pictoURL() + "/" + _externalCode.replace(":", "_") + ".png") : null;
	}

	public String detailedRoadmapPictoURL() {
		// The image name comes from the line external code, with the same colon replacement, while
		// the null check looks at _externalCode.
		return _externalCode != null ? (MyApp.pictoURL() + "/" + _lineExternalCode.replace(":", "_") + ".png") : null;
	}

	/**
	 * Returns null unless both arguments are non-null. Only the type, line code and converted
	 * traffic infos are set, and every other field keeps its default;
	 * TrafficInfos.getTrafficInfosLevel needs only the traffic list.
	 */
	public static Transport newInstance(Line line, JSONArray trafficInfos) {
		Transport transport = null;
		if (line != null && trafficInfos != null) {
			transport = new Transport();
			transport.set_type(line.getType());
			transport.set_lineCode(line.getCode());
			transport.set_trafficInfos(computeTrafficInfos(trafficInfos));
		}
		return transport;
	}
}

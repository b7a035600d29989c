/*
 * Describes a bus line, with its names, codes, operator and directions, read from a JSON object
 * through the create factory and passed between components as a Parcelable. Name and code fields
 * and the directions array are required, and create turns any JSONException into a null result.
 * Each direction entry becomes a BusDirection. The parcel form writes that list with writeList so
 * BusDirection's own parcel code handles each entry.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLine implements Parcelable, Line
{
    private String _name;
    private String _subName;
    private String _externalCode;
    private String _lineCode;
    private String _companyName;
    
    private List<Direction> _directions;
    
    @Override
	public String toString() {
		return "BusLine [_name=" + _name + ", _subName=" + _subName
				+ ", _externalCode=" + _externalCode + ", _lineCode="
				+ _lineCode + ", _companyName=" + _companyName
				+ ", _directions=" + _directions + "]";
	}

	/**
	 * getString throws on a missing key, so a line lacking name, subName, externalcode (lowercase
	 * c) or lineCode, or lacking the directions array, is rejected.
	 */
	private BusLine(JSONObject dictionary) throws JSONException
    {
            _name = dictionary.getString("name");
            _subName = dictionary.getString("subName");
            _externalCode = dictionary.getString("externalcode");
            _lineCode = dictionary.getString("lineCode");

            // Optional: becomes "" when absent.
            _companyName = dictionary.optString("companyName");
            
            JSONArray directions = dictionary.getJSONArray("directions");
            _directions = new ArrayList<Direction>(directions.length());

            for (int i = 0 ; i < directions.length() ; i++)
            {
                    JSONObject direction = directions.getJSONObject(i);
                    
                    // BusDirection catches its own JSON errors, so a malformed entry is still
                    // added with default fields; a non-object entry makes getJSONObject throw and
                    // rejects the whole line.
                    BusDirection dir = new BusDirection(direction);
                    _directions.add(dir);
            }

    }

    /**
     * Returns null on any parse failure, so callers must check the result.
     */
    public static BusLine create(JSONObject dictionary)
    {
            BusLine line = null;
            try
            {
                    line = new BusLine(dictionary);
            } catch (JSONException e)
            {
                    e.printStackTrace();
            }
            return line;
    }
    
    public String getName() {
            return _name;
    }
    
    public String getSubName()
    {
        return _subName;
    }

    public String getCompanyName()
    {
        return _companyName;
    }

    public String getFullName(){
        // Example: subName "Gare" with companyName "Nord" gives "Gare, Nord"; an empty or null
        // companyName gives "Gare". A null subName prints as "null".
        return new StringBuilder(String.valueOf(_subName)).append((_companyName != null && _companyName.length() > 0) ? ", " + _companyName : "").toString();
    }

    public String getExternalCode()
    {
            return _externalCode;
    }
    public String getCode()
    {
            return _lineCode;
    }
    public List<Direction> getDirections()
    {
            return _directions;
    }

    @Override
    public int getType()
    {
        // The same constant for every bus line; detailedPictoURL and getMode below return null, so
        // callers must handle both.
        return 8;
    }

    @Override
    public String detailedPictoURL() {
        return null;
    }

    @Override
    public String getMode() {
        return null;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     * @category Parcelable
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     * @category Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(_name);
        dest.writeString(_subName);
        dest.writeString(_externalCode);
        dest.writeString(_lineCode);
        dest.writeString(_companyName);
        
        // writeList records each element's class name so readList can rebuild it through that
        // class's CREATOR.
        dest.writeList(_directions);
    }

    private BusLine(Parcel in)
    {
        _name = in.readString();
        _subName = in.readString();
        _externalCode = in.readString();
        _lineCode = in.readString();
        _companyName = in.readString();
        
        _directions = new ArrayList<Direction>();
        // The class loader lets readList find BusDirection when unparcelling; null lists read back
        // as empty.
        in.readList(_directions, BusDirection.class.getClassLoader());
    }

    public static final Parcelable.Creator<BusLine> CREATOR
    = new Parcelable.Creator<BusLine>()
    {
        public BusLine createFromParcel(Parcel in) {
            return new BusLine(in);
        }

        public BusLine[] newArray(int size) {
            return new BusLine[size];
        }
    };
}

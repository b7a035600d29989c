/*
 * Holds a bus stop point's name, city and external code, read from a JSON object and passed
 * between components as a Parcelable.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BusStation implements Parcelable, Station
{
    private String _name;
    private String _cityName;
    private String _externalCode;

    /**
     * Fields are read in order and each is required. Example: a missing cityName leaves the name
     * set and the city and code null. The error is printed, not thrown.
     */
    public BusStation(JSONObject model)
    {
        try
        {
            _name = model.getString("stationPointName");
            _cityName = model.getString("cityName");
            _externalCode = model.getString("stationPointExternalCode");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    public String getName()
    {
        return _name;
    }
    
    public String getCityName()
    {
        return _cityName;
    }
    
    public String getExternalCode()
    {
        return _externalCode;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_name);
        dest.writeString(_cityName);
        dest.writeString(_externalCode);
    }

    /**
     * Reads in the same order writeToParcel writes; writeString and readString carry null fields
     * through unchanged.
     */
    private BusStation(Parcel in)
    {
        _name = in.readString();
        _cityName = in.readString();
        _externalCode = in.readString();
    }

    public static final Parcelable.Creator<BusStation> CREATOR
    = new Parcelable.Creator<BusStation>()
    {
        public BusStation createFromParcel(Parcel in) {
            return new BusStation(in);
        }

        public BusStation[] newArray(int size) {
            return new BusStation[size];
        }
    };
}

/*
 * Holds one direction of a bus line: departure and arrival names, a sens number and a circular
 * flag. It is built from a JSON object and passed between components as a Parcelable. The parcel
 * form writes a presence byte before each name so null names survive. The private Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BusDirection implements Direction, Parcelable
{
    private String _departure;
    private String _arrival;
    private int _sens;
    private boolean _circular;

    @Override
    public boolean isCircular ()
    {
        return _circular;
    }
    
    @Override
    public int getSens ()
    {
        return _sens;
    }
    
    @Override
    public String getDepartureName()
    {
        return _departure;
    }
    
    @Override
    public String getArrivalName()
    {
        return _arrival;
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
        // Example: departure null and arrival "X" writes bytes 0, then 1 and "X", then the sens
        // int and the circular byte.
        if (_departure != null)
        {
            dest.writeByte((byte)1);
            dest.writeString(_departure);
        }
        else
        {
            dest.writeByte((byte)0);
        }
        
        if (_arrival != null)
        {
            dest.writeByte((byte)1);
            dest.writeString(_arrival);
        }
        else
        {
            dest.writeByte((byte)0);
        }
        
        dest.writeInt(_sens);
        dest.writeByte((byte) (_circular ? 1 : 0));
    }

    private BusDirection(Parcel in)
    {
        Log.d("Vianavigo", "Starting unparcelling");
        byte dep = in.readByte();
        // Any flag other than 1 leaves the name null.
        if(dep == 1) {
            _departure = in.readString();
        }

        byte arr = in.readByte();
        if (arr == 1) {
            _arrival = in.readString();
        }

        _sens = in.readInt();
        _circular = in.readByte() == 1;
    }

    public BusDirection(JSONObject dictionary)
    {
        // Set before parsing so that a failure keeps it false. A missing departure aborts before
        // arrival and sens are read, leaving them null and 0.
        _circular = false;

        try
        {
            _departure = dictionary.getString("departure");
            // optString returns an empty string when the key is absent, so arrival is then ""
            // rather than null.
            _arrival = dictionary.optString("arrival");
            _sens = dictionary.getInt("sens");
            String isCircular = dictionary.optString("isCircular");
            // optString converts the value to text, so both a JSON boolean true and the string
            // "true" set the flag; anything else leaves it false.
            _circular = (isCircular != null && isCircular.equals("true"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<BusDirection> CREATOR
    = new Parcelable.Creator<BusDirection>()
    {
        public BusDirection createFromParcel(Parcel in) {
            return new BusDirection(in);
        }

        public BusDirection[] newArray(int size) {
            return new BusDirection[size];
        }
    };
}

/*
 * Holds one itinerary: a type code, duration and walking minutes, departure and arrival times, an
 * optional nivIT string and the ordered Transport steps. It is built from a JSON route object and
 * passed between components as a Parcelable. The JSON constructor reads fields in a fixed order
 * and stops at the first missing key or unparsable date. The Parcel constructor reads back in
 * exactly the order writeToParcel writes.
 */
package com.selnozo.vianavigo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailedRoute implements Parcelable
{
    public static final int TYPE_FASTER = 1;
    public static final int TYPE_LESS_CONNECTIONS = 2;
    public static final int TYPE_LESS_WALKING = 3;
    public static final int TYPE_NEXT_SCHEDULE = 4;

    private int _type;
    private int _durationInMinutes;
    private int _walkingTimeInMinutes;
    private Date _departureDate;
    private Date _arrivalDate;
    private String _nivIT;
    private ArrayList<Transport> _transports;
    
    public int get_type()
    {
        return _type;
    }

    public int get_durationInMinutes()
    {
        return _durationInMinutes;
    }

    public int get_walkingTimeInMinutes()
    {
        return _walkingTimeInMinutes;
    }

    public Date get_departureDate()
    {
        return _departureDate;
    }

    public Date get_arrivalDate()
    {
        return _arrivalDate;
    }

    public String get_nivIT()
    {
        return _nivIT;
    }

    public ArrayList<Transport> get_transports()
    {
        return _transports;
    }

    public DetailedRoute(JSONObject dictionary)
    {
        super();
        try
        {
            _type = dictionary.getInt("type");
            // Duration comes from "duree" and walking minutes from "MAP"; getInt also accepts
            // numeric strings.
            _durationInMinutes = dictionary.getInt("duree");
            _walkingTimeInMinutes = dictionary.getInt("MAP");
            // Minute precision with no zone, so times are read in the device's default time zone;
            // parse(String) ignores trailing text, so a value like "…T08:05:30" yields 08:05.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            _departureDate = formatter.parse(dictionary.getString("depart"));
            _arrivalDate = formatter.parse(dictionary.getString("arrivee"));
            // optString gives "" when the key is absent, so _nivIT stays null unless a non-empty
            // value is present.
            if (dictionary.optString("nivIT")!=null && !dictionary.optString("nivIT").equals(""))
            {
                _nivIT = dictionary.optString("nivIT");
            }

            // If an earlier key failed, this line is never reached and _transports stays null.
            _transports = new ArrayList<Transport>();
            // A parse failure stops here and leaves later fields at their defaults. writeToParcel
            // accepts null dates.
            JSONArray etapes = dictionary.getJSONArray("etapes");
            for (int i = 0 ; i < etapes.length(); i++)
            {
                Transport transport = new Transport(etapes.getJSONObject(i));
                // Type 64 steps are left out of the route
                if (transport != null && transport.get_type() != 64)
                {
                    _transports.add(transport);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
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
        dest.writeInt(_type);
        dest.writeInt(_durationInMinutes);
        dest.writeInt(_walkingTimeInMinutes);
        // Dates travel as a presence flag then epoch milliseconds and are rebuilt with new Date(long).
        dest.writeInt(_departureDate != null ? 1 : 0);
        if (_departureDate != null) dest.writeLong(_departureDate.getTime());
        dest.writeInt(_arrivalDate != null ? 1 : 0);
        if (_arrivalDate != null) dest.writeLong(_arrivalDate.getTime());
        dest.writeString(_nivIT);
        
        // A null list is written as a marker that readList turns into an empty list on the other
        // side.
        dest.writeList(_transports);
    }

    private DetailedRoute(Parcel in)
    {
        _type = in.readInt();
        _durationInMinutes = in.readInt();
        _walkingTimeInMinutes = in.readInt();
        // The presence int is read first, and the long only when it is non-zero, mirroring
        // writeToParcel.
        _departureDate = in.readInt() != 0 ? new Date(in.readLong()) : null;
        _arrivalDate = in.readInt() != 0 ? new Date(in.readLong()) : null;
        _nivIT = in.readString();
        _transports = new ArrayList<Transport>();
        // The Transport class loader lets readList find each recorded element class.
        in.readList(_transports, Transport.class.getClassLoader());
    }

    public static final Parcelable.Creator<DetailedRoute> CREATOR
    = new Parcelable.Creator<DetailedRoute>() 
    {
        public DetailedRoute createFromParcel(Parcel in) {
            return new DetailedRoute(in);
        }

        public DetailedRoute[] newArray(int size) {
            return new DetailedRoute[size];
        }
    };
    
    
}

/*
 * Holds the setting for showing all accessibilities as a Boolean. It starts from the default
 * shared preferences and can be replaced by an integer database column, where 1 means true. It is
 * passed as a Parcelable made of two ints, the loaded flag and then the value, with
 * Integer.MIN_VALUE standing for null.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import android.preference.PreferenceManager;

public class ShowAllAccessibilitiesPreference extends Preference<Boolean> implements Parcelable {

    public ShowAllAccessibilitiesPreference(Parcel in) {
        loaded = (in.readInt() == 1);
        int j = in.readInt();
        // When the sentinel is read, value keeps its field default of null.
        if (j != Integer.MIN_VALUE)
            value = (j == 1 ? true : false);
    }

    public ShowAllAccessibilitiesPreference(Context context) {
        super();
        load(context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColumnName() {
        return "COL_ACCESSIBILITY_DISPLAY";
    }

    @Override
    public Boolean loadDefault(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that has never been saved gives false.
        return preferences.getBoolean("pref_display_all_accessibilities", false);
    }

    public void readFromCursor(Cursor cursor){
        // A NULL column leaves value and loaded untouched. Otherwise only 1 maps to true, so a
        // stored 2 becomes false, and setValue clears loaded.
        if (!cursor.isNull(cursor.getColumnIndex(getColumnName())))
            setValue(cursor.getInt(cursor.getColumnIndex(getColumnName())) == 1);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(loaded ? 1: 0);
        // Encoded as 1 for true, 0 for false, Integer.MIN_VALUE for null, matching the Parcel
        // constructor above.
        out.writeInt(value == null ? Integer.MIN_VALUE : (value ? 1 : 0));
    }

    public static final Creator<ShowAllAccessibilitiesPreference> CREATOR = new Creator<ShowAllAccessibilitiesPreference>() {
        @Override
        public ShowAllAccessibilitiesPreference createFromParcel(Parcel in) {
            return new ShowAllAccessibilitiesPreference(in);
        }

        @Override
        public ShowAllAccessibilitiesPreference[] newArray(int size) {
            return new ShowAllAccessibilitiesPreference[size];
        }
    };
}

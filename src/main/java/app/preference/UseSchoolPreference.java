/*
 * Holds the school-trip setting as a Boolean. It is read from the default shared preferences, and
 * a boolean resource supplies the fallback when the key is absent. A cursor column can override
 * it, where 1 means true, and it is passed as a Parcelable made of two ints: the loaded flag, then
 * the value or Integer.MIN_VALUE for null.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import app.resources6.AppResources;

public class UseSchoolPreference extends Preference<Boolean> implements Parcelable {

    public UseSchoolPreference(Context context) {
        super();
        load(context);
    }

    public UseSchoolPreference(Parcel in) {
        loaded = (in.readInt() == 1);
        int j = in.readInt();
        // A sentinel leaves value null; otherwise only 1 gives true.
        if (j != Integer.MIN_VALUE)
            value = (j == 1 ? true : false);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColumnName() {
        return "COL_USE_SCHOOL";
    }

    @Override
    public Boolean loadDefault(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The resource default is looked up on each call, and only matters while
        // "pref_use_school_trip" has never been saved.
        return preferences.getBoolean("pref_use_school_trip", context.getResources().getBoolean(AppResources.use_school_trip_default));
    }

    public void readFromCursor(Cursor cursor){
        // A NULL column changes nothing; any int other than 1 becomes false, and setValue clears
        // loaded.
        if (!cursor.isNull(cursor.getColumnIndex(getColumnName())))
            setValue(cursor.getInt(cursor.getColumnIndex(getColumnName())) == 1);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(loaded ? 1: 0);
        // The same three-way encoding the Parcel constructor decodes.
        out.writeInt(value == null ? Integer.MIN_VALUE : (value ? 1 : 0));
    }

    public static final Creator<UseSchoolPreference> CREATOR = new Creator<UseSchoolPreference>() {
        @Override
        public UseSchoolPreference createFromParcel(Parcel in) {
            return new UseSchoolPreference(in);
        }

        @Override
        public UseSchoolPreference[] newArray(int size) {
            return new UseSchoolPreference[size];
        }
    };
}

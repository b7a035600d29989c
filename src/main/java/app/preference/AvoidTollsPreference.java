/*
 * Holds the avoid-tolls setting as a Boolean preference. Building it from a Context reads the
 * value from the default shared preferences, and it can be passed between components as a
 * Parcelable. The Parcel constructor and writeToParcel must use the same two ints in the same
 * order: first the loaded flag, then the value.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import android.preference.PreferenceManager;

public class AvoidTollsPreference extends Preference<Boolean> implements Parcelable {

    public AvoidTollsPreference(Parcel in) {
        // The loaded flag travels as an int, where 1 means true and any other number means false.
        loaded = (in.readInt() == 1);
        int j = in.readInt();
        // Integer.MIN_VALUE stands for a null value, so the field is left null; otherwise 1 gives
        // true and any other int gives false.
        if (j != Integer.MIN_VALUE)
            value = (j == 1 ? true : false);
    }

    public AvoidTollsPreference(Context context) {
        super();
        load(context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Boolean loadDefault(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When the key has never been saved, tolls are not avoided.
        return preferences.getBoolean("pref_avoid_tolls", false);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(loaded ? 1: 0);
        out.writeInt(value == null ? Integer.MIN_VALUE : (value ? 1 : 0));
    }

    public static final Creator<AvoidTollsPreference> CREATOR = new Creator<AvoidTollsPreference>() {
        @Override
        public AvoidTollsPreference createFromParcel(Parcel in) {
            return new AvoidTollsPreference(in);
        }

        @Override
        public AvoidTollsPreference[] newArray(int size) {
            return new AvoidTollsPreference[size];
        }
    };
}

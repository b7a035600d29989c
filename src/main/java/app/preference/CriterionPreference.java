/*
 * Keeps the route criterion as a String read from the default shared preferences and checked
 * against RouteCriteria.criteria. When the stored text is not in that collection, the code writes
 * "FASTEST" back and uses it instead. The parcel holds the loaded flag as an int and then the
 * string.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import app.journey5.RouteCriteria;
import android.preference.PreferenceManager;

public class CriterionPreference extends Preference<String> implements Parcelable {

    public CriterionPreference(Context context) {
        super();
        load(context);
    }

    public CriterionPreference(Parcel in) {
        loaded = in.readInt() == 1;
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CriterionPreference> CREATOR = new Creator<CriterionPreference>() {
        @Override
        public CriterionPreference createFromParcel(Parcel in) {
            return new CriterionPreference(in);
        }

        @Override
        public CriterionPreference[] newArray(int size) {
            return new CriterionPreference[size];
        }
    };

    @Override
    public String loadDefault(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value =  preferences.getString("pref_criterion", "FASTEST");
        // A stored value that is missing from the list is not returned; it is overwritten below.
        if(RouteCriteria.criteria.contains(value))
            return value;
        // Redefault to fastest if no criterion matches
        preferences.edit().putString("pref_criterion", "FASTEST").apply();
        return "FASTEST";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(loaded ? 1: 0);
        // A null value is written as "FASTEST", so the copy built from this parcel never holds
        // null.
        out.writeString(value == null ? "FASTEST" : value);
    }
}

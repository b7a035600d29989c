/*
 * Keeps the walk speed setting as an Integer with a fixed default of 1. A database cursor column
 * can replace it, and it is passed as a Parcelable. The parcel holds the loaded flag as an int and
 * then the value, with Integer.MIN_VALUE written in place of null.
 */
package app.preference;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class WalkSpeedPreference extends Preference<Integer> implements Parcelable {

    public WalkSpeedPreference(Context context) {
        super();
        load(context);
    }

    public WalkSpeedPreference(Parcel in) {
        loaded = in.readInt() == 1;
        value = in.readInt();
        // Because of this sentinel, a real value of Integer.MIN_VALUE also comes back as null.
        if (value == Integer.MIN_VALUE) value = null;
    }

    public static final Creator<WalkSpeedPreference> CREATOR = new Creator<WalkSpeedPreference>() {
        @Override
        public WalkSpeedPreference createFromParcel(Parcel in) {
            return new WalkSpeedPreference(in);
        }

        @Override
        public WalkSpeedPreference[] newArray(int size) {
            return new WalkSpeedPreference[size];
        }
    };

    public String getColumnName() {
        return "COL_WALK_SPEED";
    }

    @Override
    public Integer loadDefault(Context context) {
        return 1;
    }

    public void readFromCursor(Cursor cursor){
        // A NULL column leaves both value and loaded as they were; otherwise setValue stores the
        // int and clears loaded.
        if (!cursor.isNull(cursor.getColumnIndex(getColumnName())))
            setValue(cursor.getInt(cursor.getColumnIndex(getColumnName())));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(loaded ? 1: 0);
        // Unboxing is skipped for null, which takes the sentinel instead.
        out.writeInt(value == null ? Integer.MIN_VALUE : value);
    }
}

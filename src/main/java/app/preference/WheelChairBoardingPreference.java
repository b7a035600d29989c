/*
 * Holds the wheelchair boarding setting as a Boolean that starts as false rather than coming from
 * shared preferences. A database cursor column can override it, where 1 means true. It is passed
 * as a Parcelable made of two ints, the loaded flag and then the value, with Integer.MIN_VALUE
 * standing for null.
 */
package app.preference;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class WheelChairBoardingPreference extends Preference<Boolean> implements Parcelable {

    public WheelChairBoardingPreference(Context context) {
        super();
        load(context);
    }

    public WheelChairBoardingPreference(Parcel in) {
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
        return "COL_WHEEL_CHAIR_BOARDING";
    }

    @Override
    public Boolean loadDefault(Context context) {
        // The Context is not used; the default is always false.
        return false;
    }

    public void readFromCursor(Cursor cursor){
        // A NULL column changes nothing; any int other than 1, such as 2, becomes false, and
        // setValue clears loaded.
        if (!cursor.isNull(cursor.getColumnIndex(getColumnName())))
            setValue(cursor.getInt(cursor.getColumnIndex(getColumnName())) == 1);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(loaded ? 1: 0);
        // 1 for true, 0 for false, Integer.MIN_VALUE for null.
        out.writeInt(value == null ? Integer.MIN_VALUE : (value ? 1 : 0));
    }

    public static final Creator<WheelChairBoardingPreference> CREATOR = new Creator<WheelChairBoardingPreference>() {
        @Override
        public WheelChairBoardingPreference createFromParcel(Parcel in) {
            return new WheelChairBoardingPreference(in);
        }

        @Override
        public WheelChairBoardingPreference[] newArray(int size) {
            return new WheelChairBoardingPreference[size];
        }
    };
}

/*
 * Collects id/value pairs in parallel arrays for each value kind (int, float, String, boolean),
 * each kind with its own fill count. The three add methods append at the slot given by that kind's
 * count and double both arrays of the kind when they are full, so ids and values stay
 * index-aligned. toString exposes only the counts.
 */
package app.data;

import java.util.Arrays;

public class TypedBundle {

    public int[] mTypeInt;
    public int mCountInt;
    public int[] mIdsInt;

    public int mCountFloat;
    public int[] mIdsFloat;
    public float[] mValueFloat;

    public int mCountString;
    public String[] mValueString;
    public int[] mIdsString;

    public int mCountBoolean;
    public boolean[] mValueBoolean;
    public int[] mIdsBoolean;


    public TypedBundle() {
        mIdsInt = new int[10];
        mTypeInt = new int[10];
        mCountInt = 0;

        mIdsFloat = new int[10];
        mValueFloat = new float[10];
        mCountFloat = 0;

        mIdsString = new int[5];
        mValueString = new String[5];
        mCountString = 0;

        mIdsBoolean = new int[4];
        mValueBoolean = new boolean[4];
        mCountBoolean = 0;
    }

    public void addFloat(int id, float value) {

        // Doubles capacity when full: the eleventh float finds count 10 equal to length 10, so
        // both arrays grow to 20 before slot 10 is written.
        if (mCountFloat >= mIdsFloat.length) {
            mIdsFloat = Arrays.copyOf(mIdsFloat, mIdsFloat.length * 2);
            mValueFloat = Arrays.copyOf(mValueFloat, mValueFloat.length * 2);
        }

        mIdsFloat[mCountFloat] = id;
        mValueFloat[mCountFloat++] = value;

    }

    public void addInt(int id, int value) {

        if (mCountInt >= mIdsInt.length) {
            mIdsInt = Arrays.copyOf(mIdsInt, mIdsInt.length * 2);
            mTypeInt = Arrays.copyOf(mTypeInt, mTypeInt.length * 2);
        }
        mIdsInt[mCountInt] = id;
        // Int values are kept in mTypeInt, which serves as the value array paired with mIdsInt.
        mTypeInt[mCountInt++] = value;
    }

    public void addString(int id, String value) {

        if (mCountString >= mIdsString.length) {
            mIdsString = Arrays.copyOf(mIdsString, mIdsString.length * 2);
            mValueString = Arrays.copyOf(mValueString, mValueString.length * 2);
        }
        mIdsString[mCountString] = id;
        mValueString[mCountString++] = value;
    }

    @Override
    public String toString() {
        // Reports only the four counts, not the stored ids or values.
        return "TypedBundle{" +
                "mCountInt=" + mCountInt +
                ", mCountFloat=" + mCountFloat +
                ", mCountString=" + mCountString +
                ", mCountBoolean=" + mCountBoolean +
                '}';
    }
}

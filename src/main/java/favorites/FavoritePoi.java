/*
 * A Poi favorite that adds a label, a FavoritePlace.Mode kind, a list position and a weight, and
 * carries them through Android Parcels after the Poi data. The Parcel constructor must read
 * weight, position, label and kind in exactly the order writeToParcel writes them, after super has
 * handled the Poi fields; a change in one order without the other corrupts every field that
 * follows. Equality uses kind, position, label and the Poi data, but not weight.
 */
package favorites;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

import com.calberio.instantbase.model.poi.Poi;

import app.resources6.StringIds2;

public class FavoritePoi extends Poi {
    /**
     * Android uses this static CREATOR to rebuild FavoritePoi objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<FavoritePoi> CREATOR = new Parcelable.Creator<FavoritePoi>() {
        @Override
        public FavoritePoi createFromParcel(Parcel parcel) {
            return new FavoritePoi(parcel);
        }

        @Override
        public FavoritePoi[] newArray(int i) {
            return new FavoritePoi[i];
        }
    };
    public String label;
    public FavoritePlace.Mode kind;
    public int position;
    public int weight;

    public FavoritePoi(Parcel parcel) {
        super(parcel);
        this.weight = parcel.readInt();
        this.position = parcel.readInt();
        this.label = parcel.readString();
        // The kind arrives as its name and is turned back with valueOf, which throws on a null
        // string or on a name that Mode does not have.
        this.kind = FavoritePlace.Mode.valueOf(parcel.readString());
    }

    /**
     * Maps a mode to a string resource id: HOME gives homeLabel, WORK gives workLabel, and any
     * other mode gives otherLabel. A null kind throws NullPointerException in the switch.
     */
    public static int labelFor(FavoritePlace.Mode kind) {
        switch (kind) {
            case HOME:
                return StringIds2.homeLabel;
            case WORK:
                return StringIds2.workLabel;
            default:
                return StringIds2.otherLabel;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares label with label.equals, which throws NullPointerException when the two objects
     * match on the other fields and this label is null. weight plays no part in the comparison.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && this.kind == ((FavoritePoi) obj).kind && this.position == ((FavoritePoi) obj).position && this.label.equals(((FavoritePoi) obj).label);
    }

    @Override
    public int hashCode() {
        // Built only from fields that equals compares, so equal favorites share a hash code.
        return 31 * this.position + (this.label != null ? this.label.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.weight);
        parcel.writeInt(this.position);
        parcel.writeString(this.label);
        // kind must be non-null before writing, because name() is called on it.
        parcel.writeString(this.kind.name());
    }

    /**
     * Calls Poi's setMode with 2. Label and kind stay null until they are set, and writeToParcel
     * needs kind.
     */
    public FavoritePoi() {
        setMode(2);
    }
}

/*
 * Labels and types a group of disruption references, read from JSON and carried through a Parcel
 * as label, link list and type. LineStatus holds lists of these groups for current and future
 * disruptions.
 */
package app.disruption2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DisruptionGroup implements Parcelable {

    public static final Creator<DisruptionGroup> CREATOR = new Creator<DisruptionGroup>() {
        @Override
        public DisruptionGroup createFromParcel(Parcel source) {
            return new DisruptionGroup(source);
        }

        @Override
        public DisruptionGroup[] newArray(int size) {
            return new DisruptionGroup[size];
        }
    };

    /**
     * Starts as an empty list, so a group that Gson builds without this key still has a list to
     * iterate.
     */
    @SerializedName("disruptionLinks")
    private List<DisruptionRef> disruptionLinks = new ArrayList();

    @SerializedName("label")
    private String label;

    @SerializedName("type")
    private String type;

    public DisruptionGroup() {
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show in the
     * group.
     */
    public DisruptionGroup(String label, List<DisruptionRef> disruptionLinks, String type) {
        this.label = label;
        this.disruptionLinks = disruptionLinks;
        this.type = type;
    }

    public List<DisruptionRef> getDisruptionLinks() {
        return this.disruptionLinks;
    }

    public String getLabel() {
        return this.label;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes label, links, then type. DisruptionGroup(Parcel) must read in the same order, or the
     * fields shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeTypedList(this.disruptionLinks);
        dest.writeString(this.type);
    }

    public DisruptionGroup(Parcel in) {
        this.label = in.readString();
        this.disruptionLinks = in.createTypedArrayList(DisruptionRef.CREATOR);
        this.type = in.readString();
    }
}

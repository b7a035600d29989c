/*
 * Describes the disruption state of one line: a category and a criticity, plus current and future
 * disruption references held both as flat lists and as labelled groups. Gson fills it from JSON.
 * It is passed between components as a Parcel whose write and read order must match field for
 * field. isEmpty decides from the flat lists and the two strings whether anything is set.
 */
package app.disruption2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LineStatus implements Parcelable {

    public static final Creator<LineStatus> CREATOR = new Creator<LineStatus>() {
        @Override
        public LineStatus createFromParcel(Parcel source) {
            return new LineStatus(source);
        }

        @Override
        public LineStatus[] newArray(int size) {
            return new LineStatus[size];
        }
    };

    /**
     * Each list defaults to empty for objects that Gson builds when the key is absent.
     */
    @SerializedName("currents")
    private List<DisruptionRef> currents = new ArrayList();

    @SerializedName("futures")
    private List<DisruptionRef> futures = new ArrayList();

    @SerializedName("category")
    private String category;

    @SerializedName("groupedCurrents")
    private List<DisruptionGroup> groupedCurrents = new ArrayList();

    @SerializedName("groupedFutures")
    private List<DisruptionGroup> groupedFutures = new ArrayList();

    @SerializedName("criticity")
    private String criticity;

    public LineStatus() {
    }

    /**
     * Stores the given lists themselves rather than copies. isEmpty needs currents and futures to
     * be non-null.
     */
    public LineStatus(String category,
                      String criticity,
                      List<DisruptionRef> currents,
                      List<DisruptionRef> futures,
                      List<DisruptionGroup> groupedCurrents,
                      List<DisruptionGroup> groupedFutures) {
        this.category = category;
        this.criticity = criticity;
        this.currents = currents;
        this.futures = futures;
        this.groupedCurrents = groupedCurrents;
        this.groupedFutures = groupedFutures;
    }

    /**
     * The grouped lists are not checked, so a status whose only content is in groupedCurrents or
     * groupedFutures still counts as empty. Example: no currents or futures, category null and
     * criticity set gives false.
     */
    public boolean isEmpty() {
        return this.currents.isEmpty() && this.futures.isEmpty()
            && category == null
            && criticity == null;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCriticity() {
        return this.criticity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<DisruptionRef> getCurrents() {
        return this.currents;
    }

    public List<DisruptionRef> getFutures() {
        return this.futures;
    }

    public List<DisruptionGroup> getGroupedCurrents() {
        return this.groupedCurrents;
    }

    public List<DisruptionGroup> getGroupedFutures() {
        return this.groupedFutures;
    }

    /**
     * Order is category, criticity, currents, futures, groupedCurrents, groupedFutures.
     * LineStatus(Parcel) must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.criticity);
        dest.writeTypedList(this.currents);
        dest.writeTypedList(this.futures);
        dest.writeTypedList(this.groupedCurrents);
        dest.writeTypedList(this.groupedFutures);
    }

    public LineStatus(Parcel in) {
        this.category = in.readString();
        this.criticity = in.readString();
        this.currents = in.createTypedArrayList(DisruptionRef.CREATOR);
        this.futures = in.createTypedArrayList(DisruptionRef.CREATOR);
        this.groupedCurrents = in.createTypedArrayList(DisruptionGroup.CREATOR);
        this.groupedFutures = in.createTypedArrayList(DisruptionGroup.CREATOR);
    }
}

/*
 * Represents a driving step that adds traffic data to RouteStep: slowdown, a traffic level color,
 * traffic info text, a distance string, a cost and actions, with most of them mapped from JSON
 * keys through SerializedName. It has no position, duration text, subtitle or instructions, and
 * its name and address come from the effective origin. Parcelling appends the info text, distance
 * string and cost after the parent's data, and the Parcel constructor reads them back in that
 * order.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import app.action.ActionResponse;
import app.fare.Indication;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.RouteStep;
import itinerary.TripStep;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class TrafficStep extends RouteStep implements TripStep {

    @SerializedName("trafficSlowdown")
    private int trafficSlowdown;

    @SerializedName("trafficLevelColor")
    private int trafficLevelColor;

    public List<ActionResponse> actions;

    @SerializedName("infosTraffic")
    private String infosTraffic;

    @SerializedName("strDistance")
    private String strDistance;

    @SerializedName("cost")
    private int cost;

    @Override
    public LocatedStep getPosition() {
        return null;
    }

    @Override
    public int getDurationValue() {
        return getDuration();
    }

    @Override
    public CharSequence getDurationText(Context context) {
        return null;
    }

    @Override
    public boolean isPublicTransport() {
        // Counts as public transport only when the inherited indications are present and
        // non-empty.
        List<Indication> indications = getIndications();
        return indications != null && !indications.isEmpty();
    }

    public TrafficStep() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getName() {
        if (getEffectiveFrom() != null) {
            return getEffectiveFrom().getName();
        }
        return null;
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    @Override
    public String getAddress() {
        String address = null;
        // Only an origin typed exactly "ADDRESS" gives its address string; otherwise the result is
        // null.
        if (getEffectiveFrom() != null && Objects.equals(getEffectiveFrom().getType(), "ADDRESS")) {
            address = getEffectiveFrom().getAddressString();
        }
        return address;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public Spannable getInstructions(Context context) {
        return null;
    }

    public int getTrafficLevelColor() {
        return trafficLevelColor;
    }

    public int getTrafficSlowdown() {
        return trafficSlowdown;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    public void setTrafficLevelColor(int trafficLevelColor) {
        this.trafficLevelColor = trafficLevelColor;
    }

    public void setTrafficSlowdown(int trafficSlowdown) {
        this.trafficSlowdown = trafficSlowdown;
    }

    public void setInfosTraffic(String infosTraffic) {
        this.infosTraffic = infosTraffic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here must match the Parcel constructor: info text, distance string, then cost,
        // all after the parent's fields.
        dest.writeString(infosTraffic);
        dest.writeString(strDistance);
        dest.writeInt(cost);
    }

    public TrafficStep(Parcel in) {
        super(in);
        infosTraffic = in.readString();
        strDistance = in.readString();
        // cost is read last as an int, matching the writeInt that ends writeToParcel.
        cost = in.readInt();
    }

    public static final Parcelable.Creator<TrafficStep> CREATOR = new Parcelable.Creator<TrafficStep>() {
        @Override
        public TrafficStep createFromParcel(Parcel in) {
            return new TrafficStep(in);
        }

        @Override
        public TrafficStep[] newArray(int size) {
            return new TrafficStep[size];
        }
    };
}

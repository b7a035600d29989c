/*
 * Holds one fare segment as Gson reads it from JSON: the start and end stops it covers, its
 * ticket, and an unavailable flag. Journey and its pricings keep lists of these and search them by
 * ticket id.
 */
package app.journey5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calberio.instantbase.model.stop.Stop;

import app.fare.Ticket;

public class JourneyFareInformation implements Parcelable {

    @Expose
    @SerializedName("start")
    private Stop start;

    @Expose
    @SerializedName("end")
    private Stop end;

    @Expose
    @SerializedName("ticket")
    private Ticket ticket;

    /**
     * Only Gson sets this. The parcel methods leave it out, so an unparceled instance has false.
     */
    @Expose
    @SerializedName("unavailable")
    private boolean unavailable;

    public JourneyFareInformation() {
    }

    public Stop getEnd() {
        return end;
    }

    public Stop getStart() {
        return start;
    }

    public Ticket getTicket() {
        return ticket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "JourneyFareInformation{" +
                "start=" + start +
                ", end=" + end +
                ", ticket=" + ticket +
                '}';
    }

    /**
     * Writes start, end and ticket in that order. The Parcel constructor must read them in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.start, flags);
        dest.writeParcelable(this.end, flags);
        dest.writeParcelable(this.ticket, flags);
    }

    public JourneyFareInformation(Parcel in) {
        this.start = in.readParcelable(Stop.class.getClassLoader());
        this.end = in.readParcelable(Stop.class.getClassLoader());
        this.ticket = in.readParcelable(Ticket.class.getClassLoader());
    }

    public static final Creator<JourneyFareInformation> CREATOR = new Creator<JourneyFareInformation>() {
        @Override
        public JourneyFareInformation createFromParcel(Parcel source) {
            return new JourneyFareInformation(source);
        }

        @Override
        public JourneyFareInformation[] newArray(int size) {
            return new JourneyFareInformation[size];
        }
    };
}

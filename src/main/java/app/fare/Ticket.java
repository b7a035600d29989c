/*
 * Holds one ticket offer read from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move id, name, cost, the norraLin flag,
 * code and currency in the same order. otherFareOffers and actions are not parcelled, so they come
 * back null after a round trip.
 */
package app.fare;

import android.os.Parcel;
import android.os.Parcelable;

import app.action.ActionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ticket.
 */
public class Ticket implements Parcelable {

    @Expose
    @SerializedName("id")
    private String ticketId;

    @Expose
    @SerializedName("name")
    private String ticketName;

    @Expose
    @SerializedName("cost")
    private int cost;

    @Expose
    @SerializedName("isNorraLin")
    private boolean norraLin;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("code")
    private String code;

    @SerializedName("otherFareOffers")
    private List<String> otherFareOffers;

    @SerializedName("actions")
    private List<ActionResponse> actions;

    public Ticket() {}

    public List<ActionResponse> getActions() {
        return actions;
    }

    /**
     * Getter for code.
     *
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * Getter for cost.
     *
     * @return the cost
     */
    public int getCost() {
        return cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public List<String> getOtherFareOffers() {
        return otherFareOffers;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return the id, name, cost and transit pass flag of the ticket.
     */
    @Override
    public String toString() {
        // Leaves out code, currency, otherFareOffers and actions.
        return "Ticket{"
               + "id='" + ticketId + "'"
               + ", name='" + ticketName + "'"
               + ", cost=" + cost
               + ", isNorraLin=" + norraLin
               + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketId);
        dest.writeString(ticketName);
        dest.writeInt(cost);
        // The flag travels as the int 1 or 0, and the Parcel constructor treats only 1 as true.
        dest.writeInt(norraLin ? 1 : 0);
        dest.writeString(code);
        dest.writeString(currency);
    }

    /**
     * Reads in exactly the order writeToParcel writes. code comes before currency on both sides,
     * and swapping either side alone would exchange their values.
     */
    public Ticket(Parcel in) {
        ticketId = in.readString();
        ticketName = in.readString();
        cost = in.readInt();
        norraLin = (in.readInt() == 1);
        code = in.readString();
        currency = in.readString();
    }

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}

/*
 * A bike-sharing stop that Gson deserializes with counts of bikes and stands, optional electric
 * and mechanical bike counts, an availability chance, a walk path and nested alternative stations.
 * It extends Stop and reports its type as BIKESHARINGSTATION, the string StopTypeMapper turns into
 * BIKE_SHARING. Parceling delegates to Stop first and then writes its own fields. The Parcel
 * constructor must read them back in exactly that order.
 */
package app.transit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.fare.WalkPath;
import app.util.ui.Labeled;
import com.calberio.instantbase.model.stop.Stop;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.google.gson.annotations.SerializedName;

/**
 * A bike sharing station
 */
public class BikeSharingStation extends Stop implements LocatedStep, Labeled {

    @SerializedName("access")
    private String access;

    @SerializedName("operatorid")
    private String operatorId;

    @SerializedName("status")
    private String status;

    @SerializedName("bikes")
    private int bikes;

    /**
     * Boxed so that a missing JSON key stays null rather than zero; writeValue in the parcel keeps
     * that null.
     */
    @SerializedName("electricalBikes")
    private Integer electricalBikes;

    @SerializedName("mechanicalBikes")
    private Integer mechanicalBikes;

    @SerializedName("stands")
    private int stands;

    @SerializedName("lastupdate")
    private String lastUpdate;

    @SerializedName("distance")
    private int distance;

    @SerializedName("availableprediction")
    private int availablePrediction;

    /**
     * The no-arg constructor leaves this empty, but the Parcel constructor sets it to null when
     * the writer recorded a null list.
     */
    @SerializedName("alternatives")
    private List<BikeSharingStation> alternatives = new ArrayList<>();

    @SerializedName("chance")
    private AvailabilityChance chance;

    @SerializedName("availablechance")
    private int availableChance;

    @SerializedName("walkPath")
    private WalkPath walkPath;

    public BikeSharingStation() {
    }

    public int getStands() {
        return stands;
    }

    public Integer getElectricalBikes() {
        return electricalBikes;
    }

    public Integer getMechanicalBikes() {
        return mechanicalBikes;
    }

    public String getStatus() {
        return status;
    }

    public String getOperatorId() {
        return this.operatorId;
    }

    public AvailabilityChance getChance() {
        return chance;
    }

    @Override
    public String label() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getType() {
        // Must equal the BIKESHARINGSTATION case in StopTypeMapper; any other string would fall to
        // UNKNOWN there.
        return "BIKESHARINGSTATION";
    }

    @Override
    public String toString() {
        return "BikeSharingStation{"
            + "operatorid='" + operatorId + '\''
            + ", status='" + status + '\''
            + ", bikes=" + bikes
            + ", stands=" + stands
            + ", lastupdate='" + lastUpdate + '\''
            + ", distance=" + distance
            + ", availablechance=" + availableChance
            + ", chance=" + chance
            + ", availableprediction=" + availablePrediction
            + ", alternatives=" + alternatives
            + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stop's data goes first, matching super(in) as the first read in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.access);
        dest.writeString(this.operatorId);
        dest.writeString(this.status);
        dest.writeString(this.lastUpdate);
        dest.writeInt(this.bikes);
        dest.writeInt(this.stands);
        dest.writeInt(this.availablePrediction);
        dest.writeInt(this.distance);
        dest.writeInt(this.availableChance);
        // writeValue tags each value with its type, so a null count, chance or path comes back as
        // null. The reads below pass class loaders to rebuild these nested values.
        dest.writeValue(this.electricalBikes);
        dest.writeValue(this.mechanicalBikes);
        dest.writeValue(this.chance);
        dest.writeValue(this.walkPath);
        // A flag byte precedes the list: 0 means null and nothing follows, 1 means the list
        // follows. For example, an empty list writes 1 and then a zero-length list.
        if (alternatives == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(alternatives);
        }
    }

    public String getAccess() {
        return access;
    }

    public int getBikes() {
        return bikes;
    }

    public BikeSharingStation(Parcel in) {
        // Reads mirror writeToParcel step by step: Stop's data, four strings, five ints, four
        // tagged values, then the flag byte and list. Adding or reordering a field means changing
        // both methods together.
        super(in);
        this.access = in.readString();
        this.operatorId = in.readString();
        this.status = in.readString();
        this.lastUpdate = in.readString();
        this.bikes = in.readInt();
        this.stands = in.readInt();
        this.availablePrediction = in.readInt();
        this.distance = in.readInt();
        this.availableChance = in.readInt();
        this.electricalBikes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mechanicalBikes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.chance = (AvailabilityChance) in.readValue(AvailabilityChance.class.getClassLoader());
        this.walkPath = (WalkPath) in.readValue(WalkPath.class.getClassLoader());
        byte b = in.readByte();
        // Any flag other than 1 yields a null list, unlike the empty default from the no-arg
        // constructor.
        if (b == 1) {
            this.alternatives = new ArrayList<>();
            // The class loader lets each element be rebuilt as a BikeSharingStation through
            // CREATOR.
            in.readList(this.alternatives, BikeSharingStation.class.getClassLoader());
        } else {
            this.alternatives = null;
        }
    }

    public static final Parcelable.Creator<BikeSharingStation> CREATOR =
        new Parcelable.Creator<BikeSharingStation>() {
            @Override
            public BikeSharingStation createFromParcel(Parcel source) {
                return new BikeSharingStation(source);
            }

            @Override
            public BikeSharingStation[] newArray(int size) {
                return new BikeSharingStation[size];
            }
        };
}

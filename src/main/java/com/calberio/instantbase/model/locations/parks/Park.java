/*
 * Models a car park that is read from JSON through its Gson field names and passed between Android
 * components as a Parcelable that extends Place. The availability fields drive both the marker
 * colour chosen in getIcon and the isUsable check. A missing capacity is reported as UNSET_VALUE
 * (-1), which turns both of them off. A park may wrap a nested parent record, and copyFromParent
 * lifts that record's place and availability values into this object; subclasses choose which
 * record counts as the parent by overriding getParent. writeToParcel and the Parcel constructor
 * must list the fields in the same order, after Place's own fields.
 */
package com.calberio.instantbase.model.locations.parks;

import app.marker.ModeDrawablesKt;
import app.marker.ModeIconsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.calberio.instantbase.model.Place;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;

import app.util.ResourceExtKt;
import app.util.BitmapUtilsKt2;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.fare.WalkPath;
import fare.CarPath;
import app.fare.BookingUrl;
import details.Info;
import app.action.ActionResponse;
import app.line3.TransportMode;
import app.resources4.ColorIds;

public class Park<T extends Park> extends Place implements LocatedStep {

    /**
     * Nested park record from the JSON. It is not written to the Parcel, so it is null after
     * unparceling.
     */
    @SerializedName("park")
    private Park parent;

    @SerializedName("alternatives")
    private List<Park> alternatives;

    @SerializedName("access")
    private String accessInfo;

    @SerializedName("nameminus")
    @Expose
    private String nameMinus;

    @SerializedName("capacity")
    @Expose
    protected Integer capacity;

    @SerializedName("generalinfo")
    @Expose
    private String generalInfo;

    @SerializedName(value = "operatorId", alternate = {"operatorid"})
    @Expose
    private String operatorId;

    @SerializedName(value = "priceInfo", alternate = {"priceinfo"})
    @Expose
    private String priceInfo;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("picture")
    @Expose
    private String picture;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Treated as a flag. 0 means live availability is unknown, and getIcon falls back to the
     * default colour; isUsable needs exactly 1.
     */
    @SerializedName("availability")
    @Expose
    protected int availability;

    /**
     * Count of free places. It is only read for colouring when availability is non-zero, and a
     * negative count falls back to the default colour.
     */
    @SerializedName(value = "availableParks", alternate = {"availableparks"})
    @Expose
    protected int availableParks;

    @SerializedName(value = "lastUpdate", alternate = {"lastupdate"})
    @Expose
    private String lastUpdate;

    @SerializedName("walkPath")
    private WalkPath walkPath;

    @SerializedName("carPath")
    private CarPath carPath;

    @SerializedName("bookingUrl")
    private BookingUrl bookingUrl;

    @SerializedName("bookingLink")
    private BookingUrl bookingLink;

    @SerializedName("info")
    @Expose
    private Info info;

    @SerializedName("timetocheck")
    @Expose
    private int timeToCheck;

    @SerializedName("timetosecurity")
    @Expose
    private int timeToSecurity;

    @SerializedName("distance")
    private int distance;

    @SerializedName("timemode")
    @Expose
    private String timeMode;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("capacityPRM")
    @Expose
    private Integer capacityPRM;

    /**
     * Always builds a plain Park. ParkAndRide declares its own CREATOR so that its extra stop
     * areas are read back.
     */
    public static final Creator<Park> CREATOR = new Creator<Park>() {
        @Override
        public Park createFromParcel(Parcel in) {
            return new Park(in);
        }

        @Override
        public Park[] newArray(int size) {
            return new Park[size];
        }
    };

    /**
     * Sentinel returned by getCapacity and getCapacityPRM when the JSON gave no value. getIcon and
     * isUsable compare against the literal -1, which matches it.
     */
    public static int UNSET_VALUE = -1;

    /**
     * Not annotated and not parceled, so it is only set through setItems and is null after
     * unparceling.
     */
    private List<ActionResponse> items;

    public List<ActionResponse> getItems() {
        return items;
    }

    public int getAvailability() {
        return availability;
    }

    public int getAvailableParks() {
        return availableParks;
    }

    public void setItems(List<ActionResponse> items) {
        this.items = items;
    }

    @Override
    public String getType() {
        return "PARK";
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    // Takes over the shared place and availability data of the nested park, if there is one.
    public void copyFromParent() {
        // Returning early means a park without a nested record keeps its own values untouched.
        if (getParent() == null) {
            return;
        }
        // getParent is virtual, so in ParkAndRide these values come from the parkAndRide field
        // rather than from parent.
        this.name = getParent().name;
        this.displayName = getParent().displayName;
        this.addressString = getParent().addressString;
        this.latitude = getParent().latitude;
        this.longitude = getParent().longitude;
        this.capacity = getParent().capacity;
        this.lastUpdate = getParent().lastUpdate;
        this.availableParks = getParent().availableParks;
        this.availability = getParent().availability;
        this.priceInfo = getParent().priceInfo;
        this.description = getParent().description;
        this.operatorId = getParent().operatorId;
        this.capacityPRM = getParent().capacityPRM;
    }

    /**
     * Builds the tinted mode drawable and rasterises it; getIcon supplies the resource and the
     * colour it picked.
     */
    public Bitmap createIcon(Context context, int modeDrawableRes, int tintColor) {
        return BitmapUtilsKt2.toBitmap(ModeDrawablesKt.buildIconDrawable(context, modeDrawableRes, tintColor));
    }

    public int getCapacity() {
        // Maps a missing capacity to -1 so callers can test it without a null check.
        return capacity != null ? capacity : UNSET_VALUE;
    }

    public int getCapacityPRM() {
        return capacityPRM != null ? capacityPRM : UNSET_VALUE;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGeneralInfo() {
        return generalInfo;
    }

    public String getOperatorId() {
        return operatorId;
    }

    @Override
    public String getName() {
        return name;
    }

    public Park getParent() {
        return parent;
    }

    // The icon is tinted by the number of available places once availability is known.
    public Bitmap getIcon(Context context) {
        final int modeRes = ModeDrawablesKt.getModeColorRes(TransportMode.PARK);
        final int defaultColor = ResourceExtKt.getColor(context, ModeIconsKt.getModeColor(TransportMode.PARK, ColorIds.modeDefault));
        // Unknown capacity takes precedence over everything else. A park with availability 1 and
        // 20 free places but no capacity still gets the default colour.
        if (getCapacity() == -1) {
            return createIcon(context, modeRes, defaultColor);
        }
        if (availability == 0) {
            return createIcon(context, modeRes, defaultColor);
        } else {
            // Thresholds are 10 or more free places for high, 1 to 9 for low and 0 for none. For
            // example, availableParks 3 with availability 1 gives the low colour, and a negative
            // count reaches the final branch.
            if (availableParks >= 10) {
                return createIcon(context, modeRes, ResourceExtKt.getColor(context, ColorIds.availabilityHigh));
            } else if (availableParks < 10 && availableParks > 0) {
                return createIcon(context, modeRes, ResourceExtKt.getColor(context, ColorIds.availabilityLow));
            } else if (availableParks == 0) {
                return createIcon(context, modeRes, ResourceExtKt.getColor(context, ColorIds.availabilityNone));
            } else
                return createIcon(context, modeRes, defaultColor);
        }
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public String getTimeMode() {
        return timeMode;
    }

    public int getTimeToCheck() {
        return timeToCheck;
    }

    public int getTimeToSecurity() {
        return timeToSecurity;
    }


    public boolean isAvailableNow() {
        // Applies the same rule as isUsable under a second name.
        return isUsable();
    }

    public boolean isUsable() {
        // True only when availability is exactly 1 and a capacity was given; availability 2 or a
        // null capacity both give false.
        return getAvailability() == 1 && getCapacity() != -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Place's fields go first, which is why the Parcel constructor calls super(in) first.
        // ParkAndRide appends its own data after the last write here.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(accessInfo);
        dest.writeString(operatorId);
        dest.writeString(nameMinus);
        dest.writeString(getSubtitle());
        // A null capacity is written as -1, so the read side gets Integer -1 rather than null;
        // getCapacity reports -1 in both cases.
        dest.writeInt(getCapacity());
        dest.writeString(generalInfo);
        dest.writeString(priceInfo);
        dest.writeString(phone);
        dest.writeString(picture);
        dest.writeString(url);
        dest.writeInt(availability);
        dest.writeInt(availableParks);
        dest.writeString(lastUpdate);
        // writeValue records each object's type along with it, and it also handles null, so
        // missing paths and booking links survive the round trip.
        dest.writeValue(walkPath);
        dest.writeValue(carPath);
        dest.writeValue(bookingUrl);
        dest.writeValue(bookingLink);
        dest.writeParcelable(info, 0);
        dest.writeInt(timeToCheck);
        dest.writeInt(timeToSecurity);
        dest.writeInt(distance);
        dest.writeString(timeMode);
        // The alternative parks are written with writeList, one typed value per element.
        dest.writeList(alternatives);
        dest.writeString(description);
        // The constructor reads a second operatorId at the matching position, so both layouts stay
        // aligned.
        dest.writeString(operatorId);
        // Like capacity, a missing PRM capacity travels as -1.
        dest.writeInt(getCapacityPRM());
    }

    /**
     * Reads in exactly the order writeToParcel writes. Moving any one line would misalign every
     * field read after it.
     */
    public Park(Parcel in) {
        super(in);
        name = in.readString();
        accessInfo = in.readString();
        operatorId = in.readString();
        nameMinus = in.readString();
        setSubtitle(in.readString());
        capacity = in.readInt();
        generalInfo = in.readString();
        priceInfo = in.readString();
        phone = in.readString();
        picture = in.readString();
        url = in.readString();
        availability = in.readInt();
        availableParks = in.readInt();
        lastUpdate = in.readString();
        walkPath = (WalkPath) in.readValue(WalkPath.class.getClassLoader());
        carPath = (CarPath) in.readValue(CarPath.class.getClassLoader());
        bookingUrl = (BookingUrl) in.readValue(BookingUrl.class.getClassLoader());
        bookingLink = (BookingUrl) in.readValue(BookingUrl.class.getClassLoader());
        info = in.readParcelable(Info.class.getClassLoader());
        timeToCheck = in.readInt();
        timeToSecurity = in.readInt();
        distance = in.readInt();
        timeMode = in.readString();
        // readList appends into an existing list, so the list is created first.
        alternatives = new ArrayList<>();
        in.readList(alternatives, Park.class.getClassLoader());
        description = in.readString();
        operatorId = in.readString();
        capacityPRM = in.readInt();
    }

    public Park() {
        // Starts with an empty alternatives list; Gson replaces it when the JSON has an
        // alternatives field.
        alternatives = new ArrayList<>();
    }
}

/*
 * Holds the inputs of one journey search: origin, optional via point and destination, departure or
 * arrival time, which transport modes are on, per-user preference objects, and lists of stops and
 * lines to leave out. An instance is built either from a Context or from a Parcel. The Context
 * path creates the preference objects, resets the mode flags and turns a list of TransportMode
 * values into flags. The Parcel path reads every field back in the exact order writeToParcel
 * writes them. The time getters can move past times up to the current minute, and equality and
 * hashing look only at origin and destination.
 */
package app.journey5;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.instantbase.model.poi.Poi;
import com.calberio.instantbase.model.stop.Stop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.line2.Line;
import app.line3.TransportMode;
import app.preference.AvoidTollsPreference;
import app.preference.BikeSpeedPreference;
import app.preference.CriterionPreference;
import app.preference.ShowAllAccessibilitiesPreference;
import app.preference.UseSchoolPreference;
import app.preference.WalkSpeedPreference;
import app.preference.WheelChairBoardingPreference;
import com.google.gson.annotations.SerializedName;

public class JourneyRequest implements Parcelable {

    /**
     * Kind of request; its ordinal is what goes into the parcel, so reordering or inserting
     * constants changes how an already written parcel is read back.
     */
    public enum TripType {
        FAVORITE, TRIP, GONOW, DEPARTURE, ARRIVAL, ONEDAY;
        /**
         * Builds a new array of all six constants in declaration order, the same order values()
         * gives.
         */
        public static TripType[] getAll() {
            return new TripType[]{FAVORITE, TRIP, GONOW, DEPARTURE, ARRIVAL, ONEDAY};
        }
    }


    /**
     * Both formatters are built per instance with the device's default locale and are not written
     * to the parcel, so a parceled copy gets fresh ones.
     */
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault());
    @SerializedName("from")
    private Poi from;

    @SerializedName("via")
    private Poi via;

    @SerializedName("to")
    private Poi to;

    /**
     * Null means no departure time is set; in the parcel a null date is written as -1.
     */
    @SerializedName("departureTime")
    private Date departureTime;
    @SerializedName("arrivalTime")
    private Date arrivalTime;


    @SerializedName("carActive")
    private boolean carActive = false;
    @SerializedName("bikeActive")
    private boolean bikeActive = false;

    @SerializedName("walkActive")
    private boolean walkActive = false;


    @SerializedName("taxiActive")
    private boolean taxiActive = false;

    @SerializedName("rideSharingActive")
    private boolean rideSharingActive = false;

    @SerializedName("carRentalActive")
    private boolean carRentalActive;

    @SerializedName("freeFloatingScooterActive")
    private boolean freeFloatingScooterActive = false;

    @SerializedName("vtcActive")
    private boolean vtcActive = false;

    /**
     * Starts true and is set back to true by initialize, unlike the mode flags, which start false.
     */
    @SerializedName("forceMultimodalActivation")
    private boolean forceMultimodalActivation = true;

    /**
     * Travels through the parcel by Java serialization, which keeps a null array and null elements
     * as they are.
     */
    @SerializedName("tripResultsTabsType")
    private Integer[] tripResultsTabsType;

    @SerializedName("type")
    private TripType type;
    /**
     * Plain int, so it is 0 until setIdDatabase is called.
     */
    @SerializedName("idDatabase")
    private int idDatabase;


    @SerializedName("departureUserJourney")
    private Date departureUserJourney;


    @SerializedName("optionAccessibilityDisplay")
    private ShowAllAccessibilitiesPreference optionAccessibilityDisplay;
    @SerializedName("optionWheelchairBoarding")
    private WheelChairBoardingPreference optionWheelchairBoarding;
    @SerializedName("optionBikeSpeed")
    private BikeSpeedPreference optionBikeSpeed;
    @SerializedName("optionWalkSpeed")
    private WalkSpeedPreference optionWalkSpeed;
    @SerializedName("avoidTolls")
    private AvoidTollsPreference avoidTolls;
    @SerializedName("criteria")
    private CriterionPreference criteria;
    @SerializedName("useSchool")
    private UseSchoolPreference useSchool;


    /**
     * Set by the Context constructor and restored from the parcel; initialize leaves it alone.
     */
    @SerializedName("isViaEnabled")
    private boolean isViaEnabled;

    /**
     * The Context constructor leaves both lists null, while the Parcel constructor always creates
     * new lists before filling them, so after a round trip they are never null.
     */
    @SerializedName("evictPoints")
    private List<Stop> evictPoints;
    @SerializedName("evictLines")
    private List<Line> evictLines;


    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<JourneyRequest> CREATOR = new Creator<JourneyRequest>() {
        @Override
        public JourneyRequest createFromParcel(final Parcel in) {
            return new JourneyRequest(in);
        }

        @Override
        public JourneyRequest[] newArray(final int size) {
            return new JourneyRequest[size];
        }
    };

    /**
     * The preference objects must exist before initialize runs, because initialize calls load on
     * criteria and useSchool; a null transportModes list would throw inside applyTransportModes.
     */
    public JourneyRequest(Context context, boolean isViaEnabled, List<TransportMode> transportModes) {
        optionAccessibilityDisplay = new ShowAllAccessibilitiesPreference(context);
        optionWheelchairBoarding = new WheelChairBoardingPreference(context);
        optionBikeSpeed = new BikeSpeedPreference(context);
        optionWalkSpeed = new WalkSpeedPreference(context);
        avoidTolls = new AvoidTollsPreference(context);
        criteria = new CriterionPreference(context);
        useSchool = new UseSchoolPreference(context);
        initialize(context, transportModes);
        this.isViaEnabled = isViaEnabled;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other makes every later read return the wrong data.
     */
    public JourneyRequest(final Parcel in) {

        from = in.readParcelable(Poi.class.getClassLoader());
        via = in.readParcelable(Poi.class.getClassLoader());
        to = in.readParcelable(Poi.class.getClassLoader());

        // -1 is the sentinel for a null date, matching writeToParcel.
        final long dv1 = in.readLong();
        departureTime = dv1 == -1 ? null : new Date(dv1);
        final long dv2 = in.readLong();
        arrivalTime = dv2 == -1 ? null : new Date(dv2);

        carActive = in.readByte() != 0;
        bikeActive = in.readByte() != 0;
        taxiActive = in.readByte() != 0;
        walkActive = in.readByte() != 0;
        rideSharingActive = in.readByte() != 0;
        freeFloatingScooterActive = in.readByte() != 0;
        vtcActive = in.readByte() != 0;
        carRentalActive = in.readByte() != 0;
        forceMultimodalActivation = in.readByte() != 0;
        tripResultsTabsType = (Integer[]) in.readSerializable();
        final int iType = in.readInt();
        // -1 means no type; any other value is an index into values(), so it depends on enum
        // declaration order.
        type = iType == -1 ? null : TripType.values()[iType];
        idDatabase = in.readInt();
        final long dv3 = in.readLong();
        departureUserJourney = dv3 == -1 ? null : new Date(dv3);

        optionAccessibilityDisplay = in.readParcelable(ShowAllAccessibilitiesPreference.class.getClassLoader());
        optionWheelchairBoarding = in.readParcelable(WheelChairBoardingPreference.class.getClassLoader());
        optionBikeSpeed = in.readParcelable(BikeSpeedPreference.class.getClassLoader());
        optionWalkSpeed = in.readParcelable(WalkSpeedPreference.class.getClassLoader());
        avoidTolls = in.readParcelable(AvoidTollsPreference.class.getClassLoader());
        // useSchool comes before criteria here, as in writeToParcel, which differs from the order
        // the fields are declared in.
        useSchool = in.readParcelable(UseSchoolPreference.class.getClassLoader());
        criteria = in.readParcelable(CriterionPreference.class.getClassLoader());
        isViaEnabled = in.readByte() != 0;

        evictPoints = new ArrayList<>();
        in.readList(evictPoints, Stop.class.getClassLoader());

        evictLines = new ArrayList<>();
        in.readList(evictLines, Line.class.getClassLoader());


    }

    public void setVia(Poi via) {
        this.via = via;
    }

    public boolean hasAccessibilityOption(){
    // True when either the show-all-accessibilities or the wheelchair-boarding preference is on;
    // both preference objects must be non-null.
    return getAccessibilityOption().getValue() || getWheelchairOption().getValue();
    }
    /**
     * Moves any set departure or arrival time that lies before the current minute up to that
     * moment; unset times stay null. Only seconds are zeroed, so at 10:15:42.500 the cutoff is
     * 10:15:00.500: a departure of 09:00 becomes 10:15:00.500, while one at 10:15:30 is kept.
     */
    public void clampPastTimes() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        final Date now = calendar.getTime();
        if (departureTime != null && departureTime.before(now)) {
            departureTime = now;
        }
        if (arrivalTime != null && arrivalTime.before(now)) {
            arrivalTime = now;
        }
    }

    public void clearArrivalTime() {
        arrivalTime = null;
    }

    public void clearDepartureTime() {
        departureTime = null;
    }

    /**
     * With true, clamps both departure and arrival times before returning, so this call can also
     * change departureTime.
     */
    public Date getArrivalTime(final boolean orSetToDefault) {
        if (orSetToDefault) {
            clampPastTimes();
        }
        return arrivalTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * With true, clamps both times first, so this call can also change arrivalTime.
     */
    public Date getDepartureTime(final boolean orSetToDefault) {
        if (orSetToDefault) {
            clampPastTimes();
        }
        return departureTime;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        JourneyRequest that = (JourneyRequest) obj;

        // Two requests are equal when origin and destination match, whatever their times, modes or
        // via point.
        return Objects.equals(from, that.from) && Objects.equals(to, that.to);
    }

    public Poi getFrom() {
        return from;
    }

    public ShowAllAccessibilitiesPreference getAccessibilityOption() {
        return optionAccessibilityDisplay;
    }


    @Override
    public int hashCode() {
        // Combines the same two fields equals uses, so equal requests get the same hash code.
        int result = from != null ? from.hashCode() : 0;
        result = 31 * result + (to != null ? to.hashCode() : 0);
        return result;
    }


    public BikeSpeedPreference getBikeSpeedOption() {
        return optionBikeSpeed;
    }

    public WalkSpeedPreference getWalkSpeedOption() {
        return optionWalkSpeed;
    }

    public WheelChairBoardingPreference getWheelchairOption() {
        return optionWheelchairBoarding;
    }

    public Poi getTo() {
        return to;
    }

    public UseSchoolPreference getSchoolOption() {
        return useSchool;
    }


    /**
     * An empty list leaves every flag as it was; otherwise each flag is recomputed, so modes not
     * in the list switch off. BIKE, PBIKE and E_BIKE all turn on bikeActive: for example [WALK,
     * E_BIKE] sets walkActive and bikeActive true and the other six flags false.
     * forceMultimodalActivation is not touched.
     */
    public void applyTransportModes(List<TransportMode> transportModes) {
        if(!transportModes.isEmpty()) {
            this.carActive = transportModes.contains(TransportMode.CAR);
            this.carRentalActive = transportModes.contains(TransportMode.CARRENTAL);
            this.bikeActive = transportModes.contains(TransportMode.BIKE) || transportModes.contains(TransportMode.PBIKE) || transportModes.contains(TransportMode.E_BIKE);
            this.walkActive = transportModes.contains(TransportMode.WALK);
            this.taxiActive = transportModes.contains(TransportMode.PRIVATETAXI);
            this.rideSharingActive = transportModes.contains(TransportMode.RIDESHARING);
            this.freeFloatingScooterActive = transportModes.contains(TransportMode.SCOOTER);
            this.vtcActive = transportModes.contains(TransportMode.VTC);
        }
    }
    /**
     * Clears all mode flags, sets forceMultimodalActivation to true, reloads criteria and
     * useSchool from the context, then applies the given modes; the other preference objects keep
     * their state. Because the flags were just cleared, an empty list leaves every mode off.
     */
    public void initialize(final Context context, List<TransportMode> transportModes) {
        this.carActive = false;
        this.bikeActive = false;
        this.walkActive = false;
        this.taxiActive = false;
        this.rideSharingActive = false;
        this.freeFloatingScooterActive = false;
        this.vtcActive = false;
        this.forceMultimodalActivation = true;
        this.carRentalActive = false;
        criteria.load(context);
        useSchool.load(context);
        applyTransportModes(transportModes);
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setBikeActive(boolean bikeActive) {
        this.bikeActive = bikeActive;
    }

    public void setCarActive(boolean carActive) {
        this.carActive = carActive;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public void setFrom(Poi from) {
        this.from = from;
    }

    public void setIdDatabase(int idDatabase) {
        this.idDatabase = idDatabase;
    }

    public void setForceMultimodalActivation(boolean forceMultimodalActivation) {
        this.forceMultimodalActivation = forceMultimodalActivation;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order is the contract read by the Parcel constructor; null dates and a null type go
        // out as -1, other types as their ordinal.
        dest.writeParcelable(from, flags);
        dest.writeParcelable(via, flags);
        dest.writeParcelable(to, flags);
        dest.writeLong(departureTime != null ? departureTime.getTime() : -1);
        dest.writeLong(arrivalTime != null ? arrivalTime.getTime() : -1);
        dest.writeByte((byte) (carActive ? 1 : 0));
        dest.writeByte((byte) (bikeActive ? 1 : 0));
        dest.writeByte((byte) (taxiActive ? 1 : 0));
        dest.writeByte((byte) (walkActive ? 1 : 0));
        dest.writeByte((byte) (rideSharingActive ? 1 : 0));
        dest.writeByte((byte) (freeFloatingScooterActive ? 1 : 0));
        dest.writeByte((byte) (vtcActive ? 1 : 0));
        dest.writeByte((byte) (carRentalActive ? 1 : 0));
        dest.writeByte((byte) (forceMultimodalActivation ? 1 : 0));
        dest.writeSerializable(tripResultsTabsType);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(idDatabase);
        dest.writeLong(departureUserJourney != null ? departureUserJourney.getTime() : -1);
        dest.writeParcelable(optionAccessibilityDisplay, flags);
        dest.writeParcelable(optionWheelchairBoarding, flags);
        dest.writeParcelable(optionBikeSpeed, flags);
        dest.writeParcelable(optionWalkSpeed, flags);
        dest.writeParcelable(avoidTolls, flags);
        dest.writeParcelable(useSchool, flags);
        dest.writeParcelable(criteria, flags);
        dest.writeByte((byte) (isViaEnabled ? 1 : 0));
        dest.writeList(evictPoints);
        dest.writeList(evictLines);
    }

    public void setWheelchairOption(WheelChairBoardingPreference wheelchairOption) {
        optionWheelchairBoarding = wheelchairOption;
    }

    public void setTo(Poi to) {
        this.to = to;
    }

    public void setType(TripType type) {
        this.type = type;
    }
}

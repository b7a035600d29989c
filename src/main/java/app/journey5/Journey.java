/*
 * Holds one journey result as Gson fills it from JSON, and derives what callers need from it: main
 * and "nlplus" pricing, start and end stops, dates, a search key, mode checks, and the car or park
 * leg. Location lookups prefer the step list given through setSteps and fall back to the
 * deserialized paths. getPaths rewrites operator ids on the path objects each time it runs, and
 * getSearchKey, findParkLocation and findCarLeg all go through it. Parceling writes a subset of
 * fields in a fixed order, which the Parcel constructor reads back in the same order.
 */
package app.journey5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calberio.instantbase.model.locations.parks.Park;
import com.calberio.instantbase.model.stop.Stop;
import com.calberio.instantbase.model.trip.results.step.BikeStep;
import com.calberio.instantbase.model.trip.results.step.PrivateBikeStep;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;

import app.action.ActionResponse;
import app.extra.Elevation;
import app.fare.FareAvailability;
import app.fare.Pricing;
import app.fare.Ticket;
import app.journey8.JourneyResponse.Group2.Results.Journey.Score;
import app.line3.TransportMode;
import app.transit.model.BikeSharingStation;
import userjourney.UserJourney;
import app.util.DateUtilsKt;
import app.util.TextUtilsKt;
import app.util.ui.Labeled;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class Journey implements Parcelable, Labeled {

    @SerializedName("id")
    private String id;
    @SerializedName("realstartdatetime")
    private String realStartDateTime;
    @SerializedName("realStartDateTimeIso8601")
    private String realStartDateTimeIso8601;
    @SerializedName("arrivaldatetime")
    private String arrivalDateTime;
    @SerializedName("arrivalDateTimeIso8601")
    private String arrivalDateTimeIso8601;
    @SerializedName("totaltime")
    private long totalTime;
    @SerializedName("totaltimemin")
    private long totalTimeMin;
    @SerializedName("totaltimemax")
    private long totalTimeMax;
    @SerializedName("totaltimewalker")
    private long totalTimeWalker;
    @SerializedName("totaldistancewalker")
    private long totalDistanceWalker;
    @SerializedName("changescount")
    private long changesCount;
    @SerializedName("co2")
    private String co2;
    @SerializedName("carco2")
    private String carCo2;
    @SerializedName("origin")
    private String origin;
    @SerializedName("ridesharingOperator")
    private String ridesharingOperator;
    @SerializedName("criterion")
    private String criterion;
    @SerializedName("totalcost")
    private int totalCost;
    @SerializedName("journeyType")
    private int journeyType;
    @SerializedName("journeySummaryCode")
    private String journeySummaryCode;
    @SerializedName("carPrice")
    private int carPrice;
    /**
     * Starts as an empty list under the no-arg constructor, so the loops over paths run when JSON
     * leaves it out. A parcel written with null paths still reads back null.
     */
    @SerializedName("paths")
    private List<app.fare.Journey> paths = new ArrayList<>();
    @SerializedName("fareinformations")
    private List<JourneyFareInformation> fareInformations = new ArrayList<>();
    @SerializedName("partners")
    private List<JourneyPartner> partners;
    @SerializedName("pricing")
    private Pricing pricing;
    @SerializedName("pricings")
    private List<Pricing> pricings;

    @SerializedName("header")
    private String header;
    @SerializedName("modes")
    private List<String> modes;
    @SerializedName("fareAvailability")
    private FareAvailability fareAvailability;
    @SerializedName("score")
    private Score score;
    @SerializedName("actions")
    private List<ActionResponse> actions;


    /**
     * transient together with both Expose flags keeps this out of Gson, and the parcel methods
     * never write it. It stays null until setSteps is called, and the step-based lookups below
     * check for that.
     */
    @Expose(serialize = false, deserialize = false)
    private transient List<TripResultStep> steps;

    public Journey() {
    }

    public List<TripResultStep> getSteps() {
        return steps;
    }

    public String getJourneySummaryCode() {
        return journeySummaryCode;
    }

    /**
     * Returns the first entry of pricings that holds any fare information whose ticket id is not
     * "nlplus". For example, pricings [P1 with only nlplus tickets, P2 with one regular ticket]
     * yield P2. If pricings is null or nothing matches, it returns the single pricing field, which
     * may itself be null.
     */
    public Pricing getMainPricing() {
        if (pricings != null) {
            for (Pricing pricing : pricings) {
                for (JourneyFareInformation fareInformation : pricing.getFareInformation()) {
                    Ticket ticket = fareInformation.getTicket();
                    if (ticket != null && !"nlplus".equals(ticket.getTicketId())) {
                        return pricing;
                    }
                }
            }
        }
        return pricing;
    }

    /**
     * Uses the last step's toStop when that stop has a position, and otherwise that step's
     * effective destination. Without steps it uses the end of the last path. It returns null when
     * both lists are missing or empty, or when the last path is null.
     */
    public Stop getArrivalPosition() {
        if (steps != null && !steps.isEmpty()) {
            TripResultStep lastStep = steps.get(steps.size() - 1);
            Stop position = lastStep.getToStop();
            if (position != null && position.getPosition() != null) {
                return position;
            }
            return lastStep.getEffectiveTo();
        }
        if (paths != null && !paths.isEmpty()) {
            app.fare.Journey journey = paths.get(paths.size() - 1);
            if (journey != null) {
                return journey.getEnd();
            }
        }
        return null;
    }

    public Long getTotalTime() {
        return totalTime;
    }

    /**
     * Hashes to SHA-512 hex the concatenation of these values: the arrival string, the start
     * string, the first path's mode and start name, the last path's mode and end name, the walking
     * distance, and the summed distance of all paths. Two results that agree on all of these get
     * the same key. Each getPaths call also reapplies the operator id rewrite.
     */
    public String getSearchKey() {
        long totalPathsDistance = 0;
        for (app.fare.Journey journey : getPaths()) {
            totalPathsDistance += journey.getDistance();
        }
        // With no paths, the path part is the empty string, so only the dates and distances go
        // into the hash.
        return TextUtilsKt.sha512Hex(arrivalDateTime + realStartDateTime
                + (getPaths() != null && !getPaths().isEmpty() ? getPaths().get(0).getMode() + getPaths().get(0).getStart().getName()
                + getPaths().get(getPaths().size() - 1).getMode() + getPaths().get(getPaths().size() - 1).getEnd().getName() : "")
                + totalDistanceWalker + totalPathsDistance);
    }

    /**
     * Keeps the original order and drops paths whose user journeys are null or empty.
     */
    public List<app.fare.Journey> getPathsWithFares() {
        List<app.fare.Journey> pathsWithFare = new ArrayList<>();
        for (app.fare.Journey path : paths) {
            if (path.getUserJourneys() != null && !path.getUserJourneys().isEmpty()) {
                pathsWithFare.add(path);
            }
        }
        return pathsWithFare;
    }

    /**
     * Parses each path mode with fromString and stops at the first public transport mode. It reads
     * the field directly, so the operator rewrite in getPaths does not run.
     */
    public boolean hasPublicTransport() {
        for (app.fare.Journey path : paths) {
            TransportMode transportMode = TransportMode.Companion.fromString(path.getMode());
            if (TransportMode.Companion.publicTransportModes().contains(transportMode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses fromStringIncludingParks, so park modes resolve here where plain fromString is not
     * used.
     */
    public boolean hasParking() {
        for (app.fare.Journey path : paths) {
            TransportMode transportMode = TransportMode.Companion.fromStringIncludingParks(path.getMode());
            if (TransportMode.Companion.parkingModes().contains(transportMode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact string comparison against the ridesharing value.
     */
    public boolean hasRideSharing() {
        for (app.fare.Journey path : paths) {
            if (path.getMode().equals(TransportMode.RIDESHARING.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when modes equals exactly the one-element list of the walk mode value.
     */
    public boolean isWalkOnly() {
        return modes != null && modes.equals(Collections.singletonList(TransportMode.WALK.getValue()));
    }

    /**
     * Returns the park of the first path whose mode resolves to PARK or AIRPARK. Null paths and
     * null modes are skipped, and the result is null when no path matches.
     */
    public static Park findParkLocation(final Journey journey) {
        for (app.fare.Journey path : journey.getPaths()) {
            if (path != null && path.getMode() != null) {
                if (TransportMode.Companion.fromStringIncludingParks(path.getMode()) == TransportMode.PARK
                        || TransportMode.Companion.fromStringIncludingParks(path.getMode()) == TransportMode.AIRPARK) {
                    return path.getPark();
                }
            }
        }
        return null;
    }

    /**
     * Only the first CAR path counts. The leg takes the journey's carPrice, the currency of the
     * main pricing (null when there is no pricing), and that path's start, end and distance.
     */
    public static CarLeg findCarLeg(final Journey journey) {
        for (app.fare.Journey path : journey.getPaths()) {
            if (path != null && path.getMode() != null) {
                if (TransportMode.Companion.fromString(path.getMode()) == TransportMode.CAR) {
                    return new CarLeg(journey.carPrice,
                            journey.getMainPricing() != null ? journey.getMainPricing().getCurrency() : null,
                            path.getStart(),
                            path.getEnd(),
                            path.getDistance());
                }
            }
        }
        return null;
    }

    public void setJourneyType(int journeyType) {
        this.journeyType = journeyType;
    }

    public void setSteps(List<TripResultStep> steps) {
        this.steps = steps;
    }

    /**
     * This pattern string is what parseDate receives when the plain date fields are read.
     */
    @Override
    public String label() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    /**
     * When the ISO-8601 arrival field is present, it is parsed and any throwable turns into null.
     * Otherwise the plain arrival string is parsed with the label() pattern.
     */
    public Date getDepartureDate() {
        if (arrivalDateTimeIso8601 == null) {
            return DateUtilsKt.parseDate(arrivalDateTime, label());
        }
        try {
            return DateUtilsKt.parseIsoOffset(arrivalDateTimeIso8601);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored ISO field as it is. Otherwise it reformats the plain string into ISO
     * offset form, or returns null when parseDate yields null.
     */
    public String getArrivalDateString() {
        if (arrivalDateTimeIso8601 == null) {
            Date date = DateUtilsKt.parseDate(arrivalDateTime, label());
            return date != null ? DateUtilsKt.formatIsoOffset(date) : null;
        }
        return arrivalDateTimeIso8601;
    }

    public String getCarCo2() {
        return carCo2;
    }

    public String getCo2() {
        return co2;
    }

    /**
     * Walks the steps in order and returns the first non-null elevation found on a BikeStep or
     * PrivateBikeStep.
     */
    public Elevation getFirstPlace() {
        if (steps == null) {
            return null;
        }
        for (TripResultStep step : steps) {
            if (step instanceof BikeStep && ((BikeStep) step).getElevation() != null) {
                return ((BikeStep) step).getElevation();
            }
            if (step instanceof PrivateBikeStep && ((PrivateBikeStep) step).getElevation() != null) {
                return ((PrivateBikeStep) step).getElevation();
            }
        }
        return null;
    }

    public List<JourneyFareInformation> getFareInformations() {
        return fareInformations;
    }

    /**
     * Takes the first user journey of the first path that has fares, or null when no path has any.
     */
    public UserJourney getFirstTicket() {
        List<app.fare.Journey> paths = getPathsWithFares();
        if (paths != null && !paths.isEmpty()) {
            List<UserJourney> userJourneys = paths.get(0).getUserJourneys();
            if (userJourneys != null && !userJourneys.isEmpty()) {
                return userJourneys.get(0);
            }
        }
        return null;
    }

    /**
     * Mirrors getArrivalPosition on the first step, except that it tries the effective origin
     * first and falls back to fromStop without checking that stop's position.
     */
    public Stop getStartPosition() {
        if (steps != null && !steps.isEmpty()) {
            TripResultStep firstStep = steps.get(0);
            Stop position = firstStep.getEffectiveFrom();
            if (position != null && position.getPosition() != null) {
                return position;
            }
            return firstStep.getFromStop();
        }
        if (paths != null && !paths.isEmpty()) {
            app.fare.Journey journey = paths.get(0);
            if (journey != null) {
                return journey.getStart();
            }
        }
        return null;
    }

    public String getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    public int getJourneyType() {
        return journeyType;
    }

    /**
     * A null modes list gives an empty list. Otherwise each string is mapped through fromString in
     * order.
     */
    public List<TransportMode> getModeList() {
        return this.modes == null ? Collections.emptyList()
                : this.modes.stream().map(TransportMode.Companion::fromString).collect(Collectors.toList());
    }

    /**
     * Counterpart of getMainPricing: returns the first pricing holding any "nlplus" ticket, with
     * no fallback, so the result is null when none holds one. A pricing holding both kinds of
     * ticket is returned by both methods.
     */
    public Pricing getNlPlusPricing() {
        if (pricings != null) {
            for (Pricing pricing : pricings) {
                for (JourneyFareInformation fareInformation : pricing.getFareInformation()) {
                    Ticket ticket = fareInformation.getTicket();
                    if (ticket != null && "nlplus".equals(ticket.getTicketId())) {
                        return pricing;
                    }
                }
            }
        }
        return null;
    }

    public List<JourneyPartner> getPartners() {
        return partners;
    }

    @Override
    public String toString() {
        return "Journey{" +
                "realstartdatetime='" + realStartDateTime + '\'' +
                ", arrivaldatetime='" + arrivalDateTime + '\'' +
                ", totaltime=" + totalTime +
                ", totaltimewalker=" + totalTimeWalker +
                ", totaldistancewalker=" + totalDistanceWalker +
                ", co2='" + co2 + '\'' +
                ", carco2='" + carCo2 + '\'' +
                ", origin='" + origin + '\'' +
                ", ridesharingOperator='" + ridesharingOperator + '\'' +
                ", criterion='" + criterion + '\'' +
                ", changescount=" + changesCount +
                ", id='" + id + '\'' +
                ", journeyType=" + journeyType +
                ", pricings=" + pricings +
                '}';
    }

    /**
     * First path whose mode equals the bike value. It reads the field directly, so the operator id
     * may still be unset unless getPaths has run.
     */
    public app.fare.Journey getBikePath() {
        for (app.fare.Journey journey : paths) {
            if (journey.getMode().equals(TransportMode.BIKE.getValue())) {
                return journey;
            }
        }
        return null;
    }

    /**
     * Changes the path objects in place on every call and returns the live list, so callers share
     * the same objects. Example: [bike-share path with operator A, bike, bike-share path with
     * operator A] gives the middle bike path operator A.
     */
    public List<app.fare.Journey> getPaths() {
        int index = 0;
        while (index < paths.size()) {
            app.fare.Journey path = paths.get(index);
            // A bike path between two bike-sharing paths of the same operator takes that operator
            if (path.getMode().equals(TransportMode.BIKE.getValue())) {
                if (index - 1 >= 0 && index + 1 < paths.size()) {
                    // fromBike reads the next path and toBike the previous one. Because the
                    // operator ids are compared for equality, that order makes no difference.
                    BikeSharingStation fromBike = paths.get(index + 1).getBikeSharingStation();
                    BikeSharingStation toBike = paths.get(index - 1).getBikeSharingStation();
                    if (fromBike != null && toBike != null) {
                        if (fromBike.getOperatorId().equals(toBike.getOperatorId())) {
                            path.setOperatorId(fromBike.getOperatorId());
                        }
                    }
                }
            }

            // A ridesharing path with no operator id takes its origin value. An id that is already
            // set is kept.
            if (path.getMode().equals(TransportMode.RIDESHARING.getValue())) {
                if (path.getOperatorId() == null) {
                    path.setOperatorId(path.getOrigin());
                }
            }

            index++;
        }
        return paths;
    }

    /**
     * Fields not written here, such as header, modes, pricing, score, actions, carPrice and the
     * summary code, come back null or zero after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.realStartDateTime);
        dest.writeString(this.realStartDateTimeIso8601);
        dest.writeString(this.arrivalDateTime);
        dest.writeString(this.arrivalDateTimeIso8601);
        dest.writeLong(this.totalTime);
        dest.writeLong(this.totalTimeMin);
        dest.writeLong(this.totalTimeMax);
        dest.writeLong(this.totalTimeWalker);
        dest.writeLong(this.totalDistanceWalker);
        dest.writeLong(this.changesCount);
        dest.writeString(this.co2);
        dest.writeString(this.carCo2);
        dest.writeString(this.origin);
        dest.writeString(this.ridesharingOperator);
        dest.writeString(this.criterion);
        dest.writeInt(this.totalCost);
        dest.writeInt(this.journeyType);
        // Each list is preceded by a presence byte, 1 for a list and 0 for null, so a null list
        // comes back as null rather than as an empty list.
        if (this.paths == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.paths);
        }
        if (this.fareInformations == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.fareInformations);
        }
        if (this.partners == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.partners);
        }
        if (this.pricings == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.pricings);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field has to go at the same position
     * in both methods.
     */
    public Journey(Parcel in) {
        this.id = in.readString();
        this.realStartDateTime = in.readString();
        this.realStartDateTimeIso8601 = in.readString();
        this.arrivalDateTime = in.readString();
        this.arrivalDateTimeIso8601 = in.readString();
        this.totalTime = in.readLong();
        this.totalTimeMin = in.readLong();
        this.totalTimeMax = in.readLong();
        this.totalTimeWalker = in.readLong();
        this.totalDistanceWalker = in.readLong();
        this.changesCount = in.readLong();
        this.co2 = in.readString();
        this.carCo2 = in.readString();
        this.origin = in.readString();
        this.ridesharingOperator = in.readString();
        this.criterion = in.readString();
        this.totalCost = in.readInt();
        this.journeyType = in.readInt();
        // Any byte other than 1 yields null.
        if (in.readByte() == 1) {
            this.paths = new ArrayList<>();
            in.readList(this.paths, app.fare.Journey.class.getClassLoader());
        } else {
            this.paths = null;
        }
        if (in.readByte() == 1) {
            this.fareInformations = new ArrayList<>();
            in.readList(this.fareInformations, JourneyFareInformation.class.getClassLoader());
        } else {
            this.fareInformations = null;
        }
        if (in.readByte() == 1) {
            this.partners = new ArrayList<>();
            in.readList(this.partners, JourneyPartner.class.getClassLoader());
        } else {
            this.partners = null;
        }
        if (in.readByte() == 1) {
            this.pricings = new ArrayList<>();
            in.readList(this.pricings, Pricing.class.getClassLoader());
        } else {
            this.pricings = null;
        }
    }

    /**
     * Lets Parcel rebuild instances through the Parcel constructor.
     */
    public static final Creator<Journey> CREATOR = new Creator<Journey>() {
        @Override
        public Journey createFromParcel(Parcel source) {
            return new Journey(source);
        }

        @Override
        public Journey[] newArray(int size) {
            return new Journey[size];
        }
    };

    /**
     * Same approach as getDepartureDate, applied to the start fields: the ISO field when present,
     * with null on a throwable, and otherwise the plain string with the label() pattern.
     */
    public Date getRealStartDate() {
        if (realStartDateTimeIso8601 == null) {
            return DateUtilsKt.parseDate(realStartDateTime, label());
        }
        try {
            return DateUtilsKt.parseIsoOffset(realStartDateTimeIso8601);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns the ISO start field as stored, or the plain start string reformatted to ISO offset
     * form, or null when it does not parse.
     */
    public String getRealStartDateString() {
        if (realStartDateTimeIso8601 == null) {
            Date date = DateUtilsKt.parseDate(realStartDateTime, label());
            return date != null ? DateUtilsKt.formatIsoOffset(date) : null;
        }
        return realStartDateTimeIso8601;
    }

    public String getRidesharingOperator() {
        return ridesharingOperator;
    }

}

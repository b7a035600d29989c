/*
 * Holds one routed step as read from JSON by Gson and passed between Android components as a
 * Parcelable. Gson fills the annotated fields through the no-argument constructor, so field
 * initializers run first, and it accepts either spelling where an alternate key is declared.
 * writeToParcel and the Parcel constructor copy a subset of the fields and must stay in the same
 * order. A few accessors derive values rather than return a field. The shape getters fall back
 * from the polyline array to the single shape and then to the route projection. The date getters
 * prefer the ISO 8601 strings over the plain ones, which are parsed with the pattern from label.
 * getEarliestDisruption picks one alert by priority.
 */
package app.fare;

import android.os.Parcel;
import android.os.Parcelable;

import app.extra.Elevation;

import app.util.DateUtilsKt;

import app.util.ui.Labeled;

import app.action.ActionResponse;
import app.bikes.BikeInfo;
import app.bikes.OperatorHolder;
import app.booking.TodBookingInfo;
import app.disruption2.Alert;
import app.disruption2.DisruptionIcons;
import app.hailing.model.RideHailingInfo;
import app.journey5.JourneyFareInformation;
import app.timetable.VehicleJourney;
import app.transit.model.BikeSharingStation;
import app.transit.model.ExitDirectionStep;
import app.transit.model.SecureBikeParkingStop;
import app.dorvenex.DorveNex;
import airport.FlightInfo;
import journey.RouteLeg;
import map.model.MapFile;
import map.model.RoadInfos;
import map.model.Via;
import walkpath.WalkPathObstacleResponse;
import taxi.TaxiRides;
import app.journey8.JourneyResponse.Group2.Results.Journey.Leg.FreeFloatingVehicleInformation;
import app.journey8.JourneyResponse.Group2.Results.Journey.Leg.TalnoTorStationResponse;
import ridesharing.RideSharingPark;
import app.journey8.JourneyResponse.Group2.Results.Journey.Score;
import userjourney.UserJourney;
import scooter.ScooterInfo;
import app.journey8.JourneyResponse.Group2.Results.Journey.Leg.CarRental;
import app.journey8.JourneyResponse.Group2.Results.Journey.Leg.CarRentalStation;
import com.calberio.instantbase.model.stop.StopPoint;
import com.calberio.instantbase.model.locations.parks.Park;
import com.calberio.instantbase.model.locations.parks.ParkAndRide;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Journey.
 */
public class Journey implements Parcelable, Labeled {

    /**
     * Only setType changes this after Gson has filled it, and no other method in this class reads
     * it.
     */
    @SerializedName("type")
    private String type;
    /**
     * Notes GSON callback
     */
    @SerializedName("notes")
    private List<Notes> notes = new ArrayList<>();
    /**
     * walkPathObstacles GSON callback
     */
    @SerializedName("walkPathObstacles")
    private List<WalkPathObstacleResponse> walkPathObstacles = new ArrayList<>();
    /**
     * start GSON callback.
     */
    @SerializedName("start")
    private StopPoint start;

    /**
     * end GSON callback.
     */
    @SerializedName("end")
    private StopPoint end;

    /**
     * mode GSON callback.
     */
    @SerializedName("mode")
    private String mode;

    /**
     * A primitive, so a response without an "outward" key leaves it false.
     */
    @SerializedName("outward")
    private boolean outward;
    /**
     * startDateTime GSON callback
     */
    @SerializedName("startdatetime")
    private String startDateTime;
    /**
     * startDateTimeIso8601 GSON callback
     */
    @SerializedName("startDateTimeIso8601")
    private String startDateTimeIso8601;
    /**
     * shape GSON callback
     */
    @SerializedName("shape")
    private String shape;
    /**
     * shapes GSON callback <br>
     * Encoded polylines.
     */
    @SerializedName("shapes")
    private String[] shapes;
    /**
     * extendedShape GSON callback <br>
     */
    @SerializedName("extendedShape")
    private RouteSection extendedShape;
    /**
     * arrivalDateTime GSON callback.
     */
    @SerializedName("arrivaldatetime")
    private String arrivalDateTime;

    /**
     * arrivalDateTimeIso8601 GSON callback
     */
    @SerializedName("arrivalDateTimeIso8601")
    private String arrivalDateTimeIso8601;

    /**
     * routeprojection GSON callback
     */
    @SerializedName("routeprojection")
    private String routeProjection;

    /**
     * origin GSON callback
     */
    @SerializedName("origin")
    private String origin;

    /**
     * A plain long, so a missing "waittime" key leaves 0. getWaitTime returns it boxed as a Long.
     */
    @SerializedName("waittime")
    private long waitTime;

    /**
     * pathTime GSON callback
     */
    @SerializedName("pathtime")
    private long pathTime;

    /**
     * pathLength GSON callback
     */
    @SerializedName("pathlength")
    private long pathLength;

    @SerializedName("durationTraffic")
    private long durationTraffic;
    /**
     * duration GSON callback
     */
    @SerializedName("duration")
    private long duration;

    @SerializedName("distance")
    private long distance;

    /**
     * Unlike the long durations and lengths, cost is an int, and the parcel code uses writeInt and
     * readInt to match.
     */
    @SerializedName("cost")
    private int cost;

    @SerializedName("pathtimeTraffic")
    private long pathTimeTraffic;

    @SerializedName("parkingSpots")
    private long parkingSpots;

    /**
     * The plain, check-in and check-out variants share one type but come from three separate JSON
     * keys, each with its own getter and setter.
     */
    @SerializedName("freeFloatingVehicleInformation")
    private FreeFloatingVehicleInformation freeFloatingVehicleInformation;

    @SerializedName("freeFloatingVehicleInformationCheckIn")
    private FreeFloatingVehicleInformation freeFloatingVehicleInformationCheckIn;

    @SerializedName("freeFloatingVehicleInformationCheckOut")
    private FreeFloatingVehicleInformation freeFloatingVehicleInformationCheckOut;

    /**
     * DEV INFOS : Start GSON callback
     */
    @SerializedName(value = "infos_start", alternate = {"infosStart"})
    private BikeInfo infosStart;

    /**
     * DEV INFOS : End GSON callback
     */
    @SerializedName(value = "infos_end", alternate = {"infosEnd"})
    private BikeInfo infosEnd;

    /**
     * Gson fills this from "kickscooterstation" or "talnoTorStation". If both keys appear in one
     * object, the last one read wins.
     */
    @SerializedName(value = "kickscooterstation", alternate = "talnoTorStation")
    private TalnoTorStationResponse talnoTorStation;

    /**
     * Taxi rides GSON callback
     */
    @SerializedName("taxiRides")
    private TaxiRides taxiRides;

    /**
     * Bike sharing station GSON callback
     */
    @SerializedName(value = "bikesharingstation", alternate = "bikesharingStation")
    private BikeSharingStation bikeSharingStation;

    @SerializedName(value = "bikeSharing", alternate = "bikesharing")
    private OperatorHolder bikeSharing;


    /**
     * Has no initializer, so unlike notes or indications this stays null when the key is absent.
     * getEarliestDisruption checks for that case.
     */
    @SerializedName("disruptions")
    private List<Alert> disruptions;

    /**
     * Elevation response GSON callback
     */
    @SerializedName("elevation")
    private Elevation elevation;

    /**
     * Filled from either "vehiclejourney" or "vehicleJourney".
     */
    @SerializedName(value = "vehiclejourney", alternate = {"vehicleJourney"})
    private VehicleJourney vehicleJourney;

    /**
     * Starts as an empty list, so a response without an "indications" key gives callers an empty
     * list rather than null. An explicit JSON null still replaces it with null.
     */
    @SerializedName("indications")
    private List<Indication> indications = new ArrayList<>();

    @SerializedName("bikePark")
    private RouteLeg bikePark;

    @SerializedName("arrivalBikePark")
    private RouteLeg arrivalBikePark;

    @SerializedName("actions")
    private List<ActionResponse> actions;

    /**
     * getPark calls copyFromParent on this object on every access before returning it. parkAndRide
     * and rideSharingPark follow the same pattern.
     */
    @SerializedName("park")
    private Park park;
    /**
     * Secure bike park GSON callback
     */
    @SerializedName("secureBikePark")
    private SecureBikeParkingStop secureBikePark;

    @SerializedName("roadinfos")
    private RoadInfos roadinfos;

    /**
     * Follows the same default-empty rule as indications. Both "stoppoints" and "stopPoints" map
     * here.
     */
    @SerializedName(value = "stoppoints", alternate = "stopPoints")
    private List<StopPoint> stopPoints = new ArrayList<>();

    @SerializedName("parkandride")
    private ParkAndRide parkAndRide;

    /**
     * Typed as Object, so Gson fills it with its generic representations (maps, lists, strings,
     * numbers) rather than with any park class.
     */
    @SerializedName("otherParks")
    private List<Object> otherParks = new ArrayList<>();

    @SerializedName("rideSharingPark")
    private RideSharingPark rideSharingPark;

    @SerializedName("flightpath")
    private FlightInfo flightPath;

    @SerializedName(value = "carrental", alternate = "carRental")
    private CarRental carRental;

    @SerializedName("carRentalStation")
    private CarRentalStation carRentalStation;

    /**
     * Has no initializer, so it is null when the key is absent. A Parcel round trip keeps that
     * null through writeTypedList and createTypedArrayList.
     */
    @SerializedName(value = "userjourneys", alternate = "userJourneys")
    private List<UserJourney> userJourneys;

    @SerializedName("exit")
    private ExitDirectionStep exit;

    @SerializedName("information")
    private PathInformation information;

    @SerializedName("fareInformation")
    private JourneyFareInformation fareInformation;

    @SerializedName("rideHailingInformation")
    private RideHailingInfo rideHailingInformation;

    @SerializedName("vtcInformation")
    private DorveNex vtcInformation;

    @SerializedName(value = "operatorid", alternate = "operatorId")
    private String operatorId;

    @SerializedName("via")
    private Via via;

    @SerializedName("mapFile")
    private MapFile mapFile;

    @SerializedName("scooterInformation")
    private ScooterInfo scooterInformation;

    @SerializedName("booking")
    private TodBookingInfo booking;

    @SerializedName("score")
    private Score score;

    /**
     * Constructor.
     */
    public Journey() {}

    /**
     * Constructor for Parcel
     *
     * @param in the parcel to read from.
     */
    @SuppressWarnings("unchecked")
    public Journey(Parcel in) {
        // Each read consumes the next value written by writeToParcel. Reordering or removing a
        // read without the matching write shifts every later field onto the wrong data.
        start = in.readParcelable(StopPoint.class.getClassLoader());
        end = in.readParcelable(StopPoint.class.getClassLoader());
        mode = in.readString();
        startDateTime = in.readString();
        startDateTimeIso8601 = in.readString();
        shape = in.readString();
        // readParcelable returns null where the writer stored a null Parcelable, so absent
        // optional objects stay null.
        extendedShape = in.readParcelable(RouteSection.class.getClassLoader());
        arrivalDateTime = in.readString();
        arrivalDateTimeIso8601 = in.readString();
        routeProjection = in.readString();
        origin = in.readString();
        waitTime = in.readLong();
        pathTime = in.readLong();
        pathLength = in.readLong();
        durationTraffic = in.readLong();
        duration = in.readLong();
        distance = in.readLong();
        cost = in.readInt();
        pathTimeTraffic = in.readLong();
        parkingSpots = in.readLong();
        infosStart = in.readParcelable(BikeInfo.class.getClassLoader());
        infosEnd = in.readParcelable(BikeInfo.class.getClassLoader());
        taxiRides = in.readParcelable(TaxiRides.class.getClassLoader());
        bikeSharingStation = in.readParcelable(BikeSharingStation.class.getClassLoader());
        elevation = in.readParcelable(Elevation.class.getClassLoader());
        vehicleJourney = in.readParcelable(VehicleJourney.class.getClassLoader());
        park = in.readParcelable(Park.class.getClassLoader());
        parkAndRide = in.readParcelable(ParkAndRide.class.getClassLoader());
        flightPath  = in.readParcelable(FlightInfo.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so null lists stay
        // null rather than becoming empty.
        userJourneys = in.createTypedArrayList(UserJourney.CREATOR);
        disruptions = in.createTypedArrayList(Alert.CREATOR);
        indications = in.createTypedArrayList(Indication.CREATOR);
        stopPoints = in.createTypedArrayList(StopPoint.CREATOR);
        arrivalBikePark = in.readParcelable(RouteLeg.class.getClassLoader());
        exit = in.readParcelable(ExitDirectionStep.class.getClassLoader());
        via = in.readParcelable(Via.class.getClassLoader());
        mapFile = in.readParcelable(MapFile.class.getClassLoader());
        // readList appends into the list passed in, so otherParks gets a fresh list here before
        // the read.
        otherParks = new ArrayList<>();
        in.readList(otherParks, Object.class.getClassLoader());
        // No fresh list is created here. The elements are appended to the empty list from the
        // field initializer, which runs before this constructor body. notes is never read, so it
        // keeps its initial empty list.
        in.readList(walkPathObstacles, Object.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return Mode the mode of the step.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isOutward() {
        return outward;
    }

    public void setOutward(boolean outward) {
        this.outward = outward;
    }

    /**
     * @return starting point date.
     */
    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * @return the step start date in ISO 8601 format.
     */
    public String getStartDateTimeIso8601() {
        return startDateTimeIso8601;
    }

    public void setStartDateTimeIso8601(String startDateTimeIso8601) {
        this.startDateTimeIso8601 = startDateTimeIso8601;
    }

    /**
     * @return the shape of the step.
     */
    @Deprecated
    public String getShape() {
        return shape;
    }

    @Deprecated
    public void setShape(String shape) {
        this.shape = shape;
    }

    /**
     * @return the shape of the step, or the projected shape as fallback.
     */
    @Deprecated
    public String getShapeOrProjection() {
        // Falls back when shape is null or has length zero. With shape null and routeProjection
        // "abc" the result is "abc", while shape "xyz" gives "xyz" whatever the projection holds.
        // The result is null when shape is null and routeProjection is null.
        return (shape == null || shape.equals("")) ? routeProjection : shape;
    }

    /**
     * @return the polyline of the step.
     */
    public String[] getShapes() {
        // A non-empty shapes array is returned as is. Otherwise the result is a new one-element
        // array holding getShapeOrProjection(), so with shapes null, shape empty and
        // routeProjection null the caller gets an array containing only null. This method never
        // returns null or a zero-length array.
        return shapes != null && shapes.length > 0 ? shapes : new String[]{ getShapeOrProjection() };
    }

    /**
     * @return the raw polyline array of the step.
     */
    public String[] getRawShapes() {
        // Has no fallback, unlike getShapes, so the result may be null or empty.
        return shapes;
    }

    public void setShapes(String[] shapes) {
        this.shapes = shapes;
    }

    /**
     * @return the extended polyline of the step.
     */
    public RouteSection getExtendedShape() {
        return extendedShape;
    }

    public void setExtendedShape(RouteSection extendedShape) {
        this.extendedShape = extendedShape;
    }

    /**
     * @return arrival date and time.
     */
    public String getArrivalDateTime() {
        return arrivalDateTime;
    }

    public void setArrivalDateTime(String arrivalDateTime) {
        this.arrivalDateTime = arrivalDateTime;
    }

    /**
     * @return the step arrival date in ISO 8601 format.
     */
    public String getArrivalDateTimeIso8601() {
        return arrivalDateTimeIso8601;
    }

    public void setArrivalDateTimeIso8601(String arrivalDateTimeIso8601) {
        this.arrivalDateTimeIso8601 = arrivalDateTimeIso8601;
    }

    /**
     * @return the projected shape.
     */
    public String getRouteProjection() {
        return routeProjection;
    }

    public void setRouteProjection(String routeProjection) {
        this.routeProjection = routeProjection;
    }

    /**
     * @return the path length of the journey.
     */
    public long getPathLength() {
        return pathLength;
    }

    public void setPathLength(long pathLength) {
        this.pathLength = pathLength;
    }

    /**
     * @return the duration of the path taking traffic into account.
     */
    public long getPathTimeTraffic() {
        return pathTimeTraffic;
    }

    public void setPathTimeTraffic(long pathTimeTraffic) {
        this.pathTimeTraffic = pathTimeTraffic;
    }

    /**
     * @return the available parking spots.
     */
    public Long getParkingSpots() {
        // The long field is autoboxed, so this never returns null, and a missing key reads as 0.
        return parkingSpots;
    }

    public void setParkingSpots(long parkingSpots) {
        this.parkingSpots = parkingSpots;
    }

    /**
     * @return the departure point infos.
     */
    public BikeInfo getInfosStart() {
        return infosStart;
    }

    public void setInfosStart(BikeInfo infosStart) {
        this.infosStart = infosStart;
    }

    /**
     * @return the arrival point infos.
     */
    public BikeInfo getInfosEnd() {
        return infosEnd;
    }

    public void setInfosEnd(BikeInfo infosEnd) {
        this.infosEnd = infosEnd;
    }

    public TalnoTorStationResponse getTalnoTorStation() {
        return talnoTorStation;
    }

    public void setTalnoTorStation(TalnoTorStationResponse talnoTorStation) {
        this.talnoTorStation = talnoTorStation;
    }

    public BikeSharingStation getBikeSharingStation() {
        return bikeSharingStation;
    }

    public void setBikeSharingStation(BikeSharingStation bikeSharingStation) {
        this.bikeSharingStation = bikeSharingStation;
    }

    /**
     * @return the date pattern of the plain date fields.
     */
    @Override
    public String label() {
        // getStartDate and getArrivalDate pass this pattern to DateUtilsKt.parseDate when the
        // matching ISO 8601 field is null.
        return "yyyy-MM-dd HH:mm:ss";
    }



    /**
     * @return the start point.
     */
    public StopPoint getStart() {
        return start;
    }

    public void setStart(StopPoint start) {
        this.start = start;
    }

    public void setEnd(StopPoint end) {
        this.end = end;
    }

    /**
     * @return the end point.
     */
    public StopPoint getEnd() {
        return end;
    }

    /**
     * @return the elevation of the step.
     */
    public Elevation getElevation() {
        return elevation;
    }

    public void setElevation(Elevation elevation) {
        this.elevation = elevation;
    }

    public VehicleJourney getVehicleJourney() {
        return vehicleJourney;
    }

    public void setVehicleJourney(VehicleJourney vehicleJourney) {
        this.vehicleJourney = vehicleJourney;
    }

    /**
     * Getter for cost.
     *
     * @return the cost.
     */
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * @return The duration of the journey.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * @return The duration of the journey taking traffic into account.
     */
    public long getDurationTraffic() {
        return durationTraffic;
    }

    public void setDurationTraffic(long durationTraffic) {
        this.durationTraffic = durationTraffic;
    }

    /**
     * @return The distance of the journey.
     */
    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public List<Alert> getDisruptions() {
        return disruptions;
    }

    public void setDisruptions(List<Alert> disruptions) {
        this.disruptions = disruptions;
    }

    /**
     * Picks a disruption among those associated with this object.
     *
     * @return a {@link Alert} if there are disruptions, null otherwise.
     */
    public Alert getEarliestDisruption() {
        // Keeps the alert with the highest DisruptionIcons priority. The check below skips an
        // alert whose priority is less than or equal to the current pick, so ties keep the earlier
        // alert. For priorities 2, 5, 5, 3 the result is the second alert. A null or empty list
        // gives null.
        Alert earliestDisruption = null;
        if (disruptions != null && !disruptions.isEmpty()) {
            for (Alert disruption : disruptions) {
                int priority = DisruptionIcons.getPriority(disruption);
                // The priority of the current pick is recomputed on each pass rather than cached.
                if (earliestDisruption != null && priority <= DisruptionIcons.getPriority(earliestDisruption)) {
                    continue;
                }
                earliestDisruption = disruption;
            }
        }
        return earliestDisruption;
    }

    /**
     * @return the {@link StopPoint} served by the step.
     */
    public List<StopPoint> getStopPoints() {
        return stopPoints;
    }

    public void setStopPoints(List<StopPoint> stopPoints) {
        this.stopPoints = stopPoints;
    }

    public Long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    public long getPathTime() {
        return pathTime;
    }

    public void setPathTime(long pathTime) {
        this.pathTime = pathTime;
    }

    /**
     * @return the notes of the step.
     */
    public List<Notes> getNotes() {
        return notes;
    }

    /**
     * @param notes the notes of the step.
     */
    public void setNotes(List<Notes> notes) {
        this.notes = notes;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public List<Indication> getIndications() {
        return indications;
    }

    public void setIndications(List<Indication> indications) {
        this.indications = indications;
    }

    public RouteLeg getBikePark() {
        return bikePark;
    }

    public void setBikePark(RouteLeg bikePark) {
        this.bikePark = bikePark;
    }

    public RouteLeg getArrivalBikePark() {
        return arrivalBikePark;
    }

    public void setArrivalBikePark(RouteLeg arrivalBikePark) {
        this.arrivalBikePark = arrivalBikePark;
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    /**
     * @return park
     */
    public Park getPark() {
        if (park != null) {
            // copyFromParent runs on every call, not just once, and always on the same stored
            // object before it is handed out.
            park.copyFromParent();
        }
        return park;
    }

    public void setPark(Park park) {
        this.park = park;
    }

    /**
     * @return the bikeSharing
     */
    public OperatorHolder getBikeSharing() {
        return bikeSharing;
    }

    public void setBikeSharing(OperatorHolder bikeSharing) {
        this.bikeSharing = bikeSharing;
    }

    /**
     * @return true if the step has shapes, false if not
     */
    public boolean hasShapes() {
        // getShapes never yields null or an empty array, so this returns true for every step,
        // including one whose only shape is null.
        return getShapes() != null && getShapes().length > 0;
    }

    public SecureBikeParkingStop getSecureBikePark() {
        return secureBikePark;
    }


    public void setSecureBikePark(SecureBikeParkingStop secureBikePark) {
        this.secureBikePark = secureBikePark;
    }

    public RoadInfos getRoadInfos() {
        return roadinfos;
    }

    public void setRoadInfos(RoadInfos roadinfos) {
        this.roadinfos = roadinfos;
    }

    public List<Object> getOtherParks() {
        return otherParks;
    }

    public RideSharingPark getRideSharingPark() {
        if (rideSharingPark != null) {
            // Same access pattern as getPark: copyFromParent runs on each call before the object
            // is returned.
            rideSharingPark.copyFromParent();
        }
        return rideSharingPark;
    }

    public void setRideSharingPark(RideSharingPark rideSharingPark) {
        this.rideSharingPark = rideSharingPark;
    }

    public ParkAndRide getParkAndRide() {
        if (parkAndRide != null) {
            // Same access pattern as getPark: copyFromParent runs on each call before the object
            // is returned.
            parkAndRide.copyFromParent();
        }
        return parkAndRide;
    }

    public void setParkAndRide(ParkAndRide parkAndRide) {
        this.parkAndRide = parkAndRide;
    }

    public FlightInfo getFlightPath() {
        return flightPath;
    }

    public void setFlightPath(FlightInfo flightPath) {
        this.flightPath = flightPath;
    }

    public CarRental getCarRental() {
        return carRental;
    }

    public void setCarRental(CarRental carRental) {
        this.carRental = carRental;
    }

    public CarRentalStation getCarRentalStation() {
        return carRentalStation;
    }

    public void setCarRentalStation(CarRentalStation carRentalStation) {
        this.carRentalStation = carRentalStation;
    }

    public ExitDirectionStep getExit() {
        return exit;
    }

    public void setExit(ExitDirectionStep exit) {
        this.exit = exit;
    }

    /**
     * Returns the start date of the journey based on the startDateTime field or the ISO8601 string if present.
     *
     * @return the start date of the journey.
     */
    public Date getStartDate() {
        Date startDate;
        // Only null sends the parse to the plain field. An empty ISO string is still handed to
        // parseIsoOffset.
        if (startDateTimeIso8601 == null) {
            // Parses the plain startDateTime with the pattern returned by label().
            startDate = DateUtilsKt.parseDate(startDateTime, label());
        } else {
            startDate = DateUtilsKt.parseIsoOffset(startDateTimeIso8601);
        }
        return startDate;
    }

    /**
     * Returns the arrival date of the journey based on the arrivalDateTime field or the ISO8601 string if present.
     *
     * @return the arrival date of the journey.
     */
    public Date getArrivalDate() {
        Date arrivalDate;
        // Applies the same null check as getStartDate to the arrival fields: the plain field is
        // used only when the ISO string is null.
        if (arrivalDateTimeIso8601 == null) {
            arrivalDate = DateUtilsKt.parseDate(arrivalDateTime, label());
        } else {
            arrivalDate = DateUtilsKt.parseIsoOffset(arrivalDateTimeIso8601);
        }
        return arrivalDate;
    }

    public Via getVia() {
        return via;
    }

    public void setVia(Via via) {
        this.via = via;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor that takes a Parcel reads these writes in this exact order. Fields not
        // written here come back as their defaults after a round trip. These are type, notes,
        // outward, shapes, talnoTorStation, bikeSharing, actions, bikePark, secureBikePark,
        // roadinfos, rideSharingPark, carRental, carRentalStation, information, fareInformation,
        // rideHailingInformation, vtcInformation, operatorId, scooterInformation, booking, score
        // and the three freeFloating fields.
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
        dest.writeString(mode);
        dest.writeString(startDateTime);
        dest.writeString(startDateTimeIso8601);
        dest.writeString(shape);
        dest.writeParcelable(extendedShape, flags);
        dest.writeString(arrivalDateTime);
        dest.writeString(arrivalDateTimeIso8601);
        dest.writeString(routeProjection);
        dest.writeString(origin);
        dest.writeLong(waitTime);
        dest.writeLong(pathTime);
        dest.writeLong(pathLength);
        dest.writeLong(durationTraffic);
        dest.writeLong(duration);
        dest.writeLong(distance);
        dest.writeInt(cost);
        dest.writeLong(pathTimeTraffic);
        dest.writeLong(parkingSpots);
        dest.writeParcelable(infosStart, flags);
        dest.writeParcelable(infosEnd, flags);
        dest.writeParcelable(taxiRides, flags);
        dest.writeParcelable(bikeSharingStation, flags);
        dest.writeParcelable(elevation, flags);
        dest.writeParcelable(vehicleJourney, flags);
        dest.writeParcelable(park, flags);
        dest.writeParcelable(parkAndRide, flags);
        dest.writeParcelable(flightPath, flags);
        // writeTypedList writes a marker for a null list, which createTypedArrayList on the read
        // side turns back into null.
        dest.writeTypedList(userJourneys);
        dest.writeTypedList(disruptions);
        dest.writeTypedList(indications);
        dest.writeTypedList(stopPoints);
        dest.writeParcelable(arrivalBikePark, flags);
        dest.writeParcelable(exit, flags);
        dest.writeParcelable(via, flags);
        dest.writeParcelable(mapFile, flags);
        // writeList writes each element with writeValue, so every element must be a type Parcel
        // can write. The read side loads them with Object's class loader.
        dest.writeList(otherParks);
        dest.writeList(walkPathObstacles);
    }

    public List<UserJourney> getUserJourneys() {
        return userJourneys;
    }

    public PathInformation getInformation() {
        return information;
    }

    public void setInformation(PathInformation information) {
        this.information = information;
    }

    public JourneyFareInformation getFareInformation() {
        return fareInformation;
    }

    public void setFareInformation(JourneyFareInformation fareInformation) {
        this.fareInformation = fareInformation;
    }

    public RideHailingInfo getRideHailingInformation() {
        return rideHailingInformation;
    }

    public void setRideHailingInformation(RideHailingInfo rideHailingInformation) {
        this.rideHailingInformation = rideHailingInformation;
    }

    public DorveNex getVtcInformation() {
        return vtcInformation;
    }

    public void setVtcInformation(DorveNex vtcInformation) {
        this.vtcInformation = vtcInformation;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setFreeFloatingVehicleInformation(FreeFloatingVehicleInformation freeFloatingVehicleInformation) {
        this.freeFloatingVehicleInformation = freeFloatingVehicleInformation;
    }

    public FreeFloatingVehicleInformation getFreeFloatingVehicleInformation() {
        return freeFloatingVehicleInformation;
    }

    public FreeFloatingVehicleInformation getFreeFloatingVehicleInformationCheckIn() {
        return freeFloatingVehicleInformationCheckIn;
    }

    public void setFreeFloatingVehicleInformationCheckIn(FreeFloatingVehicleInformation freeFloatingVehicleInformationCheckIn) {
        this.freeFloatingVehicleInformationCheckIn = freeFloatingVehicleInformationCheckIn;
    }

    public FreeFloatingVehicleInformation getFreeFloatingVehicleInformationCheckOut() {
        return freeFloatingVehicleInformationCheckOut;
    }

    public void setFreeFloatingVehicleInformationCheckOut(FreeFloatingVehicleInformation freeFloatingVehicleInformationCheckOut) {
        this.freeFloatingVehicleInformationCheckOut = freeFloatingVehicleInformationCheckOut;
    }




    public TaxiRides getTaxiRides() {
        return taxiRides;
    }

    public void setTaxiRides(TaxiRides taxiRides) {
        this.taxiRides = taxiRides;
    }


    /**
     * Returns the same field as getRideHailingInformation, so the two getters are interchangeable.
     */
    public RideHailingInfo getRideHailingInformationAlias() {
        return rideHailingInformation;
    }

    public void setOtherParks(List<Object> otherParks){
        this.otherParks = otherParks;
    }

    public void setMapFile(MapFile mapFile) {
        this.mapFile = mapFile;
    }

    public MapFile getMapFile() {
        return mapFile;
    }

    public ScooterInfo getScooterInformation() {
        return scooterInformation;
    }

    public void setScooterInformation(ScooterInfo scooterInformation) {
        this.scooterInformation = scooterInformation;
    }

    /**
     * Returns the same field as getVtcInformation.
     */
    public DorveNex getVtcInformationAlias() {
        return vtcInformation;
    }

    /**
     * Returns the same field as getInformation.
     */
    public PathInformation getInformationAlias() {
        return information;
    }

    public List<WalkPathObstacleResponse> getWalkPathObstacles() {
        return walkPathObstacles;
    }

    public void setWalkPathObstacles(List<WalkPathObstacleResponse> walkPathObstacles) {
        this.walkPathObstacles = walkPathObstacles;
    }

    public void setBooking(TodBookingInfo booking) {
        this.booking = booking;
    }

    public TodBookingInfo getBooking() {
        return booking;
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    // Parcelable Creator methods.
    public static final Creator<Journey> CREATOR = new Creator<Journey>() {
        @Override
        public Journey createFromParcel(Parcel in) {
            // The Parcel framework calls this to rebuild a Journey. All field reading happens in
            // the Parcel constructor.
            return new Journey(in);
        }

        @Override
        public Journey[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new Journey[size];
        }
    };

    /**
     * INFO is the only constant.
     */
    public enum Kind {
        INFO;

        public static Kind[] getValues() {
            // Builds a new one-element array on every call, so a caller that modifies the result
            // does not affect other callers.
            return new Kind[]{INFO};
        }
    }
}

/*
 * Declares a Retrofit service interface in which each method stands for one HTTP request: Retrofit
 * builds the implementation from the annotations and turns each argument into a query parameter, a
 * path segment or a serialized request body. Every method returns an unexecuted Call, and nothing
 * goes over the network until the caller runs it with execute or enqueue. Relative paths resolve
 * against the base URL of the Retrofit instance that created the implementation. Two styles sit
 * side by side: action-style endpoints with fixed names and long query lists, and resource-style
 * paths, many of them under networks/{networkId}. The interface keeps no state, so the calls can
 * be made in any order.
 */
package com.is.android.data.remote;

import com.calberio.instantbase.model.alerting.AlertingRequestBody;
import app.transit.DisruptionResponse;
import com.is.android.domain.disruptions.NotificationDetailsResponse;

import accessibility.AccessibilityInfoResponse;

import alerting.AlertingSubscriberResponse;

import geocoding.ReverseGeocodingResponse;

import app.journey8.JourneyResponse;

import journeylist.UserJourneysResponse;

import journeysearch.JourneysSearchBody;

import network.AirportsResponse;
import app.transit4.BikeSharingStationsResponse;
import app.transit4.CarSharingStationsResponse;
import network.DestinationsResponse;
import network.GeneralDisruptionsResponse;
import network.LineDisruptionsResponse;
import network.SortedLinesDisruptionsResponse;
import app.transit.LinesResponse;
import network.LinesAndDisruptionsResponse;
import network.LocalitiesResponse;
import transit.departures.PellaBexResponse;
import app.transit4.ParkAndRidesResponse;
import app.transit4.ParksResponse;
import network.ProximitiesResponse;
import network.DirectionsResponse;
import app.transit.StopAreasResponse;
import network.RideSharingRatingBody;

import java.util.List;

import okhttp3.RequestBody;

import request.QrCodeActionBody;
import request.RideSharingRequestPayload;
import request.UserJourneyRequestBody;

import journey.JourneysResponse;

import result.QrCodeActionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.transit4.RideSharingParksResponse;
import ridesharing.RideSharingRequestBody;
import ridesharing.RideSharingSearchMode;

import ridesharingrequest.RideSharingManualRequestBody;

import timesheet.TimesheetResponse;

import userjourney.UserJourney;

/**
 * Describes the webservice API interface
 */
public interface InstantService {

    @GET("GetVehicleJourneys?now=1&realtime=1")
    Call<LinesResponse> currentRealtimeVehicleJourneys();

    /**
     * Disable all advertisements for the current user
     *
     * @param key             the api key
     * @param action          the action to perform
     * @param rideSharingAdID ride-sharing add id
     */
    @GET("ManageRideSharingAd")
    Call<Object> disableAds(@Query("key") int key, @Query("action") String action, @Query("ridesharingadid") String rideSharingAdID);

    /**
     * Used for ride sharing
     * Calculate the price between several steps
     *
     * @param from   start location
     * @param to     destination location
     * @param stepId id of the step
     */
    @GET("GetRideSharingPrice")
    Call<Object> calculatePrice(@Query("from") String from, @Query("to") String to, @Query("ridesharingadid") String stepId);

    /**
     * Used for ride sharing
     * Solve search conflict by adding a new step in the advertisement
     *
     * @param key             the api key
     * @param action          the action to perform
     * @param stepId          id of the step you want to add
     * @param rideSharingAdID ride-sharing add id
     */
    @GET("ManageRideSharingAd?price=-1")
    Call<Object> addStepToExistingAd(@Query("key") int key, @Query("action") String action, @Query("ridesharingadid") String stepId, @Query("roadwaypoints") String rideSharingAdID);

    @GET("SendRideSharingRequest")
    Call<Object> sendRideSharingRequest(@Query("action") String action, @Query("fromujid") String fromUserID, @Query("toujid") String toUserID, @Query("from_address") String fromAddress, @Query("to_address") String toAddress);

    /**
     * Delete a specific advertisement
     */
    @DELETE("ads/{ridesharingadid}/")
    Call<Void> deleteAd(@Path("ridesharingadid") String rideSharingAdID);

    /**
     * Create an ad
     */
    @GET("ManageRideSharingAd")
    Call<Object> createRegularAd(
            @Query("action") String action,
            @Query("type") String type,
            @Query("userid") long userID,
            @Query("vehicleid") String vehicleID,
            @Query("triptype") String tripType,
            @Query("calendar") String calendar,
            @Query("from") String from,
            @Query("to") String to,
            @Query("price") int price,
            @Query("paymodes") String paymode,
            @Query("communityid") String communityId,
            @Query("comment") String comment,
            @Query("options") String options,
            @Query("matchingnotifications") boolean matchingnotifications
    );

    /**
     * Uses the same ManageRideSharingAd endpoint as createRegularAd, but sends four time-window
     * parameters (outmindep, outmaxdep, retmindep, retmaxdep) where that method sends calendar.
     * The int price and the boolean matchingnotifications are primitives, so they are always sent,
     * for example price=0 and matchingnotifications=false. The String parameters are omitted when
     * null.
     */
    @GET("ManageRideSharingAd")
    Call<Object> createPonctualAd(
            @Query("action") String action,
            @Query("type") String type,
            @Query("userid") long userID,
            @Query("vehicleid") String vehicleID,
            @Query("triptype") String tripType,
            @Query("outmindep") String outMinDep,
            @Query("outmaxdep") String outMaxDep,
            @Query("retmindep") String retMinDep,
            @Query("retmaxdep") String retMaxDep,
            @Query("from") String from,
            @Query("to") String to,
            @Query("price") int price,
            @Query("paymodes") String paymode,
            @Query("communityid") String communityId,
            @Query("comment") String comment,
            @Query("options") String options,
            @Query("matchingnotifications") boolean matchingnotifications
    );

    /**
     * Also goes to ManageRideSharingAd, and here both the time-window keys and calendar are
     * present, so the caller passes null for whichever set it does not use and Retrofit drops
     * those keys. vehicleID is an int here and a String in the create methods. userID, vehicleID
     * and price are primitives, so they always appear in the query, even when zero.
     */
    @GET("ManageRideSharingAd")
    Call<Object> updateAd(
            @Query("action") String action,
            @Query("ridesharingadid") String adID,
            @Query("userid") long userID,
            @Query("vehicleid") int vehicleID,
            @Query("outmindep") String outMinDep,
            @Query("outmaxdep") String outMaxDep,
            @Query("retmindep") String retMinDep,
            @Query("retmaxdep") String retMaxDep,
            @Query("calendar") String calendar,
            @Query("price") int price,
            @Query("paymodes") String paymode,
            @Query("communityid") String communityId,
            @Query("comment") String comment,
            @Query("options") String options,
            @Query("matchingnotifications") boolean matchingnotifications
    );

    /**
     * Return the details of a specific ad
     * a key can be used to get info about ride sharing search
     *
     * @param key    the id of the ad or search
     * @param userid user id
     */
    @GET("ads")
    Call<Object> getAds(
            @Query("ridesharingadid") String key,
            @Query("userid") long userid,
            @Query("userlatlon") String latlon
    );

    /**
     * Return the walk path between two LatLng
     *
     * @return walk path
     */
    @GET("networks/{networkId}/walkPath/")
    Call<Object> getWalkPath(
            @Path("networkId") int networkId,
            @Query("from") String from,
            @Query("to") String to
    );

    /**
     * Get the place at the given position
     */
    @GET("places/reverse")
    Call<ReverseGeocodingResponse> reverseGeocode(@Query("lat") double lat, @Query("lon") double lon);

    /**
     * Get the destinations list from GTFS
     *
     * @return the list of destinations
     */
    @GET("GetDestinations")
    Call<DestinationsResponse> destinations();

    /**
     * Get the destinations list from GTFS
     *
     * @return the list of destinations
     */
    @GET("GetDestinations")
    Call<DestinationsResponse> destinationsByStopAndLineId(@Query("lineid") String lineid, @Query("stopareaid") String stopId);

    /**
     * Get the last scheduled disruptions
     */
    @GET("networks/{networkId}/disruptions/")
    Call<GeneralDisruptionsResponse> getGeneralDisruptions(@Path("networkId") int networkId, @Query("context") String context);

    /**
     * Get the Details of a disruptions
     */
    @GET("networks/{networkId}/disruptions/{disruptionId}")
    Call<DisruptionResponse> getDisruption(@Path("networkId") int networkId, @Path("disruptionId") String disruptionId);

    /**
     * Get a journey with jid
     *
     * @return a single journey
     */
    @GET("GetJourney")
    Call<JourneyResponse> getJourney(@Query("id") String jid);

    /**
     * Search for your journeys
     */
    @GET("userjourneys")
    Call<UserJourneysResponse> getUserJourneys(@Query("userid") long userid, @Query("userjourneyid") String userjourneyid);

    /**
     * Search for your journeys
     */
    @GET("userjourneys")
    Call<UserJourneysResponse> getUserJourneys(@Query("userjourneyid") String userjourneyid);

    /**
     * Gets the accessibilityInfo of a stop
     */
    @GET("networks/{networkId}/stopAreas/{stopAreaId}/accessibilityInfo")
    Call<AccessibilityInfoResponse> getStopAreaAccesibilityInfo(@Path("networkId") int networkId, @Path("stopAreaId") String stopAreaId, @Query("date") String date);

    /**
     * Gets the accessibilityInfo of a stopPoint
     */
    @GET("networks/{networkId}/stopPoints/{stopPointId}/accessibilityInfo")
    Call<AccessibilityInfoResponse> getStopPointAccesibilityInfo(@Path("networkId") int networkId, @Path("stopPointId") String stopPointId, @Query("date") String date);

    /**
     * Gets the schedules of a stop
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules")
    Call<PellaBexResponse> getSchedulesWithDisplayName(@Path("networkId") int networkId, @Path("lineId") String lineId, @Path("stopAreaId") String stopAreaId, @Query("displayName") String displayName);

    /**
     * Gets the schedules of a stop
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules")
    Call<PellaBexResponse> getSchedulesWithLine(@Path("networkId") int networkId, @Path("lineId") String lineId, @Path("stopAreaId") String stopAreaId, @Query("direction") String direction, @Query("walkFrom") String walkFrom, @Query("walkTo") String walkTo);

    /**
     * Gets the schedules of a stop
     */
    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/schedules")
    Call<PellaBexResponse> getSchedulesStopPointDirection(@Path("networkId") int networkId, @Path("lineId") String lineId, @Path("stopPointId") String stopPointId, @Query("direction") String direction, @Query("walkFrom") String walkFrom, @Query("walkTo") String walkTo);

    /**
     * Gets the schedules of a stop
     */
    @GET("networks/{networkId}/stopAreas/{stopAreaId}/schedules")
    Call<PellaBexResponse> getSchedules(@Path("networkId") int networkId, @Path("stopAreaId") String stopAreaId, @Query("direction") String direction, @Query("walkFrom") String walkFrom, @Query("walkTo") String walkTo);

    /**
     * Gets the schedules of a stop with a specific direction
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/to/{toStopAreaId}/schedules")
    Call<PellaBexResponse> getSchedulesDirect(@Path("networkId") int networkId, @Path("lineId") String lineId, @Path("stopAreaId") String stopAreaId, @Path("toStopAreaId") String toStopAreaId, @Query("direction") String direction);

    /**
     * Gets the schedules of a stop
     */
    @GET("networks/{networkId}/stopPoints/{stopPointId}/schedules")
    Call<PellaBexResponse> getSchedulesStopPointWithoutLine(@Path("networkId") int networkId, @Path("stopPointId") String stopAreaId);

    /**
     * Get the journey timetable
     */
    @GET("GetDorleTia")
    Call<Object> getDorleTia(@Query("vehiclejourneyid") String vehiclejourneyid);

    /**
     * Get the ride sharing parks
     */
    @GET("GetRideSharingParks")
    Call<RideSharingParksResponse> getRideSharingParks();

    /**
     * Get the airports
     */
    @GET("GetAirports")
    Call<AirportsResponse> getAirports();

    /**
     * A null carsharingstationid leaves the parameter out of the URL, so the request reaches
     * GetCarSharingStations with no filter at all.
     */
    @GET("GetCarSharingStations")
    Call<CarSharingStationsResponse> getCarSharingStations(@Query("carsharingstationid") String carsharingstationid);

    /**
     * Works like getCarSharingStations: a null bikesharingstationid is omitted from the query
     * string rather than sent as an empty value.
     */
    @GET("GetBikeSharingStations")
    Call<BikeSharingStationsResponse> getBikeSharingStations(@Query("bikesharingstationid") String bikesharingstationid);

    /**
     * Retrofit URL-encodes the search text before it appends it as searchname, so spaces and
     * reserved characters in a stop name travel encoded.
     */
    @GET("GetStopAreas")
    Call<StopAreasResponse> getStopAreasByName(@Query("searchname") String stopAreaName);

    /**
     * The argument named stopAreaName fills the {lineId} path segment, so callers must pass a line
     * identifier in that position. Retrofit URL-encodes path values before it substitutes them.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas")
    Call<StopAreasResponse> getStopAreasByLine(@Path("networkId") int networkId, @Path("lineId") String stopAreaName);

    /**
     * The same line-scoped stopAreas path as getStopAreasByLine, plus a directFrom query
     * parameter. If directFrom is null, the request matches getStopAreasByLine exactly.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas")
    Call<StopAreasResponse> getStopAreasByLineWithFrom(@Path("networkId") int networkId, @Path("lineId") String stopAreaName, @Query("directFrom") String directFrom);


    /**
     * lat and lon are boxed Doubles, so passing null drops both keys and the same method serves
     * searches with or without a position. scholar is a primitive int and is always sent, and a
     * null context is omitted.
     */
    @GET("networks/{networkId}/stopAreas")
    Call<StopAreasResponse> getStopAreas(@Path("networkId") int networkId, @Query("context") String context, @Query("scholar") int scholar, @Query("lat") Double lat, @Query("lon") Double lon);

    /**
     * Overloads getStopAreas on the same path with limit and search added. Java tells the two
     * apart by argument count. limit and scholar are ints and always appear in the query, even as
     * 0.
     */
    @GET("networks/{networkId}/stopAreas")
    Call<StopAreasResponse> getStopAreas(@Path("networkId") int networkId, @Query("context") String context, @Query("scholar") int scholar, @Query("limit") int limit, @Query("search") String search, @Query("lat") Double lat, @Query("lon") Double lon);

    /**
     * Gets the list of stops with directions
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopArea}/directions")
    Call<DirectionsResponse> getDirections(@Path("networkId") int networkId, @Path("lineId") String lineId, @Path("stopArea") String stopArea);

    /**
     * The relative URL fixes nbnextdepartures=2, so each call asks for two next departures, and
     * callers cannot change that value here. The list goes out as the JSON-style request body
     * through the Retrofit converter, and the result is typed only as Object.
     */
    @POST("timetables/pellabex?nbnextdepartures=2")
    Call<Object> pellaBex(@Body List<Object> geoRefs);

    /**
     * replyToJourney and createUserJourneyFromSearch both POST to userjourneys, and the overload
     * is picked by the argument type. This one sends a list body and expects a list of UserJourney
     * back, while the next sends one UserJourneyRequestBody and expects one UserJourney.
     */
    @POST("userjourneys")
    Call<List<UserJourney>> replyToJourney(@Body List<Object> journey);

    /**
     * Posts a single UserJourneyRequestBody to the same userjourneys path that replyToJourney
     * uses. The converter serializes the body and parses the response as one UserJourney.
     */
    @POST("userjourneys")
    Call<UserJourney> createUserJourneyFromSearch(@Body UserJourneyRequestBody request);

    /**
     * The Java parameter adType is sent under the query key mode, and registrationId is sent as
     * token_gcmuser. mode and userid are primitives and so are always in the URL, while each
     * String argument is dropped when null.
     */
    @GET("ManageUserJourney")
    Call<UserJourney> manageUserJourney(
            @Query("action") String action,
            @Query("type") String type,
            @Query("mode") int adType,
            @Query("userid") long userId,
            @Query("journey_id") String journeyId,
            @Query("from") String from,
            @Query("to") String to,
            @Query("departure_date") String departureDate,
            @Query("token_gcmuser") String registrationId
    );

    /**
     * The position is passed as a ready-made String. accuracy, speed and bearing are primitive
     * doubles, so they are always sent, and a zero value appears as 0.0 in the query. updatedate
     * is omitted if null.
     */
    @GET("UpdateRide")
    Call<UserJourney> updateRide(
            @Query("action") String action,
            @Query("userjourneyid") String journeyId,
            @Query("position") String position,
            @Query("accuracy") double accuracy,
            @Query("speed") double speed,
            @Query("bearing") double bearing,
            @Query("updatedate") String updateDate
    );

    /**
     * Get all the journeys available
     */
    @GET("GetJourneys")
    Call<JourneysResponse> getJourneys(
            @Query("userlatlon") String userLatLon,
            @Query("from") String from,
            @Query("to") String to,
            @Query("departure_date") String departureDate,
            @Query("arrival_date") String arrivalDate,
            @Query("authorized_mode") String authorizedMode,
            @Query("walk_speed") String walkSpeed,
            @Query("debug") String debug,
            @Query("cache") String cache,
            @Query("scholar") int scholar,
            @Query("max_results") int maxResults,
            @Query("already_checked_in") boolean alreadyCheckedIn,
            @Query("language") String language,
            @Query("criterion") String criterion
    );

    /**
     * Get all the journeys available
     */
    @Deprecated
    @GET("GetJourneysCar")
    Call<JourneysResponse> getJourneysCar(
            @Query("from") String from,
            @Query("to") String to,
            @Query("options") String options
    );

    /**
     * Get the car/moped/bike routes from a query
     */
    @GET("GetJourneysCar")
    Call<JourneysResponse> getJourneysCar(
            @Query("from") String from,
            @Query("to") String to,
            @Query("roadwaypoints") String roadwaypoints,
            @Query("options") String options
    );

    /**
     * Get the ride sharing journeys from a query
     */
    @GET("GetJourneysRideSharing")
    Call<JourneysResponse> getJourneysRideSharing(
            @Query("ridesharingtype") String rideSharingType,
            @Query("rssearchmode") RideSharingSearchMode rssearchmode,
            @Query("userjourneyid") String userjourneyid
    );

    /**
     * The argument named rideSharingAdId fills {journeyid} under journeys/, not ads/.
     * getAdCalendar reaches the ads/{ridesharingadid}/calendar path instead, and the response is
     * an untyped list.
     */
    @GET("journeys/{journeyid}/calendar")
    Call<List<Object>> getRideSharingAdCalendar(@Path("journeyid") String rideSharingAdId);

    /**
     * Unlike getRideSharingAdCalendar, this path lives under ads/ and adds the userlatlon query.
     * When userLatLon is null the key is omitted and the request carries only the ad id in the
     * path.
     */
    @GET("ads/{ridesharingadid}/calendar")
    Call<List<Object>> getAdCalendar(
            @Path("ridesharingadid") String rideSharingAdId,
            @Query("userlatlon") String userLatLon
    );

    /**
     * The token travels URL-encoded as the last path segment of a bodiless DELETE, and the
     * response is left untyped as Object.
     */
    @DELETE("gcm/{token}")
    Call<Object> unRegisterGcm(
            @Path("token") String token
    );

    /**
     * Ride Sharing
     * create a ride sharing request
     */
    @POST("ads/{ridesharingadid}/requests")
    Call<Void> sendRideSharingRequest(@Query("action") String action,
                                      @Path("ridesharingadid") String rideSharingAdId,
                                      @Body RideSharingRequestBody body);

    /**
     * Ride Sharing
     * create a ride sharing request
     */
    @POST("ads/{ridesharingadid}/manual_requests")
    Call<Void> sendRideSharingManualRequest(@Query("action") String action,
                                            @Path("ridesharingadid") String rideSharingAdId,
                                            @Body RideSharingManualRequestBody body);

    /**
     * Ride Sharing
     * create a ride sharing request
     */
    @POST("ridesharingrequests")
    Call<Object> sendRideSharingRequest(@Query("action") String action,
                                        @Body RideSharingRequestPayload payload);

    /**
     * Get notifications for the current user
     *
     * @return notifications
     */
    @GET("notifications/")
    Call<List<Object>> getNotifications();

    /**
     * Cancel a solution
     */
    @DELETE("userjourneys/{userJourneyId}")
    Call<Void> cancelUserJourney(@Path("userJourneyId") String userJourneyId);

    /**
     * Delete a user
     */
    @DELETE("users/{username}")
    Call<Void> deleteUser(@Path("username") long userId);

    /**
     * Refund a user journey
     */
    @POST("userjourneys/{userJourneyId}/refund")
    Call<Void> refundUserJourney(@Path("userJourneyId") String userJourneyId, @Body RequestBody body);

    /**
     * Rate a ride sharing
     */
    @POST("userjourneys/{userJourneyId}/ridesharingrequests/{rideSharingRequestId}/rating")
    Call<Void> rateRideSharing(@Path("userJourneyId") String userJourneyId, @Path("rideSharingRequestId") String rideSharingRequestId, @Body RideSharingRatingBody body);

    /**
     * Only the network id is sent, as a path segment, and no query parameters narrow the list of
     * parks that comes back.
     */
    @GET("networks/{networkId}/parks")
    Call<ParksResponse> getParks(@Path("networkId") int networkId);

    /**
     * The query key is communityId in camel case, unlike the lower-case keys used by the
     * action-style endpoints. A null argument drops the key entirely.
     */
    @GET("events")
    Call<Object> getEvents(@Query("communityId") String communityId);

    /**
     * search the lines in the network
     */
    @GET("networks/{networkId}/lines")
    Call<LinesResponse> getLines(
            @Path("networkId") int networkId,
            @Query("lineid") String lineId,
            @Query("scholar") int scholar,
            @Query("context") String context
    );

    /**
     * search the lines in the network
     */
    @GET("networks/{networkId}/lines")
    Call<LinesAndDisruptionsResponse> getLinesAndDisruptionsWithMode(
            @Path("networkId") int networkId,
            @Query("modes") String modes,
            @Query("search") String search
    );

    /**
     * search the lines in the network
     */
    @GET("networks/{networkId}/lines")
    Call<LinesResponse> getLinesWithMode(
            @Path("networkId") Integer networkId,
            @Query("modes") String modes,
            @Query("scholar") int scholar,
            @Query("search") String search
    );

    /**
     * search the lines in the network
     */
    @GET("networks/{networkId}/lines")
    Call<LinesResponse> getLinesWithMode(
            @Path("networkId") Integer networkId,
            @Query("modes") String modes,
            @Query("context") String context,
            @Query("scholar") int scholar,
            @Query("search") String search
    );

    /**
     * search the lines in the network
     */
    @GET("networks/{networkId}/lines")
    Call<LinesResponse> getLinesWithModeAndLimit(
            @Path("networkId") Integer networkId,
            @Query("modes") String modes,
            @Query("limit") int limit,
            @Query("context") String context,
            @Query("scholar") int scholar,
            @Query("search") String search,
            @Query("lat") Double lat,
            @Query("lon") Double lon
    );

    /**
     * search the localities in the network
     */
    @GET("networks/{networkId}/localities")
    Call<LocalitiesResponse> getLocalities(
            @Path("networkId") int networkId,
            @Query("limit") int limit,
            @Query("search") String search,
            @Query("lat") Double lat,
            @Query("lon") Double lon
    );

    /**
     * search the lines in the locality in the network
     */
    @GET("networks/{networkId}/localities/{localityId}/lines")
    Call<LinesAndDisruptionsResponse> getLinesAndDisruptionsFromLocality(
            @Path("networkId") int networkId,
            @Path("localityId") String localityId,
            @Query("context") String context
    );

    /**
     * search the park and rides in the network
     */
    @GET("networks/{networkId}/parkAndRides")
    Call<ParkAndRidesResponse> getParkAndRides(@Path("networkId") int networkId);

    /**
     * Every argument is a primitive, so all five query keys go out on each call: accessibility as
     * true or false, and lat, lon and precision as decimal text. The caller therefore cannot omit
     * the precision, and must pass a concrete value such as 0.0 when it has none.
     */
    @GET("networks/{networkId}/proximity")
    Call<ProximitiesResponse> getProximities(
            @Path("networkId") int networkId,
            @Query("accessibility") boolean isAccessible,
            @Query("lat") double latitude,
            @Query("lon") double longitude,
            @Query("precision") double precision,
            @Query("scholar") int scholarQueryParamValue
    );

    /**
     * Creates a subscriber by POSTing the body to the subscribers collection. The
     * AlertingSubscriberResponse it returns is presumably where the caller reads the subscriberId
     * needed by the update, get and delete calls below.
     */
    @POST("networks/{networkId}/alerting/subscribers")
    Call<AlertingSubscriberResponse> addAlertingSubscriber(
            @Path("networkId") int networkId,
            @Body AlertingRequestBody alertingRequestBody
    );

    /**
     * Updates by POSTing to the subscriber's own path rather than using PUT. Both the network id
     * and the subscriber id are path segments, and the changes travel in the body.
     */
    @POST("networks/{networkId}/alerting/subscribers/{subscriberId}")
    Call<AlertingSubscriberResponse> updateAlertingSubscriber(
            @Path("networkId") int networkId,
            @Path("subscriberId") String subscriberId,
            @Body AlertingRequestBody alertingRequestBody
    );

    /**
     * A plain GET on the same path that updateAlertingSubscriber and deleteAlertingSubscriber
     * target. It returns the same response type as the create and update calls.
     */
    @GET("networks/{networkId}/alerting/subscribers/{subscriberId}")
    Call<AlertingSubscriberResponse> getAlertingSubscriber(
            @Path("networkId") int networkId,
            @Path("subscriberId") String subscriberId
    );

    @HTTP(method = "DELETE", path = "networks/{networkId}/alerting/subscribers/{subscriberId}", hasBody = true)
    Call<Void> deleteAlertingSubscriber(
            @Path("networkId") int networkId,
            @Path("subscriberId") String subscriberId,
            @Body AlertingRequestBody alertingRequestBody
    );

    /**
     * Despite the get prefix, this is a POST: the QR code payload goes in the body and the
     * server's action comes back as a QrCodeActionResponse.
     */
    @POST("networks/{networkId}/qrcode/action")
    Call<QrCodeActionResponse> getQRCodeAction(
            @Path("networkId") int networkId,
            @Body QrCodeActionBody qrCodeBody
    );

    /**
     * Search for the disruptions of a line
     */
    @GET("networks/{networkId}/lines/{lineId}/disruptions")
    Call<LineDisruptionsResponse> getLineSortedLinesDisruptions(@Path("networkId") int networkId, @Path("lineId") String lineId);

    /**
     * Search for all disruptions on the lines
     */
    @GET("networks/{networkId}/lines/disruptions")
    Call<SortedLinesDisruptionsResponse> getSortedLinesDisruptions(@Path("networkId") int networkId);

    /**
     * Search for the disruptions on the given lines
     */
    @GET("networks/{networkId}/lines/disruptions")
    Call<LineDisruptionsResponse> getSpecificDisruptions(@Path("networkId") int networkId, @Query("lineIds") String queryLineIdParam);

    /**
     * Gets the directions of a line
     */
    @GET("networks/{networkId}/lines/{lineId}/directions")
    Call<DirectionsResponse> getLineSortedStopPointsDirections(@Path("networkId") int networkId, @Path("lineId") String lineId, @Query("stopPoints") boolean onlyStopPoints);

    /**
     *  This service is used to return the lines schedule at the same future timesheet.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/timesheets")
    Call<TimesheetResponse> getStopDirectionTimesheet(@Path("networkId") int networkId, @Path("lineId") String lineId, @Path("stopPointId") String stopPointId, @Query("direction") String direction, @Query("date") String date);

    /**
     * Scoped to a line and a stop area, with the requested day sent under the query key date.
     * getStopDirectionTimesheet does the same for a stop point and also sends a direction.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/timesheets")
    Call<TimesheetResponse> getStopTimesheet(@Path("networkId") int networkId, @Path("lineId") String lineId, @Path("stopAreaId") String stopAreaId, @Query("date") String date);

    /**
     * The argument named date is sent under the query key day, while the other timesheet methods
     * use the key date. The extra toStopAreaId path segment limits the timesheet to trips between
     * the two stop areas on the line.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/to/{toStopAreaId}/timesheets")
    Call<TimesheetResponse> getTwoStopsTimesheet(@Path("networkId") int networkId, @Path("lineId") String lineId, @Path("stopAreaId") String stopAreaId, @Path("toStopAreaId") String toStopAreaId, @Query("day") String date);

    /**
     *  This service is used to return the details of a monitoring notification.
     */
    @GET("networks/{networkId}/monitoring/notificationDetails")
    Call<NotificationDetailsResponse> monitoringDetail(@Path("networkId") int networkId, @Query("impactExtCode") String impactExtCode);

    /**
     *  This service is used to return journey with given id.
     */
    @GET("journeys/{journeyId}")
    Call<JourneyResponse> getJourneys(@Path("journeyId") String journeyId, @Query("networkId") int networkId);

    /**
     * This is the third getJourneys overload, and Java separates them by parameters. This one
     * POSTs a JourneysSearchBody to journeys. The GET overload with fourteen query parameters
     * calls GetJourneys, and the one taking a String id and an int reads journeys/{journeyId} and
     * returns a single JourneyResponse.
     */
    @POST("journeys")
    Call<JourneysResponse> getJourneys(@Body JourneysSearchBody journeysSearchBody);
}

/*
 * Turns a Journey's list of Path segments into the ordered list of Step objects that the trip
 * screens show. buildSteps walks the paths once and maps each path's mode to a Transport and then
 * to a concrete Step subtype. It fills that subtype with one of the fill helpers and passes it to
 * addStep, which copies the fields that all steps share and appends the step. Some paths yield no
 * step, and a flight path appends its airport steps straight to the list without going through
 * addStep. After the loop the first and last steps are flagged and the whole list is handed to
 * TripStepLinker.link.
 */
package app.trip.ui2;

import android.content.Context;

import com.calberio.core.util.DurationFormatter;
import com.calberio.instantbase.model.locations.parks.Park;
import com.calberio.instantbase.model.trip.results.step.BikeStep;
import com.calberio.instantbase.model.trip.results.step.ElectricBikeStep;
import com.calberio.instantbase.model.trip.results.step.Step;

import dates.DateFormatter;
import airport.FlightInfo;
import app.marker.ModeIcons;
import icons.StationIcons;
import journeys.Journey;
import journeys.JourneySearch;
import app.line2.Line;
import lines.LineSettings;
import logging.Logger2;
import paths.Instruction;
import paths.Path;
import pricing.Price;
import res.Strings;
import session.Session;
import app.trip.steps.AirParkStep;
import steps.AirportCheckInStep;
import steps.AirportParkingStep;
import app.trip.steps.BikeParkStep;
import app.trip.steps.BikeSharingStationStep;
import steps.CarParkStep;
import app.trip.steps.CarRentalStep;
import steps.CarStep;
import steps.FlightArrivalStep;
import steps.FlightStep;
import steps.FreeFloatingStep;
import app.trip.steps.TalnoTorStationStep;
import app.trip.steps.TalnoTorStep;
import steps.OnDemandStep;
import steps.ParkAndRideStep;
import app.trip.steps.ParkStep;
import steps.PrivateTaxiStep;
import app.trip.steps.PublicTransportStep;
import steps.RelayParkStep;
import steps.RideSharingStep;
import app.trip.steps.SecureBikeParkStep;
import steps.ViaStep;
import steps.VtcStep;
import steps.WaitingStep;
import app.trip.steps.WalkStep;
import transfers.Transfer;
import transport.OnDemandService;
import transport.StationType;
import transport.Transport;
import app.line3.TransportMode;
import app.timetable.VehicleJourney;
import walking.WalkSpeeds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static helpers and declares no fields, so no state carries over from one buildSteps
 * call to the next.
 */
public class TripStepBuilder {
    /**
     * Copies the fields that every step type shares from the path, then appends the step to the
     * end of steps, so the list order follows the call order. The index must be the path's
     * position in journey.getPaths(), not the step's position in steps, because the neighbouring
     * modes are read from the journey's paths. A null search only leaves the profile unset.
     */
    public static void addStep(Context context, ArrayList<Step> steps, Path path, Step step, int index, Journey journey,
            JourneySearch search, boolean hideDetails) {
        // Electric bike steps already received their endpoints while being filled
        if (!(step instanceof ElectricBikeStep)) {
            step.setFrom(path.getFrom());
            step.setTo(path.getTo());
        }
        // Transport and mode are both derived from the same path mode string, so they describe the
        // same segment in two forms.
        step.setTransport(Transport.from(path.getMode()));
        TransportMode.Companion companion = TransportMode.Companion;
        step.setMode(companion.fromValue(path.getMode()));
        // A next mode exists only when this is not the last path. With 3 paths, index 2 fails the
        // test 2 < 3 - 1, so the last step keeps no next mode or next transport.
        if (index < journey.getPaths().size() - 1) {
            List<Path> paths = journey.getPaths();
            int nextIndex = index + 1;
            step.setNextMode(companion.fromValue(paths.get(nextIndex).getMode()));
            step.setNextTransport(Transport.from(journey.getPaths().get(nextIndex).getMode()));
        }
        // A previous mode exists only from the second path on. Index 0 is skipped, and index 1
        // reads path 0, even when path 0 produced no step of its own.
        if (index >= 1) {
            List<Path> paths = journey.getPaths();
            int previousIndex = index - 1;
            step.setPreviousMode(companion.fromValue(paths.get(previousIndex).getMode()));
            step.setPreviousTransport(Transport.from(journey.getPaths().get(previousIndex).getMode()));
        }
        // Missing dates become empty time strings rather than nulls, so the step always holds a
        // string for both times, formatted with the app's time pattern.
        Date departureDate = path.getDepartureDate();
        Date arrivalDate = path.getArrivalDate();
        String departureTime = departureDate != null
                ? DateFormatter.format(departureDate, context.getString(Strings.timeFormat)) : "";
        String arrivalTime = arrivalDate != null
                ? DateFormatter.format(arrivalDate, context.getString(Strings.timeFormat)) : "";
        step.setDepartureTime(departureTime);
        step.setArrivalTime(arrivalTime);
        // The millisecond arrival timestamp is set only when there is an arrival date; otherwise
        // it keeps the step's default value.
        if (arrivalDate != null) {
            step.setArrivalTimestamp(arrivalDate.getTime());
        }
        step.setOperatorName(path.getOperatorName());
        // The path duration is narrowed to int here, and the same narrowing is used for distances
        // throughout this class.
        step.setDuration((int) path.getDuration());
        // hideDetails is inverted, so a caller that passes true gets steps with showDetails set to
        // false.
        step.setShowDetails(!hideDetails);
        if (search != null) {
            step.setProfile(search.getProfile());
        }
        step.setCo2Emission(path.getCo2Emission());
        step.setCalories(path.getCalories());
        step.setDisruptions(path.getDisruptions());
        step.setAccessibility(path.getAccessibility());
        steps.add(step);
    }

    /**
     * Builds the display steps for one journey. keepAllInstructions decides whether a walk step
     * keeps its first instruction in its list or turns it into the title. hideDetails is passed to
     * addStep for every step added through it. Returns an empty list when no path yields a step. A
     * flight path can add up to three airport steps at once.
     */
    public static List<Step> buildSteps(Context context, JourneySearch search, Journey journey,
            boolean keepAllInstructions, boolean hideDetails) {
        ArrayList<Step> steps = new ArrayList<>();
        // The journey's park is looked up once and shared by the PARK, AIRPARK and FLIGHT
        // branches. It may be null, and each of those branches checks for that.
        Park park = Journey.findPark(journey);
        Iterator<Path> iterator = journey.getPaths().iterator();
        // Index of the next step, only advanced when a step was built
        int index = 0;
        // Position of the current path in journey.getPaths()
        int pathIndex = -1;
        while (iterator.hasNext()) {
            Path path = iterator.next();
            // pathIndex is advanced before any continue or skip, so it stays equal to the path's
            // position even after a path is dropped, and addStep can read the correct neighbouring
            // paths.
            pathIndex++;
            Transport transport = Transport.from(path.getMode());
            // A mode that Transport.from cannot map is logged as an exception and dropped; the
            // loop goes on with the next path.
            if (transport == null) {
                Logger2.logException(new Exception("Unknown \"transport\"" + path.getMode()));
                continue;
            }
            Step step;
            // Two labelled blocks steer the result. Leaving withoutStep falls through to step =
            // null, which means no step is added. Leaving resolved by break keeps whatever step
            // the switch assigned.
            resolved: {
                if (transport instanceof Transport.Station) {
                    // Of the station types, only kick scooter stations produce a step here; any
                    // other station type leaves step null and is skipped without logging.
                    switch (((Transport.Station) transport).getStationType()) {
                        case KICKSCOOTERSTATION:
                            {
                                TalnoTorStationStep stationStep = new TalnoTorStationStep(path.getTalnoTorStation());
                                step = stationStep;
                                stationStep.setCompanyId(path.getCompanyId());
                                stationStep.setStationPlace(path.getFrom());
                                stationStep.setCompanyName(path.getCompanyName());
                                step.setIcon(StationIcons.forStation(StationType.KICKSCOOTERSTATION));
                                break;
                            }
                        default:
                            step = null;
                            break;
                    }
                } else {
                    // Only Mode transports that are not Other reach the mode switch. Anything else
                    // goes straight to step = null below.
                    if (!(transport instanceof Transport.Other) && transport instanceof Transport.Mode) {
                        // Bikes and kick scooters become free-floating steps when the journey holds a free-floating vehicle
                        Iterator<Path> journeyPaths = journey.getPaths().iterator();
                        boolean hasFreeFloatingVehicle;
                        // Scans every path of the whole journey, not only the current one, and
                        // stops at the first path that carries a vehicle. For one journey the
                        // answer is therefore the same for every path, even though it is computed
                        // again for each Mode path.
                        while (true) {
                            if (!journeyPaths.hasNext()) {
                                hasFreeFloatingVehicle = false;
                                break;
                            }
                            if (journeyPaths.next().getVehicle() != null) {
                                hasFreeFloatingVehicle = true;
                                break;
                            }
                        }
                        // Cases that must not add a step through addStep leave this block with
                        // break withoutStep. Cases that built a step leave the switch normally and
                        // then hit break resolved.
                        withoutStep: {
                            FreeFloatingStep freeFloatingStep;
                            PublicTransportStep publicTransportStep;
                            switch (((Transport.Mode) transport).getMode()) {
                                case BIKE:
                                    {
                                        // A bike path becomes a FreeFloatingStep instead of a
                                        // BikeStep as soon as any path in the journey has a
                                        // vehicle. The TALNOTOR case makes the same choice.
                                        if (hasFreeFloatingVehicle) {
                                            freeFloatingStep = new FreeFloatingStep();
                                            step = freeFloatingStep;
                                            fillFreeFloatingStep(path, freeFloatingStep);
                                            break;
                                        }
                                        BikeStep bikeStep = new BikeStep();
                                        step = bikeStep;
                                        fillBikeStep(path, bikeStep);
                                        break;
                                    }
                                case E_BIKE:
                                // Both electric bike modes share ElectricBikeStep. Its fill method
                                // also sets from and to, which is why addStep skips those two for
                                // this type.
                                case PBIKE:
                                    {
                                        ElectricBikeStep electricBikeStep = new ElectricBikeStep();
                                        step = electricBikeStep;
                                        fillElectricBikeStep(path, electricBikeStep);
                                        break;
                                    }
                                case PARK:
                                    {
                                        ParkStep parkStep = new ParkStep();
                                        step = parkStep;
                                        fillParkStep(context, park, path, parkStep);
                                        break;
                                    }
                                case AIRPARK:
                                    {
                                        AirParkStep airParkStep = new AirParkStep();
                                        step = airParkStep;
                                        fillAirParkStep(context, park, path, airParkStep);
                                        break;
                                    }
                                case BIKEPARK:
                                    // Bike park steps are built from the path's bike park data
                                    // alone and get no separate fill step.
                                    step = new BikeParkStep(path.getBikePark(), path.getBikeParkPlace());
                                    break;
                                case SECUREBIKEPARK:
                                    // Expects getBikeParkPlace() to be non-null, because its id is
                                    // read directly.
                                    step = new SecureBikeParkStep(path.getBikeParkPlace().getId());
                                    break;
                                case PARKANDRIDE:
                                    {
                                        ParkAndRideStep parkAndRideStep = new ParkAndRideStep();
                                        step = parkAndRideStep;
                                        // The park-and-ride park comes from the path itself, not
                                        // from the journey-wide park found before the loop, and
                                        // its fields are read without a null check.
                                        Park parkAndRide = path.getParkAndRide();
                                        if (path.getFrom() != null) {
                                            parkAndRideStep.setPlaceName(path.getFrom().getName());
                                        }
                                        // Whole-unit division of the duration by 60. For example,
                                        // a duration of 450 gives 450 / 60 = 7, which is shown as
                                        // "7 min", and any remainder is dropped.
                                        parkAndRideStep.setDurationText(path.getDuration() / 60L + " min");
                                        // Joins the available-places count and a localized label
                                        // with a space. For example, 12 places gives "12 "
                                        // followed by the label text.
                                        parkAndRideStep.setPlacesText(path.getAvailablePlaces() + " "
                                                + context.getResources().getString(Strings.placesLabel));
                                        parkAndRideStep.setParkName(parkAndRide.getName());
                                        parkAndRideStep.setParkAddress(parkAndRide.getAddress());
                                        parkAndRideStep.setOpeningHours(parkAndRide.getOpeningHours());
                                        parkAndRideStep.setPark(parkAndRide);
                                        step.setOperatorId(path.getOperatorId());
                                        break;
                                    }
                                case RSP:
                                    {
                                        RelayParkStep relayParkStep = new RelayParkStep();
                                        step = relayParkStep;
                                        Park relayPark = path.getRelayPark();
                                        if (path.getFrom() != null) {
                                            relayParkStep.setPlaceName(path.getFrom().getName());
                                        }
                                        relayParkStep.setPlacesText(path.getAvailablePlaces() + " "
                                                + context.getResources().getString(Strings.placesLabel));
                                        // The relay park's name, address, hours and park object
                                        // are copied only when the path has one; the place name
                                        // and places text are set either way.
                                        if (path.getRelayPark() != null) {
                                            relayParkStep.setParkName(relayPark.getName());
                                            relayParkStep.setParkAddress(relayPark.getAddress());
                                            relayParkStep.setOpeningHours(relayPark.getOpeningHours());
                                            relayParkStep.setPark(relayPark);
                                        }
                                        break;
                                    }
                                case RIDESHARING:
                                    {
                                        RideSharingStep rideSharingStep = new RideSharingStep();
                                        step = rideSharingStep;
                                        fillRideSharingStep(journey, path, rideSharingStep);
                                        break;
                                    }
                                case CAR:
                                    {
                                        CarStep carStep = new CarStep();
                                        step = carStep;
                                        fillCarStep(context, path, carStep);
                                        break;
                                    }
                                case SCOOTER:
                                case FREEFLOATINGCAR:
                                    freeFloatingStep = new FreeFloatingStep();
                                    step = freeFloatingStep;
                                    fillFreeFloatingStep(path, freeFloatingStep);
                                    break;
                                case TALNOTOR:
                                    {
                                        if (hasFreeFloatingVehicle) {
                                            freeFloatingStep = new FreeFloatingStep();
                                            step = freeFloatingStep;
                                            fillFreeFloatingStep(path, freeFloatingStep);
                                            break;
                                        }
                                        TalnoTorStep talnoTorStep = new TalnoTorStep();
                                        step = talnoTorStep;
                                        fillTalnoTorStep(path, talnoTorStep);
                                        break;
                                    }
                                case VTC:
                                    {
                                        VtcStep vtcStep = new VtcStep();
                                        step = vtcStep;
                                        fillVtcStep(context, path, vtcStep);
                                        break;
                                    }
                                case PRIVATETAXI:
                                    {
                                        PrivateTaxiStep privateTaxiStep = new PrivateTaxiStep(path.getCompanyName(),
                                                path.getCompanyPhone(), path.getCompanyId());
                                        step = privateTaxiStep;
                                        // Private taxi steps also carry the journey id, which is
                                        // set here because the fill method only receives the path.
                                        step.setJourneyId(journey.getId());
                                        fillPrivateTaxiStep(context, path, privateTaxiStep);
                                        break;
                                    }
                                case CARRENTALCHECKIN:
                                // Car rental check-in and car rental paths both become a
                                // CarRentalStep that carries the journey id and date.
                                case CARRENTAL:
                                    {
                                        CarRentalStep carRentalStep = new CarRentalStep();
                                        step = carRentalStep;
                                        step.setJourneyId(journey.getId());
                                        step.setJourneyDate(journey.getDate());
                                        fillCarRentalStep(context, path, carRentalStep);
                                        break;
                                    }
                                case FLIGHT:
                                    {
                                        // hasPark decides where the connection check-in step takes
                                        // its second terminal name from.
                                        boolean hasPark = park != null;
                                        // When the search origin's type equals 7, the flight path
                                        // expands into parking, check-in and flight steps. The
                                        // parking step takes the journey park when there is one,
                                        // and otherwise the flight's own parking.
                                        if (search != null && search.getFrom().getType() == 7) {
                                            FlightInfo flight = path.getFlight();
                                            AirportParkingStep parkingStep;
                                            if (park != null) {
                                                parkingStep = new AirportParkingStep(flight.getAirport(), park, false,
                                                        flight.isConnection(), false, context);
                                            } else {
                                                parkingStep = new AirportParkingStep(flight.getAirport(), flight.getParking(),
                                                        false, flight.isConnection(), false, context);
                                            }
                                            AirportCheckInStep checkInStep;
                                            // A connecting flight's check-in names the flight
                                            // terminal together with the park's terminal name, or,
                                            // without a park, the flight parking's label and an
                                            // empty string. It is then marked as a connection.
                                            if (flight.isConnection()) {
                                                if (hasPark) {
                                                    checkInStep = new AirportCheckInStep(flight.getFlightNumber(),
                                                            flight.getAirport(), flight.getTerminal().getName(),
                                                            park.getTerminalName(), flight.isConnection(), context);
                                                } else {
                                                    checkInStep = new AirportCheckInStep(flight.getFlightNumber(),
                                                            flight.getAirport(), flight.getParking().getLabel(), "",
                                                            flight.isConnection(), context);
                                                }
                                                checkInStep.setConnection(true);
                                            } else {
                                                checkInStep = new AirportCheckInStep(flight.getFlightNumber(),
                                                        flight.getAirport(), flight.isConnection(), context);
                                            }
                                            FlightStep flightStep = new FlightStep(flight.getAirline(), flight,
                                                    flight.getFlightNumber(), path, context);
                                            // The parking step is added only for a non-connecting
                                            // flight. The order in the list is parking, then
                                            // check-in, then flight.
                                            if (!flight.isConnection()) {
                                                steps.add(parkingStep);
                                            }
                                            steps.add(checkInStep);
                                            steps.add(flightStep);
                                            // These airport steps were already appended, so
                                            // leaving through withoutStep stops a second step from
                                            // being added through addStep. These steps therefore
                                            // get none of the common fields that addStep copies.
                                            break withoutStep;
                                        }
                                        // When the search destination's type equals 7 instead, an
                                        // arrival step is added and then, for a non-connecting
                                        // flight only, a parking step built with the arrival flags
                                        // set to true.
                                        if (search != null && search.getTo().getType() == 7) {
                                            FlightInfo flight = path.getFlight();
                                            AirportParkingStep parkingStep;
                                            if (park != null) {
                                                parkingStep = new AirportParkingStep(flight.getAirport(), park, true,
                                                        flight.isConnection(), true, context);
                                            } else {
                                                parkingStep = new AirportParkingStep(flight.getAirport(), flight.getParking(),
                                                        true, flight.isConnection(), true, context);
                                            }
                                            steps.add(new FlightArrivalStep(flight, path, hasPark, context));
                                            if (!flight.isConnection()) {
                                                steps.add(parkingStep);
                                            }
                                        }
                                        // A FLIGHT path never reaches addStep. When neither search
                                        // end has type 7, or search is null, it adds nothing at
                                        // all.
                                        break withoutStep;
                                    }
                                case TOD:
                                    // An on-demand path yields a step only when it has a vehicle
                                    // journey with a line. Otherwise it is dropped without
                                    // logging.
                                    if (path.getVehicleJourney() != null && path.getVehicleJourney().getLine() != null) {
                                        step = createOnDemandStep(path, journey);
                                        break;
                                    }
                                    break withoutStep;
                                case BUS:
                                    if (path.getVehicleJourney() != null && path.getVehicleJourney().getLine() != null) {
                                        // A bus whose on-demand type maps to an OnDemandService
                                        // becomes an OnDemandStep; any other bus with a line
                                        // becomes a PublicTransportStep.
                                        if (OnDemandService.Companion.fromValue(path.getVehicleJourney().getOnDemandType()) != null) {
                                            step = createOnDemandStep(path, journey);
                                            break;
                                        }
                                        publicTransportStep = new PublicTransportStep();
                                        step = publicTransportStep;
                                        fillPublicTransportStep(path, publicTransportStep);
                                        break;
                                    }
                                    // A bus path without a vehicle journey or line is logged as an
                                    // exception and dropped, so the journey still loads.
                                    Logger2.logException(new Exception("We did not receive a vehicle journey, or a line. That's bad, and the resulting journey will probably be screwed up. But let's not allow ourselves a crash because we're missing data."));
                                    break withoutStep;
                                case RAPIDTRANSIT:
                                case METRO:
                                case FERRY:
                                case FUNICULAR:
                                case RAILSHUTTLE:
                                case TRAIN:
                                case TRAMWAY:
                                case COACH:
                                case AERIALLIFT:
                                case LOCALTRAIN:
                                case REGIONALRAIL:
                                    // All these rail, water and cable modes share one rule: a
                                    // PublicTransportStep when the vehicle journey and line are
                                    // present, and otherwise a logged exception and no step.
                                    if (path.getVehicleJourney() != null && path.getVehicleJourney().getLine() != null) {
                                        publicTransportStep = new PublicTransportStep();
                                        step = publicTransportStep;
                                        fillPublicTransportStep(path, publicTransportStep);
                                        break;
                                    }
                                    Logger2.logException(new Exception("We did not receive a vehicle journey, or a line. That's bad, and the resulting journey will probably be screwed up. But let's not allow ourselves a crash because we're missing data."));
                                    break withoutStep;
                                case CARSTREETPARK:
                                    // Street parking and car check-in share CarParkStep and differ
                                    // only in the mode set here.
                                    step = new CarParkStep();
                                    step.setDistance((int) path.getDistance());
                                    step.setMode(TransportMode.CARSTREETPARK);
                                    break;
                                case CARCHECKIN:
                                    step = new CarParkStep();
                                    step.setDistance((int) path.getDistance());
                                    step.setMode(TransportMode.CARCHECKIN);
                                    break;
                                case WALK:
                                    {
                                        WalkStep walkStep;
                                        // A walk step is created when the path mode maps to WALK.
                                        if (TransportMode.Companion.fromValue(path.getMode()) == TransportMode.WALK) {
                                            walkStep = new WalkStep();
                                            step = walkStep;
                                        } else {
                                            walkStep = null;
                                            step = null;
                                        }
                                        // ArrayList.clone makes a shallow copy, so removing the
                                        // title instruction below leaves the path's own
                                        // instruction list intact.
                                        ArrayList instructions = (ArrayList) ((ArrayList) path.getInstructions()).clone();
                                        // With keepAllInstructions the whole copied list is kept
                                        // and no title is set from it.
                                        if (keepAllInstructions) {
                                            walkStep.setInstructions(instructions);
                                        } else if (!instructions.isEmpty()) {
                                            // The first instruction becomes the title of the step
                                            walkStep.setTitle(path.getInstructions().get(0).getText());
                                            instructions.remove(0);
                                            walkStep.setInstructions(instructions);
                                        } else {
                                            // With no instructions at all, the title becomes the
                                            // localized "walk towards" text, a space, and the
                                            // destination name. This needs getTo() to be non-null.
                                            walkStep.setTitle(context.getResources().getString(Strings.walkTowards) + " "
                                                    + path.getTo().getName());
                                        }
                                        // A non-empty shape is preferred for drawing the walk.
                                        // Without one, only the two endpoints are given.
                                        if (path.getShape() != null && path.getShape().length > 0) {
                                            walkStep.setShape(path.getShape());
                                        } else {
                                            walkStep.setEndpoints(path.getFrom(), path.getTo());
                                        }
                                        Transfer transfer = path.getTransfer();
                                        // A transfer that comes after a metro, rapid transit or
                                        // local train step is marked underground. The mode is read
                                        // from the last step of the list built so far. The
                                        // first step has nothing before it to check.
                                        if (transfer != null) {
                                            // The previous step is the last entry of the list
                                            // built so far. It can be an airport step appended by
                                            // a flight, and it is not necessarily the step built
                                            // from the previous path.
                                            int previousIndex = steps.size() - 1;
                                            if (previousIndex >= 0) {
                                                TransportMode previousMode = steps.get(previousIndex).getMode();
                                                List undergroundModes = Arrays.asList(new TransportMode[]{TransportMode.METRO,
                                                        TransportMode.RAPIDTRANSIT, TransportMode.LOCALTRAIN});
                                                if (!steps.isEmpty() && previousMode != null
                                                        && undergroundModes.contains(previousMode)) {
                                                    transfer.setUnderground(true);
                                                }
                                            }
                                            // The transfer is attached whether or not it was
                                            // marked underground.
                                            step.setTransfer(transfer);
                                        }
                                        // The walk step also takes the path's elevation and its
                                        // distance, narrowed to int.
                                        step.setElevation(path.getElevation());
                                        step.setDistance((int) path.getDistance());
                                        // The path's walk speed passes through WalkSpeeds.convert
                                        // before it is stored on the step.
                                        walkStep.setWalkSpeed(WalkSpeeds.convert(path.getWalkSpeed()));
                                        boolean info = true;
                                        // info is true only when the status string equals the name
                                        // of Path.Status.INFO exactly. A null status or any other
                                        // value gives false.
                                        if (path.getStatus() == null || !path.getStatus().equals(Path.Status.INFO.name())) {
                                            info = false;
                                        }
                                        walkStep.setInfo(info);
                                        break;
                                    }
                                case BIKESHARINGSTATION:
                                    {
                                        BikeSharingStationStep stationStep = new BikeSharingStationStep(path.getBikeSharingStation());
                                        step = stationStep;
                                        stationStep.setCompanyId(path.getCompanyId());
                                        stationStep.setStationPlace(path.getFrom());
                                        stationStep.setCompanyName(path.getCompanyName());
                                        step.setOperatorId(path.getOperatorId());
                                        // TransportMode.valueOf needs the mode string to match a
                                        // constant name exactly. The same applies in
                                        // fillCarRentalStep and fillRideSharingStep.
                                        step.setIcon(ModeIcons.forMode(TransportMode.valueOf(path.getMode())));
                                        break;
                                    }
                                case RIDESHARINGAD:
                                    // A ride-sharing ad becomes a plain Step that carries only the
                                    // shape as geometry, plus the common fields from addStep.
                                    step = new Step();
                                    if (path.hasShape()) {
                                        step.setGeometry(path.getShape());
                                    }
                                    break;
                                case RIDESHARINGCHECKIN:
                                case RIDESHARINGCHECKOUT:
                                    // Ride-sharing check-in and check-out paths never produce a
                                    // step.
                                    break withoutStep;
                                case WAITING:
                                    step = new WaitingStep();
                                    break;
                                case VIASTEP:
                                    step = new ViaStep();
                                    break;
                                default:
                                    // Any mode without a case is logged through logUnhandledPath
                                    // and dropped.
                                    logUnhandledPath(path);
                                    break withoutStep;
                            }
                            // Reached only after a case built a step, so the step is kept rather
                            // than cleared on the next line.
                            break resolved;
                        }
                    }
                    // Reached after break withoutStep or when the transport is neither a station
                    // nor a usable Mode, so nothing is added for this path.
                    step = null;
                }
            }
            // Only built steps go through addStep, and they do so with the path's position, not
            // the step count.
            if (step != null) {
                addStep(context, steps, path, step, pathIndex, journey, search, hideDetails);
                // index counts the steps added through addStep. Airport steps appended directly
                // are not counted.
                index++;
            }
        }
        // With a single step, that step is flagged as both first and last. The flags are set
        // before linking, and airport steps can receive them too.
        if (!steps.isEmpty()) {
            steps.get(0).setFirst(true);
            steps.get(steps.size() - 1).setLast(true);
            TripStepLinker.link(steps);
        }
        return steps;
    }

    /**
     * Builds an on-demand step from the path's company, operator, notes and vehicle journey. The
     * vehicle journey must be non-null, which both callers check first. The step is tagged with
     * the journey id.
     */
    public static OnDemandStep createOnDemandStep(Path path, Journey journey) {
        Price price = path.getPrice();
        Integer priceAmount;
        String priceText;
        if (price != null) {
            // A zero or missing amount becomes null, and so does a null or empty text. For
            // example, an amount of 0 gives null, while an amount of 250 is kept as 250.
            priceAmount = path.getPrice().getAmount() != null && path.getPrice().getAmount().intValue() != 0
                    ? path.getPrice().getAmount() : null;
            priceText = path.getPrice().getText() != null && !path.getPrice().getText().isEmpty()
                    ? path.getPrice().getText() : null;
        } else {
            priceAmount = null;
            priceText = null;
        }
        OnDemandStep onDemandStep = new OnDemandStep(path.getCompanyName(), priceAmount, path.getCompanyId(),
                path.getOperatorId(), priceText, path.getVehicleJourney().getLine(), path.getNotes(),
                path.getVehicleJourney().getDirection(),
                OnDemandService.Companion.fromValue(path.getVehicleJourney().getOnDemandType()));
        onDemandStep.setJourneyId(journey.getId());
        return onDemandStep;
    }

    /**
     * Writes two log lines, the path itself and then its mode, so an unmapped mode can be traced
     * without stopping the build.
     */
    public static void logUnhandledPath(Path path) {
        Logger2.log("Could not create a step for path item " + path);
        Logger2.log("Mode for this path is " + path.getMode());
    }

    /**
     * Unlike a walk step, the bike step keeps the full instruction list and also uses its first
     * instruction as the title. Fare, deep link and shape are copied only when present.
     */
    public static void fillBikeStep(Path path, BikeStep bikeStep) {
        bikeStep.setCompanyId(path.getCompanyId());
        List<Instruction> instructions = path.getInstructions();
        if (instructions != null && !instructions.isEmpty()) {
            bikeStep.setTitle(instructions.get(0).getText());
            bikeStep.setInstructions(instructions);
        }
        if (path.hasShape()) {
            bikeStep.setShape(path.getShape());
        }
        if (path.getFare() != null) {
            bikeStep.setFareLabel(path.getFare().getLabel());
            bikeStep.setFareValue(path.getFare().getValue());
        }
        if (path.getDeepLink() != null) {
            bikeStep.setDeepLink(path.getDeepLink());
        }
        bikeStep.setDistance((int) path.getDistance());
        // The icon follows the path's mode as mapped by TransportMode.Companion.fromValue.
        bikeStep.setIcon(ModeIcons.forMode(TransportMode.Companion.fromValue(path.getMode())));
    }

    /**
     * Copies the pickup and return agencies, the company and the start place onto the rental step.
     * Instructions are set only when the list is non-empty, and otherwise keep the step's default
     * value.
     */
    public static void fillCarRentalStep(Context context, Path path, CarRentalStep carRentalStep) {
        carRentalStep.setDistance((int) path.getDistance());
        carRentalStep.setPickupAgency(path.getPickupAgency());
        carRentalStep.setReturnAgency(path.getReturnAgency());
        carRentalStep.setCompanyName(path.getCompanyName());
        carRentalStep.setIcon(ModeIcons.forMode(TransportMode.valueOf(path.getMode())));
        carRentalStep.setCompanyId(path.getCompanyId());
        carRentalStep.setStartPlace(path.getFrom());
        List<Instruction> instructions = path.getInstructions();
        if (instructions != null && !instructions.isEmpty()) {
            carRentalStep.setInstructions(instructions);
        }
    }

    /**
     * Fills a car step with its shape, distance, traffic level and description, instructions, a
     * delay text and, when present, the traffic fare.
     */
    public static void fillCarStep(Context context, Path path, CarStep carStep) {
        if (path.hasShape()) {
            carStep.setShape(path.getShape());
        }
        carStep.setCompanyId(path.getCompanyId());
        carStep.setDistance((int) path.getDistance());
        if (path.getCarInfo() != null && path.getCarInfo().getTrafficInfo() != null) {
            carStep.setTrafficLevel(path.getCarInfo().getTrafficInfo().getLevel());
            carStep.setTrafficDescription(path.getCarInfo().getTrafficInfo().getDescription());
        }
        List<Instruction> instructions = path.getInstructions();
        if (instructions != null && !instructions.isEmpty()) {
            carStep.setInstructions(instructions);
        }
        // The delay compares the path duration with its reference duration. For duration 1200 and
        // reference 1500 the difference is -300, giving "+ " followed by 300 formatted and the
        // delay label. For 1800 and 1500 the difference is 300, giving "-" followed by the same
        // text. When the two are equal, no delay text is set.
        long difference = path.getDuration() - path.getReferenceDuration();
        if (difference < 0L) {
            carStep.setTrafficDelay("+ " + DurationFormatter.format(Math.abs(difference),
                    context.getString(Strings.durationFormat)) + " " + context.getString(Strings.delayLabel));
        } else if (difference > 0L) {
            carStep.setTrafficDelay("-" + DurationFormatter.format(Math.abs(difference), context.getString(Strings.durationFormat)) + " "
                    + context.getString(Strings.delayLabel));
        }
        // The fare is read from the traffic info, not from the path's own fare, and only when the
        // car info, the traffic info and the fare are all present.
        if (path.getCarInfo() != null && path.getCarInfo().getTrafficInfo() != null
                && path.getCarInfo().getTrafficInfo().getFare() != null) {
            carStep.setFareLabel(path.getCarInfo().getTrafficInfo().getFare().getLabel());
            carStep.setFareValue(path.getCarInfo().getTrafficInfo().getFare().getValue());
        }
    }

    /**
     * Used for scooters, free-floating cars, and for bikes and TALNOTOR paths when the journey
     * holds a vehicle. The shape goes into the geometry, not into a shape field.
     */
    public static void fillFreeFloatingStep(Path path, FreeFloatingStep freeFloatingStep) {
        if (path.hasShape()) {
            freeFloatingStep.setGeometry(path.getShape());
        }
        freeFloatingStep.setDistance((int) path.getDistance());
        // A concrete vehicle takes precedence over a vehicle station. When both are missing, no
        // vehicle is set.
        if (path.getVehicle() != null) {
            freeFloatingStep.setVehicle(path.getVehicle());
        } else if (path.getVehicleStation() != null) {
            freeFloatingStep.setVehicle(path.getVehicleStation());
        }
        // An empty company id is treated like a missing one and is not copied.
        if (path.getCompanyId() != null && !path.getCompanyId().isEmpty()) {
            freeFloatingStep.setCompanyId(path.getCompanyId());
        }
        freeFloatingStep.setCompanyName(path.getCompanyName());
        // The mode is read with parse rather than fromValue, and the same value is used for both
        // the step's mode and its icon.
        TransportMode mode = TransportMode.Companion.parse(path.getMode());
        freeFloatingStep.setMode(mode);
        freeFloatingStep.setIcon(ModeIcons.forMode(mode));
        List<Instruction> instructions = path.getInstructions();
        if (instructions != null && !instructions.isEmpty()) {
            freeFloatingStep.setInstructions(instructions);
        }
    }

    /**
     * Fills a TALNOTOR step the same way as a bike step, using the first instruction as the title
     * and keeping the full list, but the icon is always the TALNOTOR icon whatever the path's mode
     * string is.
     */
    public static void fillTalnoTorStep(Path path, TalnoTorStep talnoTorStep) {
        List<Instruction> instructions = path.getInstructions();
        if (instructions != null && !instructions.isEmpty()) {
            talnoTorStep.setTitle(instructions.get(0).getText());
            talnoTorStep.setInstructions(instructions);
        }
        if (path.hasShape()) {
            talnoTorStep.setShape(path.getShape());
        }
        if (path.getFare() != null) {
            talnoTorStep.setFareLabel(path.getFare().getLabel());
            talnoTorStep.setFareValue(path.getFare().getValue());
        }
        if (path.getDeepLink() != null) {
            talnoTorStep.setDeepLink(path.getDeepLink());
        }
        talnoTorStep.setDistance((int) path.getDistance());
        talnoTorStep.setIcon(ModeIcons.forMode(TransportMode.TALNOTOR));
    }

    /**
     * Copies the vehicle journey, the line, the stops and the price onto the step. Expects
     * getFrom() and getTo() to be non-null, because their fields are read without checks.
     */
    public static void fillPublicTransportStep(Path path, PublicTransportStep publicTransportStep) {
        VehicleJourney vehicleJourney = path.getVehicleJourney();
        if (vehicleJourney != null) {
            Line line = vehicleJourney.getLine();
            publicTransportStep.setVehicleJourneyId(vehicleJourney.getId());
            publicTransportStep.setHeadsign(vehicleJourney.getHeadsign());
            publicTransportStep.setShortHeadsign(vehicleJourney.getShortHeadsign());
            publicTransportStep.setDirection(vehicleJourney.getDirection());
            publicTransportStep.setDirectionId(vehicleJourney.getDirectionId());
            // Real time starts disabled and is switched on only through the settings of a stored
            // line with the same id.
            publicTransportStep.setRealTimeEnabled(false);
            if (line != null) {
                // The display colors are written onto the line object that the path holds, so that
                // same instance also changes.
                line.setDisplayColor(line.getColor());
                line.setDisplayTextColor(line.getTextColor());
                publicTransportStep.setLine(line);
                // The line is looked up by id in the session's line repository, so the real-time
                // flag depends on which lines that repository holds when this runs.
                Line storedLine = Session.getInstance().getLineRepository().findById(line.getId());
                if (storedLine != null) {
                    LineSettings settings = storedLine.getSettings();
                    if (settings != null) {
                        publicTransportStep.setRealTimeEnabled(settings.isRealTimeEnabled());
                    }
                }
            }
            publicTransportStep.setServiceName(vehicleJourney.getServiceName());
            publicTransportStep.setCode(vehicleJourney.getCode());
        }
        publicTransportStep.setOriginName(path.getFrom().getName());
        publicTransportStep.setOriginId(path.getFrom().getId());
        publicTransportStep.setOriginLatitude(path.getFrom().getLatitude());
        publicTransportStep.setOriginLongitude(path.getFrom().getLongitude());
        publicTransportStep.setJourneyId(path.getJourneyId());
        publicTransportStep.setDestinationName(path.getTo().getName());
        publicTransportStep.setDestinationId(path.getTo().getId());
        // The stop points go into a new list, so later changes to the step's list do not touch the
        // path's list.
        publicTransportStep.setStopPoints(new ArrayList<>(path.getStopPoints()));
        if (path.getShape() != null && path.getShape().length > 0) {
            publicTransportStep.setShape(path.getShape());
        }
        publicTransportStep.setNotes(path.getNotes());
        publicTransportStep.setCompanyId(path.getCompanyId());
        // Same price rules as createOnDemandStep. An amount of 0 or an empty text is not set, and
        // the step keeps its defaults.
        if (path.getPrice() != null) {
            if (path.getPrice().getAmount() != null && path.getPrice().getAmount().intValue() != 0) {
                publicTransportStep.setPriceAmount(path.getPrice().getAmount());
            }
            if (path.getPrice().getText() != null && !path.getPrice().getText().isEmpty()) {
                publicTransportStep.setPriceText(path.getPrice().getText());
            }
        }
    }

    /**
     * Fills a park step with the origin name, the formatted duration plus " min", the places text
     * and, when a park was found, the park's name, address, hours and the park itself.
     */
    public static void fillParkStep(Context context, Park park, Path path, ParkStep parkStep) {
        if (path.getFrom() != null) {
            parkStep.setPlaceName(path.getFrom().getName());
        }
        parkStep.setDurationText(DurationFormatter.format(path.getDuration(), context.getString(Strings.durationFormat)) + " min");
        parkStep.setPlacesText(path.getAvailablePlaces() + " " + context.getResources().getString(Strings.placesLabel));
        if (park != null) {
            // The company id is written onto the shared journey park, so each PARK path overwrites
            // the value left by the one before.
            park.setCompanyId(path.getCompanyId());
            parkStep.setParkName(park.getName());
            parkStep.setParkAddress(park.getAddress());
            parkStep.setOpeningHours(park.getOpeningHours());
            parkStep.setPark(park);
        }
    }

    /**
     * Sets from and to itself; addStep relies on this and skips them for electric bikes.
     */
    public static void fillElectricBikeStep(Path path, ElectricBikeStep electricBikeStep) {
        electricBikeStep.setFrom(path.getFrom());
        electricBikeStep.setTo(path.getTo());
        electricBikeStep.setCompanyId(path.getCompanyId());
        List<Instruction> instructions = path.getInstructions();
        if (instructions != null && !instructions.isEmpty()) {
            electricBikeStep.setTitle(instructions.get(0).getText());
            electricBikeStep.setInstructions(instructions);
            // The bike model is copied only when the path also has instructions.
            if (path.getBikeModel() != null) {
                electricBikeStep.setBikeModel(path.getBikeModel());
            }
        }
        if (path.getFare() != null) {
            electricBikeStep.setFareLabel(path.getFare().getLabel());
            electricBikeStep.setFareValue(path.getFare().getValue());
        }
        if (path.hasShape()) {
            electricBikeStep.setShape(path.getShape());
        }
        if (path.getDeepLink() != null) {
            electricBikeStep.setDeepLink(path.getDeepLink());
        }
        electricBikeStep.setDistance((int) path.getDistance());
    }

    /**
     * Only the shape as geometry, the distance and the mode icon are filled here. The company data
     * is passed to the constructor instead.
     */
    public static void fillPrivateTaxiStep(Context context, Path path, PrivateTaxiStep privateTaxiStep) {
        if (path.hasShape()) {
            privateTaxiStep.setGeometry(path.getShape());
        }
        privateTaxiStep.setDistance((int) path.getDistance());
        privateTaxiStep.setIcon(ModeIcons.forMode(TransportMode.Companion.fromValue(path.getMode())));
    }

    /**
     * Expects the journey to have ride-sharing details with a driver, because the driver's name
     * and phone are read without checks.
     */
    public static void fillRideSharingStep(Journey journey, Path path, RideSharingStep rideSharingStep) {
        if (path.hasShape()) {
            rideSharingStep.setShape(path.getShape());
        }
        rideSharingStep.setDistance((int) path.getDistance());
        rideSharingStep.setIcon(ModeIcons.forMode(TransportMode.valueOf(path.getMode())));
        rideSharingStep.setCompanyName(path.getCompanyName());
        // The price comes from the journey as a whole, not from this path.
        rideSharingStep.setPrice(journey.getRideSharingPrice());
        rideSharingStep.setCompanyId(path.getCompanyId());
        rideSharingStep.setOperatorId(path.getOperatorId());
        rideSharingStep.setOperatorName(path.getOperatorName());
        rideSharingStep.setDriverName(journey.getRideSharingDetails().getDriver().getName());
        rideSharingStep.setDriverPhone(journey.getRideSharingDetails().getDriver().getPhone());
    }

    /**
     * Copies the shape, distance, ride estimate, company, instructions and mode icon onto the
     * step. Instructions are set only when the list is non-empty.
     */
    public static void fillVtcStep(Context context, Path path, VtcStep vtcStep) {
        if (path.hasShape()) {
            vtcStep.setShape(path.getShape());
        }
        vtcStep.setDistance((int) path.getDistance());
        vtcStep.setRideEstimate(path.getRideEstimate());
        vtcStep.setCompanyName(path.getCompanyName());
        List<Instruction> instructions = path.getInstructions();
        if (instructions != null && !instructions.isEmpty()) {
            vtcStep.setInstructions(instructions);
        }
        vtcStep.setIcon(ModeIcons.forMode(TransportMode.Companion.fromValue(path.getMode())));
        vtcStep.setCompanyId(path.getCompanyId());
    }

    /**
     * Expects getFrom() to be non-null. The park's contact and booking fields are copied only when
     * a park was found, and no company id is written onto the park.
     */
    public static void fillAirParkStep(Context context, Park park, Path path, AirParkStep airParkStep) {
        airParkStep.setPlaceName(path.getFrom().getName());
        airParkStep.setDurationText(DurationFormatter.format(path.getDuration(), context.getString(Strings.durationFormat)) + " min");
        airParkStep.setPlacesText(path.getAvailablePlaces() + " " + context.getResources().getString(Strings.placesLabel));
        if (park != null) {
            airParkStep.setParkName(park.getName());
            airParkStep.setParkAddress(park.getAddress());
            airParkStep.setOpeningHours(park.getOpeningHours());
            airParkStep.setPhone(park.getPhone());
            airParkStep.setEmail(park.getEmail());
            airParkStep.setWebsite(park.getWebsite());
            airParkStep.setBookingUrl(park.getBookingUrl());
        }
    }
}

/*
 * Holds a car rental leg of a trip result as a Gson-mapped data object. Each field is filled
 * either from the JSON key named in its SerializedName annotation or through its setter, and is
 * read back through the getters. The class adds rental, station, cost, indication, action and
 * start-point data to the step fields it inherits from TripResultStep.
 */
package app.trip.steps;

import app.action.ActionResponse;
import app.fare.Indication;
import app.journey8.JourneyResponse.Group2.Results.Journey.Leg.CarRental;
import app.journey8.JourneyResponse.Group2.Results.Journey.Leg.CarRentalStation;
import com.calberio.instantbase.model.stop.StopPoint;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;
import itinerary.TripStep;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarRentalStep extends TripResultStep implements TripStep {
    @SerializedName("actions")
    private List<ActionResponse> actions;

    @SerializedName("carRental")
    private CarRental carRental;

    @SerializedName("carRentalStation")
    private CarRentalStation carRentalStation;

    @SerializedName("cost")
    private int cost;

    @SerializedName("indications")
    private List<Indication> indications;

    @SerializedName("startPoint")
    private StopPoint startPoint;

    @Override
    public boolean isPublicTransport() {
        // Reports a public-transport step only when the indication list is present and has at
        // least one entry. A null list and an empty list both give false, so the result depends
        // only on whether Gson or setIndications supplied indications.
        return getIndications() != null && !getIndications().isEmpty();
    }

    public CarRentalStep() {

    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    public CarRentalStation getCarRentalStation() {
        return carRentalStation;
    }

    public int getCost() {
        return cost;
    }

    public List<Indication> getIndications() {
        return indications;
    }

    public StopPoint getStartPoint() {
        return startPoint;
    }

    public void setActions(List<ActionResponse> actions) {
        this.actions = actions;
    }

    public void setCarRental(CarRental carRental) {
        this.carRental = carRental;
    }

    public void setCarRentalStation(CarRentalStation carRentalStation) {
        this.carRentalStation = carRentalStation;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setIndications(List<Indication> indications) {
        this.indications = indications;
    }

    public void setStartPoint(StopPoint startPoint) {
        this.startPoint = startPoint;
    }
}

/*
 * Walking trip step holding an optional first indication, a list of indications, encoded shape
 * strings, a list of path obstacles and a flag. Shapes can be set directly or built from two stops
 * as a straight encoded polyline. The step counts as public transport when it has any indications,
 * and it reports no position, duration text, subtitle or instructions. Its stop and address names
 * come from the effective origin, and the five fields round-trip through a Parcel after the
 * parent's.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;
import android.text.Spannable;

import app.fare.Indication;
import app.map.PolylineEncoder;
import app.walkpath.obstacle.WalkPathObstacle;

import com.calberio.instantbase.model.stop.Stop;
import com.calberio.instantbase.model.trip.results.step.LocatedStep;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;

import geo.LatLngConverter;
import maps.LatLng2;
import tripstep.DetailedStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WalkStep extends TripResultStep implements DetailedStep {

    public String firstIndication;
    public ArrayList<Indication> indications;
    public String[] coordinates;
    /**
     * Starts as an empty list so the Parcel constructor has a list to fill, since readList adds
     * into an existing list.
     */
    public List<WalkPathObstacle> notes2 = new ArrayList<>();
    public boolean flagged;

    public static final Creator<WalkStep> CREATOR = new Creator<WalkStep>() {
        @Override
        public WalkStep createFromParcel(Parcel parcel) {
            return new WalkStep(parcel);
        }

        @Override
        public WalkStep[] newArray(int i) {
            return new WalkStep[i];
        }
    };

    @Override
    public String[] getShapes() {
        return coordinates;
    }

    @Override
    public LocatedStep getPosition() {
        return null;
    }

    @Override
    public int getDurationValue() {
        return getDuration();
    }

    @Override
    public CharSequence getDurationText(Context context) {
        return null;
    }

    /**
     * True exactly when the step has at least one indication, the same test as hasIndications, so
     * a walk with null or empty indications is not public transport.
     */
    @Override
    public boolean isPublicTransport() {
        return getIndications() != null && !getIndications().isEmpty();
    }

    public ArrayList<Indication> getIndications() {
        return indications;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public Spannable getInstructions(Context context) {
        return null;
    }

    public List<WalkPathObstacle> getNotes2() {
        return notes2;
    }

    public boolean hasIndications() {
        return indications != null && !indications.isEmpty();
    }

    public boolean isFlagged() {
        return flagged;
    }

    public WalkStep() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getStopName() {
        return getEffectiveFrom() != null ? getEffectiveFrom().getName() : null;
    }

    public void setFirstIndication(String firstIndication) {
        this.firstIndication = firstIndication;
    }

    public void setIndications(ArrayList<Indication> indications) {
        this.indications = indications;
    }

    @Override
    public String getAddressName() {
        // Returns the address only when the origin's type equals "ADDRESS". Objects.equals lets a
        // null type fall through to null.
        return getEffectiveFrom() != null
            && Objects.equals(getEffectiveFrom().getType(), "ADDRESS") ? getEffectiveFrom().getAddressString()
            : null;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setCoordinates(String[] coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Replaces any coordinates with one encoded polyline of just the two stop positions, origin
     * first; both stops must be non-null.
     */
    public void setCoordinatesFrom(Stop effectiveFrom, Stop effectiveTo) {
        String[] coordinates = new String[1];
        ArrayList<LatLng2> positions = new ArrayList<>();
        positions.add(LatLngConverter.toLatLng(effectiveFrom.getPosition()));
        positions.add(LatLngConverter.toLatLng(effectiveTo.getPosition()));
        coordinates[0] = PolylineEncoder.encodePolyline(positions);

        this.coordinates = coordinates;
    }

    public void setNotes2(List<WalkPathObstacle> notes2) {
        this.notes2 = notes2;
    }

    /**
     * Prints firstIndication and indications, then the parent's describeFields output;
     * coordinates, notes2 and flagged are left out.
     */
    @Override
    public String toString() {
        return "WalkStep{" +
                "firstIndication='" + firstIndication + '\'' +
                ", indications=" + indications +
                describeFields() +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order after super must match WalkStep(Parcel): firstIndication, indications,
        // coordinates, notes2, flagged.
        super.writeToParcel(parcel, flags);
        parcel.writeString(firstIndication);
        parcel.writeTypedList(indications);
        parcel.writeStringArray(coordinates);
        // A null notes2 list is written as length -1, and the reader then adds nothing, so it
        // comes back as an empty list.
        parcel.writeList(notes2);
        parcel.writeByte((byte) (flagged ? 1 : 0));
    }

    public WalkStep(Parcel parcel) {
        super(parcel);
        firstIndication = parcel.readString();
        // createTypedArrayList returns null when indications was written as null, so
        // getIndications can return null after a round trip.
        indications = parcel.createTypedArrayList(Indication.CREATOR);
        coordinates = parcel.createStringArray();
        parcel.readList(notes2, WalkPathObstacle.class.getClassLoader());
        flagged = parcel.readByte() != 0;
    }
}

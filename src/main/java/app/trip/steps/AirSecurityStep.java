/*
 * Security checkpoint step built from SecurityInfo and CheckInInfo. It formats the wait,
 * time-to-security, time-to-gate and process durations with the localized duration unit, keeps the
 * checkpoint name and a checked flag, and fixes the mode to AIRSECURITY. The two constructors
 * differ in whether they also set terminal and codeLabel, and all eight fields round-trip through
 * a Parcel after the parent's.
 */
package app.trip.steps;

import android.content.Context;
import android.os.Parcel;

import airport.CheckInInfo;
import airport.SecurityInfo;

import app.line3.TransportMode;
import app.resources6.StringIds2;

import com.calberio.core.util.DistanceFormatter;
import com.calberio.instantbase.model.trip.results.step.TripResultStep;

public class AirSecurityStep extends TripResultStep {

    public String title;
    public String subtitle;
    public String name;
    public String terminal;
    public String gateName;
    public String reference;
    public String codeLabel;
    public boolean checked;

    public static final Creator<AirSecurityStep> CREATOR = new Creator<AirSecurityStep>() {
        @Override
        public AirSecurityStep createFromParcel(Parcel parcel) {
            return new AirSecurityStep(parcel);
        }

        @Override
        public AirSecurityStep[] newArray(int i) {
            return new AirSecurityStep[i];
        }
    };

    /**
     * This form leaves terminal and codeLabel null; they are still written to the parcel and come
     * back null.
     */
    public AirSecurityStep(SecurityInfo securityInfo, CheckInInfo checkInInfo, boolean isChecked, Context context) {
        title = DistanceFormatter.format(securityInfo.getWaitTime(), context.getResources().getString(StringIds2.duration_unit));
        subtitle = DistanceFormatter.format(checkInInfo.getTimeToSecurity(), context.getResources().getString(StringIds2.duration_unit));
        name = DistanceFormatter.format(securityInfo.getTimeToGate(), context.getResources().getString(StringIds2.duration_unit));
        // gateName holds the checkpoint's process time, and reference holds the checkpoint's name.
        gateName = DistanceFormatter.format(securityInfo.getProcessTime(), context.getResources().getString(StringIds2.duration_unit));
        reference = securityInfo.getName();

        setMode(TransportMode.AIRSECURITY);

        this.checked = isChecked;
    }

    public AirSecurityStep(SecurityInfo securityInfo, CheckInInfo checkInInfo, int codeName, String terminal, boolean checked, Context context) {
        // Looks up the duration unit once and reuses it for all five formatted values.
        String md = context.getString(StringIds2.duration_unit);
        title = DistanceFormatter.format(securityInfo.getWaitTime(), md);
        subtitle = DistanceFormatter.format(checkInInfo.getTimeToSecurity(), md);
        name = DistanceFormatter.format(securityInfo.getTimeToGate(), md);
        gateName = DistanceFormatter.format(securityInfo.getProcessTime(), md);
        reference = securityInfo.getName();
        this.terminal = terminal;

        setMode(TransportMode.AIRSECURITY);

        // The int codeName goes through the same duration formatter as the times and is stored as
        // the formatted string, not as a number.
        this.codeLabel = DistanceFormatter.format(codeName, md);
        this.checked = checked;
    }

    /**
     * Lets the flag change after construction; writeToParcel sends whatever value it holds at that
     * point.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(name);
        parcel.writeString(terminal);
        parcel.writeString(gateName);
        parcel.writeString(reference);
        // checked is written before codeLabel, and AirSecurityStep(Parcel) reads them in that same
        // order; moving either one shifts every later read.
        parcel.writeByte((byte) (checked ? 1 : 0));
        parcel.writeString(codeLabel);
    }

    public AirSecurityStep(Parcel parcel) {
        super(parcel);
        title = parcel.readString();
        subtitle = parcel.readString();
        name = parcel.readString();
        terminal = parcel.readString();
        gateName = parcel.readString();
        reference = parcel.readString();
        checked = parcel.readByte() != 0;
        codeLabel = parcel.readString();
    }
}

/*
 * Models a transit stop as a Place extended with accessibility, schedule, crowdsourcing and link
 * data. It is filled either by Gson from the JSON keys named in the annotations or rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order, and
 * each handles the Place part first. Subclasses such as StopArea and StopPoint append their own
 * fields after these, so a change here shifts everything they read. The nested StopLink carries a
 * type and a url and is parceled on its own.
 */
package com.calberio.instantbase.model.stop;

import android.os.Parcel;
import android.os.Parcelable;

import app.line3.CrowdSourcingReport;

import com.calberio.instantbase.model.Place;
import com.calberio.instantbase.model.Toggle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import app.model5.Schedule;

public class Stop extends Place {

  /**
   * Android calls this creator to rebuild a Stop from a parcel; it hands off to the Parcel
   * constructor, so the read order is defined there.
   */
  public static final Parcelable.Creator<Stop> CREATOR = new Parcelable.Creator<Stop>() {
    public Stop createFromParcel(Parcel source) {
      return new Stop(source);
    }

    public Stop[] newArray(int size) {
      return new Stop[size];
    }
  };

  @SerializedName("existingElevator") private boolean existingElevator = false;
  @SerializedName("guidingRoadMapStatus") private int guidingRoadMapStatus = 0;
  @SerializedName("realtime") @Expose private long realtime;
  @SerializedName("schedules") private List<Schedule> schedules;
  /**
   * Gson accepts any of these keys for the field. The value is kept as a raw string and only
   * turned into a Toggle when getWheelchairBoarding is called.
   */
  @SerializedName(value = "wheelchairboarding",
      alternate = { "haswheelchair", "wheelchairs", "wheelchair" })
  @Expose protected String wheelchairBoarding;
  @SerializedName(value = "hasElevator",alternate = "haselevator") @Expose private String hasElevator;
  @SerializedName("estimatedDuration") private int estimatedDuration;
  @SerializedName(value = "crowdsourcingReport",alternate = "crowdSourcingReport") private CrowdSourcingReport crowdsourcingReport;
  @SerializedName("link") private StopLink link;
  @SerializedName("nextRefresh") private int nextRefresh;
  /**
   * Only setSchedules sets this here; Gson writes fields directly rather than through setters, so
   * it can be null while schedules is not.
   */
  public Date schedulesDate;

  public Stop() {

  }

  @Override
  public String getId(){
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  public CrowdSourcingReport getCrowdsourcingReport() {
    return crowdsourcingReport;
  }

  public int getEstimatedDuration() {
    return estimatedDuration;
  }

  public boolean isExistingElevator() {
    return existingElevator;
  }

  public int getGuidingRoadMapStatus() {
    return guidingRoadMapStatus;
  }

  public String getHasElevator() {
    return hasElevator;
  }

  public Date getSchedulesDate() {
    return schedulesDate;
  }

  public StopLink getLink() {
    return link;
  }

  public int getNextRefresh() {return nextRefresh;}

  @Override
  public int describeContents() {
    return 0;
  }

  public List<Schedule> getSchedules() {
    return schedules;
  }

  /**
   * Enum.valueOf throws for a null or unknown name, and the catch turns both cases into null, so
   * callers get null instead of an exception.
   */
  public Toggle getWheelchairBoarding() {
    try {
      return Toggle.valueOf(wheelchairBoarding);
    } catch (Exception e) {
      return null;
    }
  }

  public boolean isRealtimeAvailable() {
    return getHasElevator() != null && getHasElevator().equals("AVAILABLE_REALTIME");
  }

  public void setCrowdsourcingReport(CrowdSourcingReport crowdsourcingReport) {
    this.crowdsourcingReport = crowdsourcingReport;
  }

  public void setEstimatedDuration(int estimatedDuration) {
    this.estimatedDuration = estimatedDuration;
  }

  public void setExistingElevator(boolean existingElevator) {
    this.existingElevator = existingElevator;
  }

  public void setGuidingRoadMapStatus(int guidingRoadMapStatus) {
    this.guidingRoadMapStatus = guidingRoadMapStatus;
  }

  public void setRealtime(long realtime) {
    this.realtime = realtime;
  }

  /**
   * Fields are appended with no separator between them, e.g. city A, newCity B and name C give
   * Stop{city='A'newCity='B'name='C'}.
   */
  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("Stop{");
    sb.append("city='").append(getCity()).append('\'');
    sb.append("newCity='").append(getNewCity()).append('\'');
    sb.append("name='").append(getName()).append('\'');
    sb.append('}');
    return sb.toString();
  }

  public void setSchedules(List<Schedule> schedules) {
    // Remember when the schedules were last set
    this.schedulesDate = new Date();
    this.schedules = schedules;
  }

  /**
   * A null argument leaves the stored string unchanged rather than clearing it. Storing name()
   * lets getWheelchairBoarding map the string back with valueOf.
   */
  public void setWheelchairBoarding(final Toggle wheelchairBoarding) {
    if (wheelchairBoarding != null) {
      this.wheelchairBoarding = wheelchairBoarding.name();
    }
  }

  /**
   * The order is Place fields, realtime, a presence byte and the schedules list, the two strings,
   * the two ints, then the report and link parcelables. The Parcel constructor reads in exactly
   * this order, so any change must be mirrored there and in every subclass that reads after it.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeLong(this.realtime);
    // A 0 byte marks a null list so the reader can restore null instead of an empty list.
    if (this.schedules == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.schedules);
    }
    dest.writeString(this.wheelchairBoarding);
    dest.writeString(this.hasElevator);
    dest.writeInt(this.guidingRoadMapStatus);
    dest.writeInt(this.estimatedDuration);
    dest.writeParcelable(this.crowdsourcingReport, flags);
    dest.writeParcelable(this.link, flags);
  }

  /**
   * Mirrors writeToParcel step for step; reading any value out of turn would shift every later
   * value, including the subclass fields.
   */
  public Stop(Parcel in) {
    super(in);
    this.realtime = in.readLong();
    if (in.readByte() == 1) {
      this.schedules = new ArrayList<Schedule>();
      // Schedule's class loader lets readList resolve the element classes that writeList recorded.
      in.readList(this.schedules, Schedule.class.getClassLoader());
    } else {
      this.schedules = null;
    }
    this.wheelchairBoarding = in.readString();
    this.hasElevator = in.readString();
    this.guidingRoadMapStatus = in.readInt();
    this.estimatedDuration = in.readInt();
    this.crowdsourcingReport = in.readParcelable(CrowdSourcingReport.class.getClassLoader());
    this.link = in.readParcelable(StopLink.class.getClassLoader());
  }

  /**
   * Gson serialises this type through StopLinkAdapter instead of by reflection, so that adapter
   * decides how type and url map to JSON.
   */
  @JsonAdapter(StopLinkAdapter.class) public static class StopLink implements Parcelable {
    @SerializedName("type") private String type;
    @SerializedName("url") private String url;

    public StopLink() {
    }

    public String getType() {
      return type;
    }

    public String getUrl() {
      return url;
    }

    public void setType(String type) {
      this.type = type;
    }

    @Override public int describeContents() {
      return 0;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    /**
     * url is written before type, and the Parcel constructor reads them back in that same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.url);
      dest.writeString(this.type);
    }

    public StopLink(Parcel in) {
      this.url = in.readString();
      this.type = in.readString();
    }

    public static final Parcelable.Creator<StopLink> CREATOR

        = new Parcelable.Creator<StopLink>() {
      @Override public StopLink createFromParcel(Parcel source) {
        return new StopLink(source);
      }

      @Override public StopLink[] newArray(int size) {
        return new StopLink[size];
      }
    };
  }
}

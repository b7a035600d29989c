/*
 * Extends Stop into a stop area that groups stop points and lines. It is filled by Gson or rebuilt
 * from a Parcel, with its fields read after the Stop fields. getId always reports the fixed marker
 * "STOPAREA" while getIdentifier gives the real id, so code comparing getId values treats every
 * stop area alike. Line ids can arrive either as a list or as one pipe-joined string, and
 * getLineIds merges the string into the list on first use.
 */
package com.calberio.instantbase.model.stop;

import android.os.Parcel;
import android.os.Parcelable;

import app.line2.Line;
import journey.TransitStop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StopArea extends Stop implements Parcelable {

  @SerializedName(value = "spoints", alternate = { "stopPoints", "stoppoints" })
  private List<TransitStop> stopPoints = new ArrayList<>();
  @SerializedName("lines") public List<Line> lines = new ArrayList<>();
  @SerializedName("lineIds") private List<String> lineIds = new ArrayList<>();
  @SerializedName("llines") private String lineIdsJoined;
  @SerializedName("haspnrides") private int hasPnrides;
  @SerializedName("hasbsstations") private int hasBsStations;

  public StopArea() {
  }

  @Override
  public String getId(){
    return "STOPAREA";
  }

  /** The stop area's own id (the id field), which getId does not return. */
  public String getIdentifier() {
    return super.getId();
  }

  /**
   * The JSON sends these flags as ints, and only 1 counts as true; 0, 2 or any other number reads
   * as false.
   */
  public boolean hasBsStations() {
    return hasBsStations == 1;
  }

  public boolean hasLines() {
    return this.lines != null && !this.lines.isEmpty();
  }

  public boolean hasPnrides() {
    return hasPnrides == 1;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Written after the Stop fields in the order the Parcel constructor reads them: stop points,
   * line names, joined ids, the two flags, line ids, then lines.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(this.stopPoints);
    dest.writeStringList(this.lineNames);
    dest.writeString(this.lineIdsJoined);
    dest.writeInt(this.hasPnrides);
    dest.writeInt(this.hasBsStations);
    dest.writeStringList(this.lineIds);
    dest.writeList(this.lines);
  }

  public List<String> getLineIds() {
    // Falls back to the pipe-separated "llines" value when no ids are set
    if (this.lineIds == null || this.lineIds.isEmpty()) {
      if (this.lineIdsJoined != null && !this.lineIdsJoined.isEmpty()) {
        // For example "12|34" splits into ["12", "34"]. The pipe is escaped because split takes a
        // regex, and trailing empty pieces are dropped.
        String[] tmp = this.lineIdsJoined.split("\\|");
        if (tmp.length > 0 && this.lineIds == null) this.lineIds = new ArrayList<>();
        // The ids are appended to the field itself, so later calls find the list non-empty and
        // return it without splitting again.
        if (tmp.length > 0) Collections.addAll(this.lineIds, tmp);
      }
    }
    return this.lineIds;
  }

  public List<String> getLineNames() {
    return lineNames;
  }

  public StopArea(Parcel in) {
    super(in);
    this.stopPoints = new ArrayList<>();
    in.readList(this.stopPoints, TransitStop.class.getClassLoader());
    this.lineNames = in.createStringArrayList();
    this.lineIdsJoined = in.readString();
    this.hasPnrides = in.readInt();
    this.hasBsStations = in.readInt();
    this.lineIds = in.createStringArrayList();
    this.lines = new ArrayList<>();
    in.readList(this.lines, Line.class.getClassLoader());
  }

  public static final Creator<StopArea> CREATOR = new Creator<StopArea>() {
    @Override public StopArea createFromParcel(Parcel source) {
      return new StopArea(source);
    }

    @Override public StopArea[] newArray(int size) {
      return new StopArea[size];
    }
  };
}

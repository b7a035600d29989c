/*
 * Adds routing detail to a TripResultStep: indications, section infos, distances, and a route
 * projection whose string array also serves as the step's shapes. Subclasses read indications and
 * routeProjection directly as protected fields. Its Parcel data comes after the TripResultStep
 * part and before any subclass fields, so BikeStep and PrivateBikeStep depend on this exact order.
 */
package com.calberio.instantbase.model.trip.results.step;

import android.os.Parcel;
import android.os.Parcelable;

import app.fare.Indication;
import section.Distances;
import section.SectionInfo;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RouteStep extends TripResultStep implements Parcelable {

  @SerializedName("indications") protected List<Indication> indications;
  @SerializedName("sectionInfos") private List<SectionInfo> sectionInfos;
  @SerializedName("distances") private Distances distances;
  @SerializedName("routeProjection") protected String[] routeProjection;

  public RouteStep() {
  }

  /**
   * Returns the stored array itself, so changes made to the result show up in this step.
   */
  @Override public String[] getShapes() {
    return routeProjection;
  }

  public Distances getDistances() {
    return distances;
  }

  public List<Indication> getIndications() {
    return indications;
  }

  public List<SectionInfo> getSectionInfos() {
    return sectionInfos;
  }

  public void setDistances(Distances distances) {
    this.distances = distances;
  }

  public void setIndications(List<Indication> indications) {
    this.indications = indications;
  }

  public void setRouteProjection(final String[] routeProjection) {
    this.routeProjection = routeProjection;
  }

  @Override public int describeContents() {
    return 0;
  }

  public void setSectionInfos(List<SectionInfo> sectionInfos) {
    this.sectionInfos = sectionInfos;
  }

  /**
   * Each list is preceded by a byte, 0 for null and 1 for present, so the reader restores null
   * rather than an empty list. writeStringArray also accepts a null array, which createStringArray
   * reads back as null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    if (this.indications == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.indications);
    }
    if (this.sectionInfos == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.sectionInfos);
    }
    dest.writeValue(this.distances);
    dest.writeStringArray(this.routeProjection);
  }

  public RouteStep(Parcel in) {
    super(in);
    if (in.readByte() == 1) {
      this.indications = new ArrayList<Indication>();
      in.readList(this.indications, Indication.class.getClassLoader());
    } else {
      this.indications = null;
    }
    if (in.readByte() == 1) {
      this.sectionInfos = new ArrayList<SectionInfo>();
      in.readList(this.sectionInfos, SectionInfo.class.getClassLoader());
    } else {
      this.sectionInfos = null;
    }
    // Distances was written with writeValue, so readValue needs its class loader and returns null
    // if null was written.
    this.distances = (Distances) in.readValue(Distances.class.getClassLoader());
    this.routeProjection = in.createStringArray();
  }

}

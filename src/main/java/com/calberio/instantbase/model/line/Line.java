/*
 * Holds one transit line: its ids, short and long names, colours, image, mode, favourite and
 * schedule search modes, feature flags, a scholar value and its disruption ids. It is filled
 * either by Gson, through the no-arg constructor and the lower-case keys, or by copying a core
 * line, and it is read back through plain getters and setters. Equality and hash code rest on id
 * alone, so lines with equal ids count as one in sets and maps whatever their other fields hold.
 */
package com.calberio.instantbase.model.line;

import com.calberio.instantbase.model.disruptions.DisruptionInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A transit line as the instant base API returns it (lower-case JSON keys). The core
 * transport line (app.line3.Line) converts into it with the copy constructor.
 */
public class Line implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("operatorid")
    private String operatorid;
    @SerializedName("sname")
    private String sname;
    @SerializedName("lname")
    private String lname;
    @SerializedName("coloururl")
    private String coloururl;
    @SerializedName("textcoloururl")
    private String textcoloururl;
    @SerializedName("imageTimestamp")
    private String imageTimestamp;
    @SerializedName("imageName")
    private String imageName;
    @SerializedName("mode")
    private String mode;
    @SerializedName("favoriteModes")
    private List<String> favoriteModes;
    @SerializedName("schedulesearchmode")
    private String schedulesearchmode;
    /**
     * These are primitive flags, so a missing or JSON-null key leaves them false, because Gson
     * keeps the defaults of the no-arg constructor.
     */
    @SerializedName("hasTwitter")
    private boolean hasTwitter;
    @SerializedName("hasDalteZa")
    private boolean hasDalteZa;
    /**
     * An int, so it reads 0 rather than null when the key is missing.
     */
    @SerializedName("scholar")
    private int scholar;
    @SerializedName("disruptions")
    private DisruptionInfo disruptions;

    /**
     * Gson builds instances with this constructor and then sets the fields from the JSON keys.
     */
    public Line() {
    }

    /**
     * Copies the core line; the first schedule search mode stands for the line's mode of search,
     * and disruptions are not carried over (the core line holds only a recap).
     */
    public Line(app.line3.Line line) {
        // The copy never sets scholar or disruptions, so a copied line holds 0 and null for them
        // until the setters are called.
        this.id = line.getId();
        this.operatorid = line.getOperatorId();
        this.sname = line.getSName();
        this.lname = line.getLName();
        this.coloururl = line.getColor();
        this.textcoloururl = line.getTextColor();
        this.imageTimestamp = line.getImageTimestamp();
        this.imageName = line.getImageName();
        // Stores the core mode as its enum constant name, which is the plain String form that
        // getMode and the "mode" key use.
        this.mode = line.getMode().name();
        this.favoriteModes = line.getFavoriteModes();
        // Keeps only the first schedule search mode; an empty list gives the empty string rather
        // than null.
        this.schedulesearchmode = line.getScheduleSearchModes().isEmpty() ? "" : line.getScheduleSearchModes().get(0);
        this.hasTwitter = line.getHasTwitter();
        this.hasDalteZa = line.getHasDalteZa();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getOperatorid() { return operatorid; }
    public void setOperatorid(String operatorid) { this.operatorid = operatorid; }
    public String getSname() { return sname; }
    public void setSname(String sname) { this.sname = sname; }
    public String getLname() { return lname; }
    public void setLname(String lname) { this.lname = lname; }
    public String getColoururl() { return coloururl; }
    public void setColoururl(String coloururl) { this.coloururl = coloururl; }
    public String getTextcoloururl() { return textcoloururl; }
    public void setTextcoloururl(String textcoloururl) { this.textcoloururl = textcoloururl; }
    public String getImageTimestamp() { return imageTimestamp; }
    public void setImageTimestamp(String imageTimestamp) { this.imageTimestamp = imageTimestamp; }
    public String getImageName() { return imageName; }
    public void setImageName(String imageName) { this.imageName = imageName; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public List<String> getFavoriteModes() { return favoriteModes; }
    public void setFavoriteModes(List<String> favoriteModes) { this.favoriteModes = favoriteModes; }
    public String getSchedulesearchmode() { return schedulesearchmode; }
    public void setSchedulesearchmode(String schedulesearchmode) { this.schedulesearchmode = schedulesearchmode; }
    public boolean getHasTwitter() { return hasTwitter; }
    public void setHasTwitter(boolean hasTwitter) { this.hasTwitter = hasTwitter; }
    public boolean getHasDalteZa() { return hasDalteZa; }
    public void setHasDalteZa(boolean hasDalteZa) { this.hasDalteZa = hasDalteZa; }
    public int getScholar() { return scholar; }
    public void setScholar(int scholar) { this.scholar = scholar; }
    public DisruptionInfo getDisruptions() { return disruptions; }
    public void setDisruptions(DisruptionInfo disruptions) { this.disruptions = disruptions; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Line)) return false;
        // A null id makes this false against any other instance, even one whose id is also null.
        return id != null && id.equals(((Line) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals because such lines are equal
        // only to themselves.
        return id != null ? id.hashCode() : 0;
    }
}

package com.is.android.domain.disruptions;

import app.disruption2.Alert;
import app.line2.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * A disruption as the traffic boards show it: the alert itself plus the lines it hits, the first
 * of them standing for the disruption in lists, and its issue, update and start dates.
 */
public class BoardLineDisruption extends Alert {
    private String disruptionId;
    private String issueDate;
    private String updateDate;
    private String startValidity;
    private List<Line> lines = new ArrayList<>();
    private Line firstLine;

    public String getDisruptionId() {
        return this.disruptionId;
    }

    public void setDisruptionId(String disruptionId) {
        this.disruptionId = disruptionId;
    }

    public String getIssueDate() {
        return this.issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getStartValidity() {
        return this.startValidity;
    }

    public void setStartValidity(String startValidity) {
        this.startValidity = startValidity;
    }

    public List<Line> getLines() {
        return this.lines;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    public Line getFirstLine() {
        return this.firstLine;
    }

    public void setFirstLine(Line firstLine) {
        this.firstLine = firstLine;
    }

    /** Whether one of the lines this disruption hits has the given id. */
    public boolean concernsLine(String lineId) {
        for (Line line : lines) {
            if (line != null && lineId != null && lineId.equals(line.getId())) {
                return true;
            }
        }
        return false;
    }
}

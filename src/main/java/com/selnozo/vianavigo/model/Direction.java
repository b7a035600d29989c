/*
 * Read-only view of a line direction, implemented by BusDirection.
 */
package com.selnozo.vianavigo.model;

public interface Direction
{

    public boolean isCircular();

    public int getSens();

    public String getDepartureName();

    public String getArrivalName();

}

/*
 * Read-only view of a station: its name, city and external code.
 */
package com.selnozo.vianavigo.model;

public interface Station {

	public String getName();

	public String getCityName();

	public String getExternalCode();
}

/*
 * Read-only view of a transit line: its name, mode, codes, type, picture URL and directions.
 */
package com.selnozo.vianavigo.model;

import java.util.List;

public interface Line {

	public String detailedPictoURL();

	public String getName();

	public String getMode();

	public String getExternalCode();

	public String getCode();
	
	public int getType();

	public List<Direction> getDirections();
}

/*
 * Reduces a Transport's list of traffic info maps to one severity level, read from each entry's
 * "nivIT" value.
 */
package com.selnozo.vianavigo.model;

import java.util.Map;

public class TrafficInfos {
	public enum TrafficInfosLevel {
		NONE,
		INFOS,
		DELAY,
		DISRUPT
	}
	
	/**
	 * A null or empty list gives NONE, and any "disrupt" entry returns DISRUPT at once, so [delay,
	 * disrupt] gives DISRUPT. Otherwise at least one "delay" gives DELAY, and any other values,
	 * unknown ones included, give INFOS.
	 */
	public static TrafficInfosLevel getTrafficInfosLevel(Transport transport) {
		if (transport.get_trafficInfos() == null || transport.get_trafficInfos().size() <= 0) {
			return TrafficInfosLevel.NONE;
		}
		
		boolean hasDelay = false;
		for (Map<String, Object> trafficInfo : transport.get_trafficInfos()) {
			if ("disrupt".equals(trafficInfo.get("nivIT"))) {
				return TrafficInfosLevel.DISRUPT;
			} else if ("delay".equals(trafficInfo.get("nivIT"))) {
				hasDelay = true;
			}
		}
		
		return hasDelay ? TrafficInfosLevel.DELAY : TrafficInfosLevel.INFOS; 
	}
}

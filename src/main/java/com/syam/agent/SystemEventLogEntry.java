/*
 * Record built from reported values; the fields are set once in the constructor and only read
 * afterwards.
 */
package com.syam.agent;

import java.io.Serializable;

/**
 * One record of the IPMI system event log of a managed system: its ID, when it was logged, the
 * sensor that logged it and what happened.
 */
public class SystemEventLogEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int recordId;
	/**
	 * Milliseconds since 1970, so new java.util.Date(recordTimestamp) gives the moment.
	 */
	private final long recordTimestamp;
	private final String sensorType;
	private final int sensorNumber;
	private final String sensorDescription;
	private final String event;

	/**
	 * Takes the values in field order without checking them, so null texts pass through to the
	 * getters.
	 */
	public SystemEventLogEntry(int recordId, long recordTimestamp, String sensorType, int sensorNumber,
			String sensorDescription, String event) {
		this.recordId = recordId;
		this.recordTimestamp = recordTimestamp;
		this.sensorType = sensorType;
		this.sensorNumber = sensorNumber;
		this.sensorDescription = sensorDescription;
		this.event = event;
	}

	public int getRecordId() {
		return recordId;
	}

	/** @return when the record was logged, in milliseconds since 1970 */
	public long getRecordTimestamp() {
		return recordTimestamp;
	}

	public String getSensorTypeString() {
		return sensorType;
	}

	public int getSensorNumber() {
		return sensorNumber;
	}

	public String getSensorDescription() {
		return sensorDescription;
	}

	/** @return the event the sensor logged, for example "Upper critical going high" */
	public String whatHappened() {
		return event;
	}
}

/*
 * Read-only holder of a sensor's instance ID, description and owner address, carried among an
 * agent's resources; it has no setters.
 */
package com.syam.agent;

import java.io.Serializable;

/**
 * A hardware sensor of a managed system, as its agent reports it among its resources.
 */
public class Sensor implements Serializable {

	private static final long serialVersionUID = 1L;

	private int instanceId;
	private String description;
	private int ownerId;

	public int getInstanceId() {
		return instanceId;
	}

	public String getDescription() {
		return description;
	}

	/** @return the IPMB address of the controller that owns the sensor */
	public int getOwnerId() {
		return ownerId;
	}
}

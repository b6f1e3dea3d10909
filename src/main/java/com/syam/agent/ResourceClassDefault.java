/*
 * Wraps the instances of one class as Object, so callers cast each one to the class they asked
 * for, for example RaidController for class 2048; the list is kept as passed.
 */
package com.syam.agent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One resource class of a managed system, with its instances (for example {@link RaidController}s).
 */
public class ResourceClassDefault implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ArrayList<Object> resourceInstances;

	public ResourceClassDefault(ArrayList<Object> resourceInstances) {
		this.resourceInstances = resourceInstances;
	}

	public ArrayList<Object> getResourceInstances() {
		return resourceInstances;
	}
}

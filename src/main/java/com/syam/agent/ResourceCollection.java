/*
 * Asks the agent once, in the constructor, for the classes in the mask and keeps the answer.
 */
package com.syam.agent;

import java.io.IOException;
import java.util.ArrayList;

import com.syam.smcp.Smcp;

/**
 * The resources of a managed system that its agent reports, of the resource classes of a bit mask
 * (2048: the RAID controllers).
 */
public class ResourceCollection {

	private final ArrayList<ResourceClassDefault> resourceClassDefaults;

	public ResourceCollection(String ipAddress, int resourceClassMask) throws IOException {
		// The mask selects classes by bit: 2048 is 1 << 11, so a mask of 2048 asks only for the
		// RAID controllers.
		resourceClassDefaults = Smcp.call(ipAddress, Smcp.AGENT, "getResourceClasses", resourceClassMask);
	}

	/** @return one entry per resource class of the mask that the system has */
	public ArrayList<ResourceClassDefault> getResourceClassDefaults() {
		return resourceClassDefaults;
	}
}

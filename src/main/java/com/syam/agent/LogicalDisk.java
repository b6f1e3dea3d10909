/*
 * Formats a megabyte count in binary steps of 1024.
 */
package com.syam.agent;

/**
 * Disk capacities as the agents report them, in megabytes.
 */
public class LogicalDisk {

	/** @return the capacity in MB as a user reads it, for example 931.5 GB */
	public static String getStorageDisplay(long megabytes) {
		// For example, 953869 MB is below 1048576, so it goes to GB: 953869 / 1024 gives 931.5 GB.
		// 2097152 MB gives 2.0 TB, and 500 gives 500 MB; the decimal mark follows the default
		// locale.
		if (megabytes >= 1024L * 1024)
			return String.format("%.1f TB", megabytes / (1024.0 * 1024));
		if (megabytes >= 1024)
			return String.format("%.1f GB", megabytes / 1024.0);
		return megabytes + " MB";
	}
}

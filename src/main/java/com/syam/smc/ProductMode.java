/*
 * Picks the product kind from the product_mode setting, read afresh on every getCurrentMode call,
 * and offers lower-case names and tests for each kind.
 */
package com.syam.smc;

import com.syam.config.FilesystemSyamProperties;

/**
 * The kind of product this console runs as, from the <code>product_mode</code> setting.
 */
public enum ProductMode {
	SERVER, DESKTOP, NOTEBOOK, APPLIANCE, TABLET;

	public static ProductMode getCurrentMode() {
		String mode = new FilesystemSyamProperties().getProperty("product_mode");
		// A null or empty setting means SERVER; " desktop " trims and upper-cases to DESKTOP,
		// while an unknown word such as "pc" throws IllegalArgumentException.
		return mode == null || mode.isEmpty() ? SERVER : valueOf(mode.trim().toUpperCase());
	}

	/** @return the mode's name as texts and icon names use it, for example "server" */
	public String getName() {
		return name().toLowerCase();
	}

	public boolean isServer() {
		return this == SERVER;
	}

	public boolean isDesktop() {
		return this == DESKTOP;
	}

	public boolean isNotebook() {
		return this == NOTEBOOK;
	}

	public boolean isAppliance() {
		return this == APPLIANCE;
	}

	public boolean isTablet() {
		return this == TABLET;
	}
}

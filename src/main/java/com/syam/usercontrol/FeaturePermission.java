/*
 * Holds the three right words as constants, compared by value wherever rights are checked or
 * posted.
 */
package com.syam.usercontrol;

/**
 * A group's right on one feature: the words the user-access page posts and stores.
 */
public class FeaturePermission {

	public static final String TYPE_EDIT = "modify";
	public static final String TYPE_VIEW = "view";
	public static final String TYPE_NOACCESS = "noaction";
}

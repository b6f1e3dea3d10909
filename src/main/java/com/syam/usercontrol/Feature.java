/*
 * Plain immutable record of one rights feature: its stored name, category, page and description,
 * all set once by the constructor.
 */
package com.syam.usercontrol;

/**
 * One feature that a group may be given a right on.
 */
public class Feature {

	/**
	 * Key under which group_permissions stores the right and the group form posts it.
	 */
	private final String name;
	private final String category;
	private final String page;
	private final String desc;

	public Feature(String name, String category, String page, String desc) {
		this.name = name;
		this.category = category;
		this.page = page;
		this.desc = desc;
	}

	/** @return the name the rights are stored and posted under */
	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	/** @return the page the feature sits on, or "" */
	public String getPage() {
		return page;
	}

	public String getDesc() {
		return desc;
	}
}

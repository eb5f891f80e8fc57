package com.belrivio.sow.layout;

/**
 * applyLayout uses only RIGHT and BOTTOM; the other values position like NONE.
 */
public enum Dock {
	NONE, // x and y represent distance from top-left corner of parent
	TOP,
	LEFT,
	RIGHT,
	BOTTOM,
	CENTER
}

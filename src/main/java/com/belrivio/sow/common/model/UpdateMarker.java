/*
 * Identity sentinel TrackedObject stores for a single changed entry.
 */
package com.belrivio.sow.common.model;

final class UpdateMarker {
	@Override
	public String toString() {
		return "Update";
	}
}

/*
 * Identity sentinel TrackedObject stores against a key removed from a field.
 */
package com.belrivio.sow.common.model;

final class RemoveMarker {
	@Override
	public String toString() {
		return "Remove";
	}
}

/*
 * Identity sentinel TrackedObject stores for a field whose whole value changed.
 */
package com.belrivio.sow.common.model;

import java.util.HashMap;

final class RewriteAllMap extends HashMap<Object, Object> {
	@Override
	public String toString() {
		return "Rewrite All";
	}
}

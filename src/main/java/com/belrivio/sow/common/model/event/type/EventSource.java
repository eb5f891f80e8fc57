/*
 * Two-constant enum, referrer and item, names that also appear in GainSource.
 */
package com.belrivio.sow.common.model.event.type;

public enum EventSource {
    referrer,
    item
}

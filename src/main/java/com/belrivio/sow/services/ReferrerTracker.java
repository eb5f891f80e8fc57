/*
 * Holds referrer and entry tag strings through getter and setter pairs.
 */
package com.belrivio.sow.services;

public interface ReferrerTracker {
    void setReferrer(String referrer);

    String getReferrer();

    void setEntryTag(String entryTag);

    String getEntryTag();

}

/*
 * Platform hook that sets itself up for the given platform name.
 */
package com.belrivio.sow.services;

public interface Initializer {
    void initialize(String platform);
}

/*
 * Predicate over heroes, with two shared stateless instances: accept-all and idle-only.
 */
package com.belrivio.sow.ui.actions;

import com.belrivio.sow.common.model.equipment.Hero;

public interface UnitFilter {
    UnitFilter ACCEPT_ALL = new AcceptAllFilter();
    UnitFilter IDLE_ONLY = new IdleFilter();

    boolean accepts(Hero hero);
}

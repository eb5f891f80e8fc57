/*
 * A ScrollList subclass that adds no members of its own.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.widgets.ScrollList;

public class IngredientScreenBase extends ScrollList {
}

/*
 * Declares an empty package-private class with no members.
 */
package com.belrivio.sow.common.model.city;

class EnumSwitchMaps {
}

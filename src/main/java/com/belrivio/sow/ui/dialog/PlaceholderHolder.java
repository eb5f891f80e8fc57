/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belrivio.sow.ui.dialog;

class PlaceholderHolder
{
}

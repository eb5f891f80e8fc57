/*
 * An empty package-private class with no fields or methods.
 */
package com.belrivio.sow.alliance2;

class PaneStub {
}

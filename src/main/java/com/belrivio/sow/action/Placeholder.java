/*
 * Empty package-private class with no members or behavior.
 */
package com.belrivio.sow.action;

class Placeholder {
	
}

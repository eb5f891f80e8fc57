/*
 * Package-private class that declares no members or behavior at all.
 */
package com.belrivio.sow.tabbar;

class TabBarSupport {
}

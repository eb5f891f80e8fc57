/*
 * Empty pane group; adds nothing to the inherited PaneGroup behaviour.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.pane.PaneGroup;

public class BlankScreen extends PaneGroup {
}

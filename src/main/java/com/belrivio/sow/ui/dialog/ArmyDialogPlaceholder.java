/*
 * Empty public class; it declares no fields, constructors or methods.
 */
package com.belrivio.sow.ui.dialog;

public class ArmyDialogPlaceholder {
}

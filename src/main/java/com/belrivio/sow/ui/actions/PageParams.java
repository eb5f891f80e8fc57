/*
 * Lets registry-created pages and panes receive a parameter map after construction.
 */
package com.belrivio.sow.ui.actions;

import java.util.HashMap;

public interface PageParams {
    void setParams(HashMap<Object, Object> params);
}

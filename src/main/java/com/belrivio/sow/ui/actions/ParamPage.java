/*
 * A Page that also accepts a parameter map, mirroring PageParams.
 */
package com.belrivio.sow.ui.actions;

import com.belrivio.sow.pane.Page;

import java.util.HashMap;

public interface ParamPage extends Page {
    void setParams(HashMap<Object, Object> params);
}

package com.belrivio.sow.ui.actions;

import com.belrivio.sow.alliance.JoinAlliancePage;
import com.belrivio.sow.ui.dialog.AllianceNoticeDialog;

import java.util.HashMap;

public final class PageRegistry {
    public static final String APPLY_PAGE_URL = "sow://page/alliance/apply";
    public static final String BANNERS_PANE_URL = "sow://pane/alliance/banners";

    private static final HashMap<String, Class<? extends PageParams>> pageClasses = new HashMap<>();
    
    static {
        pageClasses.put(APPLY_PAGE_URL, JoinAlliancePage.class);
        pageClasses.put(BANNERS_PANE_URL, AllianceNoticeDialog.class);
    }

    /**
     * Returns null for any URL that is not registered; matching is on the whole string.
     */
    static Class<? extends PageParams> findPageClass(String url) {
        return pageClasses.get(url);
    }
}

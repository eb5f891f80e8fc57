/*
 * Runs the mail pane. Tabs 0 to 2 map to REPORT, NOTICE and LETTER, each a MailListAdapter inside
 * a ScrollList. The first page request builds every category's page at once and caches it in
 * pages2. While open, the pane listens for mail events and reloads a category, refreshes one row
 * or updates badges. init must run first, because it creates listAdapters and the spinner the
 * adapters use when loading.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.dialog.Spinner2;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.widgets.ScrollList;

import java.util.HashMap;

public class MailTabs extends TabbedPane {
    // Models
    Player playerModel;

    // UI
    HashMap<MailCategory, MailListAdapter> listAdapters;
    private HashMap<MailCategory, ScrollList> pages2 = new HashMap<>();

    /**
     * Non-closable spinner that adapters pass to MailManager.loadMails.
     */
    Spinner2 mailManager;

    public void init(Player player) {
        playerModel = player;

        listAdapters = new HashMap<>();
        mailManager = Spinner2.obtain();
        mailManager.setClosable(false);

        new PaneBuilder(this, PaneButtonType.WRITE)
                .setTitle(TextManager.getText("ui", "navigation.mail"))
                .setSubtitle("battle")
                .addTabs(
                        TextManager.getText("ui", "tab.report"),
                        TextManager.getText("ui", "tab.notice"),
                        TextManager.getText("ui", "tab.letter")
                )
                .build(this);
        // The write button exists only after build, so its listener is attached last.
        findActor("write")
                .addListener(new MailWriteListener(this));
    }

    private ScrollList createCategoryPage(MailCategory category) {
        listAdapters.put(category, new MailListAdapter(this, category));
        MailLoadListener loadListener = new MailLoadListener(this, category);
        return new ScrollList(listAdapters.get(category))
                .configure(getPage(), loadListener);
    }

    /**
     * Maps tab index 0, 1 or 2 to REPORT, NOTICE or LETTER. Any other index gives null.
     */
    private MailCategory getOrCreatePage(int index) {
        MailCategory category = null;
        switch (index) {
            case 0:
                category = MailCategory.REPORT;
                break;
            case 1:
                category = MailCategory.NOTICE;
                break;
            case 2:
                category = MailCategory.LETTER;
                break;
        }
        return category;
    }

    /**
     * Inverse of getOrCreatePage, used to place badges. A category outside the three returns -1.
     */
    private int categoryIndex(MailCategory category) {
        int index = -1;
        switch (category) {
            case REPORT:
                index = 0;
                break;
            case NOTICE:
                index = 1;
                break;
            case LETTER:
                index = 2;
                break;
        }
        return index;
    }

    @Override
    public Page createPage(int index) {
        // If the requested category has no page yet, pages for every category are built together.
        // For example, opening tab 1 first also creates the REPORT and LETTER lists and their
        // adapters.
        if (!pages2.containsKey(getOrCreatePage(index))) {
            for (MailCategory category : MailCategory.values()) {
                pages2.put(category, createCategoryPage(category));
            }
        }

        return pages2.get(getOrCreatePage(index));
    }

    // Events
    @Override
    public void onCreate() {
        super.onCreate();

        // Each listener added here has a matching removal in onClose. Without it, the closed pane
        // would keep receiving events.
        GameServices.getResourceManager().addListener(GameEvent.MailRead, this);
        GameServices.getResourceManager().addListener(GameEvent.MailRemoved, this);
        GameServices.getResourceManager().addListener(GameEvent.MailCategoryRemoved, this);
        GameServices.getResourceManager().addListener(GameEvent.UnreadMailCountChanged, this);
        GameServices.getResourceManager().addListener(GameEvent.MailReceived, this);
    }

    @Override
    public void onClose() {
        super.onClose();

        GameServices.getResourceManager().removeListener(GameEvent.MailRead, this);
        GameServices.getResourceManager().removeListener(GameEvent.MailRemoved, this);
        GameServices.getResourceManager().removeListener(GameEvent.MailCategoryRemoved, this);
        GameServices.getResourceManager().removeListener(GameEvent.UnreadMailCountChanged, this);
        GameServices.getResourceManager().removeListener(GameEvent.MailReceived, this);
    }

    private void reloadCategory(MailCategory category) {
        listAdapters.get(category).notifyChanged();
    }

    @Override
    public void onEvent(GameEvent event, Object payload) {
        // MailReceived and MailCategoryRemoved carry a MailCategory payload, while MailRead and
        // MailRemoved carry a Mail. The casts below depend on this.
        super.onEvent(event, payload);

        switch (event) {
            case MailReceived:
                MailCategory category = (MailCategory) payload;
                reloadCategory(category);
                break;
            case MailRead:
                // A read mail changes the unread counts and its own row's look, so the badges
                // update and the row is redrawn.
                updateBadges();
                refreshMail((Mail) payload);
                break;
            case MailRemoved:
                reloadCategory(((Mail) payload).getCategory());
                break;
            case UnreadMailCountChanged:
                updateBadges();
                break;
            case MailCategoryRemoved:
                reloadCategory((MailCategory) payload);
                break;
        }
    }

    private void refreshMail(Mail mail) {
        MailCategory category = mail.getCategory();
        // A mail that is not in the loaded list (index -1) needs no redraw.
        int index = listAdapters.get(category).getMails().indexOf(mail);
        if (index != -1) {
            pages2.get(category).onItemChanged(index);
        }
    }

    /**
     * Runs on each adapter reload. Counts come from MailManager, not from the loaded lists.
     */
    public final void updateBadges() {
        for (MailCategory category : MailCategory.values()) {
            int unread = MailManager.getUnreadCount(category);
            setTabBadge(categoryIndex(category), unread);
        }
    }
}

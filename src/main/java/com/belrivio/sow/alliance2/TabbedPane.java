/*
 * Base for multi-tab panes. PaneBuilder.build wires the layout actors and sizes the pages array,
 * and subclasses supply each tab's content through createPage, which runs the first time a tab is
 * selected. Each tab has one root page. pushPage stacks further pages over it, and popPage or
 * tryDismiss unwinds the history stack while the home and back buttons swap visibility. showPage
 * drives each page's onStop, onCreate and onStart, and the pane also listens for cash changes to
 * refresh its cash label.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.pane.Pane;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.util.HashMap;
import java.util.Stack;

public abstract class TabbedPane extends Pane implements GameEventListener {

    ContainerElement page;
    String title;

    private int tabIndex;
    /**
     * The page on screen; null before the first tab is shown, after reset, and briefly inside
     * popPage.
     */
    private Page currentPage;
    /**
     * One cached root page per tab; getOrCreatePage fills the null slots, and PaneBuilder.build
     * sizes the array.
     */
    Page[] pages;

    /**
     * Pages beneath the current one, pushed by pushPage; an empty stack means a tab's root page is
     * showing.
     */
    private Stack<Page> history = new Stack<>();

    private HashMap<String, Actor> actorCache = new HashMap<>();

    public void reset() {
        // PaneBuilder.build calls this first, so stale pages, cached actor lookups and the cash
        // listener from an earlier build are dropped before new ones are wired.
        clearHistory();

        pages = null;
        currentPage = null;
        actorCache.clear();

        GameServices.getResourceManager().removeListener(GameEvent.CashChanged, this);
    }

    // Closes all pages; the currently open one is recreated and shown again.
    public void disposePages() {
        // Each slot is closed and emptied; the slot that was on screen is stopped first and then
        // refilled at once by selectTab, so the visible tab shows a newly created page.
        for (int i = 0; i < pages.length; i++) {
            boolean open = currentPage == pages[i];
            if (pages[i] != null) {
                if (open)
                    pages[i].onStop();
                pages[i].onClose();
            }
            pages[i] = null;
            if (open)
                selectTab(i);
        }
    }

    private Page getOrCreatePage(int tabIndex) {
        // A page is created once per tab and reused on later selections; setLifecycle ties the new
        // page to this pane.
        if (pages[tabIndex] == null) {
            pages[tabIndex] = createPage(tabIndex);
            pages[tabIndex].setLifecycle(this);
        }
        return pages[tabIndex];
    }

    Group pageContent;
    Group scrolledPageContent;

    private Actor homeButton;
    private Actor backButton;

    // Clear history stack.
    private void clearHistory() {
        // Each pass stops and closes the page on screen and makes the page below it current, so
        // the loop ends with the bottom page as current without showing it; the caller shows or
        // closes it next.
        while (!history.empty()) {
            currentPage.onStop();
            currentPage.onClose();
            currentPage = history.pop();
        }
    }

    // Clear any push pages in history and show a root page.
    private void showRootPage(Page page) {
        clearHistory();
        // Update back button visibility and current page. Like show page but there was a page history stack before which is now cleaned up.
        showPage(page);
        // Root pages show the home button; the back button is optional in the layout, hence the
        // null check.
        homeButton.setVisible(true);
        if (backButton != null) backButton.setVisible(false);
    }

    // Keep current page in history stack and show another page.
    public void pushPage(Page page) {
        // The covered page is only stopped by showPage, not closed, so popPage can show it again
        // later.
        history.push(currentPage);
        page.setLifecycle(this);

        showPage(page);
        homeButton.setVisible(false);
        if (backButton != null) backButton.setVisible(true);
    }

    void findButtons(){
        homeButton = findActor("home");
        homeButton.addListener(new HomeClickListener(this));

        backButton = findActor("back");
        if(backButton != null) {
            backButton.addListener(new BackClickListener(this));
        }
    }

    public void popPage() {
        // Update current page and back button visibility.
        if (!history.empty()) {
            Page closingPage = currentPage;
            // If this pop empties the stack, the revealed page must be a tab root; when it is not
            // one of the cached tab pages, the selected tab's page is shown instead, created if
            // needed.
            Page prevPage = history.pop();
            if (history.empty()) {
                boolean found = false;
                for (Page page : this.pages) {
                    if (page == prevPage) {
                        found = true;
                    }
                }
                if (!found) {
                    prevPage = getOrCreatePage(tabIndex);
                }
            }
            // The closing page is stopped and closed here, and currentPage is cleared so showPage
            // does not stop it a second time.
            closingPage.onStop();
            closingPage.onClose();
            currentPage = null;
            showPage(prevPage);
        }
        // Checked even when nothing was popped, so popPage on an empty stack only resets the
        // button visibility.
        if (history.empty()) {
            homeButton.setVisible(true);
            if (backButton != null) backButton.setVisible(false);
        }
    }

    public ScrollPane getScrollPane(){
        // The cast expects scrolledPageContent to sit directly inside the pane's ScrollPane in the
        // layout.
        return ((ScrollPane)scrolledPageContent.getParent());
    }

    public void disableScrollTouchCancel(){
        getScrollPane().setCancelTouchFocus(false);
    }

    protected void showPage(Page page) {
        // Modal pages go into the scrolled container and are laid out in the scroll pane; other
        // pages go into the fixed container. Both containers are cleared first, and only the one
        // in use stays visible.
        if (currentPage != null) {
            this.currentPage.onStop();
        }
        pageContent.clear();
        scrolledPageContent.clear();
        if (page.isModal()) {
            Actor pageActor = page.asActor();
            scrolledPageContent.addActor(pageActor);
            UiHelper.layoutInScrollPane(pageActor, false);
        } else {
            pageContent.addActor(page.asActor());
        }
        currentPage = page;
        // onCreate runs only while the page reports that it has not been created, so a cached tab
        // page that is shown again gets only onStart.
        if (!currentPage.isCreated())
            currentPage.onCreate();
        pageContent.setVisible(!page.isModal());
        scrolledPageContent.setVisible(page.isModal());

        currentPage.onStart();

        updateTitle();
    }

    private void setTabChecked(int tabIndex, boolean checked) {
        // Tab actors are numbered from 1, so index 0 is tab1 as in PaneBuilder; panes without tabs
        // have no such actor, and the call then does nothing.
        Group tab = ((Group)findActor(String.format("tab%d", tabIndex + 1)));
        if(tab != null) {
            ((Button) tab.findActor("tabButton")).setChecked(checked);
            tab.findActor("tabTitle_on").setVisible(checked);
            tab.findActor("tabTitle_off").setVisible(!checked);
        }
    }

    public Page getCurrentPage(){
        return currentPage;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void selectTab(int tabIndex) {
        // The previously selected tab is unchecked before the index changes, and showRootPage
        // closes any pushed pages.
        setTabChecked(this.tabIndex, false);
        this.tabIndex = tabIndex;
        setTabChecked(tabIndex, true);

        Page newPage = getOrCreatePage(tabIndex);
        showRootPage(newPage);
    }

    public abstract Page createPage(int tabIndex);

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    public void updateTitle() {
        // The page's own title takes precedence; when there is no page or its title is null, the
        // pane title is shown.
        if (currentPage != null && currentPage.getTitle() != null) {
            titleLabel.setText(currentPage.getTitle());
        } else {
            titleLabel.setText(title);
        }
    }

    StyledTextImage cashLabel;
    StyledTextImage titleLabel;

    private TapGestureListener cashChargeListener;

    protected boolean isHistoryEmpty() {
        return history.empty();
    }

    @Override
    public boolean tryDismiss() {
        // With pushed pages, dismissing only steps back one page and reports the dismissal as
        // handled.
        if (history.empty()) {
            return super.tryDismiss();
        } else {
            popPage();
            return true;
        }
    }

    public ContainerElement getPage() {
        return page;
    }

    @Override
    public void onEvent(GameEvent event, Object data) {
        // Only CashChanged is handled; the value is read fresh from the player's inventory rather
        // than from the event data.
        switch (event) {
            case CashChanged:
                cashLabel.setObject(PlayerActions.getPlayer().getInventory().getCash());
                break;
        }
    }

    @Override
    public void onStart() {
        // On the first start no page exists, so the stored index is selected (0 unless changed);
        // later starts resume the current page.
        super.onStart();
        if (currentPage != null)
            currentPage.onStart();
        else
            selectTab(tabIndex);
    }

    /**
     * Null lookups are cached too, so a missing actor is not searched for again until reset
     * empties the cache.
     */
    private Actor findCachedActor(String name) {
        Actor actor;
        if (actorCache.containsKey(name)) {
            actor = actorCache.get(name);
        } else {
            actor = findActor(name);
            actorCache.put(name, actor);
        }

        return actor;
    }

    public void setTabBadge(int tabId, int value) {
        // Badge actors are numbered from 1 like the tabs; the lookup goes through the cache, which
        // reset empties before each build.
        Group badge = ((Group)findCachedActor(String.format("tabBadge%d", tabId + 1)));
        if(badge != null) {
            // A zero or negative value hides the badge instead of showing a number.
            if (value > 0) {
                badge.setVisible(true);
                ((StyledTextImage) badge.findActor("number")).setObject(value);
            } else {
                badge.setVisible(false);
            }
        }
    }

    @Override
    public void onClose() {
        // clearHistory closes the pushed pages, then every tab page that was created is closed;
        // empty slots are skipped.
        GameServices.getResourceManager().removeListener(GameEvent.CashChanged, this);
        clearHistory();
        for (int i = 0; i < pages.length; i++) {
            Page page = pages[i];
            if (page != null)
                page.onClose();
        }
        super.onClose();
    }

    @Override
    public void onStop() {
        if (currentPage != null)
            currentPage.onStop();
        super.onStop();
    }

    public TapGestureListener getCashChargeListener() {
        // Created once and shared, so every build attaches the same listener instance to the
        // cash-charge actor.
        if (cashChargeListener == null) {
            cashChargeListener = new HelpClickListener(this);
        }
        return cashChargeListener;
    }
}

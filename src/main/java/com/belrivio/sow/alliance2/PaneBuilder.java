/*
 * Assembles a tabbed pane's layout tree and wires the resulting actors into a TabbedPane. The
 * constructor loads a base layout and adds the right-side button chosen by PaneButtonType. The
 * setters then collect the title, tab titles, badges and extra widgets. build turns them into
 * nodes, lays them out onto the pane and hooks up listeners. build must come last, because it
 * reads everything collected so far and fills the pane's page references, pages array and badges.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ButtonElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.TextureCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PaneBuilder {

    final TabbedPane tabPane;

    private String title;
    private String subtitle;
    private ArrayList<String> tabTitles;
    /**
     * Badge counts keyed by zero-based tab index; a tab without an entry gets 0, which hides its
     * badge.
     */
    private Map<Integer, Integer> badgeValues;

    /**
     * Nodes inserted into the root just before baseContent when build runs, kept in the order they
     * were added.
     */
    private ArrayList<UiNode> extraWidgets;

    private RootLayout rootTable;

    public PaneBuilder(TabbedPane tabPane, PaneButtonType leftType, PaneTheme theme) {
        this.tabPane = tabPane;
        this.tabTitles = new ArrayList<>();
        this.badgeValues = new HashMap<>();
        this.extraWidgets = new ArrayList<>();
        // COIN and NAVIGATOR share layout a; any other type, which is WRITE, gets layout b with a
        // write button.
        if(leftType == PaneButtonType.COIN) {
            rootTable = UiHelper.getLayout("ui/basePane_a.json");
            UiNode coinButton = UiHelper.getStyle("ui/widget/coinButton.json", ContainerElement.class);
            rootTable.findChild("rightButtonContainer").addChild(coinButton);
        } else if(leftType == PaneButtonType.NAVIGATOR){
            rootTable = UiHelper.getLayout("ui/basePane_a.json");
            ContainerElement navButton = UiHelper.getStyle("ui/widget/navigatorButton.json", ContainerElement.class);
            rootTable.findChild("rightButtonContainer").addChild(navButton);
            // Replace the home button with a back button.
            ContainerElement lButtonContainer = (ContainerElement) rootTable.findChildAs("leftButtonContainer", ContainerElement.class);
            ButtonElement homeButton = (ButtonElement) lButtonContainer.findChildAs("home", ButtonElement.class);
            lButtonContainer.children.remove(homeButton);
            ButtonElement bButton = UiHelper.getStyle("ui/widget/backButton.json", ButtonElement.class);
            // The back button takes the name home, so TabbedPane.findButtons finds it and attaches
            // HomeClickListener; it is appended at the end of the container's children.
            bButton.name = "home";
            lButtonContainer.children.add(bButton);
        } else {
            rootTable = UiHelper.getLayout("ui/basePane_b.json");
            ButtonElement sendButton = UiHelper.getStyle("ui/widget/writeButton.json", ButtonElement.class);
            rootTable.findChild("rightButtonContainer").addChild(sendButton);
        }

        // Only DARK changes the background; LIGHT keeps the layout's own file.
        if(theme == PaneTheme.DARK) {
            rootTable.findJoint("background").file = "images/frame/frame_skill003.png";
        }
    }

    public PaneBuilder(TabbedPane tabPane, PaneButtonType leftType) {
        // Defaults to the LIGHT theme.
        this(tabPane, leftType, PaneTheme.LIGHT);
    }

    public PaneBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public void addWidget(UiNode widget){
        extraWidgets.add(widget);
    }

    public PaneBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PaneBuilder addTab(String tabTitle) {
        tabTitles.add(tabTitle);
        return this;
    }

    public PaneBuilder addTabs(String... tabTitles) {
        // Appends the titles in order after any tabs already added.
        Collections.addAll(this.tabTitles, tabTitles);
        return this;
    }

    public PaneBuilder putBadge(int tabIndex, int number){
        // A later call for the same index replaces the earlier count.
        badgeValues.put(tabIndex, number);
        return this;
    }

    public PaneBuilder setWidgetText(String widgetId, String text){
        // Writes straight into the loaded layout, so it works at any time after construction.
        rootTable.findSwitch(widgetId).setText(text);
        return this;
    }

    public RootLayout getRoot(){
        return rootTable;
    }

    /**
     * Builds a help button with separate normal and pressed textures; it occupies the same 155,13
     * box of 70x65 as createTwinkle's image, so the two overlap exactly.
     */
    private ButtonElement createHelpIcon(){
        Texture texture1 = TextureCache.getTexture("images/button/button_help003.png");
        Texture texture2 = TextureCache.getTexture("images/button/button_help004.png");

        ButtonElement button = new ButtonElement();
        button.name = "guideIcon";
        button.x = 155f;
        button.y = 13f;
        button.width = 70f;
        button.height = 65f;

        button.normal = new GuideIconNormalSupplier(this, texture1);
        button.pressed = new GuideIconPressedSupplier(this, texture2);

        return button;
    }

    private ImageElement createTwinkle(){
        ImageElement image = new ImageElement();
        image.name = "guideTwinkle";
        image.x = 155f;
        image.y = 13f;
        image.width = 70f;
        image.height = 65f;

        image.file = "images/button/button_help005.png";

        return image;
    }

    public void build(TabbedPane tabPane) {
        // Resetting first drops the pages, cached actors and cash listener left by any earlier
        // build on this pane.
        tabPane.reset();

        UiNode baseContentNode = rootTable.findChild("baseContent");
        // Extras go in just before baseContent in insertion order: with children [header,
        // baseContent] and extras [w1, w2], the result is [header, w1, w2, baseContent].
        int itemIndex = rootTable.children.indexOf(baseContentNode);
        for(UiNode extra:extraWidgets){
            rootTable.children.add(itemIndex, extra);
            itemIndex++;
        }

        tabPane.title = this.title;

        rootTable.findSwitch("title").setText(title);

        // Without tabs the pane still gets one page slot.
        int pageCount = 1;
        if (tabTitles.size() > 0) {
            pageCount = tabTitles.size();

            UiNode baseTabNode = UiHelper.getGroup("ui/baseTab.json");

            ContainerElement tabButtonContainer = (ContainerElement) rootTable.findChildAs("tabContainer", ContainerElement.class);

            int x = 0;
            // Tabs share the container width equally and are placed left to right; in a 600-wide
            // container with 3 tabs, each is 200 wide at x 0, 200 and 400.
            for (int i = 0; i < tabTitles.size(); i++) {
                ContainerElement tabButton = UiHelper.getGroup("ui/widget/tabButton.json");

                tabButton.x = x;
                // Names start at tab1 so that setTabChecked and the listener loop below can find a
                // tab as index + 1.
                tabButton.name = String.format("tab%d", i + 1);
                tabButton.width = tabButtonContainer.width / tabTitles.size();

                tabButton.findSwitch("tabTitle_on").setText(tabTitles.get(i));
                tabButton.findSwitch("tabTitle_off").setText(tabTitles.get(i));


                tabButtonContainer.addChild(tabButton);

                ContainerElement badge = UiHelper.getGroup("ui/widget/badgeNumber.json");
                badge.y = 90f;
                // The badge is added to the root rather than the tab, at y 90 and 3 units in from
                // the tab's right edge; for the second 200-wide tab and a 40-wide badge, x = 200 +
                // 200 - 40 - 3 = 357.
                badge.x = x + tabButton.width - badge.width - 3;
                badge.name = String.format("tabBadge%d", i + 1);
                rootTable.addChild(badge);

                x += tabButton.width;
            }

            ContainerElement parentContainer = UiHelper.getGroup("ui/basePage.json");

            baseTabNode.findChild("tabContent").addChild(parentContainer);

            rootTable.findChild("baseContent").addChild(baseTabNode);

            // baseContent is shifted by the tab bar height and shrinks by the same amount to make
            // room for the tabs.
            baseContentNode.y += tabButtonContainer.height;
            baseContentNode.height -= tabButtonContainer.height;

            // Actors exist only after layout, so every findActor call below must come after this
            // one.
            rootTable.layoutChildren(tabPane);

            // The button group keeps just one tab button checked at a time.
            ButtonGroup<Button> btnGroup = new ButtonGroup<>();

            for (int i = 0; i < tabTitles.size(); i++) {
                Group btContainer = (Group) this.tabPane.findActor(String.format("tab%d", i + 1));
                Button button = (Button) btContainer.findActor("tabButton");
                btnGroup.add(button);
                button.addListener(new TabClickListener(this, tabPane, i));
            }
        } else {
            // With a single page the tab bar, if the layout has one, is hidden.
            ContainerElement pageTab = rootTable.findGroup("tabContainer");
            if (pageTab != null)
                pageTab.visible = false;

            ContainerElement parentContainer = UiHelper.getGroup("ui/basePage.json");

            rootTable.findChild("baseContent").addChild(parentContainer);

            rootTable.layoutChildren(tabPane);
        }

        // Display cash information if the pane has a cash label.
        if (this.tabPane.findActor("cash") != null) {
            // Registered only when the layout has a cash label; reset and onClose remove it.
            GameServices.getResourceManager().addListener(GameEvent.CashChanged, tabPane);

            // The label starts with the city player's current cash; later CashChanged events
            // refresh it through TabbedPane.onEvent.
            this.tabPane.cashLabel = (StyledTextImage) this.tabPane.findActor("cash");
            int defenders = PlayerActions.getCity().getPlayer().getInventory().getCash();
            this.tabPane.cashLabel.setObject(defenders);

            // The cash-charge actor gets the pane's single shared listener, which
            // getCashChargeListener creates on first use.
            this.tabPane.findActor("cashCharge").addListener(tabPane.getCashChargeListener());
        }

        // findButtons needs the laid-out home actor; it wires the home listener and, if present,
        // the back listener.
        this.tabPane.findButtons();

        // showPage, updateTitle and getScrollPane rely on these references, so build must finish
        // before any page is shown.
        tabPane.page = (ContainerElement) rootTable.findChildAs("page", ContainerElement.class);
        tabPane.pageContent = (Group) tabPane.findActor("pageContent");
        tabPane.titleLabel = (StyledTextImage) tabPane.findActor("title");
        tabPane.scrolledPageContent = (Group) tabPane.findActor("scrolledPageContent");
        tabPane.getScrollPane().setSmoothScrolling(false);

        // A fresh array with one empty slot per page; badges are then applied for every index, and
        // 0 hides those without a putBadge entry.
        tabPane.pages = new Page[pageCount];
        for (int i = 0; i < pageCount; i++) {
            tabPane.setTabBadge(i, badgeValues.containsKey(i) ? badgeValues.get(i) : 0);
        }

        tabPane.getScrollPane().setSmoothScrolling(false);
    }
}

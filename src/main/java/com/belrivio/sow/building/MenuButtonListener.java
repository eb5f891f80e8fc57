/*
 * Opens a bottom-menu panel on tap. The name of the actor holding this listener picks one of eight
 * panels. That panel is built new, set up with the player's city, the player, or nothing, and
 * added to the menu's stage. The listener keeps no reference to a button and reads the name from
 * the event. An unmatched name opens nothing but still reaches the call after the switch.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.alliance2.AlliancePage;
import com.belrivio.sow.alliance2.ConfigPanel;
import com.belrivio.sow.alliance2.CrystalTab;
import com.belrivio.sow.alliance2.GiftTab;
import com.belrivio.sow.alliance2.LeaderBoardTabs;
import com.belrivio.sow.alliance2.MailTabs;
import com.belrivio.sow.alliance2.QuestPanel;
import com.belrivio.sow.alliance2.ShopTabsScreen;
import com.belrivio.sow.ui.input.TapGestureListener;

class MenuButtonListener extends TapGestureListener {
    final MainBottomMenu screen;

    MenuButtonListener(MainBottomMenu screen) {
        this.screen = screen;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // getListenerActor is the actor this listener was added to, not the deepest child hit, so
        // a tap on a button's inner image still gives the button's name. A null name would make
        // the String switch throw NullPointerException before the dismiss call runs.
        String id = event.getListenerActor().getName();
        City city = PlayerActions.getCity();
        switch (id) {
            case "mail":
                // Each tap builds a new instance, so tapping the same button twice puts two panels
                // on the stage.
                MailTabs tabs = new MailTabs();
                tabs.init(city.getPlayer());
                screen.getStage().addActor(tabs);
                break;
            case "alliance":
                AlliancePage page = new AlliancePage();
                page.setup();
                screen.getStage().addActor(page);
                break;
            case "quest":
                QuestPanel form = new QuestPanel();
                form.initWithCity(city);
                screen.getStage().addActor(form);
                break;
            case "item":
                ShopTabsScreen tabScreen = new ShopTabsScreen();
                tabScreen.setup(city);
                screen.getStage().addActor(tabScreen);
                break;
            case "config":
                ConfigPanel panel = new ConfigPanel();
                panel.setup();
                screen.getStage().addActor(panel);
                break;
            case "leaderboard":
                LeaderBoardTabs leaderBoardTabs = new LeaderBoardTabs();
                leaderBoardTabs.init(city);
                screen.getStage().addActor(leaderBoardTabs);
                break;
            case "crystal":
                CrystalTab crystalTab = new CrystalTab();
                crystalTab.setup(city);
                screen.getStage().addActor(crystalTab);
                break;
            case "gift":
                GiftTab giftTab = new GiftTab();
                giftTab.setup();
                screen.getStage().addActor(giftTab);
                break;
        }
        // Runs after every tap, even one with an unmatched name, so the queue popup always closes.
        screen.screen.dismissChatPopup();
    }
}

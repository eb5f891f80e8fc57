/*
 * Drives the bottom menu's busy lamp from the player's city. Each update counts busy work slots
 * and shows exactly one of the red, yellow or green icons. While anything runs, it pulses the
 * working icon and spins the sawtooth. It also shows the target actor when some job is near its
 * end. City state is read again through PlayerActions on every call, and the only state kept
 * between updates is the actions left running on the icons.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.march.March;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

class BusyIndicator extends IntervalAction {
    final MainBottomMenu screen;
    private Actor redIcon;
    private Actor greenIcon;
    private Actor yellowIcon;
    private Actor workingIcon;
    private Actor sawtoothIcon;
    private Actor target;

    BusyIndicator(MainBottomMenu screen, Group group, Actor target) {
        super(0.2f);
        this.screen = screen;
        redIcon = group.findActor("red");
        greenIcon = group.findActor("green");
        yellowIcon = group.findActor("yellow");
        workingIcon = group.findActor("working");
        sawtoothIcon = group.findActor("sawtooth");
        // The default origin is the bottom-left corner, so centring it makes the rotateBy added in
        // update spin the sawtooth about its middle.
        sawtoothIcon.setOrigin(sawtoothIcon.getWidth()/2, sawtoothIcon.getHeight()/2);
        this.target = target;
    }

    /**
     * Counts up to eight slots. Training, wall training, construction, study, treatment and craft
     * each count when active. Marches count as one however many are out, and ministers count as
     * one however many are assigned.
     */
    private int countBusySlots() {
        int queues = 0;
        City city = PlayerActions.getCity();
        if(city.training.isActive()) queues++;
        if(city.wallTraining.isActive()) queues++;
        if(city.construction.isActive()) queues++;
        if(city.study.isActive()) queues++;
        if(city.treatment.isActive()) queues++;
        if(city.getMarches().size() > 0) queues++;
        if(city.getMinisterCount() > 0) queues++;
        if(city.getCraft().isActive()) queues++;
        return queues;
    }

    /**
     * Returns true as soon as one job's remaining time is within its threshold. Construction and
     * study allow 300 more than training, wall training, treatment, marches and ministers.
     */
    private boolean hasFinishedWork() {
        City city = PlayerActions.getCity();
        if(city.construction.isActive() && city.construction.getRemainingTime() <= MainBottomMenu.MENU_ITEM_WIDTH + 300)
            return true;

        if(city.study.isActive() && city.study.getRemainingTime() <= MainBottomMenu.MENU_ITEM_WIDTH + 300)
            return true;

        if(city.training.isActive() && city.training.getRemainingTime() <= MainBottomMenu.MENU_ITEM_WIDTH)
            return true;

        if(city.wallTraining.isActive() && city.wallTraining.getRemainingTime() <= MainBottomMenu.MENU_ITEM_WIDTH)
            return true;

        if(city.treatment.isActive() && city.treatment.getRemainingTime() <= MainBottomMenu.MENU_ITEM_WIDTH)
            return true;

        // Marches and ministers are checked one by one with no isActive test, and empty lists
        // simply fall through.
        for(March march : city.getMarches()) {
            if(march.getRemainingTime() <= MainBottomMenu.MENU_ITEM_WIDTH)
                return true;
        }

        for (Hero hero : city.getMinisters()) {
            if(hero.getMinisterRemaining() <= MainBottomMenu.MENU_ITEM_WIDTH)
                return true;
        }

        return false;
    }

    @Override
    public boolean update(float delta) {
        City city = PlayerActions.getCity();

        int queues = countBusySlots();
        // Green needs six busy slots, or five while treatment is idle. Example: training,
        // construction, study, one march and a minister give 5 with treatment idle, so green. Four
        // slots without treatment stay yellow, and zero slots shows red.
        boolean hasFreeHand = queues >= 6;
        if (queues >= 5 && !city.treatment.isActive())
            hasFreeHand = true;
        greenIcon.setVisible(hasFreeHand);
        yellowIcon.setVisible(queues >0 && !hasFreeHand);
        redIcon.setVisible(queues ==0);

        workingIcon.setVisible(queues >0);
        if (queues > 0) {
            // update runs repeatedly, so the size checks keep it from stacking a new forever
            // action on every call; the pulse and the spin start once and keep going while work
            // remains.
            if (workingIcon.getActions().size == 0) {
                workingIcon.addAction(forever(sequence(
                        alpha(0.3f, 0.7f),
                        alpha(1f, 0.7f)
                )));
            }
            if (sawtoothIcon.getActions().size == 0) {
                sawtoothIcon.addAction(forever(rotateBy(-10, 0.3f)));
            }
        } else {
            // Stopping the pulse would leave the icon at whatever fade it had reached, so alpha is
            // reset to full for the next time work starts.
            if (workingIcon.getActions().size > 0) {
                workingIcon.clearActions();
                workingIcon.addAction(alpha(1));
            }
            if (sawtoothIcon.getActions().size > 0) {
                // Clearing stops the spin; the sawtooth keeps the angle it had reached.
                sawtoothIcon.clearActions();
            }
        }

        // Returns false on every call.
        target.setVisible(hasFinishedWork());
        return false;
    }
}

/*
 * Repeating action that drives the wonder board text. Each update reads the wonders from the state
 * manager, shows one of them, and moves to the next once SWITCH_INTERVAL server seconds have
 * passed, wrapping back to the first. A fade-out, a text change through SetLabelTextAction and a
 * fade-in play only when a different wonder or a new event time is shown. Otherwise the text is
 * set directly, which keeps the countdown current.
 */
package com.belrivio.sow.building;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Wonder;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;

public class WonderStatusAction extends IntervalAction {

    public static final int SWITCH_INTERVAL = 10;
    StyledTextImage statusLabel;
    private int wonderIndex = 0;
    private Tile lastWonder;
    private int lastWonderId;
    private float nextIndexTime;

    public WonderStatusAction(StyledTextImage statusLabel) {
        super(1, true);
        this.statusLabel = statusLabel;
        // The first switch comes SWITCH_INTERVAL seconds after construction.
        nextIndexTime = GameClock.getServerSeconds() + SWITCH_INTERVAL;
    }

    @Override
    public boolean update(float percent) {

        // Until the state is loaded, the label is blanked and nothing else runs.
        if (!GameServices.getStateManager().isLoaded()) {
            statusLabel.setObject("");
            return false;
        }

        // An index past the end, after advancing or after the list shrinks, wraps to 0; with no
        // wonders at all, a fixed "nothing" message is shown instead.
        if (GameServices.getStateManager().getWonderCount() <= wonderIndex) {
            if (GameServices.getStateManager().getWonderCount()==0) {
                statusLabel.setKeyed("ui", "wonder.board.nothing");
                return false;
            } else {
                wonderIndex = 0;
            }
        }

        Tile gameTile = GameServices.getStateManager().getWonder(wonderIndex);
        String status = formatWonderStatus(gameTile);

        // Fade only when another wonder or a new event is shown
        if (lastWonder == null || lastWonder.getFirst() != gameTile.getFirst()
                || lastWonderId != gameTile.getOrCreateWonder().getEventTime()) {
            statusLabel.addAction(sequence(
                    fadeOut(0.3f),
                    new SetLabelTextAction(this, status),
                    fadeIn(0.5f)));
        } else {
            statusLabel.setText(status);
        }

        // For example, if the action is created at 100 s, the index advances at 110 s and the next
        // switch is set for 120 s.
        if (nextIndexTime <= GameClock.getServerSeconds()) {
            wonderIndex++;
            nextIndexTime = GameClock.getServerSeconds() + SWITCH_INTERVAL;
        }

        // These are remembered so the next update can tell whether to fade.
        lastWonder = gameTile;
        lastWonderId = gameTile.getOrCreateWonder().getEventTime();

        return false;
    }

    private String formatWonderStatus(Tile wonderTile) {
        Wonder wonder = wonderTile.getOrCreateWonder();
        String status;
        String wonderName = wonderTile.getDefinition().getTitle();
        // The time to the next event is clamped at zero, so a past event never gives a negative
        // duration.
        String prepareTime = TextFormatter.formatTemplate(
                Math.max(0, wonder.getNextEventTime() - GameClock.getServerSeconds()), "hh:mm:ss");
        switch (wonder.getState()) {
            case PREPARATION:
                status = TextManager.getText("ui", "wonder.board.prepare", prepareTime, wonderName);
                break;
            case CONTESTING:
                // An alliance id above 0 means an alliance holds the wonder during the contest.
                if (wonder.getConqueringAllianceId()>0) {
                    status = TextManager.getText("ui", "wonder.board.conquered", wonder.getAllianceName(), wonderName);
                } else {
                    status = TextManager.getText("ui", "wonder.board.empty", wonderName);
                }
                break;
            case DOMINATED:
                // In the last 24 hours before its next event, a dominated wonder already shows the
                // preparation countdown. For example, with the next event at 100000 s and the time
                // now 30000 s, 100000-86400 = 13600 is less than 30000, so the prepare text is
                // shown.
                if (wonder.getNextEventTime()-24*3600 < GameClock.getServerSeconds()) {
                    status = TextManager.getText("ui", "wonder.board.prepare", prepareTime, wonderName);
                } else {
                    status = TextManager.getText("ui", "wonder.board.dominated",
                            wonder.getAllianceName(), wonderName);
                }
                break;
            default:
                status = TextManager.getText("ui", "wonder.board.nothing");
        }
        return status;
    }

}

/*
 * Guards item use and crystal or cash spending behind checks and confirmation dialogs. Every
 * method takes a callback or builds a runnable that does the real work. It either runs that work
 * at once, hands it to a confirm dialog, or shows an alert and drops it. All dialogs go to the
 * shared static stage, so setParent must be called before any method that may show one. Box items
 * skip the checks and go straight to a server call whose callback shows the reward.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.SoundType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.dialog.TeleportDialog;

public class ActionConfirm {
    /**
     * Single stage shared by every static method here; it stays null until setParent is called.
     */
    private static ScreenStage parent;

    public static void setParent(ScreenStage parent) {
        ActionConfirm.parent = parent;
    }

    /**
     * Picks by item effect whether the callback runs immediately, is handed to a confirm dialog
     * instead of running now, or is replaced by an alert and never run.
     */
    private static void confirmAction(Item item, Runnable callback) {
        final Player player = PlayerActions.getPlayer();
        final City playerState = player.getCity();

        switch (item.getEffect()) {
            case ADD_CRYSTAL:
                // Excess over a 2000 crystal cap after the item is used; for example, 1900 held
                // plus an effect of 300 gives 200, which triggers the confirm dialog.
                int diff = player.getInventory().getCrystals() + item.getEffectValue() - 2000;
                if (diff > 0) {
                    Dialog.confirm(
                            TextManager.getText("ui", "dialog.alert"),
                            TextManager.getText("ui", "item.addCrystal.exceed", diff),
                            callback).show(parent);
                } else {
                    callback.run();
                }
                break;
            case CITIZENSHIP:
                // Queued hires, current population and the item's value together, minus the cap;
                // for example, 80 + 900 + 50 - 1000 = 30, so the player is asked to confirm losing
                // 30.
                diff = playerState.getCachedHire() + playerState.getPopulation() + item.getEffectValue()
                        - playerState.getPopulationCap();
                if (diff > 0) {
                    Dialog.confirm(
                            TextManager.getText("ui", "dialog.alert"),
                            TextManager.getText("ui", "item.addPopulation.exceed", diff),
                            callback).show(parent);
                } else {
                    callback.run();
                }
                break;
            case PROTECT_CITY:
                // A city standing on a sanctuary site gets an alert and the callback is not run.
                Tile2 tile = Tile2.fromId(playerState.tile);
                if (tile != null && tile.site != null && tile.site.sanctuary) {
                    Dialog.alert(TextManager.getText("ui", "impossible.protect.city.sanctuary")).show(parent);
                } else {
                    // Returns at the first blocking march, so only one alert is shown and the
                    // callback is skipped.
                    for (March march : player.getCity().getMarches()) {
                        if (march.getTargetType() == TileType.WONDER) {
                            Dialog.alert(TextManager.getText("ui", "impossible.protect.city.conquer")).show(parent);
                            return;
                        }
                        // An attack counts if either the current or the original march state is
                        // ATTACK, and only for a positive target id.
                        if (march.getTargetId() > 0 && (march.getState() == MarchType.ATTACK || march.getOriginalState() == MarchType.ATTACK)) {
                            Dialog.alert(TextManager.getText("ui", "impossible.protect.city.attacking")).show(parent);
                            return;
                        }
                    }

                    callback.run();
                }
                break;
            // Both teleport effects open the teleport dialog with the city and item; the callback
            // is not run here.
            case TELEPORT_RANDOM:
            case TELEPORT_TARGET:
                TeleportDialog dialog = new TeleportDialog();
                dialog.setup(playerState, item);
                dialog.show(parent);
                break;
            case ALLIANCE_RESEARCH_POINT:
                // Research points above 20 after use; for example, 18 + 5 - 20 = 3, so the message
                // receives the cap 20 and the excess 3.
                diff = (player.getAllianceManager().getResearchPoints(player.getSecond()) + item.getEffectValue()) - 20;
                if (diff > 0) {
                    Dialog.confirm(
                            TextManager.getText("ui", "dialog.alert"),
                            TextManager.getText("ui", "item.addResearchPoint.exceed",
                                    20, diff),
                            callback).show(parent);
                } else {
                    callback.run();
                }
                break;
            // Every other effect needs no check and runs straight away.
            default:
                callback.run();
        }

    }

    /**
     * Box items bypass confirmAction and go to the server, with BoxCallback showing the reward;
     * other items go through the effect checks and are activated by ExecuteActionRunnable if
     * allowed.
     */
    public static void applyItem(Item item) {
        if (item.getType() == ItemType.BOX) {
            PlayerActions.useBoxItem(item, new BoxCallback(parent, item));
        } else {
            confirmAction(item, new ExecuteActionRunnable(item));
        }
    }

    /**
     * OPEN_BOX charges crystals through the reward variant, with OpenBoxCallback showing the
     * result; other effects pass the checks first and then run OpenBoxRunnable.
     */
    public static void applyOpenBoxItem(Item item) {
        if (item.getEffect() == ItemEffect.OPEN_BOX) {
            PlayerActions.chargeItemCrystalWithReward(item, new OpenBoxCallback(parent, item));
        } else {
            confirmAction(item, new OpenBoxRunnable(item));
        }
    }

    /**
     * x and y are map coordinates used to look up the target tile. A protected city moving onto a
     * sanctuary must confirm, because ProtectCityRunnable's callback removes the protection buff
     * once the teleport succeeds; otherwise the teleport goes ahead directly with the caller's
     * callback.
     */
    public static void removeProtection(final Item item, final int x, final int y, final OverlayCallback<Integer> callback) {
        final City playerState = PlayerActions.getCity();
        Tile2 tile = Tile2.fromId(GameServices.getTaskManager().getMapIdAt(x, y));

        if (playerState.isProtected() && tile != null && tile.site != null && tile.site.sanctuary) {
            Dialog.confirm(
                    TextManager.getText("ui", "dialog.alert"),
                    TextManager.getText("ui", "remove.protection.by.sanctuary"),
                    new ProtectCityRunnable(item, x, y, callback, playerState)
            ).show(parent);
        } else {
            PlayerActions.teleportToTile(item, x, y, callback);
        }
    }

    public static void confirmCash(int amount, Runnable callback) {
        Player player = PlayerActions.getPlayer();

        // Asks only when the player's preference is on and the amount is positive; zero or
        // negative amounts run the callback at once.
        if (player.getPreferences().isConfigEnabled(SoundType.CashConfirm) && amount > 0) {
            Dialog.confirm(
                    TextManager.getText("ui", "cash.confirm.title"),
                    TextManager.getText("ui", "cash.confirm.message", amount),
                    callback
            ).show(parent);
        } else {
            callback.run();
        }

    }

    public static void confirmCrystal(Player player, int amount, Runnable callback) {
        // Unlike the ADD_CRYSTAL branch, the message gets both the excess and the cap; for
        // example, 1950 held plus 100 gives 50 and 2000.
        if (2000 < player.getInventory().getCrystals() + amount) {
            Dialog.confirm(
                    TextManager.getText("ui", "dialog.alert"),
                    TextManager.getText("ui", "item.addCrystal.exceed", player.getInventory().getCrystals()
                            + amount - 2000, 2000),
                    callback).show(parent);
        } else {
            callback.run();
        }
    }
}

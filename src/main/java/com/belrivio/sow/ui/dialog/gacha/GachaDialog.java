/*
 * Gacha draw screen in one of two modes chosen by cash: the cash mode and the crystal mode. init
 * picks the layout, fills prices and remaining-draw counts, and binds the close, single and bulk
 * buttons. The tap listeners call checkCost before drawing, then call doSingleGacha or
 * doBulkGacha, whose callbacks close this dialog and open a result dialog.
 */
package com.belrivio.sow.ui.dialog.gacha;

import com.belrivio.sow.action.RepeatCycleAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.GachaCost;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.AnimatedImage;
import com.belrivio.sow.ui.detail.UiHelper;

public class GachaDialog extends Dialog {
    /**
     * Read by the tap listeners and callbacks in this package to pick the cost path and the result
     * dialog's mode.
     */
    boolean cash;

    public GachaDialog init(boolean cash) {
        this.cash = cash;
        this.build();
        // Not closable, so the player leaves through the close button bound in bindButtons.
        this.setClosable(false);
        return this;
    }

    private void build() {
        // render dialog from model/view
        fillGachaInfo();
        bindButtons();
    }

    private void fillGachaInfo() {
        Player player = PlayerActions.getPlayer();
        RootLayout rootLayout;
        if (cash) {
            rootLayout = UiHelper.getLayout("ui/gacha/cashGacha.json");
        } else {
            rootLayout = UiHelper.getLayout("ui/gacha/crystalGacha.json");
        }

        ContainerElement bulkGacha = rootLayout.findGroup("bulkGacha");
        ContainerElement singleGacha = rootLayout.findGroup("singleGacha");
        Item gachaType = GachaCost.gachaTypeFor(cash);
        // If the player owns at least one gacha item of this mode's type, the single price shows
        // "1" with the item icon instead of the currency cost.
        boolean hasItem = player.getInventory().getItemCount(gachaType.getId()) > 0;
        rootLayout.findJoint("itemIcon").visible = hasItem;
        rootLayout.findJoint("currencyIcon").visible = !hasItem;
        singleGacha.findSwitch("price").text = hasItem ? "1" : String.valueOf(GachaCost.unitCost(cash));
        // The bulk price always shows premiumUnitCost, whether or not the player owns items.
        bulkGacha.findSwitch("price").text = String.valueOf(GachaCost.premiumUnitCost(cash));

        int ownCash;
        if (cash) {
            ownCash = player.getInventory().getCash();
        } else {
            ownCash = player.getInventory().getCrystals();
        }
        singleGacha.findSwitch("remainCount").text = TextManager.getText("ui", "gacha.remain.count",
            GachaCost.gachaCount(cash, false, player));
        bulkGacha.findSwitch("remainCount").text = TextManager.getText("ui", "gacha.remain.count",
            ownCash / GachaCost.premiumUnitCost(cash));
        // During the tutorial in crystal mode the close button is hidden and the tutorial finger
        // shown, so the player must draw.
        if (!cash && TutorialManager.isActive()) {
            rootLayout.findChild("close").visible = false;
            rootLayout.findChild("fteFinger").visible = true;
        }

        // Builds the actors, so bindButtons can only find "close", "singleGacha", "bulkGacha" and
        // "bonusFrameAnim" after this.
        rootLayout.layout(this);
    }

    private void bindButtons() {
        addDismissListener(findActor("close"));
        findActor("singleGacha").addListener(new SingleGachaClickListener(this));
        findActor("bulkGacha").addListener(new BulkGachaClickListener(this));

        // cycle bonus frame anim
        AnimatedImage bonusFrameAnim = (AnimatedImage) findActor("bonusFrameAnim");
        bonusFrameAnim.addAction(new RepeatCycleAction(bonusFrameAnim, 1f));
    }

    /**
     * Currency is checked first and hero capacity second, so at most one alert is shown. A full
     * hero roster is reported only when the draw count is positive.
     */
    final boolean checkCost(boolean bulk) {
        Player player = PlayerActions.getPlayer();
        City city = player.getCity();
        int gachaCount = GachaCost.gachaCount(cash, bulk, player);
        String error = null;
        if (gachaCount <= 0) {
            if (cash) {
                error = TextManager.getText("error", "insufficientCash", player.getInventory().getCash());
            } else {
                error = TextManager.getText("error", "insufficientCrystal", player.getInventory().getCrystals());
            }
        } else if (city.getHeroCount() >= city.getHeroCapacity()) {
            error = TextManager.getText("error", "heroFull");
        }
        if (error != null) {
            Dialog.alert(error).show(getStage());
            return false;
        }
        return true;
    }

    final void doSingleGacha() {
        // The stage is passed to the callback when the draw starts.
        PlayerActions.drawHeroGacha(cash, new HeroDetailCallback(this, getStage()));
    }

    final void doBulkGacha() {
        PlayerActions.drawHeroGachaTen(cash, new BulkHeroCallback(this, getStage()));
    }
}

/*
 * Supplies the four rows of the gacha list: two rooms at indexes 0 and 1 and two key-opened boxes
 * at 2 and 3. createRow fills a row template with the localized title and description, a title
 * colour, a frame image, the player's count of the matching currency or key, and a button named by
 * index. bindActor later finds that button by the same name and attaches a GachaButtonListener.
 * Each per-index getter is a conditional chain whose last branch covers every higher index.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

import java.text.MessageFormat;

class GachaListAdapter extends ObjectList {
    final GachaScreen screen;

    GachaListAdapter(GachaScreen screen) {
        this.screen = screen;
    }

    @Override
    public void bindActor(int index, Actor actor) {
        Group box = (Group) actor;
        // The name gacha#index set in createRow is the lookup key here, so both places must use
        // the same format.
        Actor button = box.findActor(String.format("gacha#%d", index));
        button.addListener(new GachaButtonListener(this, index));
    }

    @Override
    public UiNode createRow(int index, Object hero) {
        ContainerElement row = UiHelper.getGroup("ui/gacha/gachaItem.json");

        row.findSwitch("desc").text = getDescription(index);
        row.findSwitch("title").text = getTitleText(index);
        row.findSwitch("title").color = getColor(index);
        row.findJoint("frameImage").file = getFramePath(index);
        // MessageFormat formats the number with locale grouping, e.g. 1234 becomes 1,234 in an
        // English locale.
        row.findSwitch("consumeItems").text = MessageFormat.format("{0}", getConsumeCount(index));

        TextButtonElement button = row.findSlot("gachaButton");
        button.text = getButtonText(index);
        button.name = String.format("gacha#%d", index);
        // Only box rows can be disabled, when the player holds no key; room buttons stay enabled
        // whatever the balance.
        button.isDisabled = index >= 2 && getConsumeCount(index) <= 0;

        return row;
    }

    /**
     * Index 0 reads cash, 1 reads crystals, 2 and 3 read the key item counts, and any other index
     * gives 0.
     */
    private int getConsumeCount(int index) {
        int count;
        switch (index) {
            case 0:
                count = screen.player.getInventory().getCash();
                break;
            case 1:
                count = screen.player.getInventory().getCrystals();
                break;
            case 2:
                count = screen.player.getInventory().getItemCount(Item.ITEM_SILVER_BOX_OPEN_KEY.getId());
                break;
            case 3:
                count = screen.player.getInventory().getItemCount(Item.ITEM_BRONZE_BOX_OPEN_KEY.getId());
                break;
            default:
                count = 0;
        }
        return count;
    }

    @Override
    public int getCount() {
        // Fixed row count; the getter chains and GachaButtonListener assume indexes 0 to 3.
        return 4;
    }

    public String getFramePath(int index) {
        return index == 0 ? "images/frame/frame_zp.png" :
                index == 1 ? "images/frame/frame_zq.png" :
                        index == 2 ? "images/frame/frame_zr.png" :
                                "images/frame/frame_zs.png";
    }

    public String getColor(int index) {
        // Hex colour strings; both box rows share the last colour.
        return index == 0 ? "FFD242" :
                index == 1 ? "58DAFF" :
                        "fff5dd";
    }

    public String getTitleText(int index) {
        return index == 0 ? TextManager.getText("ui", "gacha.bellona.name") :
                index == 1 ? TextManager.getText("ui", "gacha.aphrodite.name") :
                        index == 2 ? TextManager.getText("ui", "gacha.silverBox.name") :
                                TextManager.getText("ui", "gacha.bronzeBox.name");
    }

    public String getDescription(int index) {
        return index == 0 ? TextManager.getText("ui", "gacha.bellona.desc") :
                index == 1 ? TextManager.getText("ui", "gacha.aphrodite.desc") :
                        index == 2 ? TextManager.getText("ui", "gacha.silverBox.desc") :
                                TextManager.getText("ui", "gacha.bronzeBox.desc");
    }

    public String getButtonText(int i) {
        return i <= 1 ? TextManager.getText("ui", "gacha.enterRoom") :
                TextManager.getText("ui", "gacha.openBox");
    }

}

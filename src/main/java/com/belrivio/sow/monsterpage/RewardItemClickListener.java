/*
 * On tap, opens an AcquiredRewardDialog filled with the item's title, description and loadouts,
 * shown on the reward page's stage. MonsterRewardPage attaches it only to the icons of BOX items.
 */
package com.belrivio.sow.monsterpage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class RewardItemClickListener extends TapGestureListener
{
    final MonsterRewardPage page;
    final Item item;
    
    RewardItemClickListener(MonsterRewardPage page, Item item)
    {
        this.page = page;
        this.item = item;
    }

    @Override
    public void onTap(InputEvent event, float x, float y)
    {
        AcquiredRewardDialog dialog = new AcquiredRewardDialog();
        dialog.showWithItems(item.getTitle(), item.getDescText(), item.getLoadouts());
        dialog.show(page.getStage());
    }
}

/*
 * Feeds the page's shared marches list to ObjectList. getCount, getItem and getMarch all read
 * MonsterMarchPage.marches by position, so rows show whatever MarchListCallback last stored there.
 * createRow builds each row from a layout template with army size, owner level and name, and a
 * state line. bindActor then gives each non-stationed row a MarchTimerAction, with duration 1f,
 * that keeps that row's state text current.
 */
package com.belrivio.sow.monsterpage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;

class MarchListAdapter extends ObjectList
{
    final MonsterMarchPage page;
    
    MarchListAdapter(MonsterMarchPage page)
    {
        this.page = page;
    }

    @Override
    public UiNode createRow(int position, Object data)
    {
        return buildMarchItem(position, (March) data);
    }

    @Override
    public void bindActor(int position, Actor actor)
    {
        super.bindActor(position, actor);

        March march = getMarch(position);

        // Stationed rows show fixed text, so only marches still on the way get a timer.
        if (march.getState() != MarchType.STATIONED)
        {
            // The row layout must contain a child named "state" that is a StyledTextImage;
            // otherwise this cast or the addAction call fails.
            StyledTextImage stateElement = (StyledTextImage) ((Group) actor).findActor("state");
            stateElement.addAction(new MarchTimerAction(this, 1f, march, stateElement));
        }
    }
    
    public March getMarch(int index)
    {
        return page.marches.get(index);
    }

    @Override
    public Object getItem(int index)
    {
        return getMarch(index);
    }
    
    @Override
    public int getCount()
    {
        return page.marches.size();
    }

    public UiNode buildMarchItem(int position, March march)
	{
		CityInfo attacker = march.getOwner();

		ContainerElement group = UiHelper.getGroup("ui/monster/monsterMarchItem.json");

        UiNode separator = group.findChild("separator");
        // The separator shows on every row but the last: with 3 marches, positions 0 and 1 show
        // it, and position 2 hides it because 2 + 1 < 3 is false.
        separator.visible = position + 1 < getCount();

		LabelElement switchElement = group.findSwitch("army");
		switchElement.text = TextManager.getText("ui", "monster.page.march.item.army", march.getArmy().getTroopCount());

		switchElement = group.findSwitch("name");
		switchElement.text = TextManager.getText("ui", "monster.page.march.item.name", attacker.getUserLevel(), attacker.getUserName());
		
		LabelElement stateElement = group.findSwitch("state");
		if (march.getState() == MarchType.STATIONED)
		{
			// Stationed rows pass the army's troop count into the text and get the dark red style
			// below.
			stateElement.text = TextManager.getText("ui", "monster.page.march.item.stationed", march.getArmy().getTroopCount());
            
			UiHelper.applyTextStyle(stateElement, "darkRedMedium");
		}
		else
		{
            // Time left = getDueTime() minus the player's current second; 300 at second 240 gives 60.
            // This is the initial text; MarchTimerAction keeps it updated.
            int leftTime = march.getDueTime() - PlayerActions.getPlayer().getSecond();

			// If the due time has already passed, leftTime is zero or negative and is formatted as
			// is until the timer action reacts.
			stateElement.text = TextManager.getText("ui", "monster.page.march.item.incoming", TextFormatter.formatDuration(leftTime));
		}

		return group;
	}
}

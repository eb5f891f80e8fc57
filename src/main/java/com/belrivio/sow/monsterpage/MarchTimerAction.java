/*
 * Counts down an incoming march on its row's state label. Each update works out the seconds left
 * from the march's due time and the player's current second, rewrites the label and returns false.
 * Once no time is left, it asks the page to reload the marches and returns true.
 */
package com.belrivio.sow.monsterpage;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.StyledTextImage;

class MarchTimerAction extends IntervalAction
{
    final MarchListAdapter adapter;
    
    final March march;
    final StyledTextImage stateLabel;
    
    MarchTimerAction(MarchListAdapter adapter, float duration, March march, StyledTextImage stateLabel)
    {
        super(duration);

        this.adapter = adapter;
        this.march = march;
        this.stateLabel = stateLabel;
    }

    @Override
    public boolean update(float delta)
    {
        int timeLeft = march.getDueTime() - PlayerActions.getPlayer().getSecond();
        
        // Zero counts as arrived: due 300 at second 300 gives 0 and triggers the reload.
        if (timeLeft > 0)
        {
            stateLabel.setKeyed1("ui", "monster.page.march.item.incoming", TextFormatter.formatDuration(timeLeft));

            return false;
        }
        
        adapter.page.requestMarches();
        
        return true;
    }
}

/*
 * Drives the progress bar of the monster tile dialog. Each update subtracts the player's current
 * second from the monster state's deadline, shows the remaining time under the given text key, and
 * sets the bar to remaining time over state duration. When no time is left, it dismisses the
 * dialog and returns true.
 */
package com.belrivio.sow.monsterpage;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.ProgressBar2;

class MonsterCountdownAction extends IntervalAction
{
    final MonsterTileDialog dialog;
    
    private ProgressBar2 bar;
    
    private String stateText;
    
	MonsterCountdownAction(MonsterTileDialog dialog, ProgressBar2 bar, String stateText)
	{
		super(1f, true);
        
        this.dialog = dialog;
        this.stateText = stateText;
		this.bar = bar;
	}

	@Override
	public boolean update(float dt)
	{
		int totalTime = dialog.tileState.getDeadlineTime();
        // The dialog's player and tileState fields must already be loaded before this runs.
        totalTime -= dialog.player.getSecond();

		if (totalTime > 0)
		{
            String timeText = TextFormatter.formatDuration(totalTime);
            
			bar.setLabelKeyed("ui", stateText, timeText);
            
            // Fraction of remaining time over the state duration; 30 over 120 gives 0.25.
            float ratio = (float) totalTime / dialog.tileState.getStateDuration();
			bar.setFraction(ratio);
			return false;
		}
		
		// At zero or less, for example deadline 500 at second 500, the dialog closes instead of
		// showing a zero time.
		dialog.getLifecycle().dismiss();
		return true;
	}
}

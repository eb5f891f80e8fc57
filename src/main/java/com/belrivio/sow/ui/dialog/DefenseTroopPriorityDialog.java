/*
 * Lets the player reorder which troop tier is defended first. show keeps the settings' tier list,
 * copies it as a baseline and rebuilds. Every rebuild clears the selection, lays out four priority
 * rows from the list and binds the buttons again. TierToggleClickListener edits the list and calls
 * rebuild. DetermineClickListener calls checkChanged, which runs the confirm callback only when
 * the list differs from the baseline.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.model.city.DefenseSettings;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;

public class DefenseTroopPriorityDialog extends Dialog {
    /**
     * Index i holds the tier ranked at priority i + 1; the toggle listener edits it in place.
     */
    ArrayList<Integer> troopPriorities;
    private ArrayList<Integer> originalPriorities;
    /**
     * 0 means no tier is selected; otherwise it holds the tier number, 1 to 4, that was picked
     * first.
     */
    int selectedTier;
    private Runnable onConfirm;

    public DefenseTroopPriorityDialog show(DefenseSettings settings, Runnable onConfirm) {
        troopPriorities = settings.getTierPriority();
        // A separate copy, so later swaps in troopPriorities leave this baseline as it was when
        // show ran.
        originalPriorities = new ArrayList<Integer>(troopPriorities);
        this.onConfirm = onConfirm;
        rebuild();
        return this;
    }

    final void rebuild() {
        resetSelection();
        buildPriorityRows();
        bindButtons();
    }

    private void resetSelection() {
        selectedTier = 0;
    }

    private void buildPriorityRows() {
        RootLayout dialog = UiHelper.getLayout("ui/wall/defenseTroopPriority.json");
        ContainerElement container = dialog.findGroup( "priorityContainer" );
        // Row i shows the tier ranked at priority i; for example, the list [3, 1, 4, 2] puts tier
        // 3 in the first row.
        for( int i = 1; i <= 4; ++i ) {
            UiNode orderContainer = container.children.get(i - 1);
            fillTierRow(i, troopPriorities.get( i - 1 ), orderContainer);
        }
        // Old actors are cleared only after the new layout is filled, and the new layout then
        // replaces them.
        clear();
        dialog.layoutChildren(this);
    }

    private void fillTierRow( int priority, int tier, UiNode orderContainer ) {
        ContainerElement itemContainer = orderContainer.findGroup( "tierContainer" );
        // Hides the icons past the tier number; for example, tier 2 hides children 2 and 3 and
        // leaves two icons visible.
        for ( int i = tier; i < 4; i ++ ) {
            itemContainer.children.get(i).visible = false;
        }
        orderContainer.findSwitch("tier").text = TextManager.getText("ui", "defense.troop.tier.priority.dialog.tier", tier);
        orderContainer.findSwitch("priority").text = TextManager.getText("ui", "defense.troop.tier.priority.dialog.priority", priority);
        // Renames the toggle after its tier so that bindButtons can find it by tier number,
        // whichever row it sits in.
        orderContainer.findButton("toggleButton").name = String.format("tierItem#%d", tier);
    }

    private void bindButtons() {
        Button determineButton = ((Button) findActor("determine"));
        determineButton.addListener(new DetermineClickListener( this ));
        addDismissListener(determineButton);
        Actor closeButton = findActor("closeButton");
        addDismissListener(closeButton);
        // tier toggle
        for ( int i = 1; i <= 4; i ++ ) {
            String name = String.format( "tierItem#%d", i );
            // Each listener knows its tier rather than its row, so swaps work on tier values.
            findActor( name ).addListener(new TierToggleClickListener( this, i ));
        }
    }

    final void checkChanged() {
        // Stops at the first difference, so onConfirm runs at most once per call.
        for ( int i = 0; i < originalPriorities.size(); i ++ ) {
            if ( ! originalPriorities.get(i).equals( troopPriorities.get(i) ) ) {
                onConfirm.run();
                break;
            }
        }
    }
}

/*
 * Shows another alliance's details with a join or apply button. The alliance id arrives through
 * setParams or setAllianceId before onCreate, which fetches the alliance. JoinPageLoadCallback
 * stores the result in alliance and calls buildUi. buildUi fills the approve layout, sets the
 * button label, and attaches JoinClickListener for an open alliance or ApplyClickListener
 * otherwise.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.actions.PageParams;
import com.belrivio.sow.ui.detail.AllianceInfoPanel;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.HashMap;

public class JoinAlliancePage extends PaneGroup implements PageParams {

    private int allianceId;
    Alliance alliance;
    private ContainerElement approveUi;

    public void setAllianceId(int allianceId)
    {
        this.allianceId = allianceId;
    }

    @Override
    public void setParams(HashMap<Object, Object> params) {
        // The map must hold an Integer under allianceID; a missing key yields null, and unboxing
        // it into the int parameter throws NullPointerException.
        setAllianceId((Integer) params.get("allianceID"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The UI is not built here but in the fetch callback, so alliance stays null until the
        // fetch completes.
        AllianceController.fetchAllianceById(allianceId, new JoinPageLoadCallback(this, getStage()));
    }

    final void buildUi()
    {
        approveUi = UiHelper.getGroup("ui/alliance/approve.json");
        AllianceInfoPanel.create()
                .setAlliance(alliance)
                .setContainer(approveUi)
                .addInfo()
                .addDescription()
                .addOpenButton();
        // The label text is set on the layout element before applyToContainer, since the built button
        // takes its text from there.
        updateJoinLabel();
        approveUi.applyToContainer(getLifecycle().getPage(), this);

        // The same isOpen check as in updateJoinLabel picks the listener, so the label and the
        // action stay matched.
        Button button = findActor("join");
        if(alliance.isOpen()) {
            button.addListener(new JoinClickListener(this));
        }
        else {
            button.addListener(new ApplyClickListener(this));
        }

    }

    private void updateJoinLabel()
    {
        TextButtonElement slot = approveUi.findSlot("join");
        if(alliance.isOpen())
        {
            slot.text = TextManager.getText("ui", "alliance.join");
        }
        else
        {
            slot.text = TextManager.getText("ui", "alliance.apply");
        }

    }
}

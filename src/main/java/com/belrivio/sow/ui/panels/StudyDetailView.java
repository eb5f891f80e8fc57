/*
 * Detail pane for one research type in a city. setup stores the city, its owner and the research
 * type, then calls refresh. refresh rebuilds the whole layout from JSON templates, binds the work
 * buttons, and attaches a progress timer and a one-shot refresh action. The concrete Research
 * level is looked up again on every refresh, so the pane follows level changes. The button
 * listeners in this package read city and studyModel from it to start, speed up, buy or cancel the
 * study. While open, it listens for StudyUpdated and ResearchChanged and rebuilds itself on
 * either.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.action.TimedCollectAction;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.gameplay.action.StudyAction;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.PressableButton;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

public class StudyDetailView extends PaneGroup implements GameEventListener {
    /**
     * Read directly by the button listeners in this package.
     */
    City city;
    private UiNode detailCallback;
    private Player state;
    /**
     * Research at the city's current level of studyType, resolved again on every refresh; getTitle
     * reads it.
     */
    private Research study;
    /**
     * The level after study; the start, instant and purchase handlers act on this one, not on
     * study.
     */
    Research studyModel;
    private ResearchType studyType;

    /**
     * Must run before the pane is shown, because refresh and getTitle dereference the fields set
     * here.
     */
    public void setup(City city, Research study, UiNode callback) {
        this.state = city.getOwner();
        this.city = city;
        this.detailCallback = callback;
        this.studyType = study.getType();
        refresh();
    }

    @Override
    public String getTitle() {
        return this.study.getTitle();
    }

    final void refresh() {
        boolean tooFast;
        boolean currentResearch;
        // Looks up the level the city has now, so after an upgrade the pane shows the new level
        // and the one after it.
        this.study = Research.getByTypeAndLevel(this.studyType, this.city.getResearchLevel(this.studyType));
        this.studyModel = this.study.getNext();
        // tooFast holds only while the city's study is active with a remaining time of 300 or
        // less; 300 gives true, 301 gives false.
        if (this.city.study.isActive() && this.city.study.getRemainingTime() <= 300) {
            tooFast = true;
        } else {
            tooFast = false;
        }
        // currentResearch compares tiers, not ids: it is true when Research.tierOf the city's
        // study research id equals the tier of the displayed research.
        if (this.study.getTier() == Research.tierOf(this.city.study.getResearchId())) {
            currentResearch = true;
        } else {
            currentResearch = false;
        }
        ContainerElement container = UiHelper.getGroup("ui/detailStudy.json");
        ContainerElement buttons = UiHelper.getGroup("ui/workButton.json");
        // The separate button template is bound against studyModel with both flags before it is
        // inserted into the layout.
        UiBinder.bindWorkActionsExtended(this.city, buttons, this.studyModel, 1, this.city.getStudySpeed(), currentResearch, tooFast, "study");
        ContainerElement buttonContainer = (ContainerElement) container.findChildAs("buttons", ContainerElement.class);
        // When this research is current, the buttons move down by 60 and the conditions are laid
        // out with an offset of 10; otherwise both offsets are 0.
        buttonContainer.y += currentResearch ? 60.0f : 0.0f;
        buttonContainer.addChild(buttons);
        container.findJoint("icon").file = this.study.getImageUrl();
        container.findSwitch("currentEffect").setText(this.study.getDescription());
        container.findSwitch("nextEffect").setText(this.study.getNextDescription());
        UiBinder.layoutWorkConditions(container, this.city, this.studyModel, currentResearch ? 10.0f : 0.0f);
        // The progress group stays only for the current research; in the tooFast case its gauge
        // bar switches to a different image.
        if (!currentResearch) {
            container.removeChild("progress");
        } else if (tooFast) {
            ProgressBarElement gauge = (ProgressBarElement) container.findChildAs("gauge", ProgressBarElement.class);
            gauge.bar.file = "images/etc/gauge_005.png";
        }
        // Creates the actors on this view; every findActor call below depends on it running first.
        container.rebuildGroup(this.detailCallback, this);
        // One StudyAction over city.study is shared by the timer and the refresh action.
        StudyAction action = new StudyAction(this.city.study);
        Group p = (Group) findActor("progress");
        // The progress group was removed when the research is not current, so no timer is attached
        // then.
        if (p != null) {
            ProgressBar2 progressBar = (ProgressBar2) p.findActor("gauge");
            StyledTextImage timeLabel = (StyledTextImage) p.findActor("message");
            addAction(new TimedCollectAction(action, progressBar, timeLabel));
        }
        setupButtons();
        // StudyRefreshAction rebuilds the pane once this study is near completion. It is skipped
        // in the tooFast case.
        if (currentResearch && !tooFast) {
            addAction(new StudyRefreshAction(this, action));
        }
    }

    /**
     * Assumes the layout holds all six named buttons; a missing one makes findActor return null
     * and the call on it throws.
     */
    private void setupButtons() {
        ((PressableButton) findActor("startButton")).setTarget(SoundCue.STUDY);
        findActor("startButton").addListener(new StudyStartListener(this));
        findActor("shortenButton").addListener(new StudyShortenListener(this));
        findActor("freeShortenButton").addListener(new StudyFreeShortenListener(this));
        findActor("instantButton").addListener(new StudyInstantListener(this));
        findActor("purchaseButton").addListener(new StudyPurchaseListener(this));
        findActor("cancelButton").addListener(new StudyCancelListener(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here is undone in onClose with the same two events, so only an open pane is
        // rebuilt.
        GameServices.getResourceManager().addListener(GameEvent.StudyUpdated, this);
        GameServices.getResourceManager().addListener(GameEvent.ResearchChanged, this);
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.StudyUpdated, this);
        GameServices.getResourceManager().removeListener(GameEvent.ResearchChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object object) {
        // Both events trigger the same rebuild; the pane is laid out in its scroll pane only when
        // it has a parent, and the title is updated only when a lifecycle exists.
        switch (event) {
            case StudyUpdated:
            case ResearchChanged:
                refresh();
                if (getParent() != null) {
                    UiHelper.layoutInScrollPane(this);
                }
                if (getLifecycle() != null) {
                    getLifecycle().updateTitle();
                    return;
                }
                return;
            default:
                return;
        }
    }
}

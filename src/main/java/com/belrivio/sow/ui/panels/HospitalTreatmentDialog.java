/*
 * Shows the hospital panel for one troop type: hospitalized count, a selector for how many to
 * treat, cost, work buttons and, while that type is in treatment, a progress gauge. setUp stores
 * the city and troop id and calls refresh, which builds the JSON layout, adds the selector,
 * attaches actions and binds listeners in that order, because each later step finds actors the
 * layout created. Treatment and hospitalization events then either rebuild the panel or close it
 * when nothing of the type is left.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.action.TimedCollectAction;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.TroopUnit;
import com.belrivio.sow.gameplay.action.TreatmentAction;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.actions.CostPanel;
import com.belrivio.sow.ui.actions.WorkButtons;
import com.belrivio.sow.building.TroopSelectWidget;
import com.belrivio.sow.ui.dialog.DismissTroopsDialog;
import com.belrivio.sow.widgets.PressableButton;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

public class HospitalTreatmentDialog extends PaneGroup implements com.belrivio.sow.visual.GameEventListener, GameEventListener {
	City model;
	private UiNode container;
	int troopIndex;
	TroopUnit treatmentInfo;
	TroopSelectWidget troopSelector;
	DismissTroopsDialog troopPicker;
	CostPanel resourceBar;
	WorkButtons buttonPanel;

	/**
	 * Must run before the panel is shown, since onCreate dereferences troopSelector, which refresh
	 * creates.
	 */
	public HospitalTreatmentDialog setUp(City model, int troopIndex, UiNode container) {
		this.model = model;
		this.troopIndex = troopIndex;
		this.treatmentInfo = new TroopUnit(model, troopIndex);
		this.container = container;
		refresh();
		return this;
	}

	private void refresh() {
		ContainerElement view = buildLayout();
		addTroopSelector(view);
		initActions();
		bindButtons();
	}

	private ContainerElement buildLayout() {
		// The progress gauge, the moved button row and the timed gauge action apply only when the
		// city's active treatment is for this troop id.
		boolean treating = model.treatment.isActive() && model.treatment.troopId == troopIndex;
		ContainerElement view = UiHelper.getGroup("ui/hospital/troopTreatment.json");
		UiBinder.layoutWorkConditions(view, model, treatmentInfo, treating ? 10.0F : 0.0F);

		ContainerElement actionButton = UiHelper.getGroup("ui/workButton.json");
		ContainerElement panel = (ContainerElement) view.findChildAs("buttons", ContainerElement.class);
		// The button row moves by 60 only while treating, and the progress node is kept only in
		// that case.
		panel.y += treating ? 60 : 0;
		panel.addChild(actionButton);

		if (!treating) {
			view.removeChild("progress");
		}
		// With no hospitalized troops the dismiss node is dropped and the panel is 70 shorter;
		// bindButtons checks the same count, so it never looks up the removed node.
		if (model.getHospitalizedCount(troopIndex) == 0) {
			view.removeChild("dismiss");
			view.height -= 70;
		}

		// Turns the layout tree into actors inside this group, which every later findActor call
		// depends on.
		view.rebuildGroup(container, this);

		return view;
	}

	private void addTroopSelector(ContainerElement view) {
		Troop troop = Troop.byId(troopIndex);
		ContainerElement container = (ContainerElement) view.findChildAs("troopSelectViewContainer", ContainerElement.class);
		ContainerElement troopView = UiHelper.getGroup("ui/troopSelectItem.json");
		UiBinder.bindTroopCard(troopView, model, troop);

		LabelElement labelView = troopView.findSwitch("countLabel");
		labelView.text = TextManager.getText("ui", "hospital.troop.count");
		UiHelper.applyTextColor(labelView, "darkRedMedium");

		labelView = troopView.findSwitch("count");
		labelView.setText(String.valueOf(model.getHospitalizedCount(troopIndex)));
		UiHelper.applyTextColor(labelView, "darkRedMedium");

		troopSelector = new TroopSelectWidget();
		// The hospitalized count goes to the selector, whose getCount() is what the start, instant
		// and purchase buttons send.
		troopSelector.initialize(troopView, container, troop, model.getHospitalizedCount(troop.id), this);
		((Group) findActor("troopSelectViewContainer")).addActor(troopSelector);
		// getLifecycle() can be null when setUp runs before the panel is attached; onCreate
		// attaches the scroll pane once a lifecycle exists.
		if (getLifecycle() != null) troopSelector.attachScrollPane(getLifecycle().getScrollPane());
	}

	private void bindButtons() {
		((PressableButton) findActor("startButton")).setTarget(SoundCue.TREATMENT);
		findActor("startButton").addListener(new StartTreatmentListener(this));

		findActor("shortenButton").addListener(new ShortenTreatmentListener(this));
		findActor("instantButton").addListener(new InstantTreatmentListener(this));
		findActor("purchaseButton").addListener(new PurchaseTreatmentListener(this));
		findActor("cancelButton").addListener(new CancelTreatmentListener(this));

		if (model.getHospitalizedCount(troopIndex) > 0) {
			findActor("dismiss").addListener(new DismissTroopListener(this));
		}
	}

	private void initActions() {
		resourceBar = new CostPanel((Group) findActor("resourceFrame"));
		buttonPanel = new WorkButtons((Group) findActor("buttons"));
		// Adds the action that recomputes cost and button state from troopSelector, which is why
		// initActions follows addTroopSelector.
		addAction(new TreatmentProgressAction(this));

		Group progress = (Group) findActor("progress");
		// The progress actor exists only while treating, so the timed gauge is attached only then.
		if (progress != null) {
			TreatmentAction action = new TreatmentAction(model.treatment);
			ProgressBar2 progressBar = (ProgressBar2) progress.findActor("gauge");
			StyledTextImage progressLabel = (StyledTextImage) progress.findActor("message");
			addAction(new TimedCollectAction(action, progressBar, progressLabel));
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Both subscriptions are removed in onClose; they are what drive onTreatmentChanged.
		GameServices.getResourceManager().addListener(com.belrivio.sow.visual.GameEvent.TreatmentUpdated, this);
		GameServices.getResourceManager().addListener(com.belrivio.sow.visual.GameEvent.HospitalizationsChanged, this);
		troopSelector.attachScrollPane(getLifecycle().getScrollPane());
	}

	@Override
	public void onClose() {
		super.onClose();
		GameServices.getResourceManager().removeListener(com.belrivio.sow.visual.GameEvent.TreatmentUpdated, this);
		GameServices.getResourceManager().removeListener(com.belrivio.sow.visual.GameEvent.HospitalizationsChanged, this);
	}

	private void onTreatmentChanged() {
		// The panel closes only when neither hospitalized troops nor troops in the active
		// treatment of this id remain. For example, 0 hospitalized but 5 in treatment gives 5, so
		// the panel is rebuilt instead.
		int safeCount = model.getHospitalizedCount(troopIndex);
		int transporting = model.treatment.isActive() && model.treatment.troopId == troopIndex ? model.treatment.troopCount : 0;
		if (safeCount + transporting == 0) {
			if (troopPicker != null) {
				troopPicker.dismiss();
			}
			getLifecycle().tryDismiss();
		} else {
			refresh();
			if (getParent() != null) {
				UiHelper.layoutInScrollPane(this);
			}
		}
	}

	@Override
	public void onEvent(com.belrivio.sow.visual.GameEvent gameEvent, Object payload) {
		switch (gameEvent) {
			// Any treatment update triggers the check, whatever troop it concerns, because the
			// active treatment may have started or ended for this id.
			case TreatmentUpdated:
				onTreatmentChanged();
				break;
			case HospitalizationsChanged:
				// The payload is the troop id whose hospital count changed, and other ids are
				// ignored.
				if (((Integer) payload) == troopIndex) {
					onTreatmentChanged();
				}
				break;
		}
	}

	@Override
	public void onEvent(GameEvent event) {
	}
}

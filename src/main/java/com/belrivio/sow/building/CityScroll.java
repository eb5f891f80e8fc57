/*
 * Hosts the city map in a zoomable scroll pane placed between the top and bottom bars, and keeps
 * it in step with game state. setupView sets the zoom, builds a CityMap, sizes the pane and
 * subscribes to user, building and construction events; onEvent then rebuilds or refreshes the
 * building actors. checkUpdate is polled: at most once per server second it advances the player's
 * timers and, for each queue whose state flipped, dispatches change events and shows a toast. The
 * zoom limits are static, computed at class load and whenever computeZoomLimits is called again.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.CityField;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.ZoomScrollPane;
import com.belrivio.sow.widgets.Toast2;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

public class CityScroll extends ZoomScrollPane implements GameEventListener {
	private static float minZoom2;
	private static float maxZoom2;
	
	static {
		computeZoomLimits();
	}
	
	/**
	 * topOffset converts the padding bars from design units to screen pixels. minZoom2 is the
	 * larger of the ratios that make the map cover the available height and the screen width;
	 * maxZoom2 is twice the smaller inverse ratio, capped at twice minZoom2. E.g. a 720x1280
	 * screen, design width 720, paddings 80 and 100, layout 1440x2000: available height 1100,
	 * minZoom2 = max(0.55, 0.5) = 0.55, maxZoom2 = min(1.818, 2) * 2 = 3.64, capped to 1.1.
	 */
	public static void computeZoomLimits() {
		float topOffset = ScreenScale.getScreenWidth() / ScreenScale.getDesignWidth();
		float availableHeight = ScreenScale.getScreenHeight() - topOffset * (ScreenScale.getBottomPadding() + ScreenScale.getTopPadding());
		
		minZoom2 = Math.max(availableHeight / ScreenScale.getLayoutHeight(),
							ScreenScale.getScreenWidth() / ScreenScale.getLayoutWidth());
		maxZoom2 = Math.min(ScreenScale.getLayoutHeight() / availableHeight,
							ScreenScale.getLayoutWidth() / ScreenScale.getScreenWidth()) * 2;
		
		maxZoom2 = Math.min(minZoom2 * 2, maxZoom2);
	}
	
	private CityMap cityMap;
	/**
	 * Last server second that checkUpdate handled; it starts at 0.
	 */
	private int lastTick;

	public CityScroll() {
		// There is no widget yet; setupView installs the CityMap.
		super(null);
		setFlingTime(0.2f);
		setSmoothScrolling(false);
		setOverscroll(false, false);
		setPosition(0, 0);
	}
	
	public void setupView() {
		setMaxZoom(maxZoom2);
		setMinZoom(minZoom2);
		
		// Starts at the midpoint of the limits, e.g. 0.825 for limits of 0.55 and 1.1.
		applyZoom((maxZoom2 + minZoom2) / 2);
		
		cityMap = new CityMap();
		// On the first call cityMap is still null during applyZoom, so the override skips
		// rescaling; building and rescaling here bring the new map to the current zoom.
		cityMap.build(getZoom());
		cityMap.rescale(getZoom());

		setWidget(cityMap);

		updateBuildings();
		
		// Removing before adding keeps repeated setupView calls, such as the one on UserChanged,
		// from registering this pane a second time.
		GameServices.getResourceManager().removeListener(GameEvent.UserChanged, this);
		GameServices.getResourceManager().removeListener(GameEvent.BuildingChanged, this);
		GameServices.getResourceManager().removeListener(GameEvent.ConstructionUpdated, this);

		GameServices.getResourceManager().addListener(GameEvent.UserChanged, this);
		GameServices.getResourceManager().addListener(GameEvent.BuildingChanged, this);
		GameServices.getResourceManager().addListener(GameEvent.ConstructionUpdated, this);
		
		// Same screen-to-design ratio as in computeZoomLimits: the pane starts above the bottom
		// bar and its height leaves out both bars, matching availableHeight there.
		float topOffset = ScreenScale.getScreenWidth() / ScreenScale.getDesignWidth();
		float bottomOffset = topOffset * ScreenScale.getBottomPadding();
		float topSizeOffset = topOffset * ScreenScale.getTopPadding();
		setBounds(0, bottomOffset, ScreenScale.getScreenWidth(), ScreenScale.getScreenHeight() - topSizeOffset - bottomOffset);
		
		invalidate();
		layout();
	}
	
	@Override
	public boolean applyZoom(float newZoom) {
		// The map is rescaled only when the superclass reports that the zoom was applied.
		if (super.applyZoom(newZoom)) {
			if (cityMap != null) {
				cityMap.rescale(getZoom());
			}
			invalidate();
			return true;
		}
		return false;
	}
	
	/**
	 * Records which queues are active and what they hold, advances the player to now, then
	 * compares. Each queue whose active flag changed gets its events and a toast built from the
	 * recorded values, since the queue may no longer hold the finished item.
	 */
	private void showChangeToasts(City city, int now) {
		boolean isConstructing = city.construction.isActive();
		boolean isTraining = city.training.isActive();
		boolean isWallTraining = city.wallTraining.isActive();
		boolean isStudying = city.study.isActive();
		boolean isHealing = city.treatment.isActive();
		boolean isDestroy = city.construction.isDestruct();
		
		int oldBuildingType = isConstructing ? city.construction.buildingId : 0;
		Building oldBuilding = isConstructing ? city.construction.getBuilding() : null;
		int oldTrainingType = isTraining ? city.training.getTroopId() : 0;
		int oldTrainingCount = isTraining ? city.training.getAmount() : 0;
		int oldWallTrainingType = isWallTraining ? city.wallTraining.getTroopId() : 0;
		int oldWallTrainingCount = isWallTraining ? city.wallTraining.getAmount() : 0;
		int oldStudyType = isStudying ? city.study.getResearchId() : 0;
		
		// Must come after the snapshot and before the comparisons, which all test against state
		// from before this call.
		city.getPlayer().advanceTime(now);
		
		if (isConstructing != city.construction.isActive()) {
			GameServices.getResourceManager().dispatch(GameEvent.BuildingChanged, oldBuilding);
			GameServices.getResourceManager().dispatch(GameEvent.ConstructionUpdated, oldBuildingType);
			
			if (oldBuilding != null) {
				// isDestroy was read before advancing, so the toast text matches the job that just
				// ended.
				if (isDestroy) {
					Toast2.show(TextManager.getText("ui", "toast.destruction", oldBuilding.getTitle()));					
				} else {
					Toast2.show(TextManager.getText("ui", "toast.construction", oldBuilding.getTitle()));
				}
			}
		}

		if (isTraining != city.training.isActive()) {
			GameServices.getResourceManager().dispatch(GameEvent.TrainUpdated, oldTrainingType);
			GameServices.getResourceManager().dispatch(GameEvent.TroopChanged, oldTrainingType);
			Toast2.show(TextManager.getText("ui", "toast.train", 
													Troop.byId(oldTrainingType).getTitle(), 
													oldTrainingCount));
		}
		if (isWallTraining != city.wallTraining.isActive()) {
			GameServices.getResourceManager().dispatch(GameEvent.TrainWallUpdated, oldWallTrainingType);
			GameServices.getResourceManager().dispatch(GameEvent.TroopChanged, oldWallTrainingType);
			Toast2.show(TextManager.getText("ui", "toast.train", 
									Troop.byId(oldWallTrainingType).getTitle(), 
									oldWallTrainingCount));
		}
		if (isStudying != city.study.isActive()) {
			GameServices.getResourceManager().dispatch(GameEvent.StudyUpdated);
			GameServices.getResourceManager().dispatch(GameEvent.ResearchChanged);
			Toast2.show(TextManager.getText("ui", "toast.study", 
							Research.getById(oldStudyType).getTitle()));			
		}
		if (isHealing != city.treatment.isActive()) {
			GameServices.getResourceManager().dispatch(GameEvent.TreatmentUpdated);
			Toast2.show(TextManager.getText("ui", "toast.treatment"));
		}

	}
	
	/**
	 * Polled repeatedly; the lastTick guard does the work at most once per server second and skips
	 * it whenever the clock has not moved forward.
	 */
	public void checkUpdate() {
		int now = GameClock.getServerSeconds();
		if (lastTick < now) {
			lastTick = now;
			
			City city = PlayerActions.getCity();
			if (city != null) {
				showChangeToasts(city, now);
				MailManager.refreshNoticesIfExpired();
			}
		}
	}
	
	/**
	 * Needs cityMap, so it only works after setupView has built it.
	 */
	private void updateBuildings() {
		CityField[] cityFields = CityField.getCityFields();
		for (CityField cityField : cityFields) {
			cityMap.updateBuilding(cityField);
		}
	}

	@Override
	public void onEvent(GameEvent e, Object data) {
		switch (e) {
		case UserChanged:
			// Rebuilds everything for the new user but keeps the zoom it had, replacing
			// setupView's midpoint zoom right away.
			float oldZoom = getZoom();
			setupView();
			applyZoom(oldZoom);
			break;
		case BuildingChanged:
			// Falls through to ConstructionUpdated so a building change also refreshes every
			// building actor; a watchtower change first refreshes the watchtower data.
			if (data != null && ((Building) data).getType() == BuildingType.WATCHTOWER) {
				PlayerActions.refreshWatchtowerData();
			}
		case ConstructionUpdated:
			updateBuildings();
			break;
		default:
			break;
		}
	}
}

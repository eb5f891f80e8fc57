/*
 * Builds a scrollable list of the player's troops by type, showing counts at home, out marching
 * and in hospital. setContainer calls rebuildList, which reloads the counts from the city and
 * stacks one layout row per troop id. The panel subscribes to march, troop and treatment events in
 * onCreate and unsubscribes in onClose. Each of these events rebuilds the whole list.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ArmyInfoPanel extends PaneGroup implements GameEventListener {
	private UiNode									container;
	/**
	 * The union of ids from the three maps, in ascending order, so rows appear sorted by troop id.
	 */
	private SortedSet<Integer>						troopIds		= new TreeSet<Integer>();
	/**
	 * This map and the two below hold only positive counts; a type can be absent from any of them.
	 */
	private HashMap<Integer /* troopId */, Integer>	defenseByType	= new HashMap<Integer, Integer>();
	private HashMap<Integer /* troopId */, Integer>	marchByType		= new HashMap<Integer, Integer>();
	private HashMap<Integer /* troopId */, Integer>	hospitalByType	= new HashMap<Integer, Integer>();

	public ArmyInfoPanel() {
	}

	public ArmyInfoPanel setContainer(UiNode container) {
		this.container = container;
		rebuildList();
		return this;
	}

	private void rebuildList() {
		ContainerElement r = UiHelper.getGroup("ui/userInfo/armyInfo.json");
		ContainerElement armyContainer = r.findGroup("armyContainer");

		loadTroopCounts();
		float y = 0;
		for (int id : troopIds) {
			ContainerElement child = createTroopRow(id, CommonUtils.unboxInt(defenseByType.get(id)),
					CommonUtils.unboxInt(marchByType.get(id)), CommonUtils.unboxInt(hospitalByType.get(id)));
			// Rows are stacked with a 2-unit gap: three rows of height 40 sit at 0, 42 and 84,
			// leaving y at 126.
			child.y = y;
			armyContainer.addChild(child);
			y += 2 + child.height;
		}
		// y includes the trailing gap; the outer group then grows by the container's full new
		// height.
		armyContainer.height += y;
		r.height += armyContainer.height;
		r.applyToContainer(container, this);
		UiHelper.layoutInScrollPane(this);
	}

	@Override
	public String getTitle() {
		return TextManager.getText("ui", "tab.armyInfo");
	}

	@Override
	public void onEvent(GameEvent e, Object payload) {
		rebuildList();
	}

	@Override
	public void onClose() {
		super.onClose();
		GameServices.getResourceManager().removeListener(GameEvent.MarchUpdated, this);
		GameServices.getResourceManager().removeListener(GameEvent.TroopChanged, this);
		GameServices.getResourceManager().removeListener(GameEvent.TreatmentUpdated, this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		GameServices.getResourceManager().addListener(GameEvent.MarchUpdated, this);
		GameServices.getResourceManager().addListener(GameEvent.TroopChanged, this);
		GameServices.getResourceManager().addListener(GameEvent.TreatmentUpdated, this);
	}

	private ContainerElement createTroopRow(int troopId, int f, int marching, int hospYes) {
		ContainerElement r = UiHelper.getGroup("ui/userInfo/armyTroop.json");
		UiBinder.bindTroopById(r.findChild("troop"), troopId, true);
		r.findSwitch("defense").text = MessageFormat.format("{0}", f);
		r.findSwitch("march").text = MessageFormat.format("{0}", marching);
		r.findSwitch("hospital").text = MessageFormat.format("{0}", hospYes);
		return r;
	}

	private void loadTroopCounts() {
		City city = PlayerActions.getCity();
		defenseByType.clear();
		// Skipping zero counts keeps a type off the list unless it has troops somewhere.
		for (Map.Entry<Integer, Integer> e : city.getTroopMap().entrySet()) {
			if (e.getValue() > 0)
				defenseByType.put(e.getKey(), e.getValue());
		}
		marchByType.clear();
		// Sums over all marches: two marches carrying 30 and 20 of one type give 50.
		for (March m : city.getMarches()) {
			if (m.getArmy() != null)
				if (m.getArmy().troops != null) {
					for (Map.Entry<Integer, Integer> e : m.getArmy().troops.entrySet()) {
						if (e.getValue() > 0) {
							int c = CommonUtils.unboxInt(marchByType.get(e.getKey()));
							marchByType.put(e.getKey(), e.getValue() + c);
						}
					}
				}
		}
		hospitalByType.clear();
		for (Map.Entry<Integer, Integer> e : city.getHospitalized().entrySet()) {
			if (e.getValue() > 0)
				hospitalByType.put(e.getKey(), e.getValue());
		}
		// transport as well
		if (city.treatment.isActive()) {
			// With 10 hospitalized and 5 under active treatment of the same troop, the hospital
			// count becomes 15.
			Integer u = CommonUtils.unboxInt(hospitalByType.get(city.treatment.troopId))
					+ city.treatment.troopCount;
			hospitalByType.put(city.treatment.troopId, u);
		}

		// A fresh set, so ids from an earlier load do not linger.
		troopIds = new TreeSet<>();
		troopIds.addAll(defenseByType.keySet());
		troopIds.addAll(marchByType.keySet());
		troopIds.addAll(hospitalByType.keySet());
	}
}

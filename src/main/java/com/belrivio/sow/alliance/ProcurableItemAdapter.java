/*
 * Lists the alliance items that have a nonzero honor price and are unlocked for the player's
 * alliance, sorted by getOrder. A row's buy button is disabled when the alliance lacks the honor
 * or the member does not hold the top role. Only enabled buttons get a ProcureClickListener.
 * notifyChanged rebuilds the filtered list before redrawing, so the rows reflect the current
 * unlocks and honor.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

class ProcurableItemAdapter extends ObjectList {
	private ArrayList<AllianceItem> items;
	final AllianceItemProcurePage page;
	
	public ProcurableItemAdapter(AllianceItemProcurePage page){
		this.page = page;
		loadItems();
	}
	
	private void loadItems() {
		// Each call replaces the list, so a reload never keeps stale or duplicate entries.
		this.items = new ArrayList<AllianceItem>();
		for(AllianceItem item:AllianceItem.getAllianceItems()){
			if(item.getTotalHonor() != 0 && item.isUnlocked(page.gameState.getAlliance()) ) //只列出有荣誉价格且已解锁的道具
				items.add(item);
		}
		Collections.sort(items, new ProcurableItemComparator(this));
	}

	@Override
	public UiNode createRow(int index, Object item) {
		return createProcurableItem(index, (AllianceItem) item);
	}

	@Override
	public Object getItem(int index) {
		return getProcurableItem(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public UiNode createProcurableItem(int index, AllianceItem item) {
		ContainerElement e = UiHelper.getGroup("ui/alliance/allianceProcurableItem.json");
		e.findSwitch("desc").text = item.getItemType().getDescText();
		e.findSwitch("name").text = TextManager.getText("ui", "alliance.shop.procure.item", item.getItemType().getTitle(), item.getItemCount());
		e.findSwitch("cost").text = MessageFormat.format("{0}", item.getTotalHonor());
		e.findJoint("icon").file = item.getItemType().getImagePath();
		// With 500 honor, an item costing 800 is disabled. At 800 honor it is enabled, but only
		// for a top role holder.
		e.findButton("buy").isDisabled = page.alliance.getHonorPoint() < item.getTotalHonor() || !page.member.isTopRoleHolder();
		// Every row but the last shows the divider: with 4 items, indexes 0 to 2 show it.
		e.findChild("separator").visible = index + 1 < getCount();
		
		return e;
	}

	@Override
	public void bindActor(int position, Actor widget) {
		super.bindActor(position, widget);
		
		Button buy = (Button) ((Group)widget).findActor("buy");
		// Reads the disabled flag set in createProcurableItem, so taps on a button the member
		// cannot use send no request.
		if(!buy.isDisabled())
			buy.addListener(new ProcureClickListener(page, getProcurableItem(position)));
	}
	
	@Override
	public void notifyChanged() {
		// The reload must run before the base notifyChanged so that the rows built again read the
		// new list.
		loadItems();
		super.notifyChanged();
	}
	
	@Override
	public int getItemType(int position) {
		return items.get(position).getId();
	}

	public AllianceItem getProcurableItem(int index) {
		return items.get(index);
	}

}

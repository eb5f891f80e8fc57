/*
 * Lists banned users from a set of id-to-name entries, one row per entry, showing the name and an
 * unban button. Each row's unban listener gets the entry's key, read through getItemType. Tapping
 * it unbans that user and rebuilds the owning dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

class BanUserAdapter extends ObjectList
{
	final BanUserDialog dialog;
	private ArrayList<Map.Entry<Integer, String>> entries;

	/**
	 * The raw set must hold Map.Entry<Integer, String> elements, which are cast as they are copied
	 * into entries. Row order follows the set's iteration order.
	 */
	BanUserAdapter(BanUserDialog dialog, Set set)
	{
		entries = new ArrayList<Map.Entry<Integer, String>>();
		this.dialog = dialog;
		for (Object item : set) entries.add((Map.Entry<Integer, String>)item);
	}

	@Override
	public UiNode createRow(int position, Object object)
	{
		return createItemView(position, (Map.Entry<Integer, String>)object);
	}

	@Override
	public Object getItem(int position)
	{
		return getEntry(position);
	}

	@Override
	public int getCount()
	{
		return entries.size();
	}

	public UiNode createItemView(int position, Map.Entry<Integer, String> item)
	{
		ContainerElement group = UiHelper.getGroup("ui/chat/banUserItem.json");
		LabelElement banUserName = (LabelElement) group.findSwitch("banUserName");
		banUserName.text = item.getValue();
		// Only the last row hides its separator.
		group.findChild("separator").visible = position < getCount() - 1;
		return group;
	}

	@Override
	public void bindActor(int position, Actor actor)
	{
		// getItemType returns the entry key, which is the banned user's id, and that id is handed
		// to the unban listener.
		int userId = getItemType(position);

		((Group)actor).findActor("unbanButton").addListener(new UnbanListener(this, userId));
	}

	public Map.Entry<Integer, String> getEntry(int position)
	{
		return entries.get(position);
	}

	@Override
	public int getItemType(int position)
	{
		return entries.get(position).getKey();
	}
}

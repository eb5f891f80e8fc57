/*
 * Lists the wonder's titles from the dialog's titleData, one row per title id. Each row shows the
 * item's icon and description, its name, and the current holder if there is one. Until titleData
 * is loaded the count is 0, so the list stays empty.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;

class TitleListAdapter extends ObjectList
{
	final WonderTitleDialog dialog;

	TitleListAdapter(WonderTitleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public UiNode createRow(int position, Object object)
	{
		// Row objects are the title ids returned by getTitle.
		return buildItem(position, (Integer)object);
	}

	@Override
	public Object getItem(int position)
	{
		return getTitle(position);
	}

	@Override
	public int getCount()
	{
		return dialog.titleData == null ? 0 : dialog.titleData.getTitles().length;
	}

	public UiNode buildItem(int position, Integer item)
	{
		ContainerElement group = UiHelper.getGroup("ui/wonder/titleListItem.json");
		// getWonderTitle gives the holder's name, or null when the title is free.
		fillItem(group, Item.getItem(item), dialog.titleData.getWonderTitle(item));
		UiNode separator = group.findChild("separator");
		separator.visible = position + 1 < getCount();
		return group;
	}

	public Integer getTitle(int position)
	{
		return dialog.titleData.getTitles()[position];
	}

	private UiNode fillItem(UiNode node, Item item, String titleName)
	{
		String title = titleName == null ? TextManager.getText("ui", "wonder.info.title.empty") : titleName;
		LabelElement desc = node.findSwitch("titleDesc");
		desc.text = item.getDescText();
		// A free title shows only the item title, in the blackMedium style.
		if (titleName == null)
		{
			LabelElement name = node.findSwitch("titleName");
			name.text = item.getTitle();
			UiHelper.applyTextStyle(node.findSwitch("titleName"), "blackMedium");
		}
		else
		{
			// A granted title shows item title and holder: title "T" held by "H" gives "T - H".
			node.findSwitch("titleName").text = String.format("%s - %s", item.getTitle(), title);
		}
		ImageElement slot = node.findJoint("titleIcon");
		slot.file = item.getTitleImagePath();
		return node;
	}
}

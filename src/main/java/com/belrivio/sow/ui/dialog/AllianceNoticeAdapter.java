/*
 * Feeds the alliance notice list. It copies the current player's alliance notices into a list
 * sorted newest first and builds one row per notice from a layout template. Each row names the
 * writer and shows a relative time and the notice title. notifyChanged reloads both the list and
 * the flag that marks rows.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.util.TextFormatter;

import java.util.ArrayList;
import java.util.Collections;

class AllianceNoticeAdapter extends ObjectList
{
	final AllianceNoticeDialog dialog;
	/**
	 * True when the current player is commander or above. It sets the visibility of the
	 * "selectable" child on every row.
	 */
	private boolean selectable;
	private ArrayList<BannerItem> notices;

	AllianceNoticeAdapter(AllianceNoticeDialog dialog)
	{
		this.dialog = dialog;
		loadItems();
	}

	/**
	 * Expects the player to belong to an alliance, since the alliance and the member are
	 * dereferenced without null checks.
	 */
	private void loadItems()
	{
		final Player player = PlayerActions.getPlayer();
		final Alliance alliance = player.getAlliance();
		selectable = alliance.getMember(player.ownerId()).isCommanderOrAbove();
		notices = new ArrayList<BannerItem>();

		for (BannerItem item : alliance.getNotices().values()) notices.add(item);
		// Larger times sort first; see NoticeDateComparator.
		Collections.sort(notices, new NoticeDateComparator(this));
	}

	@Override
	public void notifyChanged()
	{
		super.notifyChanged();
		loadItems();
	}

	@Override
	public UiNode createRow(int position, Object object)
	{
		return createItemView(position, (BannerItem)object);
	}

	@Override
	public Object getItem(int position)
	{
		return getNotice(position);
	}

	@Override
	public int getCount()
	{
		return notices.size();
	}

	public UiNode createItemView(int position, BannerItem item)
	{
		ContainerElement group = UiHelper.getGroup("ui/alliance/noticeItem.json");
		// Writer id 0 shows the general "admin" text. Any other id is looked up as a member of the
		// player's alliance.
		String senderName = item.getWriterId() == 0 ? TextManager.getText("general", "admin") :
				PlayerActions.getPlayer().getAlliance().getMember(item.getWriterId()).getName();
		LabelElement message = (LabelElement) group.findSwitch("message");
		message.text = TextManager.getText("ui", "alliance.banner.dialog.message", senderName, TextFormatter.formatTimeAgo(item.getTime()), item.getTitle());
		group.findChild("selectable").visible = selectable;
		UiNode separator = group.findChild("separator");
		// Separators appear only between rows: with 3 notices, rows 0 and 1 show one and row 2
		// does not.
		separator.visible = position < getCount() - 1;
		return group;
	}

	public BannerItem getNotice(int position)
	{
		return notices.get(position);
	}
}

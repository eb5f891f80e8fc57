/*
 * Builds the notice editor. A null notice means a new notice is being written; otherwise the input
 * is prefilled and the buttons are relabelled for update and delete. The tap listeners read the
 * dialog's notice and messageField when tapped, to choose between create, edit, delete or cancel.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.HintTextField;

public class AllianceNoticeDialog2 extends Dialog
{
	BannerItem notice;
	HintTextField messageField;

	/**
	 * Opens the editor; passing null selects new-notice mode.
	 */
	public void setNotice(BannerItem notice)
	{
		this.notice = notice;
		rebuild();
	}

	public void rebuild()
	{
		RootLayout root = UiHelper.getLayout("ui/dialog/baseDialog.json");
		root.findSwitch("title").text = TextManager.getText("ui", "alliance.banner.dialog.title");
		ContainerElement group = UiHelper.getGroup("ui/alliance/noticeWrite.json");
		if (notice == null)
		{
			// In new mode the delete button acts as cancel, and NoticeDeleteListener dismisses
			// when notice is null.
			group.findSlot("delete").text = TextManager.getText("ui", "alliance.banner.dialog.cancel");
		}
		else
		{
			InputElement input = (InputElement) group.findChildAs("message", InputElement.class);
			input.text = notice.getTitle();
			group.findSlot("delete").text = TextManager.getText("ui", "alliance.banner.dialog.delete");
			group.findSlot("write").text = TextManager.getText("ui", "alliance.banner.dialog.update");
		}
		layout(root, group);
		// Looked up after layout, because the actor only exists once layout has built it.
		// NoticeSaveListener reads its text.
		messageField = (HintTextField) findActor("message");

		findActor("write").addListener(new NoticeSaveListener(this));
		findActor("delete").addListener(new NoticeDeleteListener(this));
	}
}

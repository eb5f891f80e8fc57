/*
 * Holds the title, message, sender id and sender name of a player-written mail; create fills all
 * four, reading the id and name from the given Player.
 */
package com.belrivio.sow.common.model.mail;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.util.JsonName;

public class MailContent {
	@JsonName(name = "tt")
	public String title;
	@JsonName(name = "mg")
	public String message;

	@JsonName(name = "fid")
	public int senderId;
	@JsonName(name = "from")
	public String senderName;

	public static MailContent create(String title, String message, Player sender) {
		MailContent content = new MailContent();
		content.title = title;
		content.message = message;
		content.senderId = sender.ownerId();
		content.senderName = sender.getName();
		return content;
	}
}

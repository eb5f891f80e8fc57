/*
 * Builds the display strings for mail: list titles, report titles, previews, subjects, bodies,
 * sender names, links and action labels. Each method branches on the mail type, reads the matching
 * payload from the Mail or MailReport, and passes its fields to TextManager.getText under the "ui"
 * bundle. Location-bearing types go through toCoordinates, which getCoordinateText and getMapName
 * build on, so the object passed must match the class that type is cast to. The title and preview
 * methods throw GameException for types they do not handle, while the subject, content, sender,
 * link and action methods return null instead.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.model.battle.CombatSide;
import com.belrivio.sow.common.model.mail.AllianceLetterType;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.mail.MailType;
import com.belrivio.sow.common.model.march.MarchSnapshot;
import com.belrivio.sow.common.model.report.MailReport;
import com.belrivio.sow.common.model.report.MiningMail;
import com.belrivio.sow.common.model.report.ReinforcementMail;
import com.belrivio.sow.common.model.report.ScoutReport;
import com.belrivio.sow.common.model.report.ScoutedMail;
import com.belrivio.sow.common.model.report.TransportMail;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.i18n.TextManager;
import java.text.MessageFormat;

public class MailText
{
	/**
	 * Handles only BATTLE, SCOUT and SCOUTED and throws GameException for any other type. The
	 * battle title is chosen by the report's attacked flag, not by comparing owner ids as
	 * getMailListTitle does.
	 */
	public static String getReportTitle (MailReport mailReport)
	{
		MailType type = mailReport.getMailType();
		String title;

		if (type == MailType.BATTLE)
		{
			BattleResult battleResult = mailReport.getBattleResult();

			if (mailReport.attacked)
			{
				// The coordinate argument is the defense side's position, so a defense at x=12,
				// y=34 is passed as "12,34".
				title = TextManager.getText("ui", "mail.battle.attack", getCoordinateText(type, battleResult));
			}
			else
			{
				title = TextManager.getText("ui", "mail.battle.defense", getCoordinateText(type, battleResult));
			}
		}
		else if (type == MailType.SCOUT)
		{
			ScoutReport scoutReport = mailReport.getScoutReport();
			title = TextManager.getText("ui", "mail.scout.title", getCoordinateText(type, scoutReport));
		}
		else if (type == MailType.SCOUTED)
		{
			ScoutedMail scoutedReport = mailReport.getScoutedMail();
			title = TextManager.getText("ui", "mail.scouted.title", getCoordinateText(type, scoutedReport));
		}
		else
		{
			throw new GameException("Invalid type");
		}

		return title;
	}

	/**
	 * Returns the title for one row of the mail list and throws GameException for any type without
	 * a branch. For battles, the viewer's role comes from comparing the attack side's owner id
	 * with mail.userId.
	 */
	public static String getMailListTitle (Mail mail)
	{
		MailType type = mail.getType();
		String title;

		if (type == MailType.BATTLE)
		{
			BattleResult battleResult = mail.getBattleReport();

			Tile2 tile = Tile2.fromId(battleResult.defense.tileIndex);

			// The attacker always sees the attack title. Tile2.fromId can return null, hence the
			// check before reading tile.type.
			if (battleResult.attack.getOwnerId() == mail.userId)
			{
				title = TextManager.getText("ui", "mail.battle.attack", getCoordinateText(type, battleResult));
			}
			else if (tile != null && tile.type == TileType.MONSTER)
			{
				title = TextManager.getText("ui", "mail.battle.attack", getCoordinateText(type, battleResult));
			}
			else
			{
				title = TextManager.getText("ui", "mail.battle.defense", getCoordinateText(type, battleResult));
			}
		}
		else if (type == MailType.SCOUT)
		{
			ScoutReport scoutReport = mail.getScoutReport();
			title = TextManager.getText("ui", "mail.scout.title", getCoordinateText(type, scoutReport));
		}
		else if (type == MailType.SCOUTED)
		{
			ScoutedMail scoutedReport = mail.getScoutedReport();
			title = TextManager.getText("ui", "mail.scouted.title", getCoordinateText(type, scoutedReport));
		}
		else if (type == MailType.MESSAGE)
		{
			title = TextManager.getText("ui", "mail.letter.title", mail.getMessageContent().title);
		}
		else if (type == MailType.ALLIANCE_MESSAGE)
		{
			title = TextManager.getText("ui", "mail.alliance.title", mail.getMessageContent().title);
		}
		else if (type == MailType.GENERAL)
		{
			title = TextManager.getText("ui", "mail.notice.title", mail.getNoticeContent().title);
		}
		else if (type == MailType.EVENT)
		{
			// Newlines become spaces so the title stays on one line. Titles longer than 10
			// characters keep their first 10, and "..." is appended after the formatted template
			// rather than inside it, so a 14-character title yields the template around 10
			// characters followed by "...".
			String content = mail.getNoticeContent().title.replace("\n", " ");
			if (content.length() > 10)
			{
				title = TextManager.getText("ui", "mail.event.title", content.substring(0, 10)) + "...";
			}
			else
			{
				title = TextManager.getText("ui", "mail.event.title", content);
			}
		}
		else if (type == MailType.UPDATE)
		{
			// Uses the same flattening and 10-character cut as EVENT, under the update template.
			String content = mail.getNoticeContent().title.replace("\n", " ");
			if (content.length() > 10)
			{
				title = TextManager.getText("ui", "mail.update.title", content.substring(0, 10)) + "...";
			}
			else
			{
				title = TextManager.getText("ui", "mail.update.title", content);
			}
		}
		else if (type == MailType.TRANSPORT)
		{
			TransportMail transport = mail.getTransportReport();
			// The receiver gets the receive title, and any other owner of the mail gets the send
			// title.
			if (mail.userId == transport.receiverId) // for receiver
			{
				title = TextManager.getText("ui", "mail.transport.receive.title", getCoordinateText(type, transport));
			}
			else
			{
				title = TextManager.getText("ui", "mail.transport.send.title", getCoordinateText(type, transport));
			}
		}
		else if (type == MailType.REINFORCEMENT)
		{
			ReinforcementMail reinforcement = mail.getReinforcementReport();
			if (mail.userId == reinforcement.receiverId) // for receiver
			{
				title = TextManager.getText("ui", "mail.reinforce.receive.title", getCoordinateText(type, reinforcement));
			}
			else
			{
				title = TextManager.getText("ui", "mail.reinforce.send.title", getCoordinateText(type, reinforcement));
			}
		}
		else if (type == MailType.MINE_RESOURCE)
		{
			MiningMail mining = mail.getMineResourceReport();
			// An unfinished mining report gets the start title and a finished one gets the finish
			// title.
			if (!mining.finished)
			{
				title = TextManager.getText("ui", "mail.mining.start.title", getCoordinateText(type, mining));
			}
			else
			{
				title = TextManager.getText("ui", "mail.mining.finish.title", getCoordinateText(type, mining));
			}
		}
		else if (type == MailType.MARCH_FAILED)
		{
			MarchSnapshot march = mail.getMarchFailedReport();
			// The template receives the march type's name first and the march coordinates second.
			title = TextManager.getText("ui", "mail.marchFail.title", march.getType().getName(), getCoordinateText(type, march));
		}
		else if (type == MailType.ALLIANCE_LETTER)
		{
			// Alliance letters supply their own list title, with no template applied.
			title = mail.getAllianceLetter().getListTitle();
		}
		else if (type == MailType.SYSTEM)
		{
			title = TextManager.getText("ui", "mail.system.title", mail.getSystemLetter().getTitle());
		}
		else
		{
			throw new GameException("undefined mail list title");
		}

		return title;
	}

	/**
	 * Returns a one-line summary. Text-based types flatten newlines and are capped at 35
	 * characters, and report types are built from "ui" templates; any type without a branch throws
	 * GameException.
	 */
	public static String getMailPreview (Mail mail)
	{
		MailType type = mail.getType();
		String content;
		// A 50-character notice message becomes its first 35 characters plus "...", 38 characters
		// in all, while text of 35 characters or fewer is left unchanged.
		if (type == MailType.EVENT || type == MailType.UPDATE || type == MailType.GENERAL)
		{
			content = mail.getNoticeContent().message.replace("\n", " ");

			if (content.length() > 35)
			{
				content = content.substring(0, 35) + "...";
			}
		}
		else if (type == MailType.SYSTEM)
		{
			content = mail.getSystemLetter().getMessage().replace("\n", " ");

			if (content.length() > 35)
			{
				content = content.substring(0, 35) + "...";
			}
		}
		else if (type == MailType.ALLIANCE_LETTER)
		{
			content = mail.getAllianceLetter().getMessage().replace("\n", " ");

			if (content.length() > 35)
			{
				content = content.substring(0, 35) + "...";
			}
		}
		else if (mail.isMessage())
		{
			content = mail.getMessageContent().message.replace("\n", " ");

			if (content.length() > 35)
			{
				content = content.substring(0, 35) + "...";
			}
		}
		else if (type == MailType.BATTLE)
		{
			BattleResult battleResult = mail.getBattleReport();

			Tile2 tile = Tile2.fromId(battleResult.defense.tileIndex);

			if (battleResult.attack.getOwnerId() == mail.userId)
			{

				// A tileIndex above zero means a map tile was attacked. Otherwise the defender's
				// owner name and city are shown.
				if (battleResult.defense.tileIndex > 0)
				{
					String tileName = tile.getTitle();

					if (tile.type == TileType.WONDER)
					{
						// Wonder previews name the region of the current map at the defense
						// coordinates.
						String kingdomName = GameServices.getTaskManager().getTileName(battleResult.defense.tileX, battleResult.defense.tileY);

						content = TextManager.getText("ui", "mail.battle.wonder", kingdomName, tileName);
					}
					else
					{
						// An owned camp names its occupant, and an unowned one shows only the tile
						// title.
						if (battleResult.defense.hasOwner())
						{
							String playerName = battleResult.defense.owner.name;
							content = TextManager.getText("ui", "mail.battle.ownedCamp", playerName, tileName);
						}
						else
						{
							content = TextManager.getText("ui", "mail.battle.camp", tileName);
						}
					}
				}
				else
				{
					String playerName = battleResult.defense.owner.name;
					String cityName = battleResult.defense.owner.city;

					content = TextManager.getText("ui", "mail.battle.city", playerName, cityName);
				}
			}
			else if (tile != null && tile.type == TileType.MONSTER)
			{
				String tileName = tile.getTitle();
				content = TextManager.getText("ui", "mail.battle.camp", tileName);
			}
			else
			{
				// From the defender's side, a tile above zero names the attacker and the tile.
				// Otherwise the template names the attacker and the defender's own city.
				if (battleResult.defense.tileIndex > 0)
				{
					Tile2 defenseTile = Tile2.fromId(battleResult.defense.tileIndex);
					String tileName = defenseTile.getTitle();

					String attackerName = battleResult.attack.owner.name;

					content = TextManager.getText("ui", "mail.battle.myCamp", attackerName, tileName);
				}
				else
				{
					String attackerName = battleResult.attack.owner.name;
					String cityName = battleResult.defense.owner.city;

					content = TextManager.getText("ui", "mail.battle.myCity", attackerName, cityName);
				}
			}
		}
		else if (type == MailType.SCOUT)
		{
			ScoutReport scoutReport = mail.getScoutReport();

			// The Tile2 returned here selects the template through its type.
			Tile2 tile = scoutReport.getTileType();

			if (tile.type == TileType.NORTHLING)
			{
				String tileName = tile.getTitle();
				content = TextManager.getText("ui", "mail.scout.camp", tileName);
			}
			else if (tile.type == TileType.RESOURCE)
			{
				// An occupied resource tile names the occupant, and a null userName falls back to
				// the camp template.
				if (scoutReport.userName != null)
				{
					content = TextManager.getText("ui", "mail.scout.message", scoutReport.userName, tile.getTitle());
				}
				else
				{
					content = TextManager.getText("ui", "mail.scout.camp", tile.getTitle());
				}
			}
			else if (tile.type == TileType.WONDER)
			{
				String tileName = tile.getTitle();
				String mapTitle = GameServices.getTaskManager().getTileName(scoutReport.tileX, scoutReport.tileY);
				content = TextManager.getText("ui", "mail.scout.wonder", mapTitle, tileName);
			}
			else
			{
				// Any other tile type is shown as a player target using the scouted user's name
				// and city name.
				content = TextManager.getText("ui", "mail.scout.message", scoutReport.userName, scoutReport.cityName);
			}
		}
		else if (type == MailType.SCOUTED)
		{
			ScoutedMail scoutedReport = mail.getScoutedReport();
			// The two templates take the same fields in opposite order: city then scenario on
			// success, and scenario then city on failure.
			if (scoutedReport.succeeded)
			{
				content = TextManager.getText("ui", "mail.scouted.message", scoutedReport.cityName, scoutedReport.scenarioName);
			}
			else
			{
				content = TextManager.getText("ui", "mail.scouted.failed", scoutedReport.scenarioName, scoutedReport.cityName);
			}
		}
		else if (type == MailType.TRANSPORT)
		{
			TransportMail transport = mail.getTransportReport();
			// The receiver sees the source and scenario names, and the sender sees the runner and
			// receiver names.
			if (transport.receiverId == mail.userId)
			{
				content = TextManager.getText("ui", "mail.transport.receive.message", transport.sourceName, transport.scenarioName);
			}
			else
			{
				content = TextManager.getText("ui", "mail.transport.send.message", transport.runnerName, transport.receiverName);
			}
		}
		else if (type == MailType.REINFORCEMENT)
		{
			ReinforcementMail reinforcement = mail.getReinforcementReport();
			if (reinforcement.receiverId == mail.userId) // for receiver
			{
				content = TextManager.getText("ui", "mail.reinforce.receive.message", reinforcement.sourceName, reinforcement.scenarioName);
			}
			else
			{
				content = TextManager.getText("ui", "mail.reinforce.send.message", reinforcement.runnerName, reinforcement.receiverName);
			}
		}
		else if (type == MailType.MINE_RESOURCE)
		{
			MiningMail mining = mail.getMineResourceReport();
			// Both branches look up the tile by mining.tileId, and only the template key differs.
			if (mining.finished)
			{
				Tile2 tile = Tile2.fromId(mining.tileId);
				content = TextManager.getText("ui", "mail.mining.finished.message", tile.getTitle());
			}
			else
			{
				Tile2 tile = Tile2.fromId(mining.tileId);
				content = TextManager.getText("ui", "mail.mining.start.message", tile.getTitle());
			}
		}
		else if (type == MailType.MARCH_FAILED)
		{
			MarchSnapshot march = mail.getMarchFailedReport();
			// The preview is the fail reason's own message, passed through without a getText
			// template.
			content = march.getFailReason().getMessage();
		}
		else
		{
			throw new GameException("invalid mail type");
		}

		return content;
	}

	/**
	 * The caller must pass the payload object that matches type, because a different class makes
	 * the cast throw ClassCastException. Types without a branch throw GameException, and battles
	 * resolve to the defense side's tile.
	 */
	public static MapCoordinate toCoordinates (MailType type, Object mail)
	{
		if (type == MailType.BATTLE)
		{
			BattleResult result = (BattleResult) mail;
			return new MapCoordinate(result.defense.tileX, result.defense.tileY);
		}

		if (type == MailType.SCOUT)
		{
			ScoutReport report = (ScoutReport) mail;
			return new MapCoordinate(report.tileX, report.tileY);
		}

		if (type == MailType.SCOUTED)
		{
			ScoutedMail report = (ScoutedMail) mail;
			return new MapCoordinate(report.tileX, report.tileY);
		}

		if (type == MailType.MINE_RESOURCE)
		{
			MiningMail report = (MiningMail) mail;
			return new MapCoordinate(report.tileX, report.tileY);
		}

		if (type == MailType.TRANSPORT)
		{
			TransportMail report = (TransportMail) mail;
			return new MapCoordinate(report.tileX, report.tileY);
		}

		if (type == MailType.REINFORCEMENT)
		{
			ReinforcementMail report = (ReinforcementMail) mail;
			return new MapCoordinate(report.tileX, report.tileY);
		}

		if (type == MailType.MARCH_FAILED)
		{
			MarchSnapshot report = (MarchSnapshot) mail;
			// MarchSnapshot stores its position in x and y rather than tileX and tileY.
			return new MapCoordinate(report.x, report.y);
		}

		throw new GameException("Undefined mail type");
	}

	/**
	 * Joins the two values with a comma and no space, so (120, 45) becomes "120,45".
	 */
	public static String getCoordinateText (MailType type, Object mailObject)
	{
		MapCoordinate coordinate = toCoordinates(type, mailObject);
		return String.format("%d,%d", coordinate.mapX, coordinate.mapY);
	}

	/**
	 * Formats a combat side as "Name(x,y)". The city form is used only when the side has an owner
	 * and tileIndex is 0, and everything else uses the tile title with the side's own coordinates.
	 * MessageFormat applies locale number formatting, so 1200 shows as "1,200" in an English
	 * locale.
	 */
	public static String formatLocation (CombatSide databaseArea)
	{
		String location;
		if (databaseArea.hasOwner() && databaseArea.tileIndex == 0)
		{
			// owner.tile holds the city position as a single int. Tile.unpackX and Tile.unpackY
			// supply the x and y printed inside the parentheses.
			int shit = databaseArea.owner.tile;
			location = MessageFormat.format("{0}({1},{2})", databaseArea.owner.city, Tile.unpackX(shit), Tile.unpackY(shit));
		}
		else
		{
			location = MessageFormat.format("{0}({1},{2})", Tile2.fromId(databaseArea.tileIndex).getTitle(), databaseArea.tileX, databaseArea.tileY);
		}
		return location;
	}

	/**
	 * The name is the current map's region name at the mail's coordinates. Types rejected by
	 * toCoordinates throw here as well.
	 */
	public static String getMapName (MailType type, Object mapObject)
	{
		MapCoordinate coordinate = toCoordinates(type, mapObject);

		return GameServices.getTaskManager().getTileName(coordinate.mapX, coordinate.mapY);
	}

	/**
	 * Returns the raw stored title with no template. Report types fall to default and return null.
	 */
	public static String getMailSubject (Mail mail)
	{
		switch (mail.getType())
		{
			case MESSAGE:
			case ALLIANCE_MESSAGE:
				return mail.getMessageContent().title;
			case GENERAL:
			case EVENT:
			case UPDATE:
				return mail.getNoticeContent().title;
			case ALLIANCE_LETTER:
				return mail.getAllianceLetter().getTitle();
			case SYSTEM:
				return mail.getSystemLetter().getTitle();
			default:
				return null;
		}
	}

	/**
	 * Returns the raw stored body, and null for report types just as getMailSubject does.
	 */
	public static String getMailContent (Mail mail)
	{
		switch (mail.getType())
		{
			case MESSAGE:
			case ALLIANCE_MESSAGE:
				return mail.getMessageContent().message;
			case GENERAL:
			case EVENT:
			case UPDATE:
				return mail.getNoticeContent().message;
			case ALLIANCE_LETTER:
				return mail.getAllianceLetter().getMessage();
			case SYSTEM:
				return mail.getSystemLetter().getMessage();
			default:
				return null;
		}
	}

	/**
	 * Notice and system types show the localized "admin" text from the "general" bundle, and
	 * report types return null.
	 */
	public static String getMailSenderName (Mail mail)
	{
		switch (mail.getType())
		{
			case MESSAGE:
			case ALLIANCE_MESSAGE:
				return mail.getMessageContent().senderName;
			case ALLIANCE_LETTER:
				return mail.getAllianceLetter().allianceName;
			case EVENT:
			case UPDATE:
			case GENERAL:
			case SYSTEM:
				return TextManager.getText("general", "admin");
			default:
				return null;
		}
	}

	/**
	 * The invite check runs before the category check, so an invite letter always gets the fixed
	 * in-app link. Notice-category mail returns its own linkUrl, and anything else returns null.
	 */
	public static String getMailLink (Mail mail)
	{
		if (mail.getType() == MailType.ALLIANCE_LETTER && mail.getAllianceLetter().getType() == AllianceLetterType.INVITE)
		{
			return "sow://page/alliance/apply";
		}

		if (mail.getCategory() == MailCategory.NOTICE)
		{
			return mail.getNoticeContent().linkUrl;
		}

		return null;
	}

	/**
	 * Uses the same conditions in the same order as getMailLink, so each link gets its matching
	 * label.
	 */
	public static String getMailActionText (Mail mail)
	{
		if (mail.getType() == MailType.ALLIANCE_LETTER && mail.getAllianceLetter().getType() == AllianceLetterType.INVITE)
		{
			return TextManager.getText("ui", "mail.alliance.invite.show");
		}

		if (mail.getCategory() == MailCategory.NOTICE)
		{
			return mail.getNoticeContent().localText;
		}

		return null;
	}
}

/*
 * Turns chat messages into display text. formatMessage picks a localized template by message type
 * and fills it from the message's extras. Types it does not handle keep their raw text.
 * formatPreview builds a one-line summary from that result, prefixed with sender and alliance, or
 * a short template for notices. Both methods are static and keep no state.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.chat.MessageType;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.model.event.type.SourceType;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.util.TextFormatter;

import java.text.MessageFormat;

public class ChatFormatter {
    public static String formatMessage(ChatMessage chat) {
        // Starting from the raw text means any type without a branch below is returned unchanged.
        String message = chat.message;
        if(chat.getType() == MessageType.REQUEST_RESOURCE) {
            // The five amounts always go in the order food, wood, stone, ore, gold, each through
            // formatNumber.
            message = TextManager.getText("ui", "chat.request.resource"
                    , TextFormatter.formatNumber(chat.getExtraInt("food"))
                    , TextFormatter.formatNumber(chat.getExtraInt("wood"))
                    , TextFormatter.formatNumber(chat.getExtraInt("stone"))
                    , TextFormatter.formatNumber(chat.getExtraInt("ore"))
                    , TextFormatter.formatNumber(chat.getExtraInt("gold")));
        } else if(chat.getType() == MessageType.REQUEST_TROOPS) {
            message = TextManager.getText("ui", "chat.request.troop");
        } else if(chat.getType() == MessageType.MONSTER_OCCUPATION) {
            // The tile title comes from the tileMetaID extra; x and y are passed as raw extra
            // strings, and duration is formatted as a time span.
            message = TextManager.getText("ui", "chat.alliance.monsterOccupation"
                    , Tile2.fromId(chat.getExtraInt("tileMetaID")).getTitle()
                    , chat.getExtra("x")
                    , chat.getExtra("y")
                    , TextFormatter.formatDuration(chat.getExtraInt("duration")));
        } else if(chat.getType() == MessageType.RESPONSE_RESOURCE) {
            // The template depends on whether a duration key exists, but duration and receiver are
            // passed either way. Both templates therefore see one argument order: five amounts,
            // duration, receiver.
            boolean addDuration = chat.getExtras().containsKey("duration");
            message = TextManager.getText("ui", addDuration ? "chat.response.resource.remainTime" : "chat.response.resource"
                    , TextFormatter.formatNumber(chat.getExtraInt("food"))
                    , TextFormatter.formatNumber(chat.getExtraInt("wood"))
                    , TextFormatter.formatNumber(chat.getExtraInt("stone"))
                    , TextFormatter.formatNumber(chat.getExtraInt("ore"))
                    , TextFormatter.formatNumber(chat.getExtraInt("gold"))
                    , TextFormatter.formatDuration(chat.getExtraInt("duration"))
                    , chat.getExtra("receiver"));
        } else if(chat.getType() == MessageType.RESPONSE_TROOPS) {
            // Same choice as the resource response, with the argument order might, troops,
            // duration, receiver.
            boolean addDuration = chat.getExtras().containsKey("duration");
            message = TextManager.getText("ui", addDuration ? "chat.response.troop.remainTime" : "chat.response.troop"
                    , TextFormatter.formatNumber(chat.getExtraInt("might"))
                    , TextFormatter.formatNumber(chat.getExtraInt("troops"))
                    , TextFormatter.formatDuration(chat.getExtraInt("duration"))
                    , chat.getExtra("receiver"));
        } else if(chat.getType() == MessageType.GACHA) {
            String userName = chat.getExtra("userName");
            HeroData hero = HeroData.findById(chat.getExtraInt("heroID"));
            // Enum valueOf throws if the type extra is not exactly a SourceType constant name. The
            // unknown template below covers only valid constants not tested here.
            SourceType sourceType = SourceType.valueOf(chat.getExtra("type"));
            if(sourceType == SourceType.Combine) {
                message = TextManager.getText("ui", "chat.hero.combine", userName, hero.rank, hero.getTitle());
            } else if(sourceType == SourceType.Evolve) {
                message = TextManager.getText("ui", "chat.hero.evolve", userName, hero.rank, hero.getTitle());
            } else if(sourceType == SourceType.CashGacha) {
                // Both gacha sources share one template and differ only in the localized gacha
                // name passed as the second argument.
                message = TextManager.getText("ui", "chat.hero.gacha", userName, TextManager.getText("ui", "gacha.bellona.name"), hero.rank, hero.getTitle());
            } else if(sourceType == SourceType.CrystalGacha) {
                message = TextManager.getText("ui", "chat.hero.gacha", userName, TextManager.getText("ui", "gacha.aphrodite.name"), hero.rank, hero.getTitle());
            } else if(sourceType == SourceType.Item) {
                // Only the Item source reads the item extra, whose title fills the second
                // argument.
                Item item = Item.getItem(chat.getExtraInt("item"));
                message = TextManager.getText("ui", "chat.hero.item", userName, item.getTitle(), hero.rank, hero.getTitle());
            } else {
                message = TextManager.getText("ui", "chat.hero.unknown", userName, hero.rank, hero.getTitle());
            }
        } else if(chat.getType() == MessageType.NOTICE) {
            message = TextManager.getText("ui", "chat.notice", chat.message);
        } else if(chat.getType() == MessageType.EQUIPMENT) {
            String userName = chat.getExtra("userName");
            Equipment e = chat.getEquipment();
            // With equipment attached, the template gets quality, level and name; without it, only
            // the user name.
            if(e != null) {
                message = TextManager.getText("ui", "chat.equipment", userName, e.getQuality().getLocalizedName(), e.getLevel(), e.getName());
            } else {
                message = TextManager.getText("ui", "chat.equipment.extra", userName);
            }
        }
        return message;
    }

    public static String formatPreview(ChatMessage chat) {
        // Newlines become spaces to keep the preview on one line. For notices this formatted text
        // is computed but then replaced below.
        String preview = formatMessage(chat).replace("\n", " ");
        if(chat.getType() == MessageType.NOTICE) {
            preview = TextManager.getText("ui", "chat.notice.short", chat.message);
        } else if(chat.fromName != null && chat.fromName.length() != 0) {
            if(chat.fromAlliance != null && chat.fromAlliance.length() > 0) {
                preview = MessageFormat.format("{0}[{1}]: {2}", chat.fromName, chat.fromAlliance, preview);
            } else {
                preview = MessageFormat.format("{0}: {1}", chat.fromName, preview);
            }
        }

        return preview;
    }
}

package com.belrivio.sow.error;

import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.chat.MessageType;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.model.event.type.SourceType;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.TileMeta;
import com.belrivio.sow.common.text.Localization;
import com.belrivio.sow.util.Formats;

import java.text.MessageFormat;

public class ChatFormatter {
    public static String formatMessage(ChatMessage chat) {
        String message = chat.message;
        if(chat.getType() == MessageType.REQUEST_RESOURCE) {
            message = Localization.getText("ui", "chat.request.resource"
                    , Formats.formatNumber(chat.getExtraInt("food"))
                    , Formats.formatNumber(chat.getExtraInt("wood"))
                    , Formats.formatNumber(chat.getExtraInt("stone"))
                    , Formats.formatNumber(chat.getExtraInt("ore"))
                    , Formats.formatNumber(chat.getExtraInt("gold")));
        } else if(chat.getType() == MessageType.REQUEST_TROOPS) {
            message = Localization.getText("ui", "chat.request.troop");
        } else if(chat.getType() == MessageType.MONSTER_OCCUPATION) {
            message = Localization.getText("ui", "chat.alliance.monsterOccupation"
                    , TileMeta.fromId(chat.getExtraInt("tileMetaID")).getName()
                    , chat.getExtra("x")
                    , chat.getExtra("y")
                    , Formats.formatDuration(chat.getExtraInt("duration")));
        } else if(chat.getType() == MessageType.RESPONSE_RESOURCE) {
            boolean addDuration = chat.getExtras().containsKey("duration");
            message = Localization.getText("ui", addDuration ? "chat.response.resource.remainTime" : "chat.response.resource"
                    , Formats.formatNumber(chat.getExtraInt("food"))
                    , Formats.formatNumber(chat.getExtraInt("wood"))
                    , Formats.formatNumber(chat.getExtraInt("stone"))
                    , Formats.formatNumber(chat.getExtraInt("ore"))
                    , Formats.formatNumber(chat.getExtraInt("gold"))
                    , Formats.formatDuration(chat.getExtraInt("duration"))
                    , chat.getExtra("receiver"));
        } else if(chat.getType() == MessageType.RESPONSE_TROOPS) {
            boolean addDuration = chat.getExtras().containsKey("duration");
            message = Localization.getText("ui", addDuration ? "chat.response.troop.remainTime" : "chat.response.troop"
                    , Formats.formatNumber(chat.getExtraInt("might"))
                    , Formats.formatNumber(chat.getExtraInt("troops"))
                    , Formats.formatDuration(chat.getExtraInt("duration"))
                    , chat.getExtra("receiver"));
        } else if(chat.getType() == MessageType.GACHA) {
            String userName = chat.getExtra("userName");
            HeroData hero = HeroData.findById(chat.getExtraInt("heroID"));
            SourceType sourceType = SourceType.valueOf(chat.getExtra("type"));
            if(sourceType == SourceType.Combine) {
                message = Localization.getText("ui", "chat.hero.combine", userName, hero.rank, hero.getTitle());
            } else if(sourceType == SourceType.Evolve) {
                message = Localization.getText("ui", "chat.hero.evolve", userName, hero.rank, hero.getTitle());
            } else if(sourceType == SourceType.CashGacha) {
                message = Localization.getText("ui", "chat.hero.gacha", userName, Localization.getText("ui", "gacha.bellona.name"), hero.rank, hero.getTitle());
            } else if(sourceType == SourceType.CrystalGacha) {
                message = Localization.getText("ui", "chat.hero.gacha", userName, Localization.getText("ui", "gacha.aphrodite.name"), hero.rank, hero.getTitle());
            } else if(sourceType == SourceType.Item) {
                Item item = Item.getItem(chat.getExtraInt("item"));
                message = Localization.getText("ui", "chat.hero.item", userName, item.getTitle(), hero.rank, hero.getTitle());
            } else {
                message = Localization.getText("ui", "chat.hero.unknown", userName, hero.rank, hero.getTitle());
            }
        } else if(chat.getType() == MessageType.NOTICE) {
            message = Localization.getText("ui", "chat.notice", chat.message);
        } else if(chat.getType() == MessageType.EQUIPMENT) {
            String userName = chat.getExtra("userName");
            Equipment e = chat.getEquipment();
            if(e != null) {
                message = Localization.getText("ui", "chat.equipment", userName, e.getQuality().getName(), e.getLevel(), e.getName());
            } else {
                message = Localization.getText("ui", "chat.equipment.extra", userName);
            }
        }
        return message;
    }

    public static String formatPreview(ChatMessage chat) {
        String preview = formatMessage(chat).replace("\n", " ");
        if(chat.getType() == MessageType.NOTICE) {
            preview = Localization.getText("ui", "chat.notice.short", chat.message);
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

/*
 * A chat message holding sender details, a target id, a message type and a string-to-string extras
 * map for type-specific data. Each static factory starts from one of the two constructors or an
 * empty message, then picks the type and target through setType or an initAs* method and adds
 * extras. The type is kept both as an enum and as its ordinal, and getType rebuilds the enum from
 * the ordinal when only the ordinal is set. Typed accessors read extras back: getExtraInt parses
 * numbers, getResources collects five of them, and getEquipment parses and caches the equipment
 * JSON stored by createEquipment.
 */
package com.belrivio.sow.common.model.chat;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.event.type.SourceType;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.util.HashMap;
import java.util.Map;

public class ChatMessage {
    @JsonName(name = "_id")
    public int id;
    @JsonName(name = "to")
    public int toId;
    @JsonName(name = "fid")
    public int fromId;
    @JsonName(name = "fnm")
    public String fromName;
    @JsonName(name = "fal")
    public String fromAlliance;
    @JsonName(name = "flv")
    public int fromLevel;
    @JsonName(name = "time")
    public int time;
    @JsonName(name = "msg")
    public String message;
    /**
     * Mirrors messageType.ordinal(); setType keeps the two in step, and getType rebuilds the enum
     * from this value.
     */
    @JsonName(name = "type")
    private int typeOrdinal;
    @JsonName(name = "ext")
    @JsonDictionary(types = {String.class, String.class})
    private HashMap<String, String> extras;

    /**
     * A cache of the enum form of typeOrdinal, filled by setType or lazily by getType.
     */
    @JsonView
    private MessageType messageType;

    /**
     * A cache of the parsed equipment extra, filled on the first successful getEquipment call.
     */
    @JsonView
    private Equipment equipment;

    public static ChatMessage create(Player sender, String message) {
        return new ChatMessage(sender, message);
    }

    /**
     * The constructor first marks the message public, then initAsAlliance retargets it to the
     * sender's alliance. The sender must belong to an alliance with a member entry for their own
     * id, and the role name goes into the "role" extra.
     */
    public static ChatMessage createWithRole(Player sender, String message) {
        ChatMessage chatMessage = new ChatMessage(sender, message);
        chatMessage.initAsAlliance(sender.getAllianceId());
        chatMessage.putExtra("role", sender.getAlliance().getMember(sender.ownerId()).getRole().name());
        return chatMessage;
    }

    /**
     * The alliance constructor already sets the ALLIANCE type and target, so this factory only
     * adds the member's role name.
     */
    public static ChatMessage createFromUnit(Alliance sender, AllianceMember member, String message, int second) {
        ChatMessage chatMessage = new ChatMessage(sender, member, message, second);
        chatMessage.putExtra("role", member.getRole().name());
        return chatMessage;
    }

    /**
     * Starts as an alliance message with empty text, then switches the type while keeping the
     * alliance as toId. Tile coordinates, the tile definition id and the monster's state duration
     * are stored as extras.
     */
    public static ChatMessage createMonsterOccupation(Alliance sender, AllianceMember member, Tile target, int second) {
        ChatMessage chatMessage = createFromUnit(sender, member, "", second);
        chatMessage.setType(MessageType.MONSTER_OCCUPATION);
        chatMessage.putExtra("x", target.getX());
        chatMessage.putExtra("y", target.getY());
        chatMessage.putExtra("tileMetaID", target.getDefinition().getId());
        chatMessage.putExtra("duration", target.getOrCreateMonster().getStateDuration());
        return chatMessage;
    }

    /**
     * No sender identity is copied: fromId and toId stay 0 and fromName stays null. Only the
     * sender's current second is used, as the timestamp.
     */
    public static ChatMessage createNotice(Player sender, String message) {
        ChatMessage systemMessage = new ChatMessage();
        systemMessage.time = sender.getSecond();
        systemMessage.message = message;
        systemMessage.setType(MessageType.NOTICE);
        return systemMessage;
    }

    /**
     * Like a notice, this carries no sender identity fields; the gacha type name, hero id and
     * sender name travel as extras instead.
     */
    public static ChatMessage createGacha(Player sender, int heroID, SourceType gachaType) {
        ChatMessage gachaMessage = new ChatMessage();
        gachaMessage.time = sender.getSecond();
        gachaMessage.setType(MessageType.GACHA);
        gachaMessage.putExtra("type", gachaType.name());
        gachaMessage.putExtra("heroID", heroID);
        gachaMessage.putExtra("userName", sender.getName());
        return gachaMessage;
    }

    /**
     * The receiver's id becomes toId, and the receiver's name is kept in the "name" extra.
     */
    public static ChatMessage createWhisper(Player sender, String message, int receiverId, String receiverName) {
        ChatMessage whisperMessage = new ChatMessage(sender, message);
        whisperMessage.initAsWhisper(receiverId);
        whisperMessage.putExtra("name", receiverName);
        return whisperMessage;
    }

    public static ChatMessage createEquipment(Player player, Equipment equipment) {
        ChatMessage eqMessage = new ChatMessage();
        eqMessage.time = player.getSecond();
        eqMessage.setType(MessageType.EQUIPMENT);
        eqMessage.putExtra("userName", player.getName());
        // The equipment is stored as a JSON string extra, which getEquipment parses back into an
        // object.
        eqMessage.putExtra("equipment", JsonMapper.toJson(equipment, 0));
        return eqMessage;
    }

    public ChatMessage() {}

    /**
     * Copies sender identity and level and stamps the sender's current second. fromAlliance is
     * null when the sender has no alliance.
     */
    public ChatMessage(Player sender, String message) {
        fromId = sender.ownerId();
        fromName = sender.getName();
        fromAlliance = sender.hasAlliance() ? sender.getAlliance().getName() : null;
        fromLevel = sender.getDisplayLevel();
        time = sender.getSecond();
        this.message = message;
        // A sender whose city has the WONDER_TITLE effect gets that effect item's value stored as
        // "titleID".
        if (sender.getCity().hasEffect(ItemEffect.WONDER_TITLE)) {
            putExtra("titleID", sender.getCity().getActiveEffect(ItemEffect.WONDER_TITLE).getItem().getEffectValue());
        }
        // Defaults to a public message with toId 0. Factories that need another audience call
        // initAs* afterwards to override this.
        initAsPublic();
    }

    /**
     * Takes identity from the alliance member and timestamps with the given second rather than the
     * player's clock. The target alliance id is sender.getFirst().
     */
    public ChatMessage(Alliance sender, AllianceMember member, String message, int second) {
        fromId = member.getPlayerId();
        fromName = member.getName();
        fromAlliance = sender.getName();
        fromLevel = member.getLevel();
        time = second;
        this.message = message;
        initAsAlliance(sender.getFirst());
    }

    void initAsPublic() {
        setType(MessageType.ALL);
        this.toId = 0;
    }

    void initAsAlliance(int allianceId) {
        setType(MessageType.ALLIANCE);
        this.toId = allianceId;
    }

    void initAsWhisper(int receiverId) {
        setType(MessageType.WHISPER);
        this.toId = receiverId;
    }

    /**
     * Always use this method to change the type, so the enum and the stored ordinal never
     * disagree.
     */
    public void setType(MessageType type) {
        this.messageType = type;
        this.typeOrdinal = type.ordinal();
    }

    /**
     * When only typeOrdinal is set, the enum is looked up by position: 9 gives WHISPER, and an
     * unset ordinal of 0 gives ALL. An ordinal outside the enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    public MessageType getType() {
        if (messageType == null) {
            messageType = MessageType.values()[typeOrdinal];
        }
        return messageType;
    }

    public String serialize() {
        return JsonMapper.toJson(this, 0);
    }

    /**
     * Scans MessageType.publicValues for the current ordinal, so NOTICE, GACHA and EQUIPMENT count
     * as public alongside ALL.
     */
    public boolean isPublic() {
        boolean r = false;
        for (int v : MessageType.publicValues) {
            if (getType().ordinal() == v) {
                r = true;
                break;
            }
        }
        return r;
    }

    /**
     * Scans MessageType.allianceValues; the request, response and monster-occupation types count
     * as alliance messages too.
     */
    public boolean isAlliance() {
        boolean r = false;
        for (int v : MessageType.allianceValues) {
            if (getType().ordinal() == v) {
                r = true;
                break;
            }
        }
        return r;
    }

    public boolean isWhisper() {
        return getType() == MessageType.WHISPER;
    }

    /**
     * Creates the extras map on first use, so messages without extras keep a null map.
     */
    public void putExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * The Integer is turned into text with String.valueOf, so 42 is stored as "42".
     */
    public void putExtra(String key, Integer value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, String.valueOf(value));
    }

    /**
     * Returns null both when no extra has ever been added and when the key is absent.
     */
    public String getExtra(String key) {
        return extras == null ? null : extras.get(key);
    }

    /**
     * Returns the field itself, which is null until the first putExtra.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * A missing key reads as 0; a value that is not an integer throws NumberFormatException.
     */
    public int getExtraInt(String key) {
        String value = getExtra(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Builds a Resources object from the food, wood, stone, ore and gold extras, with any missing
     * one read as 0.
     */
    public Resources getResources() {
        Resources value = new Resources();
        value.food = getExtraInt("food");
        value.wood = getExtraInt("wood");
        value.stone = getExtraInt("stone");
        value.ore = getExtraInt("ore");
        value.gold = getExtraInt("gold");
        return value;
    }

    /**
     * Non-equipment messages always return null. For equipment messages, the JSON extra is parsed
     * once and cached. A parse failure is swallowed and leaves the cache null, so the next call
     * tries again.
     */
    public Equipment getEquipment() {
        if (getType() != MessageType.EQUIPMENT) {
            return null;
        }
        if (equipment == null) {
            try {
                equipment = JsonMapper.fromJson(getExtra("equipment"), Equipment.class);
            } catch (Exception e) {
                // ignore
            }
        }
        return equipment;
    }

    /**
     * Only the three system-generated types (notice, gacha, equipment) are excluded.
     */
    public boolean isChatable() {
        return getType() != MessageType.NOTICE && getType() != MessageType.GACHA && getType() != MessageType.EQUIPMENT;
    }
}

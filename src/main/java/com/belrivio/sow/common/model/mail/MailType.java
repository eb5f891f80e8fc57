package com.belrivio.sow.common.model.mail;

/**
 * Defines each mail type with a numeric code and its category. Codes follow declaration order:
 * three constants set an explicit base, and the constants after each one count up from it through
 * MailTypeCounter. Static arrays list the codes per category, and fromCode maps a stored code back
 * to its type.
 */
public enum MailType {

    // private letter
    MESSAGE(65000, MailCategory.LETTER),

    // alliance message
    ALLIANCE_MESSAGE(MailCategory.LETTER),

    // alliance letter
    ALLIANCE_LETTER(MailCategory.LETTER),

    // system letter
    SYSTEM(MailCategory.LETTER),

    // in game event
    EVENT(65100, MailCategory.NOTICE),

    UPDATE(MailCategory.NOTICE),

    GENERAL(MailCategory.NOTICE),


    BATTLE(65200, MailCategory.REPORT),
    SCOUT(MailCategory.REPORT),
    SCOUTED(MailCategory.REPORT),
    TRANSPORT(MailCategory.REPORT),
    REINFORCEMENT(MailCategory.REPORT),
    MINE_RESOURCE(MailCategory.REPORT),
    MARCH_FAILED(MailCategory.REPORT);

    private int code;

    public MailCategory category;

    /**
     * Built after all constants exist, since static fields initialize after the enum constants in
     * textual order.
     */
    public static int[] noticeTypeValues =
            new int[]{MailType.EVENT.getCode(), MailType.UPDATE.getCode(), MailType.GENERAL.getCode()};
    public static int[] reportTypeValues =
            new int[]{MailType.BATTLE.getCode(), MailType.SCOUT.getCode(), MailType.SCOUTED.getCode(),
                    MailType.TRANSPORT.getCode(), MailType.REINFORCEMENT.getCode(),
                    MailType.MINE_RESOURCE.getCode(), MailType.MARCH_FAILED.getCode()};

    public static int[] letterTypeValues =
            new int[]{MailType.MESSAGE.getCode(), MailType.ALLIANCE_MESSAGE.getCode(),
                    MailType.ALLIANCE_LETTER.getCode(), MailType.SYSTEM.getCode()};

    /**
     * Takes the current counter value and advances it; for example, after MESSAGE sets the counter
     * to 65001, ALLIANCE_MESSAGE gets 65001 and SYSTEM gets 65003.
     */
    MailType(MailCategory category) {
        this.category = category;
        code = MailTypeCounter.count++;
    }

    /**
     * Starts a new block: EVENT at 65100 makes UPDATE 65101 and GENERAL 65102, so inserting a
     * constant mid-block shifts the stored codes after it.
     */
    MailType(int code, MailCategory category) {
        this.code = code;
        this.category = category;
        MailTypeCounter.count = this.code + 1;
    }

    public int getCode() {
        return code;
    }

    public static MailType fromCode(int code) {
        for (MailType type : MailType.values())  {
            if (type.code == code) {
                return type;
            }
        }

        return null;
    }
}

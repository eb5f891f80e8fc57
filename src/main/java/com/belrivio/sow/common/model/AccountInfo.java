/*
 * Holds a player's account record: a session token, a link entry, market ids, and migration and
 * protection numbers, each field tagged with its JSON name. The link entry is a single map value
 * under key "v" in the form "platformIndex;accountId". buildLinkValue produces that form, and
 * getPlatform and getLinkedId parse it back. Apart from setToken, the setters and linkExternal
 * report the changed field through track.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonView;

import java.util.HashMap;

public class AccountInfo extends ModelBase {
    public static AccountInfo create() {
        AccountInfo result = new AccountInfo();
        return result;
    }

    /**
     * Example: a platform with index 2 and account id "15" give "2;15".
     */
    public static String buildLinkValue(AccountType platform, String accountId) {
        return String.format("%d;%s", platform.index(), accountId);
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String value) {
        this.token = value;
    }

    /**
     * Computes the platform lazily. With no link entry it answers GUEST and caches nothing.
     * Otherwise it parses the digits before the first ';' and caches the result in platform, so
     * later calls skip the parse. For "2;15" it reads 2 and maps it through AccountType.fromIndex.
     */
    public AccountType getPlatform() {
        if (this.platform == null) {
            if (this.linkData == null) {
                return AccountType.GUEST;
            }

            String value = this.linkData.get("v");
            String substr = value.substring(0, value.indexOf(';'));
            int temp = Integer.valueOf(substr);
            this.platform = AccountType.fromIndex(temp);
        }
        return this.platform;
    }

    /**
     * Allows only one link: a second call throws EXTERNAL_ALREADY_LINKED. The argument is stored
     * as it is under "v", and getPlatform and getLinkedId later split that value at ';'.
     */
    public void linkExternal(String deviceId) {
        if (this.linkData != null) {
            throw ErrorCode.EXTERNAL_ALREADY_LINKED.toException();
        }

        this.linkData = new HashMap<>();
        this.linkData.put("v", deviceId);
        track(UserField.id);
    }

    /**
     * Guests get 0 without linkData being read. Otherwise the text after the first ';' is parsed,
     * so "2;15" yields 15.
     */
    public int getLinkedId() {
        if (getPlatform() == AccountType.GUEST) {
            return 0;
        } else {
            String value = this.linkData.get("v");
            return Integer.valueOf(value.substring(value.indexOf(';') + 1, value.length()));
        }
    }

    public void setCreatedMarketId(Environment value) {
        this.createdMarketId = value.getOrdinal();
        track(UserField.createdMarketID);
    }

    public int getCreatedMarketId() {
        return this.createdMarketId;
    }

    /**
     * Compares ordinals so that setting the current market again is not tracked as a change,
     * unlike setCreatedMarketId, which always tracks.
     */
    public void setLastMarketId(Environment value) {
        if (this.lastMarketId != value.getOrdinal()) {
            this.lastMarketId = value.getOrdinal();
            track(UserField.lastMarketID);
        }
    }

    public String getRetryTime() {
        return this.retryTime;
    }

    /**
     * Strict comparison: a value equal to protectionLimit is not below it.
     */
    public boolean isBelowProtection(int value) {
        return value < this.protectionLimit;
    }

    public int getMigrationTime() {
        return migrationTime;
    }

    @JsonName(name = "tkn")
    private String token;

    /**
     * Cache filled by getPlatform from linkData; tagged JsonView rather than JsonName.
     */
    @JsonView
    private AccountType platform;
    @JsonName(name = "id")
    @JsonDictionary(types = {String.class, String.class})
    private HashMap<String, String> linkData;

    @JsonName(name = "mk_c")
    @JsonSince(since = 10)
    private int createdMarketId;
    @JsonName(name = "mk_l")
    @JsonSince(since = 10)
    private int lastMarketId;

    @JsonName(name = "rt")
    @JsonSince(since = 10)
    private String retryTime;

    @JsonName(name = "bt")
    @JsonSince(since = 10)
    private int protectionLimit;

    @JsonName(name = "mt_t")
    @JsonSince(since = 10)
    private int migrationTime;
    @JsonName(name = "mt_c")
    @JsonSince(since = 10)
    private int migrationCount;
    @JsonName(name = "k_o")
    @JsonSince(since = 10)
    private int kingdomOrder;

    public int getMigrationState() {
        return migrationState;
    }

    public void setMigrationState(int value) {
        migrationState = value;
        track(UserField.migrationState);
    }

    @JsonName(name = "m_s")
    @JsonSince(since = 10)
    private int migrationState;

    public int getMigrateKingdomId() {
        return migrateKingdomId;
    }

    public void setMigrateKingdomId(int value) {
        migrateKingdomId = value;
        track(UserField.migrateKingdomID);
    }

    @JsonName(name = "m_k")
    @JsonSince(since = 10)
    private int migrateKingdomId;
}

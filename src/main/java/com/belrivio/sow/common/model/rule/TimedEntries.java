/*
 * Pairs a list of Mail entries, serialized as "ntc", with a time value.
 */
package com.belrivio.sow.common.model.rule;

import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;

public class TimedEntries {
    @JsonName(value = "ntc")
    @JsonType(value = Mail.class)
    public ArrayList<Mail> entries;
    @JsonName(value = "time")
    public int time;
}

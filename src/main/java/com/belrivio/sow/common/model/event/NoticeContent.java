/*
 * Holds a notice title and message, serialized under tt and msg.
 */
package com.belrivio.sow.common.model.event;

import com.belrivio.sow.common.util.JsonName;

public class NoticeContent
{
    @JsonName(name = "tt")
    public String title;
    
    @JsonName(name = "msg")
    public String message;
}

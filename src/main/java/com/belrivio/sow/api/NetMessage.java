/*
 * A request to send: a name plus the constructor parameters serialized to JSON, which
 * NetClient.send encodes as UTF-8 into the message frame.
 */
package com.belrivio.sow.api;

import com.belrivio.sow.common.util.JsonMapper;

public class NetMessage {
    private String name;
    private String payload;

    public NetMessage(String name, Object... params) {
        this.name = name;
        this.payload = JsonMapper.toJson(params, 0);
    }

    public String getName() {
        return name;
    }

    public String prefixWith(String prefix) {
        return prefix + name;
    }

    public String getPayload() {
        return payload;
    }
}

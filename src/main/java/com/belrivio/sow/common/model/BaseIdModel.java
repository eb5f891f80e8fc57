/*
 * Adds a serialized integer id, read through getFirst, and a version number with get, set and
 * increment to tracked models.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;

public abstract class BaseIdModel extends TrackedObject {

    @JsonName(name = "_id")
    protected int id;

    @JsonSince(since = 10)
    @JsonName(name = "ver")
    protected int version;


    public int getFirst() {
        return this.id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int _version) {
        version = _version;
    }

    /**
     * Pre-increment, so the returned value is the new version: 3 becomes 4, and 4 is returned.
     */
    public int incrementVersion() {
        return ++version;
    }
}

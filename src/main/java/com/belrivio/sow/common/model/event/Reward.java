/*
 * Serializable wrapper holding a Resources value under the key res; the no-argument constructor
 * leaves it null.
 */
package com.belrivio.sow.common.model.event;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.util.JsonName;

public class Reward {

    @JsonName(name="res")
    public Resources resource;

    public Reward() {

    }

    public Reward(Resources resource) {
        this.resource = resource;
    }

}

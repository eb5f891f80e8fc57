/*
 * Writes new alliance settings into the local alliance object once the server accepts them. The
 * name, description and open flag are held from request time and are applied only in onSuccess,
 * before the delegate runs.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.Alliance;

final class AllianceSettingsCallback extends ChainedCallback<Void> {
    final Alliance alliance;
    final String name;
    final String description;
    final boolean open;

    AllianceSettingsCallback(NetCallback delegate, Alliance alliance, String name, String description, boolean open) {
        super(delegate);

        this.alliance = alliance;
        this.name = name;
        this.description = description;
        this.open = open;
    }

    @Override
    public void onSuccess(Void response) {
        alliance.setName(name);
        alliance.setDesc(description);
        alliance.setOpen(open);
        super.onSuccess(response);
    }
}

/*
 * Receives the players-to-invite list on success, or an error message otherwise.
 */
package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.XplayerToInvite;

import java.util.List;

/**
 * Result of the players-to-invite request.
 */
public interface XplayersToInviteListener {
    void onSuccess(List<XplayerToInvite> xplayersToInvite);

    void onError(String message);
}

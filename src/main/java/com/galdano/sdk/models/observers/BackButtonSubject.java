package com.galdano.sdk.models.observers;

import com.galdano.sdk.interfaces.observers.ObserverBackButton;

/**
 * Screens that want the back button; GaldanoApiClient.onBackPressed offers it to them in turn.
 */
public class BackButtonSubject extends Subject<ObserverBackButton> {
}

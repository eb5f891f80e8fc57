package com.galdano.sdk.interfaces.observers;

/**
 * Something a subject of models.observers keeps and notifies.
 */
public interface Observer {
}

package com.galdano.sdk.interfaces;

/**
 * Asks for the next page of a paged list.
 */
public interface ListLoaderListener {
    void loadNextPage();
}

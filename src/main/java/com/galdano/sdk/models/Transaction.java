package com.galdano.sdk.models;

/**
 * The transaction the server records for a bundle purchase.
 */
public class Transaction extends BaseModel {
}

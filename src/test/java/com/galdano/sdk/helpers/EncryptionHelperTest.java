package com.galdano.sdk.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The developer payload sent with a store purchase (as IabManager builds it) is what the purchase
 * result must carry back: it binds the purchase to the user and the product.
 */
public class EncryptionHelperTest {

    @Test
    public void purchasePayloadMustMatchUserAndProduct() throws Exception {
        String payload = EncryptionHelper.encrypt("ana" + "credits_100" + EncryptionHelper.getSecret());

        assertTrue(EncryptionHelper.validateEncryptedToken("ana", "credits_100", payload));
        assertFalse(EncryptionHelper.validateEncryptedToken("bob", "credits_100", payload));
        assertFalse(EncryptionHelper.validateEncryptedToken("ana", "credits_500", payload));
        assertFalse(EncryptionHelper.validateEncryptedToken("ana", "credits_100", payload.toLowerCase()));
        assertFalse(EncryptionHelper.validateEncryptedToken("ana", "credits_100", null));
        assertFalse(EncryptionHelper.validateEncryptedToken("ana", "credits_100", ""));
    }
}

/*
 * Checks that SessionManager.isSessionValid rejects each bad case, using sessions built by one
 * helper, and that a saved session is read back by a newly created instance.
 */
package com.galdano.sdk.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galdano.sdk.models.Session;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A session counts while it has a token that has not expired and the user is not a guest; it
 * survives a restart through the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /**
     * Builds a Session from JSON with expirationDate set to now plus expiresIn ms, so -1000 gives
     * one that expired a second ago. A null token is written as JSON null, not as the text null.
     */
    private static Session session(String token, long expiresIn) {
        return new Gson().fromJson("{\"token\":" + (token == null ? "null" : "\"" + token + "\"")
                + ",\"expirationDate\":" + (System.currentTimeMillis() + expiresIn)
                + ",\"user\":{\"loginId\":\"ana\",\"balance\":5}}", Session.class);
    }

    @Test
    public void sessionIsValidOnlyWithAnUnexpiredTokenAndNoGuest() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager.instance = null;
        SessionManager.createInstance(context);
        SessionManager manager = SessionManager.getInstance();
        // A fresh Robolectric application has no stored session, so the getter starts out null.
        assertNull(manager.getSession());
        assertFalse(manager.isSessionValid());

        manager.saveSession(session("tok", 3600000L));
        assertTrue(manager.isSessionValid());
        manager.setIsGuest(true);
        assertFalse(manager.isSessionValid());
        // Reset so the guest flag cannot affect the reload check below.
        manager.setIsGuest(false);

        // a new process reads the stored session back
        SessionManager.instance = null;
        // The new instance reads the token, expiry and user, including the balance of 5, back from
        // the preferences.
        SessionManager.createInstance(context);
        assertTrue(SessionManager.getInstance().isSessionValid());
        assertEquals("ana", SessionManager.getInstance().getSessionUserNickname());
        assertEquals(5, SessionManager.getInstance().getSession().getUser().getBalance());

        SessionManager.getInstance().saveSession(session("tok", -1000L));
        assertFalse(SessionManager.getInstance().isSessionValid());
        // An empty token fails like a missing one, even with an hour left.
        SessionManager.getInstance().saveSession(session("", 3600000L));
        assertFalse(SessionManager.getInstance().isSessionValid());
        SessionManager.getInstance().saveSession(session(null, 3600000L));
        assertFalse(SessionManager.getInstance().isSessionValid());
    }
}

/*
 * Drives HttpManager's sign-in request against an OkHttp interceptor that records each request and
 * answers with the code and body the test sets. It then watches two outputs: SignInResponse events
 * on the default EventBus and the local unauthorized broadcast. setUp resets the HttpManager and
 * SessionManager singletons before getInstance, so each test gets a fresh client and session. Both
 * listeners are registered before any request is made. The helpers set code and body, fire the
 * request and then wait, since the answer arrives asynchronously.
 */
package com.galdano.sdk.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.galdano.sdk.models.Session;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.SignInResponse;
import com.google.gson.Gson;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request path: the {status, message} envelope becomes the typed response on the event bus,
 * except an unauthorized answer (status -993 or HTTP 401), which becomes the unauthorized broadcast;
 * the Authorization header goes only with a valid session.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /**
     * Collects SignInResponse events from EventBus; the blocking queue lets the test thread wait
     * until a response posted on another thread arrives.
     */
    public static class Subscriber {
        final BlockingQueue<SignInResponse> responses = new LinkedBlockingQueue<SignInResponse>();

        public void onEvent(SignInResponse response) {
            responses.add(response);
        }
    }

    private Context context;
    private HttpManager http;
    private final Subscriber subscriber = new Subscriber();
    /**
     * Message extras of the unauthorized broadcasts, filled on the main looper.
     */
    private final List<String> unauthorized = new ArrayList<String>();
    /**
     * Every request the interceptor saw, in order, so sent.get(n) is the n-th call made in a test.
     */
    private final List<Request> sent = new ArrayList<Request>();
    /**
     * Read by the interceptor when a request runs, so both must be set before doAsyncRequest.
     */
    private int code;
    private String body;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clearing the private singleton makes getInstance build a new HttpManager; otherwise an
        // interceptor added by a previous test could still answer with that test's code and body.
        Field field = HttpManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
        SessionManager.instance = null;
        SessionManager.createInstance(context);
        // Forces the static online flag so the outcome does not depend on the emulated network
        // state.
        ConnectionManager.isOnline = true;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

        http = HttpManager.getInstance(context);
        // answers every call here, so no request leaves the test
        http.getOkHttp().interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                sent.add(chain.request());
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
                        .message("test").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
            }
        });
        EventBus.getDefault().register(subscriber);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                unauthorized.add(intent.getStringExtra("com.galdano.sdk.BROADCAST_MESSAGE"));
            }
        }, new IntentFilter("com.galdano.sdk.BROADCAST_UNAUTHORIZED"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    private SignInResponse signIn(int httpCode, String json) throws InterruptedException {
        code = httpCode;
        body = json;
        http.doAsyncRequest("http://localhost/user/login", "POST", "{}", RequestManager.ENDPOINT_SIGN_IN);
        // Waits up to 5 s; on timeout it returns null, and the caller's first getter then fails
        // with a NullPointerException.
        return subscriber.responses.poll(5, TimeUnit.SECONDS);
    }

    private String unauthorizedBroadcast(int httpCode, String json) throws InterruptedException {
        code = httpCode;
        body = json;
        unauthorized.clear();
        http.doAsyncRequest("http://localhost/user/login", "POST", "{}", RequestManager.ENDPOINT_SIGN_IN);
        // Polls for at most 500 × 10 ms = 5 s, idling the main looper each round because the local
        // broadcast is delivered there.
        for (int i = 0; i < 500 && unauthorized.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the first broadcast counts; null means none came in time.
        return unauthorized.isEmpty() ? null : unauthorized.get(0);
    }

    @Test
    public void envelopeStatusReachesTheCallerAndUnauthorizedIsBroadcast() throws Exception {
        SignInResponse ok = signIn(200, "{\"status\":1,\"message\":{\"token\":\"t\"}}");
        assertEquals(1, ok.getStatus());
        // A JSON object under message comes back as its raw JSON text, here {"token":"t"}.
        assertEquals("{\"token\":\"t\"}", ok.getMessage());
        assertTrue(BaseResponse.isOkAndWellFormed(ok));

        SignInResponse missing = signIn(200, "{\"status\":-101,\"message\":\"no such account\"}");
        assertEquals(RequestManager.RESPONSE_ACCOUNT_NOT_EXISTS, missing.getStatus());
        assertEquals("no such account", missing.getMessage());
        assertTrue(!BaseResponse.isOk(missing));

        SignInResponse exists = signIn(200, "{\"status\":-103,\"message\":null}");
        assertEquals(RequestManager.RESPONSE_ACOUNT_ALREADY_EXISTS, exists.getStatus());
        // A JSON null message stays null rather than becoming the text null.
        assertNull(exists.getMessage());

        assertEquals("session expired", unauthorizedBroadcast(200, "{\"status\":-993,\"message\":\"session expired\"}"));
        // HTTP 401 counts as unauthorized even though the envelope status is 1, and its message
        // still becomes the broadcast extra.
        assertEquals("token revoked", unauthorizedBroadcast(401, "{\"status\":1,\"message\":\"token revoked\"}"));
        // Checks, without waiting, that neither unauthorized answer left a SignInResponse in the
        // queue.
        assertNull(subscriber.responses.poll());
    }

    @Test
    public void authorizationIsSentOnlyWithAValidSession() throws Exception {
        signIn(200, "{\"status\":1,\"message\":\"x\"}");
        assertNull(sent.get(0).header("Authorization"));

        // Built through Gson with an expiry one hour (3,600,000 ms) ahead, so the session is valid
        // when saved.
        Session session = new Gson().fromJson("{\"token\":\"tok-1\",\"expirationDate\":"
                + (System.currentTimeMillis() + 3600000L) + ",\"user\":{\"loginId\":\"ana\"}}", Session.class);
        SessionManager.getInstance().saveSession(session);
        signIn(200, "{\"status\":1,\"message\":\"x\"}");
        assertEquals("tok-1", sent.get(1).header("Authorization"));
        // The API version header is sent alongside the token.
        assertEquals("4", sent.get(1).header("X-API-VERSION"));

        // Marking the user a guest invalidates the same unexpired session, so the header is left
        // out again.
        SessionManager.getInstance().setIsGuest(true);
        signIn(200, "{\"status\":1,\"message\":\"x\"}");
        assertNull(sent.get(2).header("Authorization"));
    }
}

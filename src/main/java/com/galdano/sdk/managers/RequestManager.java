/*
 * Builds HTTPS request URLs and JSON bodies for the SDK backend's account, content, shop, invite,
 * game, community and device endpoints, and passes each one to HttpManager under a tag chosen by
 * the caller. A single process-wide instance, created by getInstance, keeps the first Context it
 * is given and picks the development or production host once from shared preferences. Most request
 * methods first add the caller's subscriber to the default EventBus. They then build the URL with
 * Uri.Builder followed by a URL-decoding pass, log it, and start an asynchronous request. On any
 * exception they log the message and return HttpManager's current OkHttpClient instead, and
 * cancelRequest later cancels requests by the same tag.
 */
package com.galdano.sdk.managers;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.greenrobot.event.EventBus;

import com.squareup.okhttp.OkHttpClient;
import com.galdano.sdk.helpers.DataHelper;
import com.galdano.sdk.models.Message;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Holds the endpoint templates, the host choice and one builder method per endpoint. Every request
 * method ends in an HttpManager request call or in the catch fallback, so callers get whatever
 * HttpManager returns either way; validateUsernameSync is the one exception, returning a
 * BaseResponse.
 */
public class RequestManager {

    /**
     * Context passed to every HttpManager.getInstance call and PrefsUtil read. Because getInstance
     * reuses the first instance, this is always the context from the first call.
     */
    Context mContext;
    /**
     * Created lazily and never replaced, so the host chosen in the constructor stays in effect for
     * the life of the process unless BASE_URL is reassigned directly.
     */
    private static RequestManager mInstance;

    /**
     * Scheme for every backend URL built in this class except testTimeout.
     */
    public static String BASE_SCHEME = "https";
    public static String BASE_URL_PRO = "api.sdk-backend.example/galdano";
    public static String BASE_URL_DEV = "api-test.sdk-backend.example/galdano";
    /**
     * Host in use by all builders. It is null until the constructor runs, then set to the
     * development or production value.
     */
    public static String BASE_URL;
    /**
     * Scheme and host read only by testTimeout, which appends a delay in seconds as the last path
     * segment.
     */
    public static String BASE_SCHEME_TEST_TIMEOUT = "http";
    public static String BASE_URL_TEST_TIMEOUT = "httpbin.org/delay";

    //********* ACCOUNT
    public static String ENDPOINT_DEVICE_ACTIVATION = "device/activate";
    /**
     * Placeholders in braces are filled with String.replace in the request methods. Templates with
     * several segments are appended as one segment, so the builder escapes their slashes, and they
     * depend on urlDecode to turn %2F back into '/'.
     */
    public static String ENDPOINT_VALIDATE_USERNAME = "user/{username}/validateusername";
    public static String ENDPOINT_VALIDATE_EMAIL = "user/{usermail}/validateusermail";
    public static String ENDPOINT_SIGN_UP = "user/signup";
    public static String ENDPOINT_SIGN_IN = "user/login";
    public static String ENDPOINT_FACEBOOK_SIGN_IN = "user/loginbyfacebook";
    public static String ENDPOINT_FACEBOOK_SIGN_UP_AND_SIGN_IN = "user/signupandloginbyfacebook";
    public static String ENDPOINT_GOOGLE_SIGN_IN = "user/loginbygoogle";
    public static String ENDPOINT_GOOGLE_SIGN_UP_AND_SIGN_IN = "user/signupandloginbygoogle";
    public static String ENDPOINT_RECOVER_PASSWORD_WITH_EMAIL = "user/userrecoveryurl";
    public static String ENDPOINT_RECOVER_PASSWORD_WITH_USERNAME = "user/passwordrecoveryurl";

    // ********* GENERAL
    public static String TAG_OWN_PROFILE = "own-profile";
    /**
     * No method in this class puts the TAG_ values into a URL; they are plain strings kept beside
     * the endpoints.
     */
    public static String TAG_PUBLIC_PROFILE = "public-profile";
    public static String ENDPOINT_GET_USER = "user";
    public static String ENDPOINT_GET_MENU_ITEMS = "content/menu-items";
    public static String ENDPOINT_GET_MENU_NOTIFICATIONS = "content/notificationstatus/{lastNewIdObtained}/{lastEventIdObtained}";
    public static String ENDPOINT_GET_NEWS = "content/newsurl";
    public static String ENDPOINT_ABOUT = "content/about";
    public static String ENDPOINT_DISCLAIMER = "content/disclaimer";

    //********* SHOP
    @Deprecated
    public static String ENDPOINT_GET_GALDANO_BUNDLES = "credits/bundles/walletbundles/{countryIsoCode}";
    /**
     * getGaldanoBundles builds its URL from this endpoint, which has no country placeholder,
     * rather than from the deprecated template above.
     */
    public static String ENDPOINT_GET_BUNDLES = "credits/bundles/walletbundlesInfo";
    public static String TAG_PURCHASE_WITH_GOOGLE_PLAY = "purchase-with-google-play";
    public static String TAG_PENDING_PURCHASE_WITH_GOOGLE_PLAY = "pending-purchase-with-google-play";
    /**
     * The country placeholder in both purchase templates is filled from
     * GaldanoApiClient.countryCode at the moment the request is built, not when the instance is
     * created.
     */
    public static String ENDPOINT_PURCHASE_BUNDLE_WITH_GOOGLE_PLAY = "credits/bundles/purchasewallet/{countryIsoCode}";
    public static String ENDPOINT_PURCHASE_BUNDLE_WITH_AXC = "credits/bundles/purchaseax/{countryIsoCode}";

    public static String ENDPOINT_GET_REDEEM_URL = "credits/redeempinurl";

    //********* INVITE FRIENDS
    public static String ENDPOINT_USER_BALANCE = "user/balance";
    public static String ENDPOINT_GET_FRIENDS_TO_INVITE = "user/friendstoinvite";
    public static String ENDPOINT_INVITE_FRIEND = "user/invitetogame";

    //********* GAMES
    public static String ENDPOINT_GET_FILTERS = "games/filters";
    public static String ENDPOINT_GET_GAMES_OVERVIEW = "games/overview";
    public static String ENDPOINT_GET_GAMES_POPULAR_AMONG_FRIENDS = "games/popularamongfriends";
    public static String ENDPOINT_GET_GAME_DETAIL = "games/{gameId}";
    public static String ENDPOINT_GET_GAMES_BY_FILTER = "games/search/{filterId}";

    //********* COMMUNITY
    public static String TAG_FRIENDS_PRIVATE = "friends-list-private";
    public static String TAG_FRIENDS_PUBLIC = "friends-list-public";
    /**
     * Paging values are written with String.valueOf, so any int, including 0 or a negative number,
     * goes into the path unchanged.
     */
    public static String ENDPOINT_GET_FRIENDS_LIST = "user/friends/{loginId}/{friendsByPage}/{pageId}";
    public static String ENDPOINT_GET_FRIENDS_BY_GAME = "user/friendsbygame/{gameId}/{friendsByPage}/{pageId}";
    public static String ENDPOINT_SEND_MESSAGE = "user/sendmessage";

    public static String ENDPOINT_GET_COMMUNITY = "community/overview";
    public static String ENDPOINT_GET_PENDING_FRIEND_REQUESTS = "community/getpendinglinx/{friendsByPage}/{pageId}";
    public static String ENDPOINT_COMMUNITY_SEND_REQUEST = "community/addlinx";
    public static String ENDPOINT_COMMUNITY_CONFIRM_REQUEST = "community/confirmlinx";
    public static String ENDPOINT_COMMUNITY_REJECT_REQUEST = "community/rejectlinx";
    public static String ENDPOINT_COMMUNITY_UNFRIEND = "community/deletelinx";
    public static String ENDPOINT_COMMUNITY_SEARCH = "community/search/{loginId}";

    //********* OTHERS
    public static String ENDPOINT_LOG_GAME_ACCESS = "device/login";
    public static String ENDPOINT_SETTINGS = "device/settings";
    public static String ENDPOINT_TEST_PUSH = "push/generic";

    //********* RESPONSES CODES
    public static int RESPONSE_OK = 1;
    /**
     * Result codes a backend response may carry. Nothing in this class compares against them; they
     * are public for code that inspects responses.
     */
    public static int RESPONSE_ACCOUNT_NOT_EXISTS = -101;
    public static int RESPONSE_ACOUNT_ALREADY_EXISTS = -103;
    public static int RESPONSE_UNAUTHORIZED_USER = -993;
    /**
     * Nine separate payment codes share one name prefix. Nothing here gathers them into a set, so
     * a check must name each field.
     */
    public static int RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_1 = -249;
    public static int RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_2 = -254;
    public static int RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_3 = -255;
    public static int RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_4 = -256;
    public static int RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_5 = -258;
    public static int RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_6 = -666;
    public static int RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_7 = -6000;
    public static int RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_8 = -6001;
    public static int RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_9 = -6002;

    /**
     * Private, so instances come only from getInstance. It stores the context and chooses the host
     * exactly once.
     */
    private RequestManager(Context context) {
        this.mContext = context;

        // Check development mode
        Context mContext = this.mContext;
        // Reads the development-mode flag from the PREFS_GALDANO preferences file; a missing key
        // defaults to false and selects production. Later changes to the flag do not affect a
        // running instance, because only this constructor assigns BASE_URL.
        if (PrefsUtil.readBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_DEVELOPMENT_MODE", false))
            BASE_URL = BASE_URL_DEV;
        else
            BASE_URL = BASE_URL_PRO;
    }

    /**
     * Constructs the instance on the first call only. The context argument of every later call is
     * ignored, including a different Activity or Application context.
     */
    public static RequestManager getInstance(Context context){
        if (mInstance == null) {
            mInstance = new RequestManager(context);
        }
        return mInstance;
    }

    /**
     * Adds the subscriber to the default EventBus only when it is not already registered.
     * greenrobot's register throws for an object that is already registered, and without this
     * check a second request from the same screen would fail that way.
     */
    public void registerInBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    /**
     * Requests the timeout test host's delay path for the given seconds, so 5 produces a final
     * path segment "5". It registers no subscriber and does not depend on BASE_URL or the
     * development flag.
     */
    public OkHttpClient testTimeout(int timeOutInSecs, String tag){
        try {
            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME_TEST_TIMEOUT).authority(BASE_URL_TEST_TIMEOUT).appendPath(String.valueOf(timeOutInSecs));
            // The decode pass keeps this URL in the same decoded form as every backend URL before
            // it is logged and sent.
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            // Uses the doAsyncRequest overload without method and body, which every request here
            // that sends no JSON also uses.
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        // Reached after any exception in building or starting the request. The caller still gets
        // an OkHttpClient back and cannot tell the failure apart by the return value; only the log
        // shows it.
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Device activation request
     *
     * Parameters to include on json object:
     *      registrationId: GCM registration id stored in preferences
     */
    public OkHttpClient activateDevice(String tag, Object subscriber){
        try {
            // The subscriber is registered before the request is issued, so it is already on the
            // default bus when the request begins.
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_DEVICE_ACTIVATION);
            JSONObject json = new JSONObject();
            // Sends the push registration id stored in preferences. When none has been stored,
            // PrefsUtil's default value is sent in its place instead of the request being skipped.
            json.put("registrationId", PrefsUtil.readString(this.mContext, "PREFS_GALDANO", "PREF_KEY_GCM_REG_ID", ""));
            // POST overload: the method name and the JSON text are passed along with the tag.
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    public OkHttpClient testPush(String sType, String sValue, String sExtra, String tag){
        // Sends a push test built from the registration id, the three caller values and the
        // configured game id. Unlike most methods, it registers no subscriber.
        try {
            String uri = buildURL(ENDPOINT_TEST_PUSH);
            JSONObject json = new JSONObject();
            json.put("registrationId", PrefsUtil.readString(this.mContext, "PREFS_GALDANO", "PREF_KEY_GCM_REG_ID", ""));
            json.put("sType", sType);
            json.put("sValue", sValue);
            json.put("sExtra", sExtra);
            // The game id is stored as a string and parsed here. If the stored value is not a
            // decimal integer, Integer.valueOf throws NumberFormatException, the catch logs it,
            // and the fallback client is returned before any request starts.
            json.put("gameId", Integer.valueOf(PrefsUtil.readString(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GAME_ID", "")));
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Validate availability of given username
     */
    public OkHttpClient validateUsername(@NonNull String username, @Nullable String routeSuffix, @NonNull String tag, Object subscriber) {
        // Checks a username with a request to the validate-username template. It can add one extra
        // route segment followed by a trailing slash.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            // Uri.encode escapes the username before the whole template is appended as one
            // segment, so it is escaped twice and urlDecode removes one layer. For "a b":
            // Uri.encode gives a%20b, appendPath produces user%2Fa%2520b%2Fvalidateusername, and
            // decoding yields user/a%20b/validateusername. The slashes are restored and the
            // username stays escaped.
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_VALIDATE_USERNAME.replace("{username}", Uri.encode(username)));

            // A non-null routeSuffix becomes one more escaped segment, and appending an empty
            // segment adds a trailing slash. Username ann with suffix x gives
            // .../user/ann/validateusername/x/; with null the URL ends at validateusername.
            if (routeSuffix != null){
                uriBuilder.appendPath(Uri.encode(routeSuffix));
                uriBuilder.appendPath("");
            }

            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Validate availability of given username (sync)
     */
    public BaseResponse validateUsernameSync(String username, String tag) {
        // Blocking variant. It returns the BaseResponse from HttpManager.doSyncRequest, or null
        // when anything throws, and it registers no subscriber.
        BaseResponse validateResponse = null;
        try {
            Uri.Builder uriBuilder = new Uri.Builder();
            // The username is placed into the template without Uri.encode, so only the builder's
            // single escaping applies, and urlDecode then removes it.
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_VALIDATE_USERNAME.replace("{username}", username));

            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            validateResponse = HttpManager.getInstance(this.mContext).doSyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return validateResponse;
    }

    /**
     * Validate availability of given email
     */
    public OkHttpClient validateEmail(String email, String tag, Object subscriber) {
        // Builds the URL the same way as validateUsername but has no suffix option. The address
        // goes through Uri.encode, so a character such as '@' (encoded %40) is still escaped after
        // the decode pass.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_VALIDATE_EMAIL.replace("{usermail}", Uri.encode(email)));

            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Register new account
     *
     * Parameters to include on json object:
     *      loginId
     *      password: password
     *      email: email
     */
    public OkHttpClient signUp(String nickname, String password, String email, String tag, Object subscriber) {
        // POSTs the nickname under loginId, together with the password and email as passed in.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_SIGN_UP);
            JSONObject json = new JSONObject();
            // In every body here, JSONObject.put with a null value removes the key instead of
            // adding it. A null argument therefore produces a body without that field, not an
            // exception.
            json.put("loginId", nickname);
            json.put("password", password);
            json.put("email", email);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Sing in request
     *
     * Parameters to include on json object:
     *      username (nick)
     *      password
     */
    public OkHttpClient signIn(String username, String password, String tag, Object subscriber){
        // POSTs the login id with the password replaced by the return value of DataHelper.md5, so
        // the server receives that form and not the raw text. An exception from the helper ends in
        // the catch like any other.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_SIGN_IN);
            JSONObject json = new JSONObject();
            json.put("loginId", username);
            // Hash password
            json.put("password", DataHelper.md5(password));
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Facebook sing in request
     *
     * Parameters to include on json object:
     *      facebookToken
     *      facebookId
     */
    public OkHttpClient facebookSignIn(String fbToken, String fbId, String tag, Object subscriber){
        // POSTs the Facebook token and id as given. The sign-up-and-sign-in variant below sends
        // the same two fields plus the nickname as loginId.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_FACEBOOK_SIGN_IN);
            JSONObject json = new JSONObject();
            json.put("facebookToken", fbToken);
            json.put("facebookId", fbId);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Facebook sing up and sign in request
     *
     * Parameters to include on json object:
     *      loginId
     *      facebookToken
     *      facebookId
     */
    public OkHttpClient facebookSignUpAndSignIn(String nickname, String fbToken, String fbId, String tag, Object subscriber){
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_FACEBOOK_SIGN_UP_AND_SIGN_IN);
            JSONObject json = new JSONObject();
            json.put("loginId", nickname);
            json.put("facebookToken", fbToken);
            json.put("facebookId", fbId);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Google sing in request
     *
     * Parameters to include on json object:
     *      googleToken
     *      googleId
     */
    public OkHttpClient googleSignIn(String googleToken, String googleId, String tag, Object subscriber){
        // Same body shape as facebookSignIn, with the keys googleToken and googleId.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_GOOGLE_SIGN_IN);
            JSONObject json = new JSONObject();
            json.put("googleToken", googleToken);
            json.put("googleId", googleId);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Google sing up and sign in request
     *
     * Parameters to include on json object:
     *      loginId
     *      googleToken
     *      googleId
     */
    public OkHttpClient googleSignUpAndSignIn(String nickname, String googleToken, String googleId, String tag, Object subscriber){
        // Adds the nickname under loginId to the two Google fields, mirroring
        // facebookSignUpAndSignIn.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_GOOGLE_SIGN_UP_AND_SIGN_IN);
            JSONObject json = new JSONObject();
            json.put("loginId", nickname);
            json.put("googleToken", googleToken);
            json.put("googleId", googleId);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Recover user password request
     *
     * Parameters to form uri:
     *      path: endpoint path, also used as request tag
     */
    public OkHttpClient recoverPassword(String path, Object subscriber) {
        // The path argument is both the endpoint and the request tag, so cancelRequest(path)
        // targets this request. The two ENDPOINT_RECOVER_PASSWORD constants are paths of this
        // form. Braces in a path are not filled in here.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(path);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, path);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get menu items request
     *
     */
    public OkHttpClient getMenuItems(String tag, Object subscriber) {
        // Plain GET with no parameters: buildURL returns the full decoded and logged URL, and the
        // tag goes to HttpManager unchanged.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_GET_MENU_ITEMS);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    public OkHttpClient getMenuNotifications(int lastIdNewObtained, int lastIdEventObtained, String tag, Object subscriber){
        try {
            this.registerInBus(subscriber);

            // Both ids are written in decimal, so 15 and 7 give content/notificationstatus/15/7.
            String uri = buildURL(ENDPOINT_GET_MENU_NOTIFICATIONS.replace("{lastNewIdObtained}", String.valueOf(lastIdNewObtained)).replace("{lastEventIdObtained}", String.valueOf(lastIdEventObtained)));
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk",e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get news request
     *
     */
    public OkHttpClient getNews(String tag, Object subscriber){
        // Like getMenuItems, about and disclaimer, this differs from them only in its endpoint.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_GET_NEWS);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get user request
     *
     * Route parameters:
     *      sufix
     */
    public OkHttpClient getUser(@Nullable String sufix, String tag, Object subscriber){
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_GET_USER);

            if (sufix != null)
                uriBuilder = uriBuilder.appendEncodedPath(sufix);

            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * About request
     *
     */
    public OkHttpClient about(String tag, Object subscriber){
        // Plain GET of the about content endpoint.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_ABOUT);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Disclaimer request
     *
     */
    public OkHttpClient disclaimer(String tag, Object subscriber){
        // Plain GET of the disclaimer content endpoint.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_DISCLAIMER);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Builds the URL inline instead of through buildURL, with the same result: scheme, host, one
     * appended path, then decode and log.
     */
    public OkHttpClient getGaldanoBundles(String tag, Object subscriber){
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_GET_BUNDLES);
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * To purchase GALDANO bundle
     *
     * Parameters to include on json object:
     *      productId
     *      token
     *      googlePurchaseId
     */
    public OkHttpClient purchaseBundleWithGooglePlay(String productId, String token, String googlePurchaseId, String tag, Object subscriber){
        // If GaldanoApiClient.countryCode is null when this runs, String.replace throws
        // NullPointerException, the catch logs it, and no purchase POST is started.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_PURCHASE_BUNDLE_WITH_GOOGLE_PLAY.replace("{countryIsoCode}", GaldanoApiClient.countryCode));
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            // Build json object
            JSONObject json = new JSONObject();
            // The three purchase values go into the body exactly as received; no check here
            // confirms they are present.
            json.put("productId", productId);
            json.put("token", token);
            json.put("googlePurchaseId", googlePurchaseId);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Uses the same country-code substitution as the Google Play purchase but sends only productId
     * in the body.
     */
    public OkHttpClient purchaseBundleWithAxc(String productId, String tag, Object subscriber){
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_PURCHASE_BUNDLE_WITH_AXC.replace("{countryIsoCode}", GaldanoApiClient.countryCode));
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            // Build json object
            JSONObject json = new JSONObject();
            json.put("productId", productId);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get user balance request
     *
     */
    public OkHttpClient getUserBalance(String tag, Object subscriber){
        // Plain GET of the user balance endpoint.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_USER_BALANCE);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get redeem url request
     *
     */
    public OkHttpClient getRedeemUrl(String tag, Object subscriber){
        // Plain GET of the redeem URL endpoint.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_GET_REDEEM_URL);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get Xplayers to invite
     *
     */
    public OkHttpClient getXplayersToInvite(String tag, Object subscriber){
        // Plain GET of the friends-to-invite endpoint.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_GET_FRIENDS_TO_INVITE);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * To invite a friend
     *
     * Parameters to include on json object:
     *      friend: Character chain of the email to invite
     */
    public OkHttpClient inviteXplayer(String email, String tag, Object subscriber){
        // The email address goes into the body under the key friend.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_INVITE_FRIEND);
            JSONObject json = new JSONObject();
            json.put("friend", email);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get filters request
     *
     */
    public OkHttpClient getGameFilters(@NonNull String tag, Object subscriber){
        // Plain GET; the filter ids from this response are the kind getGamesByFilter places into
        // its path.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_GET_FILTERS);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get games overview request
     *
     */
    public OkHttpClient getGamesOverview(@NonNull String tag, Object subscriber){
        // Plain GET of the games overview endpoint.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_GET_GAMES_OVERVIEW);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get games popular among friends request
     *
     */
    public OkHttpClient getGamesPopularAmongFriends(@NonNull String tag, Object subscriber){
        // Plain GET of the popular-among-friends endpoint.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_GET_GAMES_POPULAR_AMONG_FRIENDS);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get game detail request
     *
     * Parameters to form uri:
     *      gameId: Game id
     */
    public OkHttpClient getGameDetail(int gameId, @NonNull String tag, Object subscriber){
        // The id is written in decimal, so 12 gives games/12.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_GET_GAME_DETAIL.replace("{gameId}", String.valueOf(gameId)));
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    public OkHttpClient getGamesByFilter(String idFilter, @NonNull String tag, Object subscriber){
        // idFilter is placed into the path without Uri.encode, so only the builder's escaping
        // applies and decoding removes it. A null idFilter makes String.replace throw, which ends
        // in the fallback.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_GET_GAMES_BY_FILTER.replace("{filterId}", idFilter));
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get friends request
     *
     * Route parameters:
     *      loginId
     *      friendsByPage
     *      pageId
     */
    public OkHttpClient getFriendsList(String loginId, int friendsByPage, int pageId, String tag, Object subscriber){
        // All three route values are substituted before appending, so loginId bob with 20 per page
        // and page 2 gives user/friends/bob/20/2. A null loginId makes replace throw.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_GET_FRIENDS_LIST.replace("{loginId}", loginId).replace("{friendsByPage}", String.valueOf(friendsByPage)).replace("{pageId}", String.valueOf(pageId)));
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get friends by game request
     *
     * Route parameters:
     *      gameId
     *      friendsByPage
     *      pageId
     */
    public OkHttpClient getFriendsByGame(int gameId, int friendsByPage, int pageId, String tag, Object subscriber){
        // gameId 7 with 20 per page and page 0 gives user/friendsbygame/7/20/0.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_GET_FRIENDS_BY_GAME.replace("{gameId}", String.valueOf(gameId)).replace("{friendsByPage}", String.valueOf(friendsByPage)).replace("{pageId}", String.valueOf(pageId)));
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Send message request
     *
     * Parameters to include on json object:
     *      loginId: recipient nickname,
     *      subject: String subject,
     *      message: String message,
     *      sendingType: Type of message
     */
    public OkHttpClient sendMessage(Message msg, String tag, Object subscriber){
        // A null msg throws at its first getter and ends in the fallback. The message type is sent
        // as the text from String.valueOf, not as a JSON number.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_SEND_MESSAGE);
            // Build json object
            JSONObject json = new JSONObject();
            json.put("loginId", msg.getGaldanoNickname());
            json.put("subject", msg.getSubject());
            json.put("message", msg.getMessage());
            json.put("sendingType", String.valueOf(msg.getType()));
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get community overview request
     *
     */
    public OkHttpClient getCommunityOverview(String tag, Object subscriber){
        // Builds the URL inline with the same steps as buildURL.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_GET_COMMUNITY);
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * To send friend request
     *
     * Parameters to include on json object:
     *      loginId: loginId of the user
     */
    public OkHttpClient sendFriendRequest(String username, String tag, Object subscriber) {
        // The four community actions that follow share one body shape: a single loginId naming the
        // other user, POSTed to the matching community endpoint.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_COMMUNITY_SEND_REQUEST);
            // Build json object
            JSONObject json = new JSONObject();
            json.put("loginId", username);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * To confirm friend request
     *
     * Parameters to include on json object:
     *      loginId: loginId of the user
     */
    public OkHttpClient confirmFriendRequest(String username, String tag, Object subscriber){
        // Confirms a pending request from the user named by loginId.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_COMMUNITY_CONFIRM_REQUEST);
            // Build json object
            JSONObject json = new JSONObject();
            json.put("loginId", username);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * To reject friend request
     *
     * Parameters to include on json object:
     *      loginId: loginId of the user
     */
    public OkHttpClient rejectFriendRequest(String username, String tag, Object subscriber){
        // Rejects a pending request from the user named by loginId.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_COMMUNITY_REJECT_REQUEST);
            // Build json object
            JSONObject json = new JSONObject();
            json.put("loginId", username);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * To unfriend a friend
     *
     * Parameters to include on json object:
     *      loginId: loginId of the user
     */
    public OkHttpClient unfriend(String username, String tag, Object subscriber){
        // Removes the link to the user named by loginId.
        try {
            this.registerInBus(subscriber);

            String uri = buildURL(ENDPOINT_COMMUNITY_UNFRIEND);
            // Build json object
            JSONObject json = new JSONObject();
            json.put("loginId", username);
            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", json.toString(), tag);

        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get pending friend requests
     *
     * Route parameters:
     *      friendsByPage
     *      pageId
     */
    public OkHttpClient getPendingFriendRequests(int friendsByPage, int pageId, String tag, Object subscriber){
        // 10 per page and page 0 give community/getpendinglinx/10/0.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_GET_PENDING_FRIEND_REQUESTS.replace("{friendsByPage}", String.valueOf(friendsByPage)).replace("{pageId}", String.valueOf(pageId)));
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * To search users
     *
     * Route parameters:
     *      username
     */
    public OkHttpClient searchUser(String username, String tag, Object subscriber){
        // Uri.encode on the username means it stays escaped after the decode pass, as in
        // validateUsername.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_COMMUNITY_SEARCH.replace("{loginId}", Uri.encode(username)));
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    public OkHttpClient logGameAccess(String tag, Object subscriber){
        // POSTs with a null body string. How an empty POST is sent is decided by HttpManager's
        // doAsyncRequest.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_LOG_GAME_ACCESS);

            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, "POST", null, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Get settings
     *
     */
    public OkHttpClient getSettings(String tag, Object subscriber){
        // Plain GET of the device settings endpoint, built inline.
        try {
            this.registerInBus(subscriber);

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(ENDPOINT_SETTINGS);
            String uri = urlDecode(uriBuilder.build().toString());
            CLog.i("GameSdk", "--- Request: " + uri);

            return HttpManager.getInstance(this.mContext).doAsyncRequest(uri, tag);
        }
        catch (Exception e) {
            CLog.e("GameSdk", e.getMessage());
        }
        return HttpManager.getInstance(this.mContext).getOkHttp();
    }

    /**
     * Cancel request by tag
     *
     * @param tag Request tag
     */
    public void cancelRequest(final String tag) {
        // OkHttpClient.cancel(tag) cancels every call sent with that tag. It runs on a new thread,
        // so the caller returns at once, and nothing happens when HttpManager has no client.
        Context mContext = this.mContext;
        if (HttpManager.getInstance(mContext).getOkHttp() != null) {
            // Asyn call
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Fetches the client again inside the thread instead of capturing one, so it
                    // acts on whatever client HttpManager holds when the thread runs.
                    Context mContext = RequestManager.this.mContext;
                    HttpManager.getInstance(mContext).getOkHttp().cancel(tag);
                }
            }).start();
        }
    }

    /**
     * Builds URL from endpoint path
     *
     * @param path Endpoint path
     */
    private String buildURL(String path){
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder = uriBuilder.scheme(BASE_SCHEME).authority(BASE_URL).appendPath(path);
        String uri = urlDecode(uriBuilder.build().toString());
        CLog.i("GameSdk", "--- Request: " + uri);
        return uri;
    }

    /**
     * Tries to decode the provided url
     */
    private static String urlDecode(String url) {
        // Returns null only if UTF-8 were unsupported, and every Java platform is required to
        // support it. A malformed % sequence makes URLDecoder throw IllegalArgumentException,
        // which this method does not catch, so it reaches the calling method's catch. Decoding
        // also turns every '+' into a space.
        String decodedURL = null;
        try {
            decodedURL = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e){
            CLog.e("GameSdk", e.toString());
        }
        return decodedURL;
    }

    /**
     * Tries to encode the provided url
     *
     */
    private static String urlEncoder(String url){
        // Form-encodes the entire string with URLEncoder, so '/' becomes %2F and a space becomes
        // '+'. It returns null only if UTF-8 were unsupported.
        String encodedURL = null;
        try {
            encodedURL = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e){
            CLog.e("GameSdk",e.toString());
        }
        return encodedURL;
    }
}

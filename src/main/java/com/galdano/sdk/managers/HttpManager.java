package com.galdano.sdk.managers;

import android.content.Context;

import com.c.a.am;
import com.c.a.ap;
import com.c.a.as;
import com.c.a.au;
import com.c.a.av;
import com.c.a.ay;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.helpers.ScreenHelpers;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.Connectivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Process-wide singleton. The first context passed is kept, and later contexts are ignored.
 */
public class HttpManager {
    private static HttpManager mInstance = null;

    public static final String REQUEST_METHOD_POST = "POST";
    public static final String REQUEST_METHOD_PUT = "PUT";
    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_DELETE = "DELETE";

    public static final am MEDIA_TYPE_JSON = am.a("application/json; charset=utf-8");
    public static final am MEDIA_TYPE_FORM = am.a("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * These timeouts are in seconds, as the TimeUnit.SECONDS arguments below show.
     */
    public final int REQUEST_CONNECT_TIME_OUT = 10;
    public final int REQUEST_WRITE_TIME_OUT = 15;
    public final int REQUEST_READ_TIME_OUT = 15;

    private ap okHttpClient;
    Context mContext;

    private HttpManager(Context context) {
        mContext = context;

        okHttpClient = new ap();

        okHttpClient.a(REQUEST_CONNECT_TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.c(REQUEST_WRITE_TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.b(REQUEST_READ_TIME_OUT, TimeUnit.SECONDS);
    }

    public static HttpManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpManager(context);
        }
        return mInstance;
    }

    /**
     * Authorization is sent only with a valid session. The other headers go on every request, and
     * X-API-VERSION is always "4".
     */
    private au addHeaders(au requestBuilder) {
        if (SessionManager.getInstance().isSessionValid()) {
            requestBuilder.a("Authorization", SessionManager.getInstance().getSession().getToken());
        }
        requestBuilder.a("UDID", Helpers.getUid(mContext));
        requestBuilder.a("GAMEID", GaldanoManager.getGameId(mContext));
        requestBuilder.a("DPI", ScreenHelpers.getDeviceDpi(mContext));
        requestBuilder.a("CONNECTION_TYPE", Connectivity.isConnectedWifi(mContext) ? "WIFI" : "MOBILE");
        requestBuilder.a("X-API-VERSION", "4");
        requestBuilder.a("Accept-Language", Helpers.getDeviceLocale());
        return requestBuilder;
    }

    public as buildRequest(String url, String method, String jsonBody, Object tag) {
        au builder = addHeaders(new au());
        builder.a(tag);

        // POST, PUT and DELETE always carry a JSON body, and a null body becomes an empty string.
        // A method string that is none of the four gets no method call here.
        if (method.equals(REQUEST_METHOD_POST) || method.equals(REQUEST_METHOD_PUT) || method.equals(REQUEST_METHOD_DELETE)) {
            if (jsonBody == null)
                jsonBody = "";
            builder.a(method, av.a(MEDIA_TYPE_JSON, jsonBody));
        } else if (method.equals(REQUEST_METHOD_GET)) {
            builder.a();
        }

        return builder.a(url).d();
    }

    public ap doAsyncRequest(String url, Object tag) {
        return doAsyncRequest(buildRequest(url, REQUEST_METHOD_GET, null, tag));
    }

    public ap doAsyncRequest(String url, String method, String jsonBody, Object tag) {
        return doAsyncRequest(buildRequest(url, method, jsonBody, tag));
    }

    public BaseResponse doSyncRequest(String url, Object tag) {
        return doSyncRequest(buildRequest(url, HttpManager.REQUEST_METHOD_GET, null, tag));
    }

    private ap doAsyncRequest(final as request) {

        //check online core state in order to discard the request and invoke a BaseResponse
        if (!ConnectionManager.isOnline) {
            DataManager.sendAsyncResponse(request.g().toString(), request.c(), new BaseResponse(mContext, 408, null));
        } else {
            okHttpClient.a(request).a(new HttpManager$1(this, request));
        }
        // Returns the same shared client whether or not the request was sent.
        return okHttpClient;
    }

    /**
     * Blocks the calling thread. Offline gives 408 with the no-internet message. Returns null if
     * the call or the parsing throws.
     */
    private BaseResponse doSyncRequest(as request) {
        BaseResponse baseResponse = null;
        //check online core state in order to discard the request and invoke a BaseResponse
        if (!ConnectionManager.isOnline) {
            baseResponse = new BaseResponse(408, mContext.getString(R.string.error_no_internet_signal));
        } else {
            try {
                ay response = okHttpClient.a(request).a();
                if (response.d()) {
                    // Retrieve response - parse to JSON
                    String responseString = response.h().g();
                    CLog.i("Axeso5", "Request (code:" + response.k().c() + ") response: " + responseString);
                    JSONObject responseObject = new JSONObject(responseString);
                    // On success, the status and message come from the JSON body. Otherwise the
                    // response code is paired with a generic failure message.
                    baseResponse = new BaseResponse(responseObject.optInt("status"), responseObject.opt("message").toString());
                } else {
                    baseResponse = new BaseResponse(response.k().c(), mContext.getString(R.string.error_request_failed));
                }
            } catch (Exception e) {
                CLog.e("Axeso5", e.getMessage());
            }
        }
        return baseResponse;
    }

    public ap getOkHttp() {
        return okHttpClient;
    }
}

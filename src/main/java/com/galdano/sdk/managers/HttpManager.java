/*
 * Builds and sends the SDK's HTTP requests through one OkHttp client with fixed timeouts, stamping
 * each with session, device and game headers. Asynchronous calls report results through
 * DataManager.sendAsyncResponse, keyed by the request tag and URL, or through an unauthorized
 * broadcast, while the synchronous call returns a BaseResponse to its caller. Both paths skip the
 * network and produce a 408 response when ConnectionManager reports the device offline. Response
 * bodies are parsed as JSON objects whose status and message fields are copied into BaseResponse.
 */
package com.galdano.sdk.managers;

import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.helpers.ScreenHelpers;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.Connectivity;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpManager {
    /**
     * Created on the first getInstance call; the context of later calls is ignored.
     */
    private static HttpManager mInstance = null;

    public static final String REQUEST_METHOD_POST = "POST";
    public static final String REQUEST_METHOD_PUT = "PUT";
    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_DELETE = "DELETE";

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Timeouts in seconds, applied to the client in the constructor.
     */
    public final int REQUEST_CONNECT_TIME_OUT = 10;
    public final int REQUEST_WRITE_TIME_OUT = 15;
    public final int REQUEST_READ_TIME_OUT = 15;

    private OkHttpClient okHttpClient;
    Context mContext;

    private HttpManager(Context context) {
        mContext = context;

        okHttpClient = new OkHttpClient();

        okHttpClient.setConnectTimeout(REQUEST_CONNECT_TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(REQUEST_WRITE_TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(REQUEST_READ_TIME_OUT, TimeUnit.SECONDS);
    }

    public static HttpManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpManager(context);
        }
        return mInstance;
    }

    private Request.Builder addHeaders(Request.Builder requestBuilder) {
        // Authorization carries the session token only while the session is valid; all headers are
        // computed when the request is built, so the connection type reflects the Wi-Fi state at
        // that moment.
        if (SessionManager.getInstance().isSessionValid()) {
            requestBuilder.addHeader("Authorization", SessionManager.getInstance().getSession().getToken());
        }
        requestBuilder.addHeader("UDID", Helpers.getUid(mContext));
        requestBuilder.addHeader("GAMEID", GaldanoManager.getGameId(mContext));
        requestBuilder.addHeader("DPI", ScreenHelpers.getDeviceDpi(mContext));
        requestBuilder.addHeader("CONNECTION_TYPE", Connectivity.isConnectedWifi(mContext) ? "WIFI" : "MOBILE");
        requestBuilder.addHeader("X-API-VERSION", "4");
        requestBuilder.addHeader("Accept-Language", Helpers.getDeviceLocale());
        return requestBuilder;
    }

    public Request buildRequest(String url, String method, String jsonBody, Object tag) {
        Request.Builder builder = addHeaders(new Request.Builder());
        // The tag's toString later keys the async response in DataManager, so it must be non-null.
        builder.tag(tag);

        // POST, PUT and DELETE get a JSON body, with null sent as an empty body; GET has none, and
        // any other method string leaves the builder's default method.
        if (method.equals(REQUEST_METHOD_POST) || method.equals(REQUEST_METHOD_PUT) || method.equals(REQUEST_METHOD_DELETE)) {
            if (jsonBody == null)
                jsonBody = "";
            builder.method(method, RequestBody.create(MEDIA_TYPE_JSON, jsonBody));
        } else if (method.equals(REQUEST_METHOD_GET)) {
            builder.get();
        }

        return builder.url(url).build();
    }

    public OkHttpClient doAsyncRequest(String url, Object tag) {
        // Returns the shared client rather than a per-call object.
        return doAsyncRequest(buildRequest(url, REQUEST_METHOD_GET, null, tag));
    }

    public OkHttpClient doAsyncRequest(String url, String method, String jsonBody, Object tag) {
        return doAsyncRequest(buildRequest(url, method, jsonBody, tag));
    }

    public BaseResponse doSyncRequest(String url, Object tag) {
        return doSyncRequest(buildRequest(url, HttpManager.REQUEST_METHOD_GET, null, tag));
    }

    private OkHttpClient doAsyncRequest(final Request request) {

        //check online core state in order to discard the request and invoke a BaseResponse
        if (!ConnectionManager.isOnline) {
            // Offline requests get their 408 response at once on the calling thread, not on
            // OkHttp's callback thread.
            DataManager.sendAsyncResponse(request.tag().toString(), request.urlString(), new BaseResponse(mContext, 408, null));
        } else {
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    CLog.e("Axeso5", "Request failure");

                    //Check request cancellation by developer.
                    if (e == null || e.getMessage() == null || !e.getMessage().toLowerCase().contains("cancel")) {
                        CLog.e("Axeso5", e.getMessage());

                        //Server/User internet connection
                        if (!(e instanceof UnknownHostException) && !(e instanceof SocketTimeoutException) && !(e instanceof InterruptedIOException)) {
                            if (e instanceof ConnectException)
                                //Server not available
                                DataManager.sendAsyncResponse(request.tag().toString(), request.urlString(), new BaseResponse(mContext, 500, null));
                            else
                                //Other types of exceptions
                                DataManager.sendAsyncResponse(request.tag().toString(), request.urlString(), new BaseResponse(mContext, 400, null));
                        } else
                            DataManager.sendAsyncResponse(request.tag().toString(), request.urlString(), new BaseResponse(mContext, 408, e.getMessage()));
                    } else
                        CLog.w("Axeso5", "Request was cancelled by developer");
                }

                @Override
                public void onResponse(Response response) {
                    //this is a background Thread
                    try {
                        // Retrieve response - parse to JSON
                        String responseString = response.body().string();
                        CLog.i("Axeso5", "Request: " + response.request().urlString());
                        CLog.i("Axeso5", "Request (code:" + response.code() + ") response: " + responseString);

                        // A body that is not a JSON object throws here and is reported as 400 by
                        // the catch below.
                        JSONObject responseObject = new JSONObject(responseString);
                        // An HTTP 401 and a body status equal to RESPONSE_UNAUTHORIZED_USER both
                        // broadcast the unauthorized action instead of a normal response, using
                        // the server's message or a local fallback when it is empty.
                        if (response.code() == 401) {
                            String message;
                            if (!responseObject.optString("message").isEmpty())
                                message = responseObject.optString("message");
                            else
                                message = mContext.getString(R.string.error_invalid_user_credentials);
                            DataManager.onResponseErrorBroadcast(mContext, "com.galdano.sdk.BROADCAST_UNAUTHORIZED", message);
                        } else if (responseObject.optInt("status") == RequestManager.RESPONSE_UNAUTHORIZED_USER) {
                            String message;
                            if (!responseObject.optString("message").isEmpty())
                                message = responseObject.optString("message");
                            else
                                message = mContext.getString(R.string.error_invalid_user_credentials);
                            DataManager.onResponseErrorBroadcast(mContext, "com.galdano.sdk.BROADCAST_UNAUTHORIZED", message);
                        } else {
                            // Every other HTTP code, errors included, is passed on with the body's
                            // status field rather than the HTTP code; a missing status reads as 0.
                            BaseResponse baseResponse = new BaseResponse(responseObject.optInt("status"),
                                    (responseObject.isNull("message") ? null : responseObject.optString("message")));
                            DataManager.sendAsyncResponse(request.tag().toString(), request.urlString(), baseResponse);
                        }
                    } catch (Exception e) {
                        CLog.e("Axeso5", "Request response parsing error: " + e.toString());
                        DataManager.sendAsyncResponse(request.tag().toString(), request.urlString(), new BaseResponse(mContext, 400, null));
                    }

                }
            });
        }
        return okHttpClient;
    }

    /**
     * Blocks the calling thread until the call completes or times out, so it has to run off the
     * Android main thread.
     */
    private BaseResponse doSyncRequest(Request request) {
        BaseResponse baseResponse = null;
        //check online core state in order to discard the request and invoke a BaseResponse
        if (!ConnectionManager.isOnline) {
            baseResponse = new BaseResponse(408, mContext.getString(R.string.error_no_internet_signal));
        } else {
            try {
                Response response = okHttpClient.newCall(request).execute();
                // Only 2xx responses are parsed; others close the body and return the HTTP code
                // with a generic failure message.
                if (response.isSuccessful()) {
                    // Retrieve response - parse to JSON
                    String responseString = response.body().string();
                    CLog.i("Axeso5", "Request (code:" + response.code() + ") response: " + responseString);
                    JSONObject responseObject = new JSONObject(responseString);
                    baseResponse = new BaseResponse(responseObject.optInt("status"),
                            (responseObject.isNull("message") ? null : responseObject.optString("message")));
                } else {
                    response.body().close();
                    baseResponse = new BaseResponse(response.code(), mContext.getString(R.string.error_request_failed));
                }
            } catch (Exception e) {
                // Any exception, including a body that is not JSON, is only logged, so the caller
                // receives null.
                CLog.e("Axeso5", e.getMessage());
            }
        }
        return baseResponse;
    }

    public OkHttpClient getOkHttp() {
        return okHttpClient;
    }
}

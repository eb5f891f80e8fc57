package com.galdano.sdk.managers;

import com.c.a.as;
import com.c.a.ay;
import com.c.a.r;
import com.galdano.sdk.R;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.utils.CLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

/**
 * Callback for async requests. Every outcome except a cancellation or an unauthorized reply goes
 * to DataManager.sendAsyncResponse.
 */
class HttpManager$1 implements r {
    final HttpManager httpManager;
    final as request;

    @Override
    public void onFailure(as request, IOException e) {
        CLog.e("Axeso5", "Request failure");

        //Check request cancellation by developer.
        if (e == null || e.getMessage() == null || !e.getMessage().toLowerCase().contains("cancel")) {
            CLog.e("Axeso5", e.getMessage());

            //Server/User internet connection
            if (!(e instanceof UnknownHostException) && !(e instanceof SocketTimeoutException) && !(e instanceof InterruptedIOException)) {
                if (e instanceof ConnectException)
                    //Server not available
                    DataManager.sendAsyncResponse(request.g().toString(), request.c(), new BaseResponse(httpManager.mContext, 500, null));
                else
                    //Other types of exceptions
                    DataManager.sendAsyncResponse(request.g().toString(), request.c(), new BaseResponse(httpManager.mContext, 400, null));
            } else
                DataManager.sendAsyncResponse(request.g().toString(), request.c(), new BaseResponse(httpManager.mContext, 408, e.getMessage()));
        } else
            CLog.w("Axeso5", "Request was cancelled by developer");
    }

    @Override
    public void onResponse(ay response) {
        //this is a background Thread
        try {
            // Retrieve response - parse to JSON
            String responseString = response.h().g();
            CLog.i("Axeso5", "Request: " + response.a().b().toString());
            CLog.i("Axeso5", "Request (code:" + response.k().c() + ") response: " + responseString);

            JSONObject responseObject = new JSONObject(responseString);
            // Either an HTTP 401 or a body status equal to RESPONSE_UNAUTHORIZED_USER sends the
            // unauthorized broadcast instead of a response. An empty message is replaced by the
            // localized invalid-credentials text.
            if (response.k().c() == 401) {
                String message;
                if (!responseObject.optString("message").isEmpty())
                    message = responseObject.optString("message");
                else
                    message = httpManager.mContext.getString(R.string.error_invalid_user_credentials);
                DataManager.onResponseErrorBroadcast(httpManager.mContext, "com.galdano.sdk.BROADCAST_UNAUTHORIZED", message);
            } else if (responseObject.optInt("status") == RequestManager.RESPONSE_UNAUTHORIZED_USER) {
                String message;
                if (!responseObject.optString("message").isEmpty())
                    message = responseObject.optString("message");
                else
                    message = httpManager.mContext.getString(R.string.error_invalid_user_credentials);
                DataManager.onResponseErrorBroadcast(httpManager.mContext, "com.galdano.sdk.BROADCAST_UNAUTHORIZED", message);
            } else {
                // An explicit JSON null message stays null and does not become an empty string.
                BaseResponse baseResponse = new BaseResponse(responseObject.optInt("status"),
                        (responseObject.isNull("message") ? null : responseObject.optString("message")));
                DataManager.sendAsyncResponse(request.g().toString(), request.c(), baseResponse);
            }
        } catch (Exception e) {
            // A body that is not JSON, or any other thrown error, is reported to the caller as
            // 400.
            CLog.e("Axeso5", "Request response parsing error: " + e.toString());
            DataManager.sendAsyncResponse(request.g().toString(), request.c(), new BaseResponse(httpManager.mContext, 400, null));
        }

    }

    HttpManager$1(HttpManager httpManager, as request) {
        this.httpManager = httpManager;
        this.request = request;
    }
}

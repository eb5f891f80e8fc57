package com.galdano.sdk.managers;

import android.content.Context;
import android.os.AsyncTask;

import com.android.vending.billing.IInAppBillingService;
import com.galdano.sdk.R;
import com.galdano.sdk.interfaces.IabConsumeItemListener;
import com.galdano.sdk.utils.CLog;

/** 这个 Async Task 通过 Google Play 结算服务消耗项目。 */
public class IabManager$ConsumeItemTask extends AsyncTask<Void, Void, Integer> {
    private Context mContext;
    private IInAppBillingService mService;
    private String mPurchaseToken;
    private IabConsumeItemListener mListener;

    public IabManager$ConsumeItemTask(Context context, IInAppBillingService service, String purchaseToken,
                           IabConsumeItemListener listener) {
        mContext = context;
        mService = service;
        mPurchaseToken = purchaseToken;
        mListener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            return mService.b(3, mContext.getPackageName(), mPurchaseToken);

        } catch (Exception e) {
            CLog.e("Axeso5", e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer response) {
        if (response != null && response == 0) {
            if (mListener != null) {
                mListener.onSuccess();
            }

        } else {
            if (mListener != null) {
                mListener.onError(mContext.getString(R.string.error_iab_consuming_item));
            }
        }
    }
}

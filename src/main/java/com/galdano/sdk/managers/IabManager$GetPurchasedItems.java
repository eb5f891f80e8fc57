package com.galdano.sdk.managers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.galdano.sdk.R;
import com.galdano.sdk.interfaces.IabPurchasedItemsListener;
import com.galdano.sdk.models.IabBundle;
import com.galdano.sdk.utils.CLog;

import java.util.ArrayList;

/** 此 Async Task 通过 Google Play 结算服务获取先前购买的捆绑包列表。 */
public class IabManager$GetPurchasedItems extends AsyncTask<Void, Void, Bundle> {
    private Context mContext;
    private IInAppBillingService mService;
    private IabPurchasedItemsListener mListener;

    public IabManager$GetPurchasedItems(Context context, IInAppBillingService service, IabPurchasedItemsListener listener) {
        mContext = context;
        mService = service;
        mListener = listener;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            return mService.a(3, mContext.getPackageName(), "inapp", (String) null);

        } catch (Exception e) {
            CLog.e("Axeso5", e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bundle response) {
        if (response != null && response.getInt("RESPONSE_CODE") == 0) {
            ArrayList<String> purchaseDataList = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<IabBundle> bundles = new ArrayList<>();
            if (purchaseDataList != null) {
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    IabBundle bundle = IabBundle.gson.fromJson(purchaseData, IabBundle.class);
                    bundles.add(bundle);
                }
            }

            if (mListener != null) {
                mListener.onSuccess(bundles);
            }

        } else {
            if (mListener != null) {
                mListener.onError(mContext.getString(R.string.error_iab_get_purchased_items));
            }
        }
    }
}

package com.galdano.sdk.managers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdano.sdk.interfaces.BundleLoaderListener;
import com.galdano.sdk.models.SkuBundle;
import com.galdano.sdk.models.GaldanoBundle;
import com.galdano.sdk.utils.CLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** 此 Async Task 通过 Google Play 结算服务获取所提供捆绑包的详细信息。 */
public class IabManager$GetGooglePlayBundles extends AsyncTask<Void, Void, Bundle> {

    private Context mContext;
    private IInAppBillingService mService;
    private String mProductType;
    private ArrayList<GaldanoBundle> mGaldanoBundles;
    private BundleLoaderListener mBundleLoaderListener;


    public IabManager$GetGooglePlayBundles(Context context, IInAppBillingService service, String productType,
                                ArrayList<GaldanoBundle> galdanoBundles, BundleLoaderListener bundleLoaderListener) {
        mContext = context;
        mService = service;
        mProductType = productType;
        mGaldanoBundles = galdanoBundles;
        mBundleLoaderListener = bundleLoaderListener;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            ArrayList<String> skus = new ArrayList<>();
            for (GaldanoBundle galdanoBundle : mGaldanoBundles) {
                skus.add(galdanoBundle.getProductId());
            }
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", skus);

            return mService.a(3, mContext.getPackageName(), mProductType, querySkus);

        } catch (Exception e) {
            CLog.e("Axeso5", e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bundle response) {
        if (response != null && response.getInt("RESPONSE_CODE") == 0) {
            Type listType = new TypeToken<List<SkuBundle>>(){}.getType();
            ArrayList<SkuBundle> list = new Gson().fromJson(response.get("DETAILS_LIST").toString(), listType);
            CLog.i("Axeso5", "Found items: " + list.size());

            // 根据id将捆绑详细信息添加到Xplay捆绑
            for (GaldanoBundle galdanoBundle : mGaldanoBundles) {
                for (SkuBundle skuBundle : list) {
                    if (galdanoBundle.getProductId().equals(skuBundle.getProductId())) {
                        galdanoBundle.setTitle(skuBundle.getTitle());
                        galdanoBundle.setDescription(skuBundle.getDescription());
                        galdanoBundle.setPrice(skuBundle.getPriceAmountMicros() / 1000000F);
                        galdanoBundle.setCurrency(skuBundle.getPriceCurrencyCode());
                        break;
                    }
                }
            }

            if (mBundleLoaderListener != null) {
                mBundleLoaderListener.onSuccess();
            }

        } else {
            if (mBundleLoaderListener != null) {
                mBundleLoaderListener.onError();
            }
        }
    }
}

/*
 * Adapts the Galdano SDK to the game's StoreService. getCurrencyProducts fetches the SDK bundles,
 * caches them by product id in galdanoBundles and hands CurrencyProduct copies to the caller. buy
 * looks the chosen product up in that cache and opens the SDK payment dialog with the matching
 * bundle, so a successful getCurrencyProducts call has to finish before buy can succeed.
 * getFreeCredit registers a listener with the SDK rather than fetching anything.
 */
package com.galdano.cocoon.songofwar;

import android.support.v7.app.AppCompatActivity;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.shop.CurrencyProduct;
import com.belrivio.sow.services.ProductCallback;
import com.belrivio.sow.services.StoreService;
import com.galdano.sdk.interfaces.OnFreeCreditsAvailableListener;
import com.galdano.sdk.interfaces.OnPurchaseListener;
import com.galdano.sdk.interfaces.GaldanoBundleListener;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.models.Transaction;
import com.galdano.sdk.models.GaldanoBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * StoreService backed by the Galdano SDK. Listener results are posted to the libGDX render thread
 * with Gdx.app.postRunnable before any game code runs.
 */
public class GaldanoBillingManager implements StoreService {

    private AppCompatActivity activity;
    /**
     * Maps product id to bundle and is rebuilt on each successful bundle fetch; buy reads it to
     * turn a CurrencyProduct back into the SDK bundle that the payment dialog needs.
     */
    final HashMap<String, GaldanoBundle> galdanoBundles;

    private GaldanoApiClient galdanoClient;

    public GaldanoBillingManager(AppCompatActivity activity, GaldanoApiClient galdanoClient) {
        this.activity = activity;
        this.galdanoClient = galdanoClient;
        this.galdanoBundles = new HashMap<String, GaldanoBundle>();
    }

    @Override
    public void getCurrencyProducts(final ProductCallback handler) {
        this.galdanoClient.getGaldanoBundles(new GaldanoBundleListener() {
            @Override
            public void onSuccess(List<GaldanoBundle> list) {
                // Clearing first drops bundles the SDK no longer returns, so buy rejects their ids
                // afterwards; if two bundles share a product id, the later one in the list wins.
                galdanoBundles.clear();
                for (GaldanoBundle bundle : list) {
                    galdanoBundles.put(bundle.getProductId(), bundle);
                }

                // The list is finished before it is posted, so the runnable only reads it; product
                // order follows the SDK's list, not the map.
                final List<CurrencyProduct> products = new ArrayList<CurrencyProduct>();
                for (GaldanoBundle bundle : list) {
                    products.add(toCurrencyProduct(bundle));
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(products);
                    }
                });
            }

            @Override
            public void onError(final String message) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(message);
                    }
                });
            }
        });
    }

    @Override
    public void buy(CurrencyProduct product) {
        // A product that was not in the last successful fetch, or any product before the first
        // fetch completes, fails here with TRANSACTION_INVALID_PRODUCT, thrown straight to the
        // caller rather than through a listener.
        GaldanoBundle bundle = this.galdanoBundles.get(product.getId());
        if (bundle == null) {
            throw ErrorCode.TRANSACTION_INVALID_PRODUCT.toException();
        }

        this.galdanoClient.showBundlePaymentDialog(activity, bundle, new OnPurchaseListener() {
            @Override
            public void onSuccess(GaldanoBundle galdanoBundle, Transaction transaction) {
                // Purchase success reaches game code on the render thread, like the other listener
                // results in this class.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        PlayerActions.resetProgress();
                    }
                });
            }

            @Override
            public void onError(String s) {

            }

	    @Override
	    public void onCancel() {

	    }

        });
    }

    @Override
    public void getFreeCredit() {
        // Each time the SDK reports credits, resetProgress is posted to the render thread; the
        // string the SDK passes is not used.
        this.galdanoClient.registerFreeCreditsListener(new OnFreeCreditsAvailableListener() {
            @Override
            public void creditsAvailable(String s) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        PlayerActions.resetProgress();
                    }
                });
            }
        });
    }

    /**
     * The bundle's product id goes in first; that same id is the key buy uses to find the bundle
     * in galdanoBundles.
     */
    final CurrencyProduct toCurrencyProduct(GaldanoBundle galdanoBundle) {
        return new CurrencyProduct(galdanoBundle.getProductId(), galdanoBundle.getTitle(), galdanoBundle.getDescription(),
                galdanoBundle.getCredits(), galdanoBundle.getAxPrice(), galdanoBundle.getPrice(),
                galdanoBundle.getCurrency(), galdanoBundle.getProductType());
    }
}

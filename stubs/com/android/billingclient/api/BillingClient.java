// Stand-in for Google Play Billing's BillingClient: a local store that sells from stubs/billing-catalogue.txt and holds no purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike the real client, the purchase store is static, shared by every client in the process and
 * emptied only by clearStoreForTest, and no call checks isReady first.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    // Purchases the store holds, by product type.
    private static final Map<String, List<Purchase>> store = new HashMap<>();
    private static boolean nextFlowBuys;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Has no effect here.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Always succeeds here, and onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<String> catalogue;
        try {
            // The catalogue is read from the working directory on every query, and a missing file
            // throws instead of reaching the listener as an error result.
            catalogue = Files.readAllLines(new File(System.getProperty("user.dir"), "stubs/billing-catalogue.txt").toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
            for (String line : catalogue) {
                // product_id product_type offer_tag offer_token price_micros currency_code
                String[] field = line.trim().split("\\s+");
                if (!line.startsWith("#") && field.length == 6 && field[0].equals(product.productId) && field[1].equals(product.productType)) {
                    offers.add(new ProductDetails.SubscriptionOfferDetails(field[2], field[3], Long.parseLong(field[4]), field[5]));
                }
            }
            if (!offers.isEmpty()) {
                found.add(new ProductDetails(product.productId, product.productType, offers));
            }
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>(store.getOrDefault(params.productType, Collections.emptyList()));
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    /**
     * The activity is ignored and no purchase screen is shown, and the returned result is always
     * OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = null;
        if (nextFlowBuys) {
            nextFlowBuys = false;
            ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
            bought = Collections.singletonList(addPurchase(details.productType, details.productId));
        }
        List<Purchase> purchases = bought;
        // Without buyOnNextFlowForTest, every flow reports USER_CANCELED with null purchases.
        int code = purchases == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK;
        mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(code), purchases));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (List<Purchase> purchases : store.values()) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        int result = code;
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(result)));
    }

    private static Purchase addPurchase(String productType, String productId) {
        Purchase purchase = new Purchase(productId + "." + UUID.randomUUID());
        store.computeIfAbsent(productType, type -> new ArrayList<>()).add(purchase);
        return purchase;
    }

    /** Test only: the store holds a bought, unacknowledged purchase of the product. */
    public static Purchase putPurchaseForTest(String productType, String productId) {
        return addPurchase(productType, productId);
    }

    /** Test only: the next launchBillingFlow buys the product it shows instead of being cancelled. */
    public static void buyOnNextFlowForTest() {
        nextFlowBuys = true;
    }

    /** Test only: empties the store. */
    public static void clearStoreForTest() {
        store.clear();
        nextFlowBuys = false;
    }
}

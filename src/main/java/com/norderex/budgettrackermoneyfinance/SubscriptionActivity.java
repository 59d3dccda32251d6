/*
 * Subscription screen that decides at launch whether the user is still in a seven-day free trial,
 * already holds a paid subscription, or must pick a plan. onCreate calls checkFreeTrial. An active
 * trial opens the main or login screen. Otherwise loadPlans connects to Play Billing, checks
 * existing purchases and fills in the plan prices and discounts. Tapping a plan sets selectedPlan,
 * and the continue button either starts a trial or runs launchPurchaseFlow, whose result comes
 * back through onPurchasesUpdated into handlePurchase. The splash screen stays up, through
 * plansReady, until one of these paths finishes or the device is offline.
 */
package com.norderex.budgettrackermoneyfinance;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.databinding.SubscriptionMainBinding;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.ImmutableList;
import com.norderex.budgettrackermoneyfinance.Login.LoginMain;
import com.norderex.budgettrackermoneyfinance.Notification.QuoteNotification;
import com.norderex.budgettrackermoneyfinance.Notification.ReminderNotification;
import com.norderex.budgettrackermoneyfinance.Settings.PreferenceFragmentSettings;

import util.NetworkUtils;
import androidx.core.splashscreen.SplashScreen;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * View binding inflated in onCreate; it must exist before checkFreeTrial runs, because that
     * path can hide the trial card and toggle the progress bar.
     */
    private SubscriptionMainBinding binding;
    /**
     * Built once in onCreate with this activity as the purchase listener, so every billing flow
     * result arrives in onPurchasesUpdated; the connection is closed in onDestroy.
     */
    private BillingClient billingClient;
    /**
     * Holds the params of the most recent billing flow, rebuilt on every purchase attempt.
     */
    private BillingFlowParams billingFlowParams;
    private final String logTag = "subscription_activity";
    /**
     * Bound to the main looper so retryRunnable's polling and its UI changes run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set from saved preferences in checkFreeTrial, or to the current date when a trial starts; it
     * stays null when no trial was ever started.
     */
    public static String trialStartDate;
    /**
     * One of "oneYearPlan", "sixMonthsPlan", "oneMonthPlan" or "sevenDaysFreePlan"; the default
     * matches the six-month row that onCreate highlights.
     */
    private String selectedPlan = "sixMonthsPlan";
    /**
     * Set once a purchase in PURCHASED state has been handled.
     */
    public static boolean purchaseDone = false;
    /**
     * Plan prices in currency units, converted from micros by parsePlanPrices; each stays null if
     * no offer carries its tag.
     */
    BigDecimal yearlyPrice, sixMonthPrice, monthlyPrice;
    /**
     * Becomes true once prices are shown, a purchase is handled, or an active trial is found;
     * until then the splash stays up while online.
     */
    private boolean plansReady = false;

    private void cancelReminders(){
        Intent transactionReminderIntent = new Intent(this, ReminderNotification.class);
        Intent quoteReminderIntent = new Intent(this, QuoteNotification.class);
        // AlarmManager cancels only alarms set with an equal PendingIntent, so the target class
        // and request code here must match those used when the reminders were scheduled.
        PendingIntent transactionPendingIntent = PendingIntent.getBroadcast(
                this, 599, transactionReminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent quotePendingIntent = PendingIntent.getBroadcast(
                this, 56999, quoteReminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(transactionPendingIntent);
        alarmManager.cancel(quotePendingIntent);
    }

    private String getCurrencyPrefix(List<ProductDetails.SubscriptionOfferDetails> productDetails){
        // The currency is read from the first pricing phase of the first offer only, on the
        // assumption that all offers share one currency.
        String currency = productDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
        // Falls back to the raw currency code as the prefix when the symbol map has no entry for
        // it.
        return MainApplication.currencySymbols.containsKey(currency) ? MainApplication.currencySymbols.get(currency) : currency;
    }

    private String findOfferTokenForTag(List<ProductDetails.SubscriptionOfferDetails> productDetails, String tag) {
        for (ProductDetails.SubscriptionOfferDetails details : productDetails) {
            Log.d(logTag, "tags:"+details.getOfferTags());
            // Only the first tag of each offer is compared, so an offer whose matching tag is
            // second is not found.
            if (details.getOfferTags().get(0).equals(tag)) {
                return details.getOfferToken();
            }
        }
        // Returns the literal string "null", not a null reference, when no offer matches.
        return "null";
    }

    private void parsePlanPrices(List<ProductDetails.SubscriptionOfferDetails> productDetails){
        BigDecimal oneMillion = new BigDecimal("1000000");
        for (ProductDetails.SubscriptionOfferDetails details : productDetails) {
            // Every tag of every offer is checked; if two offers carry the same tag, the later one
            // overwrites the earlier price.
            for (String tag : details.getOfferTags()) {
                switch (tag) {
                    case "onemonth":
                        // Uses the first pricing phase and divides micros by one million to five
                        // decimals, so 4990000 micros becomes 4.99000.
                        monthlyPrice = new BigDecimal(details.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros()).divide(oneMillion, 5, RoundingMode.HALF_UP);
                        break;
                    case "sixmonths":
                        sixMonthPrice = new BigDecimal(details.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros()).divide(oneMillion, 5, RoundingMode.HALF_UP);
                        break;
                    case "oneyear":
                        yearlyPrice = new BigDecimal(details.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros()).divide(oneMillion, 5, RoundingMode.HALF_UP);
                        break;
                }
            }
        }
    }

    private String getSelectedOfferToken(List<ProductDetails.SubscriptionOfferDetails> productDetails){
        Log.d(logTag, "selectedPlan:"+selectedPlan);
        switch (selectedPlan) {
            case "oneYearPlan":
                return findOfferTokenForTag(productDetails, "oneyear");
            case "sixMonthsPlan":
                return findOfferTokenForTag(productDetails, "sixmonths");
            case "oneMonthPlan":
                return findOfferTokenForTag(productDetails, "onemonth");
            // Only the free-trial value reaches this default, and onContinueClicked never sends
            // that plan to the purchase flow.
            default:
                return findOfferTokenForTag(productDetails, "sixmonths");
        }
    }

    private void handlePurchase(Purchase purchase) {
        Log.d(logTag, "handlePurchase");
        // Purchases in PENDING or other states are ignored here; they arrive again through
        // onPurchasesUpdated or a later purchase query once they complete.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            Log.d(logTag, "handlePurchase:PURCHASED");

            // The acknowledgement result is only logged, and navigation below proceeds without
            // waiting for it.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                AcknowledgePurchaseResponseListener callback = this::logBillingResult;
                billingClient.acknowledgePurchase(acknowledgeParams, callback);
            }

            // Re-arms the transaction and quote reminders, which checkFreeTrial cancels when a
            // trial expires.
            scheduleReminders();
            if (NetworkUtils.getCurrentUser() != null){
                openMain();
            }else{
                openLogin();
            }
            // Releases the splash screen in case this runs while plans are still loading at
            // launch.
            plansReady = true;
            purchaseDone = true;
        }
    }

    // Keeps the start screen up while plans are still loading and a connection exists.
    private boolean isWaitingForPlans(){
        // Same as !plansReady && online; with no connection the splash drops at once so the
        // offline progress bar and the retry loop in loadPlans are visible.
        return !(plansReady | !NetworkUtils.isNetworkAvailable(this));
    }

    private void logBillingResult(BillingResult billingResult){
        Log.d(logTag, "billingResult:"+billingResult.getResponseCode());
    }

    /**
     * The selectOneYearPlan, selectSixMonthsPlan, selectOneMonthPlan and selectFreeTrialPlan
     * handlers each record their plan, highlight that row and reset the other three rows to white,
     * so exactly one row is highlighted.
     */
    private void selectOneYearPlan(View view) {
        selectedPlan = "oneYearPlan";
        binding.oneYearPlanLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.selection_color));
        binding.sixMonthsPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        binding.oneMonthPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        binding.freeTrialPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

    }

    private void selectSixMonthsPlan(View view) {
        selectedPlan = "sixMonthsPlan";
        binding.sixMonthsPlanLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.selection_color));
        binding.oneYearPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        binding.oneMonthPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        binding.freeTrialPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void selectOneMonthPlan(View view) {
        selectedPlan = "oneMonthPlan";
        binding.oneMonthPlanLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.selection_color));
        binding.oneYearPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        binding.sixMonthsPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        binding.freeTrialPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void selectFreeTrialPlan(View view) {
        selectedPlan = "sevenDaysFreePlan";
        binding.freeTrialPlanLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.selection_color));
        binding.oneMonthPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        binding.oneYearPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        binding.sixMonthsPlanLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void onContinueClicked(View view) {
        // Both branches need the network: the trial date comes from NetworkUtils and the purchase
        // needs billing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_cnx, Snackbar.LENGTH_LONG).show();
            return;
        }

        // The free trial bypasses billing entirely; the date is stored locally and checkFreeTrial
        // reads it on the next launch.
        if (selectedPlan.equals("sevenDaysFreePlan")) {
            trialStartDate = NetworkUtils.getCurrentDate();
            saveTrialStartDate();
            openLogin();
        }else{
            launchPurchaseFlow();
        }
    }

    /**
     * Called from onResume; the billing result is ignored and each returned purchase goes through
     * handlePurchase, which acts only on PURCHASED ones.
     */
    private void onActivePurchasesQueried(BillingResult billingResult, List<Purchase> purchaseList){
        for (Purchase purchase : purchaseList) {
            handlePurchase(purchase);
        }
    }

    /**
     * Called from loadPlans right after billing connects, so an existing subscriber is sent on at
     * launch before any plan is chosen.
     */
    private void onPurchasesQueried(BillingResult billingResult, List<Purchase> purchaseList){
        for (Purchase purchase : purchaseList) {
            handlePurchase(purchase);
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.d(logTag, "onPurchasesUpdated");
        // Only an OK result with a non-null list is acted on; user cancellation and other errors
        // leave the screen as it is.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The numeric log tags 1, 2 and 3 tell apart already-owned, disconnected and timed-out
            // results; none of them changes state.
            Log.d(logTag, "1");
        } else if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)){
            Log.d(logTag, "2");
        } else if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT)){
            Log.d(logTag, "3");
        }
    }

    private void launchPurchaseFlow(){
        Log.d(logTag, "setBillingMethod");
        // Each purchase attempt opens a new connection and queries the product again, so the flow
        // always uses current offer tokens.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(logTag, "onBillingSetupFinished");
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(
                                            ImmutableList.of(
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId("1_jmergjmk")
                                                            .setProductType("subs")
                                                            .build()))
                                    .build();

                    // Query the base plans.
                    billingClient.queryProductDetailsAsync(
                            queryProductDetailsParams,
                            (billingResult1, productDetailsList) -> {
                                Log.d(logTag, "queryProductDetailsAsync");
                                // Only the first returned product is used, and its offers supply
                                // the token for the selected plan.
                                List<ProductDetails.SubscriptionOfferDetails> subsDetailsList = productDetailsList.get(0).getSubscriptionOfferDetails();

                                // Retrieve the offer token.
                                BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetailsList.get(0))
                                                .setOfferToken(getSelectedOfferToken(subsDetailsList))
                                                .build();

                                ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(productDetailsParams);

                                billingFlowParams = BillingFlowParams
                                        .newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                                // Launch the billing flow
                                billingClient.launchBillingFlow(SubscriptionActivity.this, billingFlowParams);

                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected()
            {
                Log.d(logTag, "onBillingServiceDisconnected");
                // Recreating the activity reruns onCreate, which rebuilds the billing client and
                // checks the trial again.
                recreate();
            }
        });

    }

    private void loadPlans(){
        // Offline: the plans are hidden behind the progress bar and retryRunnable starts polling,
        // calling checkFreeTrial again once the network returns.
        if (!NetworkUtils.isNetworkAvailable(this)){
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.linearLayout.setVisibility(View.INVISIBLE);
            Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_cnx, Snackbar.LENGTH_LONG).show();
            mainHandler.post(retryRunnable);
            return;
        }
        binding.progressBar.setVisibility(View.INVISIBLE);
        binding.linearLayout.setVisibility(View.VISIBLE);
        mainHandler.removeMessages(0);
        billingClient.startConnection(new BillingClientStateListener(){

            private void showPlans(List<ProductDetails.SubscriptionOfferDetails> productDetails){
                showPlanPrices(productDetails);
            }

            private void queryProductDetails(BillingResult planQueryResult, List<ProductDetails> productDetailsList){
                List<ProductDetails.SubscriptionOfferDetails> subsDetailsList = productDetailsList.get(0).getSubscriptionOfferDetails();
                // Product details arrive on a billing thread, so showing prices is moved to the UI
                // thread.
                runOnUiThread(()->showPlans(subsDetailsList));
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // Existing purchases are checked in parallel with the price query; a found
                    // subscription navigates away whether or not prices have loaded.
                    queryPurchases();
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(
                                            ImmutableList.of(
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId("1_jmergjmk")
                                                            .setProductType("subs")
                                                            .build()))
                                    .build();

                    // Query the base plans.
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, this::queryProductDetails);
                }
            }
            @Override
            public void onBillingServiceDisconnected()
            {
                // A dropped connection triggers a full reload, which repeats the network check and
                // reconnects.
                loadPlans();
            }
        });
    }

    private void queryPurchases(){
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), this::onPurchasesQueried);
    }

    private void saveTrialStartDate(){
        // Uses the same file and key that checkFreeTrial reads back.
        SharedPreferences sharedPreferences = getSharedPreferences("free_trial_start_date", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("free_trial_start_date", trialStartDate);
        editor.apply();
    }

    private void scheduleReminders(){
        PreferenceFragmentSettings preferenceFragmentSettings = new PreferenceFragmentSettings();
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_settings_name), MODE_PRIVATE);
        String timeString = sharedPreferences.getString("pref_transaction_reminder_time", null);
        if (timeString != null) {
            // The stored time is "hour:minute", so "21:30" schedules for hour 21, minute 30; a
            // missing preference skips that reminder.
            preferenceFragmentSettings.scheduleTransactionReminder(this, Integer.parseInt(timeString.split(":")[0]), Integer.parseInt(timeString.split(":")[1]));
        }
        timeString = sharedPreferences.getString("pref_quote_reminder_time", null);
        if (timeString != null) {
            preferenceFragmentSettings.scheduleQuoteReminder(this, Integer.parseInt(timeString.split(":")[0]), Integer.parseInt(timeString.split(":")[1]));
        }
    }

    private void showPlanPrices(List<ProductDetails.SubscriptionOfferDetails> planQueryProductDetailsList){
        // A null offer list leaves plansReady false, so the splash stays up while online.
        if (planQueryProductDetailsList != null){
            parsePlanPrices(planQueryProductDetailsList);
            String prefixSymbol = getCurrencyPrefix(planQueryProductDetailsList);

            // Uses the default locale with at most two fraction digits, so 4.99000 shows as "4.99"
            // and 5.00000 as "5".
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);

            // The struck-through reference prices are the monthly price times the plan length, for
            // example 4.99 times 6 gives 29.94.
            BigDecimal sixMonthsPlanPriceWithoutDiscount = monthlyPrice.multiply(new BigDecimal("6"));
            BigDecimal oneYearPlanPriceWithoutDiscount = monthlyPrice.multiply(new BigDecimal("12"));

            binding.sixMonthsPlanPriceWithoutDiscountTextView.setText(String.format("%s%s", prefixSymbol, numberFormat.format(sixMonthsPlanPriceWithoutDiscount)));
            binding.oneYearPlanPriceWithoutDiscountTextView.setText(String.format("%s%s", prefixSymbol, numberFormat.format(oneYearPlanPriceWithoutDiscount)));

            String monthlyPlanPrice = prefixSymbol + numberFormat.format(monthlyPrice);
            String sixMonthPlanPrice = prefixSymbol + numberFormat.format(sixMonthPrice);
            String yearlyPlanPrice = prefixSymbol + numberFormat.format(yearlyPrice);

            binding.oneYearPlanPriceTextView.setText(String.format(getString(R.string.activity_subscription_one_year_plan), yearlyPlanPrice));
            binding.sixMonthsPlanPriceTextView.setText(String.format(getString(R.string.activity_subscription_six_months_plan), sixMonthPlanPrice));
            binding.oneMonthPlanPriceTextView.setText(String.format(getString(R.string.activity_subscription_one_month_plan), monthlyPlanPrice));


            // The percentage is 100 minus the plan price as a percent of twelve monthly payments,
            // with that ratio rounded up to one decimal; for monthly 4.99 and yearly 29.99, 2999 /
            // 59.88 = 50.08 rounds up to 50.1, giving 49.9.
            BigDecimal oneYearDiscount = new BigDecimal("100").subtract(yearlyPrice.multiply(new BigDecimal("100")).divide(monthlyPrice.multiply(new BigDecimal("12")), 1, RoundingMode.UP));
            BigDecimal sixMonthDiscount = new BigDecimal("100").subtract(sixMonthPrice.multiply(new BigDecimal("100")).divide(monthlyPrice.multiply(new BigDecimal("6")), 1, RoundingMode.UP));

            // Discounts are shown as whole numbers truncated downward, so 49.9 displays as 49 and
            // 33.2 (six-month 19.99 against 29.94) as 33.
            NumberFormat numberFormat1 = NumberFormat.getInstance();
            numberFormat1.setMaximumFractionDigits(0);
            numberFormat1.setRoundingMode(RoundingMode.DOWN);

            binding.oneYearPlanDiscountTextView.setText(String.format(getString(R.string.activity_subscription_discount), numberFormat1.format(oneYearDiscount)));
            binding.sixMonthsPlanDiscountTextView.setText(String.format(getString(R.string.activity_subscription_discount), numberFormat1.format(sixMonthDiscount)));

            plansReady = true;
        }
    }

    /**
     * Polls every three seconds while offline and reruns the whole trial check, not just the plan
     * load, once a connection exists.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtils.isNetworkAvailable(SubscriptionActivity.this)){
                checkFreeTrial();
            } else{
                mainHandler.postDelayed(this, 3000);
            }
        }
    };

    @SuppressLint("SimpleDateFormat")
    private void checkFreeTrial(){
        Calendar calCurrent = Calendar.getInstance();
        int currentYear = calCurrent.get(Calendar.YEAR);
        int currentDayOfYear = calCurrent.get(Calendar.DAY_OF_YEAR);
        SharedPreferences sharedPreferences = getSharedPreferences("free_trial_start_date", MODE_PRIVATE);
        String FTStartDate = sharedPreferences.getString("free_trial_start_date", null);
        // Keeps the static copy in step with storage, including setting it to null when no trial
        // was started.
        trialStartDate = FTStartDate;
        // No stored trial, or no network, goes straight to loadPlans; offline, that path starts
        // the retry loop.
        if (FTStartDate == null || !NetworkUtils.isNetworkAvailable(this)){
            loadPlans();
            return;
        }

        Calendar calStartDate;
        int startYear;
        int startDayOfYear;
        DateFormat sFormat;
        // Expects the stored date in month/day/year form, for example "3/7/2024" style, as written
        // by saveTrialStartDate.
        sFormat = new SimpleDateFormat("M/d/yyyy", Locale.getDefault());
        try {
            Date date= sFormat.parse(FTStartDate);
            calStartDate = Calendar.getInstance();
            if (date != null) {
                calStartDate.setTime(date);
            }
            startYear = calStartDate.get(Calendar.YEAR);
            startDayOfYear = calStartDate.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            calStartDate = Calendar.getInstance();
            startYear = calStartDate.get(Calendar.YEAR);
            startDayOfYear = calStartDate.get(Calendar.DAY_OF_YEAR);
            e.printStackTrace();
        }

        int daysSinceStart;
        int yearDifference = currentYear - startYear;
        // Each year difference counts as 365 days; a start on day 360 and today on day 3 of the
        // next year gives 3 + 365 - 360 = 8, which ends the trial.
        daysSinceStart = currentDayOfYear + yearDifference*365 - startDayOfYear ;
        // Days 0 through 7 after the start still count as trial, so the trial spans eight calendar
        // days by this count.
        if (daysSinceStart > 7) {
            binding.freeTrialCardView.setVisibility(View.GONE);
            // Stops trial-period reminders; handlePurchase schedules them again after a successful
            // purchase.
            cancelReminders();
            loadPlans();
        }
        else{
            if (NetworkUtils.getCurrentUser() != null){
                openMain();
            }else{
                openLogin();
            }
            // Lets the splash close even though no plans are loaded, since the user is already
            // being sent onward.
            plansReady = true;
        }

    }

    private void openLogin(){
        Intent intent = new Intent(this, LoginMain.class);
        startActivity(intent);
    }

    private void openMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate");

        // The splash must be installed before setContentView; it stays until isWaitingForPlans
        // returns false.
        SplashScreen.installSplashScreen(this).setKeepOnScreenCondition(this::isWaitingForPlans);
        binding = SubscriptionMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //preselect the six months plan
        binding.sixMonthsPlanLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.selection_color));

        // Pending purchases are enabled, which the billing library requires before build()
        // succeeds.
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        //check the free trial before loading the plans
        checkFreeTrial();

        binding.oneYearPlanLayout.setOnClickListener(this::selectOneYearPlan);
        binding.sixMonthsPlanLayout.setOnClickListener(this::selectSixMonthsPlan);
        binding.oneMonthPlanLayout.setOnClickListener(this::selectOneMonthPlan);
        binding.freeTrialPlanLayout.setOnClickListener(this::selectFreeTrialPlan);
        binding.getStartedButton.setOnClickListener(this::onContinueClicked);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingClient.endConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");
        if (!NetworkUtils.isNetworkAvailable(this)){
            Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG).show();
        }
        // Re-checks purchases on each return to the screen, which catches purchases completed
        // outside this activity; skipped if the client is not yet connected.
        if (billingClient.isReady()){
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), this::onActivePurchasesQueried);
        }
    }
}

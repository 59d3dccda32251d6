/*
 * Runs the main transactions screen. It keeps a static in-memory list of transactions, shows it in
 * a RecyclerView, sums it into income, expense and balance totals held on MainActivity, and plots
 * the running balance in a line chart. When the list is empty and a network is available,
 * transactions are read from the signed-in user's Firestore collection ordered by the order field.
 * Each transaction is converted into the main currency using a rate list that runs parallel to the
 * transaction list by index; rates come from SharedPreferences or from queued Retrofit calls, and
 * totals and chart are rebuilt once those calls settle. The add dialog appends a transaction,
 * writes it to Firestore under its order number and fetches its one rate before counting it, while
 * a long press deletes one and rebuilds every total and series from scratch. Chart series live in
 * chartDataByIndex, with keys 0, 1 and 2 for balance, income and expense and keys from 3 upward
 * for categories.
 */
package com.norderex.budgettrackermoneyfinance.HomeTab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.common.reflect.TypeToken;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.norderex.budgettrackermoneyfinance.CurrencyExchange.CurrencyExchangeResponse;
import com.norderex.budgettrackermoneyfinance.CurrencyExchange.CurrencyExchangeRetrofitAPI;
import com.norderex.budgettrackermoneyfinance.MainActivity;
import com.norderex.budgettrackermoneyfinance.R;
import com.norderex.budgettrackermoneyfinance.Settings.PreferenceFragmentSettings;

import util.NetworkUtils;
import chart.TransactionChartData;
import model.Transaction;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Callback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import retrofit2.converter.gson.GsonConverterFactory;

// Компонент (фрагмент) TransactionMain — главный экран приложения с транзакциями, 
// категориями и валютами.
public class TransactionMain extends Fragment {

    /**
     * False means income mode. It is not reset when the dialog reopens, so the next opening starts
     * in whichever mode was last chosen, and setupCategorySpinner derives transactionSign and the
     * category list from it.
     */
    private boolean isExpenseMode;
    private RecyclerView recyclerView;
    private TransactionAdapter transactionAdapter;
    /**
     * The add-transaction dialog. showAddTransactionDialog and showTransactionDialog each replace
     * it with a new dialog built around the same dialogView.
     */
    private AlertDialog transactionDialog;
    private View mainView;
    /**
     * Inflated once in onCreateView and reused by every add dialog, so each dialog must first
     * detach it from any earlier parent. Widgets found inside it keep their state between
     * openings.
     */
    private View dialogView;
    /**
     * Inflated once and reused by every calendar dialog built in showCalendarPicker.
     */
    private View calendarView;
    private Button expenseButton;
    private Button incomeButton;
    private Spinner categorySpinner;
    private Spinner currencySpinner;
    /**
     * Shared by showTransactionDialog and showCalendarPicker, each of which replaces it before
     * building a dialog.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * incomeText, balanceText and expenseText are found in updateSummaryViews. updateTotals writes
     * to them directly, so it relies on updateSummaryViews having run first, as onViewCreated
     * ensures.
     */
    private TextView incomeText;
    private TextView balanceText;
    private TextView expenseText;
    private EditText amountEdit;
    private LineChart lineChart;
    /**
     * Static copy of the amount text from the last save. saveTransactionToFirestore writes this
     * string, not a parsed BigDecimal, as transaction_amount.
     */
    private static String amountInput;
    /**
     * Currency codes from the country_currency_array resource, filled in setupSpinners.
     * currencyPosition indexes it both for the spinner and for the saved transaction_currency.
     */
    private String[] currencyName;
    private AlertDialog calendarDialog;
    //выбранная дата транзакции
    private String selectedDate;
    /**
     * Running totals appended once per counted transaction by updateTotals and recalculateTotals,
     * so entry i is the total after i + 1 transactions were counted. removeTransaction clears all
     * three lists before rebuilding.
     */
    public static ArrayList<BigDecimal> balanceHistory;
    public static ArrayList<BigDecimal> incomeHistory;
    public static ArrayList<BigDecimal> expenseHistory;
    /**
     * Position in the payment_methods array. It is saved to Firestore as this integer and parsed
     * back with Integer.parseInt on load.
     */
    private int paymentMethodPosition;
    private int currencyPosition;
    /**
     * Scratch reference reassigned by every label builder, each of which returns it. Its value is
     * only meaningful right after such a call.
     */
    private ArrayList<String> chartValues;
    /**
     * Static list shared with TransactionAdapter. Index i matches exchangeRates index i, so
     * removals must drop both entries together to keep that pairing.
     */
    public static ArrayList<Transaction> transactions;
    /**
     * Counts settled calls from fetchExchangeRates, both responses and failures. The rebuild runs
     * when this count equals pendingRateCalls.size().
     */
    int responseCount = 0;
    /**
     * Multiplier into the main currency for each transaction, at the same index as in
     * transactions. 1.00 is stored first as a placeholder and replaced when a rate arrives, so a
     * request that gets no body leaves the amount unconverted. The list is persisted as JSON under
     * transactions_rates.
     */
    public static ArrayList<Double> exchangeRates;
    /**
     * For each queued call, the exchangeRates slot its answer fills. addPendingExchangeRate fills
     * this list in step with pendingRateCalls.
     */
    public static ArrayList<Integer> pendingRateIndices;
    /**
     * SharedPreferences file named by R.string.exchange_rates. Several methods reassign it before
     * writing, so it points at that file whichever of them runs first.
     */
    private SharedPreferences exchangeRatePref;
    //отложенные запросы курсов валют
    private ArrayList<Call<CurrencyExchangeResponse>> pendingRateCalls;
    /**
     * Chart series by key: 0 is balance, 1 is income, 2 is expense, and keys from 3 upward hold
     * one series per category name, as placed by addCategoryChartData. updateChart draws only key
     * 0.
     */
    public static HashMap<Integer, TransactionChartData> chartDataByIndex;
    /**
     * Color.GREEN for income and Color.RED for expense, saved as transaction_sign_color. The
     * totals compare it against Color.GREEN only, so any other value counts as expense there.
     */
    private int transactionSign;
    /**
     * Next x position in the expense series. incomeChartIndex and balanceChartIndex play the same
     * role for keys 1 and 0, and resetTotals zeroes all three.
     */
    public static int expenseChartIndex;
    /**
     * Body of the most recent rate response, shared by every rate callback.
     */
    private CurrencyExchangeResponse exchangeResponse;
    public static int incomeChartIndex;
    /**
     * Set as a side effect of hasChartIndex and read right after by buildCategoryEntries,
     * buildCategoryLabels and addCategoryChartData.
     */
    private int chartIndex;
// сохраняет индексы категорий
    private static HashMap<String, Integer> categoryEntryIndices;
    /**
     * Date label in the dialog. It is assigned in updateDateText, which must run before
     * setupDateClick and before the calendar OK button writes to it.
     */
    private TextView txtDate;
    /**
     * Custom categories, mapping name to icon value. incomeCategories is loaded only while it is
     * null, so it survives later views; expenseCategories is rebuilt on every onViewCreated.
     */
    public static LinkedHashMap<String, Object> incomeCategories;
    public static LinkedHashMap<String, Object> expenseCategories;
    /**
     * Order number and Firestore document id for the next saved transaction. recalculateTotals
     * sets it to the last counted order plus one, and saveTransactionToFirestore advances it after
     * a write when a user is signed in.
     */
    public static int nextOrder;

    /**
     * Spinner lists for the dialog: default names first, then custom names, built by
     * buildCategoryNameLists. categoryPosition indexes whichever list matches isExpenseMode.
     */
    private ArrayList<String> incomeDefaultCategoryNames;
    private ArrayList<String> expenseDefaultCategoryNames;
    /**
     * Default categories, mapping name to icon value. They are loaded from JSON if saved,
     * otherwise built from string resources.
     */
    public static LinkedHashMap<String, Object> incomeDefaultCategories;
    public static LinkedHashMap<String, Object> expenseDefaultCategories;
    public static int balanceChartIndex;
    /**
     * Notes text, kept in step with notesEdit by its TextWatcher and written with the next saved
     * transaction.
     */
    private String notes = "";
    private EditText notesEdit;
    /**
     * Add button. The list scroll listener hides and shows it, and a deletion shows it again.
     */
    private Button dialogButton;
    /**
     * Position chosen in the category spinner, read by selectedCategoryName and
     * selectedCategoryIcon.
     */
    private int categoryPosition;

    /**
     * While true, loadTransactionsState rebuilds all static state. It turns false once any
     * transaction is loaded or saved, so a recreated view keeps the in-memory list instead.
     */
    public static boolean reloadTransactions = true;

    /**
     * Handles the remote expense-categories document. When snapshot.getData() is null the current
     * map is left as is; otherwise the document's fields replace the map and are cached as JSON
     * under expense_categories, so the next loadExpenseCategories can skip the network.
     */
    private void saveExpenseCategories(DocumentSnapshot snapshot) {

        Map<String, Object> data = snapshot.getData();

        if (data == null) {
            return;
        }

        // Cleared first so the map ends up holding exactly the document's fields.
        expenseCategories.clear();

        expenseCategories.putAll(data);

        String jsonExpenseCategories = new Gson().toJson(expenseCategories);

        Context context = requireContext();

        SharedPreferences sharedPrefIncomeAndExpenseCategories =
                context.getSharedPreferences(
                        context.getString(R.string.sharedPref_income_expense_categories),
                        0
                );

        SharedPreferences.Editor editor = sharedPrefIncomeAndExpenseCategories.edit();
        editor.putString("expense_categories", jsonExpenseCategories);
        editor.apply();

    }



    /**
     * Runs when the Firestore query from checkFreeTrial completes. Each document becomes a
     * Transaction appended to the static list, and rates are arranged so exchangeRates stays
     * aligned with it. Objects.requireNonNull makes a document missing currency, sign, icon,
     * payment method or order throw, while a missing date or amount only skips that document.
     */
    private void onTransactionsLoaded(Task loadTransactionTask) {

        if (loadTransactionTask.isSuccessful()) {

            for (QueryDocumentSnapshot _doc : (QuerySnapshot) loadTransactionTask.getResult()) {

                String transactionCurrency = Objects.requireNonNull(_doc.getData().get("transaction_currency")).toString();

                //значения "Доход" и "Расход"
                String transactionSignColor = Objects.requireNonNull(_doc.getData().get("transaction_sign_color")).toString();

                //категория транзакции
                String transactionCategory = (String) _doc.getData().get("category_name");

                String transactionCategoryIcon = Objects.requireNonNull(_doc.getData().get("category_icon")).toString();

                String transactionDate = (String) _doc.getData().get("transaction_date");

                String transactionPayment = Objects.requireNonNull(_doc.getData().get("payment_method")).toString();

                // The amount is stored as text, matching saveTransactionToFirestore, and parsed
                // into a BigDecimal below.
                String amount = (String) _doc.getData().get("transaction_amount");
                //текст заметки
                String transactionNotes = (String) _doc.getData().get("transaction_notes_data");

                String order = Objects.requireNonNull(_doc.getData().get("order")).toString();



                if (transactionDate != null && amount != null) {

                    // Assigned here so that fetchExchangeRates can later persist the fetched rates
                    // through this field.
                    exchangeRatePref = requireContext().getSharedPreferences(getString(R.string.exchange_rates), 0);

                    // The stored rates line up with the loaded transactions by index; a rate is
                    // requested for each transaction past the end of the stored list, or for all
                    // when none are stored.
                    if (exchangeRates.size() <= transactions.size()) {
                        // Rates convert into the main currency from settings, falling back to the
                        // default code when none is saved.
                        String mainCurrency =
                                requireContext()
                                        .getSharedPreferences(getString(R.string.shared_preferences_settings_name), 0)
                                        .getString("pref_main_currency", PreferenceFragmentSettings.getDefaultCurrencyCode());

                        // formatDate reorders the stored month/day/year date into year/month/day
                        // for the rate query. The call is only queued here, not sent.
                        addPendingExchangeRate(
                                transactionCurrency,
                                mainCurrency,
                                formatDate(transactionDate)
                        );
                    }

                    Transaction _transaction = new Transaction();

                    // Throws NumberFormatException if the stored amount text is not a decimal
                    // number.
                    BigDecimal amountParsed = new BigDecimal(amount);

                    _transaction.setAmount(amountParsed);
                    // Firestore returns stored integers as Long, so these values are read via
                    // toString and parsed back to int.
                    _transaction.setSignColor(Integer.parseInt(transactionSignColor));
                    _transaction.setCategory(transactionCategory);
                    _transaction.setCategoryIcon(Integer.parseInt(transactionCategoryIcon));
                    _transaction.setDate(transactionDate);
                    _transaction.setPaymentMethod(Integer.parseInt(transactionPayment));
                    _transaction.setCurrency(transactionCurrency);
                    _transaction.setNotes(transactionNotes);
                    _transaction.setOrder(Integer.parseInt(order));

                    // Appended after the rate decision above, which compares list sizes before
                    // this add.
                    transactions.add(_transaction);

                    reloadTransactions = false;
                }
            }

            // With no calls queued, every transaction already has a rate (stored or 1.00), so
            // totals can be rebuilt now. Otherwise the rebuild waits for the last callback in
            // fetchExchangeRates.
            if (pendingRateCalls.isEmpty()) {
                recalculateTotals();
                updateSummaryViews();
            } else {
                fetchExchangeRates();
            }

            // With calls pending, chartDataByIndex has no balance series yet, so the updateChart
            // below clears the chart until the callbacks redraw it.
            transactionAdapter.notifyDataSetChanged();
            // Update the chart data
            updateChart();


        } else {
            Log.d("TransactionMain", "Error getting documents." + loadTransactionTask.getException());
        }
    }




    /**
     * The add dialog opens after the connectivity check in every case; saving is the step that
     * requires a network.
     */
    private void onAddClick(View view) {

        NetworkUtils.checkConnection(requireContext());
        //обработчик нажатия кнопки "Добавить транзакцию”.

        showAddTransactionDialog();

    }

    //удаление выбранной транзакции
    private void onTransactionLongClick(int position) {

        // The order is read before removal because it is also the document id in Firestore.
        int order = transactions.get(position).getOrder();

        // The remote delete is fired without waiting, and the local list is updated immediately
        // whatever its outcome.
        deleteFromFirestore(order);

        removeTransaction(position);

        dialogButton.setVisibility(View.VISIBLE);

    }

    //изменение даты
    private void onDateChanged(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView months start at 0, so 1 is added; month 0 and day 5 give a string starting
        // "1/5/". Only selectedDate changes here, and the dialog label is updated when OK is
        // pressed.
        selectedDate = (month + 1) + "/" + dayOfMonth + "/" + (year);
    }

    /**
     * Sends every queued rate request. responseCount counts both successes and failures, so totals and the chart
     * are rebuilt once, when the last callback arrives.
     */
    private void fetchExchangeRates(){
        // All calls are enqueued at once and callbacks may arrive in any order, which is why each
        // one writes through its own callIndex.
        for (int index = 0; index < pendingRateCalls.size(); ++index) {
            // Index into pendingRateIndices; pendingRateCalls and pendingRateIndices are filled
            // together, so position i in one matches position i in the other.
            final int callIndex = index;
            pendingRateCalls.get(index).enqueue(new Callback<CurrencyExchangeResponse>() {
                @Override
                public void onResponse(Call<CurrencyExchangeResponse> call, Response<CurrencyExchangeResponse> response) {
                    Log.d("TransactionMain", "makeRetrofitCalls onResponse");

                    responseCount += 1;

                    exchangeResponse = response.body();

                    if (exchangeResponse != null) {
                        // The response result becomes the multiplier for that slot. A null body
                        // leaves the 1.00 placeholder there.
                        Double conversionRate = Double.valueOf(exchangeResponse.getResult());
                        int rateIndex = pendingRateIndices.get(callIndex);
                        exchangeRates.set(rateIndex, conversionRate);
                    }

                    //после ответа на все запросы пересчитываем итоги
                    if (responseCount == pendingRateCalls.size()) {
                        recalculateTotals();
                        updateSummaryViews();
                        updateChart();

                        // Rates are saved only when the last settlement is a response; the
                        // onFailure path rebuilds without saving.
                        String jsonRates = new Gson().toJson(exchangeRates);

                        exchangeRatePref.edit().putString("transactions_rates", jsonRates).apply();
                    }

                    Log.d("TransactionMain", "transactionsExchangeRate::" + exchangeRates);

                }

                @Override
                public void onFailure(Call<CurrencyExchangeResponse> call, Throwable throwable) {
                    Log.d("TransactionMain", "makeRetrofitCalls onFailure:" + throwable.getMessage());

                    // A failure still counts toward completion, so one unanswered call does not
                    // hold up the rebuild. Its slot keeps 1.00.
                    responseCount++;

                    if (responseCount == pendingRateCalls.size()) {
                        recalculateTotals();
                        updateSummaryViews();
                        updateChart();
                    }

                }
            });
        }
    }

/**
 * Reverse layout places the last list position first on screen, so the most recently added
 * transaction leads the list.
 */
private void setupRecyclerView(){
    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
    layoutManager.setReverseLayout(true);
    layoutManager.setStackFromEnd(true);

    recyclerView = mainView.findViewById(R.id.id_recyclerview);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Positive dy hides the add button and negative dy shows it. A dy of 0 leaves it as
            // is.
            if (dy > 0) {

                if (dialogButton.getVisibility() == View.VISIBLE) {
                    dialogButton.setVisibility(View.GONE);
                }

            } else if (dy < 0) {
                if (dialogButton.getVisibility() != View.VISIBLE) {
                    dialogButton.setVisibility(View.VISIBLE);
                }
            }

        }
    });
}
/**
 * Reopens the existing dialog content without resetting any field, as used when returning from the
 * calendar. Unlike showAddTransactionDialog, this dialog can be cancelled.
 */
private void showTransactionDialog(){
    dialogBuilder = new AlertDialog.Builder(requireContext(), R.style.CustomDialog);
    dialogBuilder.setView(dialogView);
    // A view can have only one parent, so dialogView is removed from the last dialog before the
    // new one is created and shown.
    if (dialogView != null) {
        ViewGroup parentViewGroup = (ViewGroup) dialogView.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(dialogView);
        }
    }
    transactionDialog = dialogBuilder.create();
    transactionDialog.show();
    transactionDialog.setCancelable(true);
}

    /**
     * Writes the transaction under document id nextOrder in the user's collection, using the same
     * field names onTransactionsLoaded reads. When no user is signed in, nothing is written and
     * nextOrder is not advanced.
     */
    private void saveTransactionToFirestore() {

        Map<String, Object> transaction = new HashMap<>();

        transaction.put("transaction_amount", amountInput);
        transaction.put("transaction_sign_color", transactionSign);
        transaction.put("category_name", selectedCategoryName());
        transaction.put("category_icon", selectedCategoryIcon());
        transaction.put("transaction_date", selectedDate);
        transaction.put("payment_method", paymentMethodPosition);
        transaction.put("transaction_currency", currencyName[currencyPosition]);
        transaction.put("transaction_notes_data", notes);

        transaction.put("order", nextOrder);

        if (NetworkUtils.getCurrentUser() != null) {
            FirebaseFirestore.getInstance().collection(NetworkUtils.getCurrentUser().getUid())
                .document(String.valueOf(nextOrder))
                .set(transaction)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("addTransaction", "DocumentSnapshot successfully written!");
                    }

                });
            // Advanced as soon as the write is issued, not on success, so the next save gets a new
            // id even while this write is pending.
            nextOrder++;
        }
    }

    /**
     * Draws only the balance series at key 0, with axes, legend, description and touch turned off.
     * Without a key 0 series the chart is cleared, which is the state after loadTransactionsState
     * and before the first transaction is counted.
     */
    private void updateChart() {

        if (!chartDataByIndex.containsKey(0)) {
            //если данных баланса нет, очищает график и прекращает обновление
            lineChart.clear();
            return;
        }
        // A new data set is built on every call from the current balance entries.
        LineDataSet balanceDataSet = new LineDataSet(
                chartDataByIndex.get(0).getEntries(),
                getContext().getResources().getString(R.string.chart_expense));

        balanceDataSet.setHighlightEnabled(false);
        balanceDataSet.setFillAlpha(50);
        balanceDataSet.setColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.light_blue));
        balanceDataSet.setLineWidth(2f);
        balanceDataSet.setDrawFilled(true);
        balanceDataSet.setDrawCircles(false);
        balanceDataSet.setFillColor(Color.BLUE);
        balanceDataSet.setValueTextColor(Color.TRANSPARENT);
        balanceDataSet.setDrawValues(true);


        LineData dataSets = new LineData(balanceDataSet);
        lineChart.setTouchEnabled(false);
        lineChart.clearValues();
        lineChart.setData(dataSets);
        lineChart.invalidate();

        lineChart.getXAxis().setEnabled(false);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        //значения точек на графике не подписываются
        lineChart.getData().setValueFormatter(
                new com.github.mikephil.charting.formatter.IValueFormatter(){
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
                        return "";
                    }
                });
    }

    /**
     * The currency list must already be in currencyName, which setupSpinners loads first.
     */
    private void setupCurrencySpinner(){
        currencySpinner = dialogView.findViewById(R.id.spinner_currency);
        setupCurrencyAdapter();
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currencyPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupPaymentMethodSpinner(){
        Spinner paymentMethodSpinner = dialogView.findViewById(R.id.spinner_payment_method);

        String[] paymentMethods = requireContext().getResources().getStringArray(R.array.payment_methods);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, paymentMethods);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentMethodSpinner.setAdapter(adapter);
        paymentMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymentMethodPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    private void setupCurrencyAdapter(){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, currencyName);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        currencySpinner.setAdapter(adapter);

        /**выбирает основную валюту из настроек*/
        SharedPreferences sharedPrefCurrency = requireContext().getSharedPreferences(getString(R.string.shared_preferences_settings_name), 0);

        String shPrefCurrencyCode = sharedPrefCurrency.getString("pref_main_currency", PreferenceFragmentSettings.getDefaultCurrencyCode());

        // Selects the main currency. If no code matches, currencyPosition keeps its earlier value,
        // which is 0 on first use. With the main code at position 4, the spinner shows it and
        // currencyPosition becomes 4.
        for (int position = 0; position < currencyName.length; position++) {

            if (shPrefCurrencyCode.equals(currencyName[position])) {
                currencySpinner.setSelection(position);
                currencyPosition = position;
            }

        }
    }

    /**
     * Adds only the transaction at index to the running totals, using its rate.
     * Example: amount "10" at rate 0.9 adds 9.0 to income or expense.
     */
    private void updateTotals(int index) {

        // Only Color.GREEN counts as income; any other sign color adds to expense.
        if (transactions.get(index).getSignColor() != Color.GREEN) {
            //если расходы
            BigDecimal expenseAmount = transactions.get(index).getAmount();

            MainActivity.totalExpense = MainActivity.totalExpense.add(
                    expenseAmount.multiply(BigDecimal.valueOf(exchangeRates.get(index))));

            expenseText.setText(NetworkUtils.formatAmount(requireContext(),
                    MainActivity.totalExpense, 5));
        } else {
            BigDecimal incomeAmount = transactions.get(index).getAmount();

            MainActivity.totalIncome = MainActivity.totalIncome.add(
                    incomeAmount.multiply(BigDecimal.valueOf(exchangeRates.get(index))));

            incomeText.setText(NetworkUtils.formatAmount(requireContext(),
                    MainActivity.totalIncome, 5));
        }
        // Balance is recomputed from both totals rather than adjusted, so it matches them
        // whichever side changed.
        MainActivity.totalBalance = MainActivity.totalIncome.subtract(MainActivity.totalExpense);


        incomeHistory.add(MainActivity.totalIncome);
        expenseHistory.add(MainActivity.totalExpense);
        balanceHistory.add(MainActivity.totalBalance);

        balanceText.setText(NetworkUtils.formatAmount(requireContext(),
                MainActivity.totalBalance, 5));
    }



    /**
     * Looks up the three total views again on each call, then shows the formatted totals, passing
     * 5 to formatAmount. A total equal to zero is replaced by its plain label instead.
     */
    private void updateSummaryViews() {

        incomeText = (TextView) mainView.findViewById(R.id.tv_income);
        balanceText = (TextView) mainView.findViewById(R.id.tv_balance);
        expenseText = (TextView) mainView.findViewById(R.id.tv_expense);

        incomeText.setText(NetworkUtils.formatAmount(requireContext(),
                MainActivity.totalIncome, 5));

        expenseText.setText(NetworkUtils.formatAmount(requireContext(),
                MainActivity.totalExpense, 5));

        balanceText.setText(NetworkUtils.formatAmount(requireContext(),
                MainActivity.totalBalance, 5));


        // compareTo ignores scale, so a total of 0.00 also counts as zero here, which equals would
        // not.
        if (new BigDecimal("0").compareTo(MainActivity.totalIncome) == 0) {
            incomeText.setText(requireContext()
                    .getResources().getString(R.string.income));

        }

        if (new BigDecimal("0").compareTo(MainActivity.totalExpense) == 0) {
            expenseText.setText(requireContext()
                    .getResources().getString(R.string.expense));
        }

        if (new BigDecimal("0").compareTo(MainActivity.totalBalance) == 0) {
            balanceText.setText(requireContext()
                    .getResources().getString(R.string.total_balance));
        }

    }



        /**
         * Adds the transaction at transactionIndex to its type series, then to the balance and
         * category series; it must run after updateTotals so the balance point uses the new total.
         */
        private void updateLatestChart(int transactionIndex) {

            if (transactions.get(transactionIndex).getSignColor() == Color.GREEN) {

                addIncomeChartEntry(transactions.get(transactionIndex));
            } else {

                addExpenseChartEntry(transactions.get(transactionIndex));
            }

            addBalanceChartEntry(transactions.get(transactionIndex));

            addCategoryChartData(transactions.get(transactionIndex));

        }

    /**
     * Each tap on the date label closes the add dialog and opens the calendar picker.
     */
    private void setupDateClick(){
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarPicker();
            }
        });
    }

    /**
     * Renders selectedDate through NetworkUtils.formatDate and caches the label view in txtDate
     * for later updates.
     */
    public void updateDateText() {
        txtDate = dialogView.findViewById(R.id.txt_date);
        txtDate.setText(NetworkUtils.formatDate(requireContext(), selectedDate));
    }

    /**
     * Does nothing when the amount is empty and shows an offline toast when there is no network.
     * Otherwise the transaction joins the list, is written to Firestore and has its rate fetched,
     * and the dialog closes.
     */
    public void saveTransaction() {

        if (!amountEdit.getText().toString().equals("")) {

            if (NetworkUtils.isNetworkAvailable(requireContext())) {

                // Kept in the static field because saveTransactionToFirestore reads the amount
                // from there.
                amountInput = amountEdit.getText().toString();

                Transaction _transaction = new Transaction();

                _transaction.setAmount(new BigDecimal(amountInput));
                _transaction.setSignColor(transactionSign);
                _transaction.setCategory(selectedCategoryName());
                _transaction.setCategoryIcon(selectedCategoryIcon());
                _transaction.setDate(selectedDate);
                _transaction.setPaymentMethod(paymentMethodPosition);
                _transaction.setCurrency(currencyName[currencyPosition]);
                _transaction.setNotes(notes);
                // Must be set before saveTransactionToFirestore, which advances nextOrder after
                // using it as the document id.
                _transaction.setOrder(nextOrder);

                // Added before queueExchangeRate so that the rate slot it appends lands at the
                // same index as this transaction.
                transactions.add(_transaction);

                transactionAdapter.notifyItemInserted(transactions.size() - 1);

                reloadTransactions = false;

                saveTransactionToFirestore();

                String mainCurrency =
                        requireContext()
                                .getSharedPreferences(getString(R.string.shared_preferences_settings_name), 0)
                                .getString("pref_main_currency", PreferenceFragmentSettings.getDefaultCurrencyCode());

                // When the currency equals the main one, totals and series are updated inside this
                // call. Otherwise they are updated when the rate request settles.
                queueExchangeRate(
                        currencyName[currencyPosition],
                        mainCurrency,
                        formatDate(selectedDate)   // date of transaction
                );

                // In the same-currency case this draws the new balance point right away. In the
                // request case the callback redraws again once totals change.
                updateChart();

                transactionDialog.dismiss();

            } else {
                Toast.makeText(requireContext(), R.string.offline, Toast.LENGTH_LONG).show();
            }

        }
    }

    public void setupTabListeners() {

        incomeButton.setOnClickListener(this::onIncomeTabClick);

        expenseButton.setOnClickListener(this::onExpenseTabClick);
    }

    /**
     * Deletes the document whose id is the order number, and only logs the outcome. Nothing
     * happens when no user is signed in.
     */
    public void deleteFromFirestore(int order) {

        if (NetworkUtils.getCurrentUser() != null) {

            FirebaseFirestore.getInstance().collection(NetworkUtils.getCurrentUser().getUid())
                    .document(String.valueOf(order))
                    .delete()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d("TransactionMain", "DocumentSnapshot successfully deleted!");
                        }
                    })
                    .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.w("TransactionMain", "Error deleting document", e);
                        }
                    });
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TransactionMain", "onCreateView()");
//список транзакций
        mainView = inflater.inflate(R.layout.transaction_main, container, false);

        // The dialog and calendar layouts are inflated once here with attachToRoot false and kept
        // for reuse; container only supplies layout parameters.
        dialogView = inflater.inflate(R.layout.transaction_dialog, container, false);

        calendarView = inflater.inflate(R.layout.calendar_dialog, container, false);

        return mainView;
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.d("TransactionMain", "onResume()");
        NetworkUtils.checkConnection(requireContext());
        // Once the showcase is dismissed, its listener opens the add dialog.
        showShowcase();
        updateChart();
        // The orientation is locked to portrait each time this screen resumes.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("TransactionMain", "onViewCreated()");
        lineChart = view.findViewById(R.id.line_chart);
        lineChart.setNoDataText("");
        // dialogButton is needed by the scroll listener and the showcase, so it is found before
        // the list is set up.
        dialogButton = view.findViewById(R.id.btn_dialog);
        NetworkUtils.checkConnection(requireContext());
        // Categories load before any transaction so the dialog's category lists can be built.
        // loadIncomeCategories does nothing when its map already exists.
        loadIncomeCategories(requireContext());
        loadExpenseCategories(requireContext());
        //загрузка  транзакции в память
        loadTransactionsState();
        // setupRecyclerView assigns recyclerView, which setupAdapter needs, and the adapter must
        // exist before the load callback from checkFreeTrial notifies it.
        setupRecyclerView();
        // Assigns the total views, which updateTotals writes to later.
        updateSummaryViews();
        setupAdapter();
        // Transactions are fetched only when the list is empty, so an in-memory list kept from an
        // earlier view is not loaded twice.
        checkFreeTrial();
        dialogButton.setOnClickListener(this::onAddClick);
    }

    private void setupSpinners() {

        // currencyName is loaded before setupCurrencySpinner, whose adapter is built from it.
        currencyName = requireContext().getResources().getStringArray(R.array.country_currency_array);

        setupCategorySpinner();

        setupPaymentMethodSpinner();

        setupCurrencySpinner();
    }

    /**
     * Zeroes totals, chart counters and nextOrder and empties both chart maps. recalculateTotals
     * only adds, so it must follow this step for a full rebuild. If the list is empty afterwards,
     * nextOrder stays 0.
     */
    private void resetTotals(){
        MainActivity.totalExpense = new BigDecimal("0");

        MainActivity.totalIncome = new BigDecimal("0");

        MainActivity.totalBalance = new BigDecimal("0");

        expenseChartIndex = 0;

        incomeChartIndex = 0;

        balanceChartIndex = 0;

        nextOrder = 0;

        categoryEntryIndices.clear();

        chartDataByIndex.clear();
    }

    private void setupAdapter() {
        transactionAdapter = new TransactionAdapter(
                requireContext(),
                getActivity(),
                transactions);

        recyclerView.setAdapter(transactionAdapter);

        // A long press on a row deletes that transaction through onTransactionLongClick.
        transactionAdapter.setItemLongClickListener((int position) -> onTransactionLongClick(position));
    }

    /**
     * Opens a new add dialog that cannot be cancelled by tapping outside. It wires the category
     * lists, tab listeners, spinners, today's date, the notes watcher, the amount filter and the
     * Save and Cancel buttons on the reused dialogView.
     */
    private void showAddTransactionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomDialog);
        builder.setView(dialogView);
        if (dialogView != null) {
            ViewGroup parentViewGroup = (ViewGroup) dialogView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(dialogView);
            }
        }
        transactionDialog = builder.create();
        transactionDialog.show();
        transactionDialog.setCancelable(false);

        incomeButton = (Button) dialogView.findViewById(R.id.btn_income);
        expenseButton = (Button) dialogView.findViewById(R.id.btn_expense);
        notesEdit = dialogView.findViewById(R.id.txt_notes);

        // The name lists must be built before setupSpinners, whose category adapter is made from
        // them.
        buildCategoryNameLists();

        setupTabListeners();

        setupSpinners();

        // Each opening starts at today's date, in the month/day/year form the calendar code
        // splits.
        selectedDate = NetworkUtils.getCurrentDate();
        //текущее время

        updateDateText();
        // updateDateText above assigns txtDate, which this click setup and the calendar OK button
        // rely on.
        setupDateClick();



        // Clearing the reused field also resets notes through any watcher added on an earlier
        // opening. On the first opening, notes still holds its initial empty value.
        notesEdit.setText("");

        notesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notes = notesEdit.getText().toString();
            }
        });

        Button btnSave = (Button) dialogView.findViewById(R.id.btn_save);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        amountEdit = (EditText) dialogView.findViewById(R.id.txt_amount);

        amountEdit.setFilters(new InputFilter[]{
                NetworkUtils.getAmountInputFilter()
        });

        btnCancel.setOnClickListener(this::onCancelClick);

        btnSave.setOnClickListener(this::onSaveClick);
    }

    /**
     * Swaps the add dialog for a calendar dialog opened at today's date. OK keeps the tapped date
     * and Cancel restores the one shown before, and both reopen the add dialog through
     * showTransactionDialog.
     */
    private void showCalendarPicker() {

        dialogBuilder = new AlertDialog.Builder(requireContext(), R.style.CustomDialog);

        dialogBuilder.setView(calendarView);

        if (calendarView != null) {
            ViewGroup parentViewGroup = (ViewGroup) calendarView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(calendarView);
            }
        }

        calendarDialog = dialogBuilder.create();

        calendarDialog.show();

        calendarDialog.setCancelable(true);

        // Every child of the ViewGroup returned by getParentForAccessibility is removed.
        // showTransactionDialog later detaches dialogView from any parent it still has before
        // reusing it.
        if (dialogView != null) {
            ViewGroup parentViewGroup = (ViewGroup) dialogView.getParentForAccessibility();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }

        if (calendarView == null) {
            return;
        }

        CalendarView calendarWidget = calendarView.findViewById(R.id.calendar_view);

        Calendar cal = Calendar.getInstance();

        // The current date is split as month/day/year, the same order onDateChanged builds.
        String[] splitDate = NetworkUtils.getCurrentDate().split("/");

        int month = Integer.parseInt(splitDate[0]);
        int day = Integer.parseInt(splitDate[1]);
        int year = Integer.parseInt(splitDate[2]);

        // месяцы в Calendar считаются с нуля
        cal.set(year, month - 1, day);

        calendarWidget.setDate(cal.getTimeInMillis());

        calendarWidget.setOnDateChangeListener((view, year1, month1, dayOfMonth) -> onDateChanged(view, year1, month1, dayOfMonth));

        // The add dialog is dismissed once the calendar is up; its content stays in dialogView for
        // showTransactionDialog.
        if (transactionDialog.isShowing()) {
            transactionDialog.dismiss();
        }

        Button btnCancel = (Button) calendarView.findViewById(R.id.calendar_cancel);

        // Cancel goes back to the day the transaction dialog shows, whatever was tapped since.
        String shownDate = selectedDate;
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedDate = shownDate;

                calendarDialog.dismiss();

                showTransactionDialog();

            }
        });

        Button btnOk = (Button) calendarView.findViewById(R.id.calendar_save);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                calendarDialog.dismiss();

                // The label is refreshed only on OK. selectedDate already holds the tapped day
                // from onDateChanged, or the earlier date if nothing was tapped.
                txtDate.setText(NetworkUtils.formatDate(requireContext(), selectedDate));

                showTransactionDialog();
            }
        });
    }
    /**
     * Removes the transaction and its rate at the same position so the two lists stay aligned. It
     * then rebuilds totals and every chart series from the remaining list and saves the shortened
     * rate list.
     */
    private void removeTransaction(int position){

        transactions.remove(position);
        exchangeRates.remove(position);

        transactionAdapter.notifyItemRemoved(position);

        // The reset is required: recalculateTotals only adds, so skipping it would count
        // everything twice. The histories are cleared for the same reason.
        incomeHistory.clear();
        expenseHistory.clear();
        balanceHistory.clear();
        resetTotals();
        recalculateTotals();

        updateSummaryViews();
        updateChart();

        String jsonRates = new Gson().toJson(exchangeRates);

        exchangeRatePref = requireContext().getSharedPreferences(getString(R.string.exchange_rates), 0);

        exchangeRatePref.edit().putString("transactions_rates", jsonRates).apply();
    }

    private void showShowcase() {

        uk.co.deanwild.materialshowcaseview.MaterialShowcaseView showcaseView = new uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder(getActivity())
                .withCircleShape()
                .setTarget(dialogButton)
                .setMaskColour(Color.parseColor("#95000000"))
                .setDismissText(getString(R.string.show_case_view_button))
                .setDismissTextStyle(Typeface.DEFAULT_BOLD)
                .setContentText(getString(R.string.onshowcaseview_addbutton))
                .singleUse("6p8g56")
                .setDelay(80)
                .show();

        showcaseView.animate();

        // Dismissing the showcase opens the add dialog.
        showcaseView.addShowcaseListener(new uk.co.deanwild.materialshowcaseview.IShowcaseListener() {
            @Override
            public void onShowcaseDisplayed(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView materialShowcaseView) {

            }

            @Override
            public void onShowcaseDismissed(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView materialShowcaseView) {
                showAddTransactionDialog();
            }
        });
    }

    /**
     * Reorders a three-part slash date from month/day/year to year/month/day, so parts [a, b, c]
     * become "c/a/b". Input with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    private String formatDate(String inputDate) {
        String[] dateParts = inputDate.split("/");
        return dateParts[2] + "/" + dateParts[0] + "/" + dateParts[1];
    }

    /*
     * Methods for the line-chart
     * */

    private void addBalanceChartEntry(Transaction _transaction) {

        //сохраняются данные общего баланса

        ArrayList<Entry> entries = new ArrayList<Entry>();

        // Continues the existing balance series when there is one, otherwise starts a new list.
        // The x value is the running balanceChartIndex, giving one point per counted transaction.
        if (chartDataByIndex.containsKey(0)) {

            entries = chartDataByIndex.get(0).getEntries();
        }

        // The y value is the current total balance, so this must run after the totals include the
        // transaction.
        entries.add(new Entry(
                balanceChartIndex,
                MainActivity.totalBalance.floatValue()
        ));

        balanceChartIndex ++;

        TransactionChartData chartData = new TransactionChartData();

        chartData.setName(getString(R.string.chart_balance));

        chartData.setEntries(entries);

        chartData.setLabels(addBalanceLabel(_transaction));

        chartData.setType("Balance");

        // The series is stored under key 0 again each time, as a new TransactionChartData holding
        // the grown entries and labels.
        chartDataByIndex.put(0, chartData);
    }

    /**
     * Labels grow in step with the balance entries, one transaction date per point appended to the
     * key 0 labels.
     */
    private ArrayList<String> addBalanceLabel(Transaction _transaction) {

        chartValues = new ArrayList<>();

        if (chartDataByIndex.containsKey(0)) {

            chartValues = chartDataByIndex.get(0).getLabels();
        }

        chartValues.add(_transaction.getDate());

        return chartValues;
    }

    /**
     * Builds entries for the transaction's category series. hasChartIndex finds an existing series
     * and sets chartIndex to it, and the x value comes from categoryEntryIndices, which counts
     * points per category name. The first Food transaction gets x 0 and the second gets x 1. The y
     * value is the amount times the rate at the transaction's index.
     */
    private ArrayList<Entry> buildCategoryEntries(Transaction _transaction) {

        ArrayList<Entry> entries = new  ArrayList<Entry>();

        if (hasChartIndex(_transaction.getCategory())) {
            entries = chartDataByIndex.get(chartIndex).getEntries();
        }

        int entryIndex = 0;

        if (categoryEntryIndices.containsKey(_transaction.getCategory())) {
            entryIndex = categoryEntryIndices.get(_transaction.getCategory());
        }

        // indexOf returns the first list element equal to this transaction, and that index selects
        // the rate.
        int modifiedIndex = transactions.indexOf(_transaction);

        BigDecimal amount = _transaction.getAmount();

        double modifier = exchangeRates.get(modifiedIndex);

        amount = amount.multiply(BigDecimal.valueOf(modifier));

        entries.add(new Entry(
                entryIndex,
                amount.floatValue()
        ));

        entryIndex++;

        categoryEntryIndices.put(_transaction.getCategory(), entryIndex);

        return entries;
    }

    /**
     * hasChartIndex runs again here and sets chartIndex to the same value as in
     * buildCategoryEntries, since the map has not changed in between.
     */
    private ArrayList<String> buildCategoryLabels(Transaction _transaction) {

        chartValues = new ArrayList<>();

        if (hasChartIndex(_transaction.getCategory())) {
            chartValues = chartDataByIndex.get(chartIndex).getLabels();
        }

        chartValues.add(_transaction.getDate());

        return chartValues;
    }

    /**
     * Stores the category series under chartIndex, raised to at least 3 so a category cannot
     * overwrite the balance, income or expense series. The type stays unset for a sign color that
     * is neither green nor red.
     */
    private void addCategoryChartData(Transaction _transaction) {

        TransactionChartData chartData = new TransactionChartData();

        chartData.setName(_transaction.getCategory());

        chartData.setEntries(buildCategoryEntries(_transaction));

        chartData.setLabels(buildCategoryLabels(_transaction));

        if (_transaction.getSignColor() == Color.GREEN) {

            chartData.setType("Income");

        } else if (_transaction.getSignColor() == Color.RED) {

            chartData.setType("Expense");

        }

        // With keys 0, 1 and 3 present and a new name, the map size is 3 and key 2 is missing, so
        // chartIndex is 3 + 1 = 4 and the series goes to key 4.
        chartDataByIndex.put(Math.max(chartIndex, 3), chartData);
    }

    /**
     * Rate for a newly saved transaction. It always appends to exchangeRates, so the new rate sits
     * at the last index, matching the transaction just added to the list.
     */
    // The exchange-rate service's address, a setting.
    private String exchangeRateServiceUrl() {
        // Base address of the rate service, read from the settings file with a built-in default
        // when unset. It serves both as Retrofit's base URL, which Retrofit requires to end in a
        // slash, and as the prefix of the full query URL.
        return requireContext().getSharedPreferences(getString(R.string.shared_preferences_settings_name), 0)
                .getString("exchange_rate_service_url", "https://api.exchangerate.host/");
    }

    private void queueExchangeRate(String currentCurrency, String mainCurrency, String date) {
        Log.d("TransactionMain", "getExRate()");

        exchangeRatePref = requireContext().getSharedPreferences(getString(R.string.exchange_rates), 0);

        exchangeRates.add(1.00);
        // The slot of the transaction just added; the answer may come after later saves.
        int rateIndex = exchangeRates.size() - 1;

        // No request is made when the currencies match or the code is shorter than three
        // characters. The 1.00 placeholder then stands as the rate, and totals update at once.
        if (currentCurrency.equals(mainCurrency) || currentCurrency.length() < 3) {
            String jsonRates =
                    new Gson().toJson(exchangeRates);
            exchangeRatePref.edit().putString("transactions_rates", jsonRates).apply();
            updateTotals(rateIndex);
            updateLatestChart(rateIndex);
            return;
        }

        String serviceUrl = exchangeRateServiceUrl();

        // The date goes into the query as "date=yyyy/M/d", in the order produced by formatDate.
        String url = serviceUrl + "convert?from=" + currentCurrency +
                "&to=" + mainCurrency + "&date=" + date;

        // A new Retrofit instance is built for each request.
        Call<CurrencyExchangeResponse> rateCall =
                new Retrofit.Builder()
                        .baseUrl(serviceUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(CurrencyExchangeRetrofitAPI.class)
                        .getExchangeRate(url);

        rateCall.enqueue(new Callback<CurrencyExchangeResponse>() {
            @Override
            public void onResponse(Call<CurrencyExchangeResponse> call, Response<CurrencyExchangeResponse> response) {
                Log.d("TransactionMain" , "onResponse");
                // exchangeResponse is the shared field. rateIndex, captured before the request,
                // picks the slot rather than the list size at callback time.
                exchangeResponse = response.body();

                if (exchangeResponse != null) {
                    Double conversionRate = Double.valueOf(exchangeResponse.getResult());
                    //обновляет курс транзакции этого запроса
                    exchangeRates.set(rateIndex, conversionRate);

                }
                // Totals and series are added here even when the body is null, in which case the
                // transaction counts at rate 1.00.
                updateTotals(rateIndex);
                updateLatestChart(rateIndex);
                updateChart();
                Log.i("check_issue", "rate::" + exchangeRates);
                String jsonRates = new Gson().toJson(exchangeRates);
                exchangeRatePref.edit().putString("transactions_rates", jsonRates).apply();
            }

            @Override
            public void onFailure(Call<CurrencyExchangeResponse> call,Throwable throwable ) {
                Log.d("TransactionMain" , "onFailure");
                // A failed request still counts the transaction at the 1.00 placeholder, and the
                // rate list is not saved on this path.
                updateTotals(rateIndex);
                updateLatestChart(rateIndex);
                updateChart();
            }

        });
    }

    /**
     * Adds a placeholder exchange rate and queues its API call
     * for bulk loading
     * */
    private void addPendingExchangeRate(String currentCurrency, String mainCurrency, String date) {

        Log.d("TransactionMain", "getExRates()");

        // Same currency needs no request; the rate stays 1.00 and nothing is added to pendingRateCalls.
        if (currentCurrency.equals(mainCurrency)) {
            exchangeRates.add(1.00);

        } else {

            // The slot index is recorded before the append, so it equals the position of the
            // placeholder added next; with 3 rates stored, it records 3.
            pendingRateIndices.add(exchangeRates.size());

            exchangeRates.add(1.00);

            String serviceUrl = exchangeRateServiceUrl();

            String url = serviceUrl + "convert?from=" + currentCurrency +
                    "&to=" + mainCurrency + "&date=" + date;

            Call<CurrencyExchangeResponse> rateCall = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(CurrencyExchangeRetrofitAPI.class)
                    .getExchangeRate(url);

            // The call is only stored here; fetchExchangeRates sends it later.
            pendingRateCalls.add(rateCall);
        }

    }

    /**
     * Always starts from a new map, then uses the cached JSON if present. Gson returns null for a
     * null string, which selects the remote path, and until that fetch fills the map
     * asynchronously, custom expense categories stay empty.
     */
    private void loadExpenseCategories(Context context) {
//загрузить категории расходов
        expenseCategories = new LinkedHashMap<>();
        SharedPreferences sharedPrefIncomeAndExpenseCategories =
                context.getSharedPreferences(
                        context.getString(R.string.sharedPref_income_expense_categories), 0
                );

        String json = sharedPrefIncomeAndExpenseCategories.getString("expense_categories", null);

        LinkedHashMap<String, Object> _categories = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>(){}.getType());

        // Defaults load in both cases, whether or not custom categories are cached.
        loadExpenseDefaultCategories(context);

        if (_categories != null) {

            expenseCategories.putAll(_categories);

        } else {

            fetchExpenseCategoriesRemote();

        }

    }

    /**
     * Requires a signed-in user and a network; otherwise custom expense categories stay empty for
     * this view.
     */
    private void fetchExpenseCategoriesRemote() {

        if (NetworkUtils.getCurrentUser() != null && NetworkUtils.isNetworkAvailable(requireContext())) {

            FirebaseFirestore.getInstance().collection(NetworkUtils.getCurrentUser().getUid())
                    .document("expense_categories")
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot snapshot) {
                            saveExpenseCategories(snapshot);
                        }
                    });

        }

    }

    /** for the expense chart data */
    private void addExpenseChartEntry(Transaction _transaction){

        // Appends the converted amount to the expense series at key 2, with x set to
        // expenseChartIndex, and adds the transaction date to its labels.
        ArrayList<Entry> entry = new ArrayList<Entry>();

        if (chartDataByIndex.containsKey(2)) {

            entry = chartDataByIndex.get(2).getEntries();
        }

        int modifiedIndex = transactions.indexOf(_transaction);

        BigDecimal amount = _transaction.getAmount();

        double modifier = exchangeRates.get(modifiedIndex);

        amount = amount.multiply(BigDecimal.valueOf(modifier));

        entry.add(new Entry(expenseChartIndex, amount.floatValue() ));

        expenseChartIndex++;

        TransactionChartData expenseData = new TransactionChartData();

        expenseData.setName(getString(R.string.chart_expense));

        expenseData.setEntries(entry);

        expenseData.setLabels(buildExpenseLabels(_transaction));

        expenseData.setType("Expense");

        chartDataByIndex.put(2, expenseData);
    }

    private ArrayList<String> buildExpenseLabels(Transaction _transaction) {

        chartValues = new ArrayList<>();

        if (chartDataByIndex.containsKey(2)) {
            chartValues = chartDataByIndex.get(2).getLabels();
        }

        chartValues.add(_transaction.getDate());

        return chartValues;
    }

    /**
     * Default expense categories take values 0 to 14 and income defaults take 15 to 25;
     * selectedCategoryIcon reads this value back as the category icon.
     */
    private void loadExpenseDefaultCategories(Context context) {

        expenseDefaultCategories = new LinkedHashMap<>();

        SharedPreferences sharedPrefIncomeAndExpenseCategories =
                context.getSharedPreferences(context.getString(R.string.sharedPref_income_expense_categories), 0);

        String json = sharedPrefIncomeAndExpenseCategories.getString("expense_default_categories", null);

        // Saved JSON replaces the built-in list. Gson reads its numbers back as Double, so a
        // stored 3 comes back as 3.0.
        if (json != null) {
            expenseDefaultCategories = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
        } else{
            //категории расходов по умолчанию
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense1), 0);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense2), 1);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense3), 2);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense4), 3);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense5), 4);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense6), 5);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense7), 6);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense8), 7);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense9), 8);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense10), 9);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense11), 10);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense12), 11);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense13), 12);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense14), 13);
            expenseDefaultCategories.put(context.getResources().getString(R.string.list_expense15), 14);

        }

    }

    /**
     * Defaults come before custom categories in each list, so a spinner position below the default
     * count names a default. A name present in both maps appears twice, and selectedCategoryIcon
     * then looks it up in the defaults.
     */
    private void buildCategoryNameLists() {
        incomeDefaultCategoryNames = new ArrayList<>();

        incomeDefaultCategoryNames.addAll(incomeDefaultCategories.keySet());

        incomeDefaultCategoryNames.addAll(incomeCategories.keySet());

        expenseDefaultCategoryNames = new ArrayList<>();

        expenseDefaultCategoryNames.addAll(expenseDefaultCategories.keySet());

        expenseDefaultCategoryNames.addAll(expenseCategories.keySet());

    }

    private void loadIncomeCategories(Context context) {

        // Unlike the expense side, income categories are loaded only while the static map is null,
        // and in that case the defaults are not reloaded either.
        if (incomeCategories != null) {
            return;
        }

        incomeCategories = new LinkedHashMap<>();

        SharedPreferences sharedPrefIncomeAndExpenseCategories =context.getSharedPreferences(
                context.getString(R.string.sharedPref_income_expense_categories),
                0);

        String json = sharedPrefIncomeAndExpenseCategories.getString("income_categories", null);
                    LinkedHashMap<String, Object> _categories = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());

        loadIncomeDefaultCategories(context);

        if (_categories != null) {
            incomeCategories.putAll(_categories);
        } else {

            fetchIncomeCategoriesRemote();

        }

    }

    /**
     * Same flow as saveExpenseCategories, but for the income_categories document: null data leaves
     * the map as is, otherwise the fields replace it and are cached as JSON.
     */
    private void fetchIncomeCategoriesRemote(){

        if (NetworkUtils.getCurrentUser() != null && NetworkUtils.isNetworkAvailable(requireContext())) {

            FirebaseFirestore.getInstance().collection(NetworkUtils.getCurrentUser().getUid())
                    .document("income_categories")
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot snapshot) {

                            Map<String, Object> data = snapshot.getData();

                            if (data == null) {
                                return;
                            }
                            incomeCategories.clear();

                            incomeCategories.putAll(data);

                            String json = new Gson().toJson(incomeCategories);

                            Context context = requireContext();

                            SharedPreferences sharedPrefIncomeAndExpenseCategories =
                                    context.getSharedPreferences(context.getString(R.string.sharedPref_income_expense_categories), 0);

                            SharedPreferences.Editor editor = sharedPrefIncomeAndExpenseCategories.edit();

                            editor.putString("income_categories", json);

                            editor.apply();
                        }


                    });

        }

    }

    /**
     * Income counterpart of addExpenseChartEntry, using key 1 and incomeChartIndex.
     */
    private void addIncomeChartEntry(Transaction _transaction) {

        ArrayList<Entry> incomeEntry = new ArrayList<Entry>();

        if (chartDataByIndex.containsKey(1)) {
            incomeEntry = chartDataByIndex.get(1).getEntries();
        }

        int modifiedIndex = transactions.indexOf(_transaction);

        BigDecimal amount = _transaction.getAmount();

        double modifier = exchangeRates.get(modifiedIndex);

        amount = amount.multiply(BigDecimal.valueOf(modifier));

        incomeEntry.add(new Entry(incomeChartIndex, amount.floatValue()));

        incomeChartIndex ++;

        TransactionChartData incomeData = new TransactionChartData();

        incomeData.setName(getString(R.string.chart_income));

        incomeData.setEntries(incomeEntry);

        incomeData.setLabels(buildIncomeLabels(_transaction));

        incomeData.setType("Income");

        chartDataByIndex.put(1, incomeData);

    }

    private ArrayList<String> buildIncomeLabels(Transaction _transaction) {

        chartValues = new ArrayList<>();

        if (chartDataByIndex.containsKey(1)) {
            chartValues = chartDataByIndex.get(1).getLabels();
        }

        chartValues.add(_transaction.getDate());

        return chartValues;
    }

    private void loadIncomeDefaultCategories(Context context) {

        incomeDefaultCategories = new LinkedHashMap<>();


        SharedPreferences sharedPrefIncomeAndExpenseCategories = context.getSharedPreferences(
                context.getString(R.string.sharedPref_income_expense_categories), 0);
        String json = sharedPrefIncomeAndExpenseCategories.getString("income_default_categories", null);
        // The built-in income values run from 15 to 25, after the expense range, so the two
        // built-in sets share no icon value.
        if (json != null) {
            incomeDefaultCategories =
                    new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>(){}.getType());
        } else {
            //категории доходов по умолчанию
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income1), 15);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income2), 16);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income3), 17);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income4), 18);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income5), 19);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income6), 20);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income7), 21);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income8), 22);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income9), 23);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income10), 24);
            incomeDefaultCategories.put(context.getResources().getString(R.string.list_income11), 25);
        }

    }


    /**
     * Adds every transaction that has a rate to the totals, histories and all chart series, in
     * list order. It never resets anything, so a full rebuild needs zeroed totals first. It stops
     * at the first transaction without a rate, because any later index is past the end of
     * exchangeRates too. Rates [1.0, 0.9] with income 100 then expense 10 give income 100.0,
     * expense 9.0 and balance 91.0.
     */
    private void recalculateTotals() {

        for (Transaction _transaction: transactions) {

            int modifiedIndex = transactions.indexOf(_transaction);

            //курса для транзакции ещё нет
            if (modifiedIndex >= exchangeRates.size()) {
                return;
            }

            if (_transaction.getSignColor() == Color.GREEN) {

                //получение суммы транзакции
                BigDecimal amount = _transaction.getAmount().multiply(
                        BigDecimal.valueOf(exchangeRates.get(modifiedIndex)));

                // Re-created from its own string form, with value and scale unchanged.
                BigDecimal bigData = new BigDecimal(String.valueOf(amount));

                MainActivity.totalIncome = MainActivity.totalIncome.add(bigData);

                addIncomeChartEntry(_transaction);
            } else {

                BigDecimal amount = _transaction.getAmount().multiply(
                        BigDecimal.valueOf(exchangeRates.get(modifiedIndex)));

                BigDecimal bigData = new BigDecimal(String.valueOf(amount));

                MainActivity.totalExpense =
                        MainActivity.totalExpense.add(bigData);

                addExpenseChartEntry(_transaction);
            }

            MainActivity.totalBalance =
                    MainActivity.totalIncome.subtract(MainActivity.totalExpense);

            incomeHistory.add(MainActivity.totalIncome);
            expenseHistory.add(MainActivity.totalExpense);
            balanceHistory.add(MainActivity.totalBalance);

            addBalanceChartEntry(_transaction);
            addCategoryChartData(_transaction);

            // After the loop, nextOrder is one past the last counted transaction's order, such as
            // 8 after orders 0 to 7.
            nextOrder = _transaction.getOrder() + 1;
        }

    }

    /**
     * categoryPosition is a spinner position in the list for the current mode.
     */
    private String selectedCategoryName() {

        ArrayList<String> categoryNames = (!isExpenseMode) ? incomeDefaultCategoryNames : expenseDefaultCategoryNames;

        return categoryNames.get(categoryPosition);
    }

    private Integer selectedCategoryIcon() {

        String name;

        LinkedHashMap<String, Object> map;

        if (!isExpenseMode) {

            name = incomeDefaultCategoryNames.get(categoryPosition);
            map = incomeDefaultCategories.containsKey(name) ? incomeDefaultCategories : incomeCategories;
        } else {
            //или расходов
            name = expenseDefaultCategoryNames.get(categoryPosition);
            map = expenseDefaultCategories.containsKey(name) ? expenseDefaultCategories : expenseCategories;
        }

        // Values may be Integer from the built-in defaults, Double from JSON read by Gson or Long
        // from Firestore, so they go through their text form; "14" and "14.0" both give 14.
        return Double.valueOf(String.valueOf(map.get(name))).intValue();
    }



    /**
     * Returns early when signed out. Otherwise, with a network and an empty list, it caches the
     * trial start date in its own preferences file and starts the transaction query, whose result
     * goes to onTransactionsLoaded.
     */
    private void checkFreeTrial() {

        if (NetworkUtils.getCurrentUser() == null) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(requireContext()) && transactions.isEmpty()) {

            FirebaseFirestore firestore = FirebaseFirestore.getInstance();


            // The same string serves as document id, preferences file name and key.
            String startDate = "free_trial_start_date";

            firestore.collection(NetworkUtils.getCurrentUser().getUid())
                    .document(startDate).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot snapshot) {
                            Map<String, Object> data = snapshot.getData();
                            if (data != null) {
                                SharedPreferences sharedPreferences = requireContext().getSharedPreferences(startDate, 0);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString(startDate, (String) data.get("date"));
                                editor.apply();
                            }



                        }
            });

            // This query and the trial lookup run independently, and neither waits for the other.
            firestore.collection(NetworkUtils.getCurrentUser().getUid())
                    .orderBy("order")
                    .get()
                    .addOnCompleteListener(task -> onTransactionsLoaded(task));

        }
    }

    /**
     * Rebuilds all static state for a fresh load, unless a list is already held and
     * reloadTransactions is false. Stored rates are read back so that transactions loaded in the
     * same order can skip their rate requests.
     */
    private void loadTransactionsState() {
        if (!reloadTransactions && transactions != null) {
            return;
        }

        transactions = new ArrayList<>();

        exchangeRates = new ArrayList<>();

        exchangeRatePref = requireContext().getSharedPreferences(getString(R.string.exchange_rates), 0);

        if (NetworkUtils.getCurrentUser() == null) {
            //если пользователь не вошёл, удаляем сохранённые курсы
            exchangeRatePref.edit().remove("transactions_rates").apply();
        }

        String json = exchangeRatePref.getString("transactions_rates", null);

        //добавляем сохранённые курсы (Double)
        if (json != null) {
            // The saved array is read as strings, and each string is parsed with Double.valueOf.
            ArrayList<String> storedRates =
                    new Gson().fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
            for (String rate : storedRates) {
                exchangeRates.add(Double.valueOf(rate));
            }
        }
        balanceHistory = new ArrayList<>();
        incomeHistory = new ArrayList<>();
        expenseHistory = new ArrayList<>();

        chartDataByIndex = new HashMap<>();

        categoryEntryIndices = new HashMap<>();
        // Totals and chart counters start at zero here, which recalculateTotals relies on.
        MainActivity.totalExpense = new BigDecimal("0");
        MainActivity.totalIncome = new BigDecimal("0");
        MainActivity.totalBalance = new BigDecimal("0");
        balanceChartIndex = 0;
        incomeChartIndex = 0;
        expenseChartIndex = 0;

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);

        pendingRateIndices = new ArrayList<>();

        pendingRateCalls = new ArrayList<>();

    }

    // индексы 0–2 заняты графиками баланса, доходов и расходов
    private boolean hasChartIndex(String key) {


        // Scans keys 0 through size, since keys can skip numbers. A name match at key 3 or above
        // sets chartIndex and returns true; a match at keys 0 to 2 sets chartIndex but the scan
        // goes on. Each non-matching key sets chartIndex to the slot for a new series: size when
        // keys 1 and 2 both exist, size + 1 when one is missing. With keys 0 to 3 and key 3 named
        // Salary, looking up Food gives chartIndex 4 and false, while Salary gives chartIndex 3
        // and true.
        for (int index = 0; index <= chartDataByIndex.size(); index++) {

            if (chartDataByIndex.containsKey(index)) {

                if (key.equals(chartDataByIndex.get(index).getName())) {

                    chartIndex = index;

                    if (index != 0 && index != 1 && index != 2) {
                        return true;
                    }


                } else {
                    if (chartDataByIndex.containsKey(1) &&
                            chartDataByIndex.containsKey(2)) {
                        chartIndex = chartDataByIndex.size();
                    } else {
                        chartIndex = chartDataByIndex.size() + 1;
                    }
                }

            }

        }
        return false;
    }

    /**
     * Acts only when switching from expense mode: it sets the income sign, swaps the button styles
     * and gives the category spinner the income name list. A tap on the tab that is already active
     * changes nothing.
     */
    private void onIncomeTabClick(View v) {

        if (isExpenseMode) {

            isExpenseMode = false;

            transactionSign = Color.GREEN;

            expenseButton.setBackgroundResource(R.drawable.button_border);

            expenseButton.setTextColor(Color.parseColor("#2699FB"));

            incomeButton.setBackgroundColor(Color.parseColor("#007FEB"));

            incomeButton.setTextColor(Color.parseColor("#FFFFFF"));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, incomeDefaultCategoryNames);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            categorySpinner.setAdapter(adapter);
        }

    }

    /**
     * Mirror of onIncomeTabClick for switching into expense mode, with Color.RED and the expense
     * name list.
     */
    private void onExpenseTabClick(View v) {

        if (!isExpenseMode) {

            isExpenseMode = true;

            transactionSign = Color.RED;

            incomeButton.setBackgroundResource(R.drawable.button_border);

            incomeButton.setTextColor(Color.parseColor("#2699FB"));

            expenseButton.setBackgroundColor(Color.parseColor("#007FEB"));

            expenseButton.setTextColor(Color.parseColor("#FFFFFF"));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, expenseDefaultCategoryNames);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            categorySpinner.setAdapter(adapter);
        }
    }

    /**
     * Closes the dialog without saving, and the fields keep their contents in the reused
     * dialogView.
     */
    private void onCancelClick(View view) {

        transactionDialog.dismiss();
    }

    private void onSaveClick(View view) {

        saveTransaction();
    }

    /**
     * Sets transactionSign and the category list from isExpenseMode, so a dialog opened after an
     * expense entry starts in expense mode.
     */
    private void setupCategorySpinner() {

        categorySpinner = (Spinner) dialogView.findViewById(R.id.spinner_category);

        if (!isExpenseMode) {

            transactionSign = Color.GREEN;

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, incomeDefaultCategoryNames);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            categorySpinner.setAdapter(adapter);

        } else {

            transactionSign = Color.RED;

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, expenseDefaultCategoryNames);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            categorySpinner.setAdapter(adapter);
        }

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedCategoryIcon is called on every selection, and its result is discarded.
                categoryPosition = position;
                selectedCategoryIcon();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}

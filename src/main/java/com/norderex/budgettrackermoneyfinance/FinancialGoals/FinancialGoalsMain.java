/*
 * Runs the screen where the user lists, adds, views and deletes savings goals. Each goal is held
 * twice: as a FinancialGoal in the list the adapter shows, and as one entry at the same index in
 * eight parallel lists of names, amounts, timetables, dates and percentage flags. Those eight
 * lists are written as JSON strings to a named SharedPreferences file and as array fields of a
 * Firestore document in a collection named by the signed-in user's uid. onCreate loads the local
 * copy and may then swap in the cloud copy. Adding runs through an add dialog, an optional
 * calendar dialog that rebuilds the add dialog, and a validated save. A long click deletes a goal.
 */
package com.norderex.budgettrackermoneyfinance.FinancialGoals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.reflect.TypeToken;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.norderex.budgettrackermoneyfinance.R;
import com.norderex.budgettrackermoneyfinance.Settings.PreferenceFragmentSettings;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.databinding.CalendarDialogBinding;
import app.databinding.FinancialGoalDialogBinding;
import app.databinding.FinancialGoalsMainBinding;
import model.FinancialGoal;
import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import util.NetworkUtils;
import util.ScreenTracker;

public class FinancialGoalsMain extends AppCompatActivity implements FinancialGoalAdapter.OnGoalClickListener {

    private final String TAG = "FinancialGoalsMain";
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private FinancialGoalsMainBinding binding;

    /**
     * Displayed by goalsAdapter. Element i must describe the same goal as entry i of each of the
     * eight lists below: removeGoal and the loops that build goals both index every list with one
     * position.
     */
    private ArrayList<FinancialGoal> goals;
    private ArrayList<String> names;
    private ArrayList<Boolean> percentageFlags;
    private ArrayList<String> financialAmounts;
    private ArrayList<String> savingAmounts;
    private ArrayList<String> savingTimetables;
    private ArrayList<String> startAmounts;
    private ArrayList<String> startDates;
    private ArrayList<String> achievingDates;
    private FinancialGoalAdapter goalsAdapter;

    /**
     * The add dialog now shown. showCalendarDialog dismisses it and showDetailDialog replaces it
     * with a new AlertDialog around the same dialogView, so the fields the user typed survive a
     * trip to the calendar.
     */
    private AlertDialog dialog;
    private FinancialGoalDialogBinding dialogBinding;
    /**
     * Shared by showCalendarDialog and showDetailDialog, and rebuilt on each call.
     */
    private AlertDialog.Builder dialogBuilder;
    private View dialogView;

    /**
     * Achieving date in the month/day/year text form that onCalendarDateChanged builds and
     * showCalendarDialog splits. The add dialog, the calendar dialog and addGoal all read and
     * write it.
     */
    private String selectedDate;

    public FinancialGoalsMain() {
        ScreenTracker.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FinancialGoalsMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Activity-private preferences, used here only for the percentage switch state. They are a
        // different file from the goals file opened on the next line.
        preferences = getPreferences(MODE_PRIVATE);
        // The same named file that loadGoals reads, so whatever savePreferences applies is found
        // again on the next launch.
        preferencesEditor = getSharedPreferences(getString(R.string.sharedPref_financial_goal_name), MODE_PRIVATE).edit();

        goals = new ArrayList<>();
        names = new ArrayList<>();
        financialAmounts = new ArrayList<>();
        savingAmounts = new ArrayList<>();
        savingTimetables = new ArrayList<>();
        startAmounts = new ArrayList<>();
        startDates = new ArrayList<>();
        achievingDates = new ArrayList<>();
        percentageFlags = new ArrayList<>();

        showShowcaseTutorial();
        // loadGoals creates goalsAdapter, so no add, remove or fetch callback may touch the
        // adapter before this call.
        loadGoals();

        binding.dialogButton.setOnClickListener(this::onAddGoalClicked);
    }

    private void addGoal(){
        // A custom name wins over the spinner when the text field is visible. setupGoalNameSpinner
        // shows that field when the last spinner entry is picked.
        String pickedName = dialogBinding.nameSpinner.getSelectedItem().toString();
        if (dialogBinding.nameEditText.getVisibility() == View.VISIBLE)
            pickedName = dialogBinding.nameEditText.getText().toString();

        String pickedAmount = dialogBinding.amountEditText.getText().toString();
        String pickedSavingAmount = dialogBinding.savingAmountEditText.getText().toString();
        String pickedStartAmount = dialogBinding.startAmountEditText.getText().toString();
        String pickedTimetable = dialogBinding.savingTimetableSpinner.getSelectedItem().toString();
        // The start date is always the day the goal is saved, not a value from the dialog.
        String startDate = NetworkUtils.getCurrentDate();
        Boolean isPercentage = dialogBinding.percentageSwitch.isChecked();
        String achievingDate = selectedDate;
        // An empty saving or start amount is stored as "0", so later parsing of these lists never
        // sees an empty string. The target amount needs no default because onSaveGoalClicked
        // refuses an empty one.
        if (pickedSavingAmount.equals(""))
            pickedSavingAmount = "0";

        if (pickedStartAmount.equals(""))
            pickedStartAmount = "0";

        // Appending to every parallel list before building the goal keeps index i aligned across
        // all nine lists. savePreferences and updateGoalsInCloud, run right after this method,
        // then serialise the new entry.
        names.add(pickedName);
        financialAmounts.add(pickedAmount);
        savingAmounts.add(pickedSavingAmount);
        savingTimetables.add(pickedTimetable);
        startAmounts.add(pickedStartAmount);
        startDates.add(startDate);
        achievingDates.add(achievingDate);
        percentageFlags.add(isPercentage);

        FinancialGoal goal = new FinancialGoal();
        goal.setName(pickedName);
        goal.setFinancialAmount(pickedAmount);
        goal.setSavingAmount(pickedSavingAmount);
        goal.setStartAmount(pickedStartAmount);
        goal.setAchievingDate(achievingDate);
        goal.setSavingTimetable(pickedTimetable);
        goal.setStartDate(startDate);
        goal.setSavingOnPercentage(isPercentage);

        goals.add(goal);
        // The new goal is always last, so only that row is inserted and the list scrolls to show
        // it.
        goalsAdapter.notifyItemInserted(goals.size() - 1);
        binding.financialGoalList.scrollToPosition(goals.size() - 1);
    }

    /**
     * Used after a delete. update writes only these eight fields into the existing document.
     * updateGoalsInCloud uses set, which replaces the whole document.
     */
    private void saveGoalsToCloud(){
        Map<String, Object> map = new HashMap<>();
        map.put("names", names);
        map.put("financial_amounts", financialAmounts);
        map.put("saving_financial_amounts", savingAmounts);
        map.put("is_saving_amounts_on_percentage", percentageFlags);
        map.put("saving_timetables", savingTimetables);
        map.put("start_financial_amounts", startAmounts);
        map.put("start_dates", startDates);
        map.put("achieving_dates", achievingDates);

        // When no user is signed in, nothing is sent and only the local copy changes.
        if (NetworkUtils.getCurrentUser() != null) {
            FirebaseFirestore.getInstance().collection(NetworkUtils.getCurrentUser().getUid())
                    .document(getString(R.string.sharedPref_financial_goal_name))
                    .update(map)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "DocumentSnapshot successfully written!");
                    }
                })
            ;
        }
    }

    /**
     * Opens a date picker in place of the add dialog. The add dialog is dismissed, and either
     * button rebuilds it through showDetailDialog from the kept dialogView.
     */
    private void showCalendarDialog() {
        View view = CalendarDialogBinding.inflate(getLayoutInflater()).getRoot();
        dialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialog);
        dialogBuilder.setView(view);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        AlertDialog calendarDialog = dialogBuilder.create();
        calendarDialog.show();
        // Cancelable here, so dismissing by back or an outside tap leaves no add dialog on screen,
        // because only the buttons call showDetailDialog.
        calendarDialog.setCancelable(true);

        if (dialogView != null){
            ViewGroup parent2 = (ViewGroup) dialogView.getParentForAccessibility();
            if (parent2 != null) {
                parent2.removeAllViews();
            }
        }

        CalendarView calendarView = view.findViewById(R.id.calendar_view);
        Calendar calendar = Calendar.getInstance();
        // The current date is read as month/day/year. The month is lowered by one because Calendar
        // months start at zero, so a month field of 3 becomes index 2.
        String[] dateArray = NetworkUtils.getCurrentDate().split("/");
        calendar.set(Integer.parseInt(dateArray[2]), Integer.parseInt(dateArray[0]) - 1, Integer.parseInt(dateArray[1]));
        calendarView.setDate(calendar.getTimeInMillis());
        calendarView.setOnDateChangeListener(this::onCalendarDateChanged);
        // Dismissing the add dialog frees dialogView from its window so showDetailDialog can
        // attach it to a new dialog.
        if (dialog.isShowing())
            dialog.dismiss();

        // Cancel goes back to the day the add dialog shows, whatever was tapped since.
        String shownDate = selectedDate;
        ((Button) view.findViewById(R.id.calendar_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDate = shownDate;
                calendarDialog.dismiss();
                showDetailDialog();
            }
        });

        ((Button) view.findViewById(R.id.calendar_save)).setOnClickListener((v)->onCalendarSaveClicked(calendarDialog, v));
    }

    /**
     * Puts the saving-amount hint and the switch label in step with the stored mode.
     * showAddGoalDialog calls it before the switch listener is attached, so this setChecked does
     * not run onPercentageToggled, which would clear the field and write the preference again.
     */
    private void applyPercentageMode(boolean isPercentage) {
        String main_currency =
                getSharedPreferences(getString(R.string.shared_preferences_settings_name), Context.MODE_PRIVATE)
                .getString("pref_main_currency", PreferenceFragmentSettings.getDefaultCurrencyCode());

        // The fixed mode shows a currency code in the hint, taken from the settings file with the
        // default currency code as fallback. The percentage mode shows a "%" sign.
        dialogBinding.percentageSwitch.setChecked(isPercentage);
        if (!isPercentage) {
            dialogBinding.savingAmountEditText.setHint(getString(R.string.saving_amount) + "(" + main_currency + ")");
            dialogBinding.percentageSwitch.setText("");
        } else {
            dialogBinding.percentageSwitch.setText("%");
            dialogBinding.savingAmountEditText.setHint(getString(R.string.saving_amount) + " %");
        }
    }

    /**
     * Switch listener. The choice is remembered for the next add dialog, and the saving amount is
     * cleared because a value valid in one mode may not be valid in the other. For example, 250 is
     * a valid amount but not a percentage.
     */
    private void onPercentageToggled(String main_currency, CompoundButton buttonView, boolean isChecked) {
        preferences.edit().putBoolean("switch_percentage", isChecked).apply();
        dialogBinding.savingAmountEditText.setText("");
        if (!isChecked) {
            dialogBinding.percentageSwitch.setText("");
            dialogBinding.savingAmountEditText.setHint(getString(R.string.saving_amount) + "(" + main_currency + ")");
            dialogBinding.savingAmountEditText.setFilters(new InputFilter[]{NetworkUtils.getAmountInputFilter()});
        } else {
            dialogBinding.percentageSwitch.setText("%");
            dialogBinding.savingAmountEditText.setHint(getString(R.string.saving_amount) + " %");
            // Percentage mode limits input to 0 through 100 with at most two decimals. The fixed
            // mode uses the shared amount filter.
            dialogBinding.savingAmountEditText.setFilters(new FloatRangeInputFilter[]{new FloatRangeInputFilter(0f, 100f)});
        }
    }

    /**
     * Rebuilds the goal list from the local file, then starts the optional cloud fetch and wires
     * the RecyclerView. Missing keys leave their list empty.
     */
    private void loadGoals(){
        SharedPreferences sharedPref = getSharedPreferences(
                getString(R.string.sharedPref_financial_goal_name),
                Context.MODE_PRIVATE
        );
        // The position of each key chooses its target list in the switch below. Reordering this
        // array without changing the case numbers would put values into the wrong lists.
        final String[] storageKeys = {
                "names", "saving_timetables",
                "start_dates", "achieving_dates", "financial_amounts",
                "saving_financial_amounts", "start_financial_amounts",
                "is_saving_amounts_on_percentage"
        };
        for (int i = 0; i < storageKeys.length; i++) {
            if (sharedPref.contains(storageKeys[i])) {
                String json = sharedPref.getString(storageKeys[i], null);
                if (json != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    // Every key is read as a list of strings, including the flags, which case 7
                    // turns back into booleans.
                    ArrayList<String> storedValues = gson.fromJson(json, type);
                    switch (i){
                        case 0:
                            names.addAll(storedValues);
                            break;
                        case 1:
                            savingTimetables.addAll(storedValues);
                            break;
                        case 2:
                            startDates.addAll(storedValues);
                            break;
                        case 3:
                            achievingDates.addAll(storedValues);
                            break;
                        case 4:
                            financialAmounts.addAll(storedValues);
                            break;
                        case 5:
                            savingAmounts.addAll(storedValues);
                            break;
                        case 6:
                            startAmounts.addAll(storedValues);
                            break;
                        case 7:
                            // Boolean.valueOf gives true only for "true", ignoring case. Any other
                            // text becomes false.
                            for (String flag : storedValues) percentageFlags.add(Boolean.valueOf(flag));
                            break;
                    }
                }
            }
        }

        // Goals are built by index from names, so every other list must be at least as long as
        // names or get throws.
        for (int i = 0; i < names.size(); i ++){
            FinancialGoal goal = new FinancialGoal(
                    names.get(i), financialAmounts.get(i),
                    savingAmounts.get(i), startAmounts.get(i),
                    savingTimetables.get(i), startDates.get(i),
                    achievingDates.get(i), percentageFlags.get(i)
            );

            goals.add(goal);
        }

        // The fetch runs only when signed in and online. Its success callback runs later and
        // replaces what was just loaded.
        if (NetworkUtils.getCurrentUser() != null){
            if (NetworkUtils.isNetworkAvailable(this)){
                fetchGoalsFromCloud();
            }
        }

        binding.financialGoalList.setLayoutManager(new LinearLayoutManager(this));
        // Hides the add button while scrolling down and shows it again while scrolling up
        binding.financialGoalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && binding.dialogButton.getVisibility() == View.VISIBLE){
                    binding.dialogButton.setVisibility(View.GONE);
                } else if (dy < 0 && binding.dialogButton.getVisibility() != View.VISIBLE){
                    binding.dialogButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The adapter gets the same goals list object, so clearing and refilling it in place, as
        // fetchGoalsFromCloud does, is seen after notifyDataSetChanged.
        goalsAdapter = new FinancialGoalAdapter(this, goals, FinancialGoalsMain.this);
        binding.financialGoalList.setAdapter(goalsAdapter);
    }

    /**
     * CalendarView months start at zero, hence the +1. Picking day 5 of month index 0 in some year
     * gives "1/5/" followed by that year, the form showCalendarDialog splits.
     */
    private void onCalendarDateChanged(CalendarView view, int year, int month, int dayOfMonth){
        selectedDate = String.valueOf(month + 1) + "/" + String.valueOf(dayOfMonth) + "/" + year;
    }

    /**
     * Reads the whole Firestore goals document and, if it exists, makes it the current data, then
     * copies it back to the local file with savePreferences.
     */
    private void fetchGoalsFromCloud(){
        FirebaseFirestore
                .getInstance()
                .collection(NetworkUtils.getCurrentUser().getUid())
                .document(getString(R.string.sharedPref_financial_goal_name))
                .get()
            .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    Map<String, Object> goals = documentSnapshot.getData();

                    // A missing document gives null data. The local goals then stay as loaded.
                    if (goals == null) return;

                    names.clear();
                    financialAmounts.clear();
                    savingAmounts.clear();
                    percentageFlags.clear();
                    savingTimetables.clear();
                    startAmounts.clear();
                    startDates.clear();
                    achievingDates.clear();
                    // goals is cleared rather than replaced because the adapter holds this exact
                    // list. The eight field lists are simply reassigned below.
                    FinancialGoalsMain.this.goals.clear();

                    // From here on the fields point to the lists taken from the document, so later
                    // adds and removes change those lists.
                    names = (ArrayList<String>)goals.get("names");
                    financialAmounts = (ArrayList<String>)goals.get("financial_amounts");
                    savingAmounts = (ArrayList<String>)goals.get("saving_financial_amounts");
                    percentageFlags = (ArrayList<Boolean>)goals.get("is_saving_amounts_on_percentage");
                    savingTimetables = (ArrayList<String>)goals.get("saving_timetables");
                    startAmounts = (ArrayList<String>)goals.get("start_financial_amounts");
                    startDates = (ArrayList<String>)goals.get("start_dates");
                    achievingDates = (ArrayList<String>)goals.get("achieving_dates");

                    for (int i = 0; i < names.size(); i ++){
                        FinancialGoal goal = new FinancialGoal(
                                names.get(i), financialAmounts.get(i),
                                savingAmounts.get(i), startAmounts.get(i),
                                savingTimetables.get(i), startDates.get(i),
                                achievingDates.get(i), percentageFlags.get(i)
                        );

                        FinancialGoalsMain.this.goals.add(goal);
                    }
                    // Saving locally right away means the next offline launch opens with the cloud
                    // copy.
                    savePreferences();
                    goalsAdapter.notifyDataSetChanged();
                }
            })
        ;
    }

    /**
     * Shows whatever selectedDate holds. If no day was tapped, that is the date the add dialog
     * showed before.
     */
    private void onCalendarSaveClicked(AlertDialog calendarDialog, View v){
        calendarDialog.dismiss();
        // The label is updated through dialogBinding, which still belongs to dialogView, so the
        // rebuilt dialog shows the new date.
        dialogBinding.achievingDateTextView.setText(getString(R.string.by_date) + " " + NetworkUtils.formatDate(this, selectedDate));
        showDetailDialog();
    }

    private void onAddCancelClicked(View v){
        dialog.dismiss();
    }

    private void onDateFieldClicked(View v){
        showCalendarDialog();
    }

    private void onAddGoalClicked(View v) {
        // The connection check only precedes opening the dialog. Goals can still be added offline.
        NetworkUtils.checkConnection(this);
        showAddGoalDialog();
    }

    /**
     * Checks the target amount before anything is stored. A failure tints the field red and keeps
     * the dialog open.
     */
    private void onSaveGoalClicked(View v) {
        String amount = dialogBinding.amountEditText.getText().toString();
        if (amount.equals("")) {
            dialogBinding.amountEditText.setHintTextColor(Color.parseColor("#80ff0000"));
            return;
        }

        // A lone "." would make new BigDecimal throw, so it is refused before the zero check.
        if (amount.equals(".")) {
            dialogBinding.amountEditText.setTextColor(Color.parseColor("#80ff0000"));
            return;
        }

        // compareTo ignores scale, so "0", "0.0" and "0.00" are all caught here. equals would let
        // "0.00" through.
        if (new BigDecimal(amount).compareTo(new BigDecimal("0")) == 0) {
            dialogBinding
                    .amountEditText
                    .setTextColor(
                            Color.parseColor("#80ff0000")
                    );
            return;
        }

        // The order matters: the goal is appended first, so the local and cloud writes that follow
        // both include it.
        addGoal();
        savePreferences();
        updateGoalsInCloud();
        dialog.dismiss();
    }

    /**
     * Used after an add. set overwrites the whole document with these eight arrays, creating it if
     * needed.
     */
    private void updateGoalsInCloud(){
        Map<String, Object> map = new HashMap<>();
        map.put("names", names);
        map.put("financial_amounts", financialAmounts);
        map.put("saving_financial_amounts", savingAmounts);
        map.put("is_saving_amounts_on_percentage", percentageFlags);
        map.put("saving_timetables", savingTimetables);
        map.put("start_financial_amounts", startAmounts);
        map.put("start_dates", startDates);
        map.put("achieving_dates", achievingDates);

        if (NetworkUtils.getCurrentUser() != null) {
            FirebaseFirestore.getInstance().collection(NetworkUtils.getCurrentUser().getUid())
                    .document(getString(R.string.sharedPref_financial_goal_name))
                    .set(map)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "DocumentSnapshot successfully written!");
                    }
                })
            ;
        }
    }

    /**
     * Builds a fresh add dialog each time. The binding and root view are kept in fields so the
     * calendar round-trip can rebuild the dialog around the same views.
     */
    private void showAddGoalDialog() {
        dialogBinding = FinancialGoalDialogBinding.inflate(getLayoutInflater());
        dialogView = dialogBinding.getRoot();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialog);
        dialogBuilder.setView(dialogView);

        dialog = dialogBuilder.create();

        dialog.show();
        // Not cancelable, so the back key does not close it. onDialogKey uses back to leave the
        // custom name field instead.
        dialog.setCancelable(false);

        // Defaults to the fixed amount mode when the switch was never used.
        boolean isPercentage = preferences.getBoolean("switch_percentage", false);

        applyPercentageMode(isPercentage);

        setupGoalNameSpinner();
        setupDialogKeyListener();
        setupTimetableSpinner();

        String main_currency =
            getSharedPreferences(
                    getString(R.string.shared_preferences_settings_name),
                    Context.MODE_PRIVATE
            ).getString(
                    "pref_main_currency",
                    PreferenceFragmentSettings.getDefaultCurrencyCode()
            );
        dialogBinding.amountEditText.setHint(
            getResources().getString(R.string.goal_financial_amount)
                    + "(" + main_currency + ")"
        );
        // Filters are set before any text is typed, so every keystroke passes through them.
        dialogBinding.amountEditText.setFilters(new InputFilter[]{NetworkUtils.getAmountInputFilter()});
        dialogBinding.amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    // beforeTextChanged sees the text as it was before the edit. If it was a zero
                    // the save button had flagged, the next edit turns the text black again. For
                    // example, "0" then "05" resets the color on that second keystroke.
                    String amountStr = dialogBinding.amountEditText.getText().toString();
                    if (!amountStr.equals("") && !amountStr.equals(".")) {
                        if (new BigDecimal(amountStr).compareTo(new BigDecimal(0)) == 0) {
                            dialogBinding
                                    .amountEditText
                                    .setTextColor(
                                            Color.BLACK
                                    );
                        }
                    }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Attached after applyPercentageMode, so only the user's own toggles clear the field and
        // store the mode.
        dialogBinding.percentageSwitch.setOnCheckedChangeListener((buttonView, isChecked)-> onPercentageToggled(main_currency, buttonView, isChecked));
        // The filter matches the stored mode on open, because onPercentageToggled only runs on a
        // later change.
        if (isPercentage)
            dialogBinding.savingAmountEditText.setFilters(new FloatRangeInputFilter[]{new FloatRangeInputFilter(0f, 100f)});
        else
            dialogBinding.savingAmountEditText.setFilters(new InputFilter[]{NetworkUtils.getAmountInputFilter()});

        dialogBinding.startAmountEditText.setFilters(new InputFilter[]{NetworkUtils.getAmountInputFilter()});

        // Each new dialog starts with today as the achieving date, until the calendar changes it.
        selectedDate = NetworkUtils.getCurrentDate();
        dialogBinding.achievingDateTextView.setText(
            getString(R.string.by_date) + " "
                + NetworkUtils.formatDate(this, selectedDate)
        );

        dialogBinding.achievingDateTextView.setOnClickListener(this::onDateFieldClicked);

        dialogBinding.cancelButton.setOnClickListener(this::onAddCancelClicked);

        dialogBinding.saveButton.setOnClickListener((v) -> onSaveGoalClicked(v));
    }

    /**
     * Offers five localised timetable labels. addGoal stores the chosen label's text as is, not a
     * position.
     */
    private void setupTimetableSpinner() {
        ArrayList<String> timeTableTypes = new ArrayList<>();
        timeTableTypes.add(getString(R.string.time_table_1));
        timeTableTypes.add(getString(R.string.time_table_2));
        timeTableTypes.add(getString(R.string.time_table_3));
        timeTableTypes.add(getString(R.string.time_table_4));
        timeTableTypes.add(getString(R.string.time_table_5));

        ArrayAdapter<String> timetableAdapter = new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            timeTableTypes
        );
        dialogBinding.savingTimetableSpinner.setAdapter(timetableAdapter);
    }

    // Back key switches from the custom name field back to the name spinner
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The check runs on ACTION_UP only, so one press switches once rather than on both key
        // down and key up.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_UP){
                if (dialogBinding.nameEditText.getVisibility() == View.VISIBLE){
                    dialogBinding.nameSpinnerLayout.setVisibility(View.VISIBLE);
                    dialogBinding.nameEditText.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Returning false leaves the key to default handling. On this non-cancelable dialog, that
        // does not dismiss it.
        return false;
    }

    private void setupDialogKeyListener() {
        dialog.setOnKeyListener((d, keyCode, event)-> onDialogKey(d, keyCode, event));
    }

    /**
     * Accepts an edit only when the text it would produce parses as a float within the bounds and
     * has at most two decimal places.
     */
    private static class FloatRangeInputFilter implements InputFilter {

        private final Float minValue;
        private final Float maxValue;

        public FloatRangeInputFilter(Float min, Float max) {
            this.minValue = min;
            this.maxValue = max;
        }

        /**
         * Bounds may be given in either order. A fraction part is checked only when text follows
         * the dot. For example, "12.34" passes, "12.345" fails, and "12." is judged on value
         * alone.
         */
        private boolean isInRange(Float min, Float max, Float value, String text) {
            if (text.contains(".") && text.split("\\.").length > 1) {
                return  ((max > min ? value >= min && value <= max : value >= max && value <= min))
                        && text.split("\\.")[1].length() < 3;
            } else {
                return max > min ? value >= min && value <= max : value >= max && value <= min;
            }

        }

        /**
         * Returning null keeps the typed text and returning "" drops it. A deletion that empties
         * the field fails to parse, but the inserted text is already empty, so the deletion still
         * happens. Typing "." first fails to parse and is refused.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The edit is checked as it would leave the text: the typed part replaces
                // dest[dstart, dend). For example, "100" then "1" gives 1001, which is out of range
                // and refused, while "50" selected and replaced by "60" gives 60, which is kept.
                String newText = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                Float input = Float.parseFloat(newText);
                if (isInRange(minValue, maxValue, input, newText)) {
                    return null;
                }
            } catch (NumberFormatException nfe) {
                nfe.getStackTrace();
            }
            return "";
        }

    }

    /**
     * Fills the name spinner with nine localised names. The last one switches the dialog to free
     * text.
     */
    private void setupGoalNameSpinner() {
        ArrayList<String> financialGoalNames = new ArrayList<>();
        financialGoalNames.add(getString(R.string.financial_goal_name_1));
        financialGoalNames.add(getString(R.string.financial_goal_name_2));
        financialGoalNames.add(getString(R.string.financial_goal_name_3));
        financialGoalNames.add(getString(R.string.financial_goal_name_4));
        financialGoalNames.add(getString(R.string.financial_goal_name_5));
        financialGoalNames.add(getString(R.string.financial_goal_name_6));
        financialGoalNames.add(getString(R.string.financial_goal_name_7));
        financialGoalNames.add(getString(R.string.payoff_student_loans));
        financialGoalNames.add(getString(R.string.financial_goal_name_8));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            financialGoalNames
        );
        dialogBinding.nameSpinner.setAdapter(adapter);

        dialogBinding.nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The text of the picked item, not its position, selects the custom-name mode.
                if (financialGoalNames.get(position).equals(
                    getString(R.string.financial_goal_name_8)
                )) {
                    // Resetting to the first entry makes picking the last one again a real change
                    // of selection, so this listener fires again. It also means the spinner never
                    // holds the switch-over item while the text field is hidden.
                    dialogBinding.nameSpinner.setSelection(0);
                    dialogBinding.nameSpinnerLayout.setVisibility(View.INVISIBLE);
                    dialogBinding.nameEditText.setVisibility(View.VISIBLE);
                    dialogBinding.nameEditText.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds the add dialog around the kept dialogView. The view is detached from any old parent
     * first, because a View can have only one parent and adding it again while attached throws.
     */
    private void showDetailDialog(){
        dialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialog);
        dialogBuilder.setView(dialogView);
        if (dialogView!=null)
        {
            ViewGroup parent = (ViewGroup) dialogView.getParent();
            if (parent != null)
            {
                parent.removeView(dialogView);
            }
        }
        dialog = dialogBuilder.create();
        dialog.show();
        // This rebuilt dialog is cancelable and gets no key listener, unlike the first add dialog.
        dialog.setCancelable(true);
    }

    /**
     * Writes every parallel list as one JSON string under the same keys loadGoals reads. apply
     * saves in the background without blocking.
     */
    private void savePreferences(){
        Gson gson = new Gson();
        preferencesEditor.putString("names", gson.toJson(names));
        preferencesEditor.putString("financial_amounts", gson.toJson(financialAmounts));
        preferencesEditor.putString("saving_financial_amounts", gson.toJson(savingAmounts));
        preferencesEditor.putString("is_saving_amounts_on_percentage", gson.toJson(percentageFlags));
        preferencesEditor.putString("saving_timetables", gson.toJson(savingTimetables));
        preferencesEditor.putString("start_financial_amounts", gson.toJson(startAmounts));
        preferencesEditor.putString("start_dates", gson.toJson(startDates));
        preferencesEditor.putString("achieving_dates", gson.toJson(achievingDates));

        preferencesEditor.apply();
    }

    /**
     * Deletes one goal at pos from all nine lists, then saves locally. The caller updates the
     * cloud copy.
     */
    private void removeGoal(int pos){
        // pos is a primitive int, so remove(int) deletes by index in every list, including the
        // Boolean one, rather than searching for an equal value.
        names.remove(pos);
        financialAmounts.remove(pos);
        savingAmounts.remove(pos);
        percentageFlags.remove(pos);
        savingTimetables.remove(pos);
        startAmounts.remove(pos);
        startDates.remove(pos);
        achievingDates.remove(pos);

        savePreferences();

        goals.remove(pos);
        // Only the removed row is animated away. Later rows shift up by one.
        goalsAdapter.notifyItemRemoved(pos);
    }

    /**
     * Both buttons of the read-only details dialog end here. Each only closes that dialog, and the
     * clicked view is unused.
     */
    private static void dismissDialogQuietly(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Reuses the add-dialog layout as a read-only view of goal pos, with its own binding and
     * dialog, so the add dialog's fields stay untouched.
     */
    private void showGoalDetails(int pos){

        FinancialGoalDialogBinding binding = FinancialGoalDialogBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialog);
        dialogBuilder.setView(view);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(false);

        ArrayList<String> nameItems = new ArrayList<>();
        // One-item adapters let the spinners show the stored name and timetable without offering
        // any choice.
        nameItems.add(goals.get(pos).getName());
        ArrayAdapter<String> nameAdapter = new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            nameItems
        );
        binding.nameSpinner.setAdapter(nameAdapter);
        binding.nameSpinner.setEnabled(false);

        ArrayList<String> timetableItems = new ArrayList<>();
        timetableItems.add(goals.get(pos).getSavingTimetable());
        ArrayAdapter<String> timetableAdapter = new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            timetableItems
        );
        binding.savingTimetableSpinner.setAdapter(timetableAdapter);
        binding.savingTimetableSpinner.setEnabled(false);

        binding.amountEditText.setText(goals.get(pos).getFinancialAmount());
        binding.amountEditText.setEnabled(false);

        binding.savingAmountEditText.setText(goals.get(pos).getSavingAmount());
        binding.savingAmountEditText.setEnabled(false);

        // The flag comes from the parallel list at the same index, while the other values come
        // from the FinancialGoal, so the two must stay aligned.
        binding.percentageSwitch.setChecked(percentageFlags.get(pos));
        binding.percentageSwitch.setText(!percentageFlags.get(pos) ? "" : "%");
        binding.percentageSwitch.setEnabled(false);

        binding.startAmountEditText.setText(goals.get(pos).getStartAmount());
        binding.startAmountEditText.setEnabled(false);

        binding.achievingDateTextView.setText(getString(R.string.by_date) + " " + NetworkUtils.formatDate(this, goals.get(pos).getAchievingDate()));
        binding.achievingDateTextView.setTextColor(Color.LTGRAY);
        binding.achievingDateTextView.setEnabled(false);

        // No field is editable, so neither button writes anything back.
        binding.cancelButton.setOnClickListener((v) -> dismissDialog(dialog, v));

        binding.saveButton.setOnClickListener((v) -> dismissDialogQuietly(dialog, v));
    }

    @Override
    public void onItemClick(int clickedItemIndex) {
        // A tap opens the details of that row.
        showGoalDetails(clickedItemIndex);
    }

    @Override
    public void onItemLongClick(int clickedItemIndex) {
        // A long click deletes at once. The local save happens inside removeGoal, and the cloud
        // write follows with update.
        removeGoal(clickedItemIndex);
        saveGoalsToCloud();
        // The scroll listener may have hidden the add button, and a shorter list may no longer
        // scroll to show it again.
        binding.dialogButton.setVisibility(View.VISIBLE);
    }

    /**
     * Points a one-time highlight at the add button after an 80 ms delay. The singleUse key lets
     * the library skip it once it has been seen.
     */
    private void showShowcaseTutorial(){
        int color = Color.parseColor("#95000000");
        MaterialShowcaseView showcaseView = new MaterialShowcaseView.Builder(this)
                .withRectangleShape()
                .setTarget(binding.dialogButton)
                .setMaskColour(color)
                .setDismissTextStyle(Typeface.DEFAULT_BOLD)
                .setDelay(80)
                .setDismissText(getString(R.string.show_case_view_button))
                .setContentText(getString(R.string.financial_goal_show_case_view_text))
                .singleUse("p8dkg8456")
                .show();
        showcaseView.animate();
        // Dismissing the highlight opens the add dialog, leading straight from the hint to the
        // first goal.
        showcaseView.addShowcaseListener(new IShowcaseListener() {
            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                showAddGoalDialog();
            }
        });
    }
}

/*
 * Shows the user's expense and income categories in two lists and lets the user add a new one
 * through a dialog. onCreate builds each list from TransactionMain's default and user maps. The
 * add button opens a dialog: its icon preview opens a grid picker, and its spinner picks the type.
 * On save, the name is checked against both lists and written to the local map and to
 * TransactionMain's map. The TransactionMain map is then stored as JSON in SharedPreferences and,
 * when a user is signed in, in Firestore. selectedIcon and selectedType are static, so every
 * instance shares them and they carry over from one dialog to the next.
 */
package com.norderex.budgettrackermoneyfinance.Category;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryDialogBinding;
import app.databinding.CategoryMainBinding;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.R;

import util.NetworkUtils;
import util.ScreenTracker;

import adapters.CategoryAdapter;
import adapters.IconAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.android.gms.tasks.OnSuccessListener;

public class CategoryMain extends AppCompatActivity {
    private CategoryMainBinding mainBinding;
    /**
     * Replaced each time the add dialog opens, so onSaveCategory and onIconSelected read the views
     * of the most recently opened dialog.
     */
    private CategoryDialogBinding dialogBinding;
    private CategoryAdapter expenseAdapter, incomeAdapter;
    /**
     * Each map holds the defaults followed by the user's own entries, in insertion order. Each
     * adapter is built over one of these maps, and new rows are appended at its end.
     */
    private LinkedHashMap<String, Object> expenseCategories, incomeCategories;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Spinner position: 0 for expense and 1 for income, matching the cases in onSaveCategory's
     * switch.
     */
    private static int selectedType;
    /**
     * Grid position of the picked icon. showAddCategoryDialog resets it to 0, which onSaveCategory
     * reads as no icon picked.
     */
    private static int selectedIcon;

    {
        // Runs during construction, before onCreate and before any view exists.
        ScreenTracker.updateConfig(this);
    }

    private void onIconButtonClick(View view) {
        showIconPicker();
    }

    private void onSaveCategory(AlertDialog dialog, View view) {
        // An icon must be picked first. The dialog stays open here, so the user can still choose
        // one.
        if (selectedIcon == 0) {
            Toast.makeText(CategoryMain.this, "Icon?", Toast.LENGTH_LONG).show();
        } else {
            // An empty name skips the save but still reaches dialog.cancel() below, so the dialog
            // closes with nothing added.
            if (!dialogBinding.categoryEditText.getText().toString().equals("")) {
                // Rejects a name already in either list, defaults included, and leaves the dialog
                // open. The match is exact and case-sensitive, so "food" is accepted when only
                // "Food" exists.
                if (isDuplicateCategory()) {
                    Toast.makeText(CategoryMain.this, getResources()
                            .getString(R.string.toast_duplicated_category), Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                switch (selectedType) {
                    case 0:
                        // The local map drives the list on screen, while the TransactionMain map
                        // is the one saveExpenseCategories persists, so both puts are needed.
                        expenseCategories.put(dialogBinding.categoryEditText.getText().toString(), selectedIcon);
                        TransactionMain.expenseCategories.put(dialogBinding.categoryEditText.getText().toString(), selectedIcon);
                        saveExpenseCategories(CategoryMain.this);
                        // The name is new (checked above), so the LinkedHashMap appends it last
                        // and size()-1 is its row. For example, 12 entries after the put means row
                        // 11 is inserted and scrolled to.
                        expenseAdapter.notifyItemInserted(expenseCategories.size() - 1);
                        mainBinding.expenseCategoryList.scrollToPosition(expenseCategories.size() - 1);
                        break;
                    case 1:
                        incomeCategories.put(dialogBinding.categoryEditText.getText().toString(), selectedIcon);
                        TransactionMain.incomeCategories.put(dialogBinding.categoryEditText.getText().toString(), selectedIcon);
                        saveIncomeCategories(CategoryMain.this);
                        incomeAdapter.notifyItemInserted(incomeCategories.size() - 1);
                        mainBinding.incomeCategoryList.scrollToPosition(incomeCategories.size() - 1);
                        break;
                    default:
                        // Reached when selectedType is neither 0 nor 1. The dialog is still
                        // cancelled below.
                        Toast.makeText(CategoryMain.this, "Choose One", Toast.LENGTH_LONG).show();
                        break;
                }
            }
            dialog.cancel();
        }
    }

    /**
     * Compares the dialog's current text with every key of both merged maps, income first, and
     * returns on the first exact match.
     */
    private boolean isDuplicateCategory() {
        for (Object item : incomeCategories.keySet().toArray()) {
            if (item.equals(dialogBinding.categoryEditText.getText().toString())) {
                return true;
            }
        }

        for (Object item : expenseCategories.keySet().toArray()) {
            if (item.equals(dialogBinding.categoryEditText.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private void onAddButtonClick(View view) {
        showAddCategoryDialog();
    }

    private static void onCancelDialog(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Serialises TransactionMain.expenseCategories, not the local merged map, with Gson and stores
     * it under "expense_categories"; apply() writes asynchronously. When a user is signed in, the
     * same map is also set as the "expense_categories" document in a collection named by the
     * user's uid, replacing its contents. Only success is logged.
     */
    private void saveExpenseCategories(Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(TransactionMain.expenseCategories);
        prefsEditor = context.getSharedPreferences(context.getString(R.string.sharedPref_income_expense_categories), Context.MODE_PRIVATE).edit();
        prefsEditor.putString("expense_categories", json);
        prefsEditor.apply();
        if (NetworkUtils.getCurrentUser() != null) {
            FirebaseFirestore.getInstance()
                    .collection(NetworkUtils.getCurrentUser().getUid())
                    .document("expense_categories")
                    .set(TransactionMain.expenseCategories)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d("category_tag", "Expense DocumentSnapshot successfully written!");
                        }
                    });
        }
    }

    /**
     * Same steps as saveExpenseCategories, applied to the income map under the key and document
     * "income_categories".
     */
    private void saveIncomeCategories(Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(TransactionMain.incomeCategories);
        prefsEditor = context.getSharedPreferences(context.getString(R.string.sharedPref_income_expense_categories), Context.MODE_PRIVATE).edit();
        prefsEditor.putString("income_categories", json);
        prefsEditor.apply();
        if (NetworkUtils.getCurrentUser() != null) {
            FirebaseFirestore.getInstance()
                    .collection(NetworkUtils.getCurrentUser().getUid())
                    .document("income_categories")
                    .set(TransactionMain.incomeCategories)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d("category_tag", "saveNewIncomeCategoryList DocumentSnapshot successfully written!");
                        }
                    });
        }
    }

    private void setupExpenseList() {
        // Defaults are put first, so they head the list. A user entry with a default's name
        // overwrites that icon but keeps the default's position.
        expenseCategories = new LinkedHashMap<>();
        expenseCategories.putAll(TransactionMain.expenseDefaultCategories);
        expenseCategories.putAll(TransactionMain.expenseCategories);
        mainBinding.expenseCategoryList.setLayoutManager(new LinearLayoutManager(CategoryMain.this));
        expenseAdapter = new CategoryAdapter(CategoryMain.this, expenseCategories, "Expense");
        mainBinding.expenseCategoryList.setAdapter(expenseAdapter);
        // Hides the add button while scrolling down (dy > 0) and shows it again when scrolling up.
        // The visibility checks skip redundant calls.
        mainBinding.expenseCategoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && mainBinding.dialogButton.getVisibility() == View.VISIBLE) {
                    mainBinding.dialogButton.setVisibility(View.GONE);
                } else if (dy < 0 && mainBinding.dialogButton.getVisibility() != View.VISIBLE) {
                    mainBinding.dialogButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Mirrors setupExpenseList for incomes. Both lists drive the same add button's visibility.
     */
    private void setupIncomeList() {
        incomeCategories = new LinkedHashMap<>();
        incomeCategories.putAll(TransactionMain.incomeDefaultCategories);
        incomeCategories.putAll(TransactionMain.incomeCategories);
        mainBinding.incomeCategoryList.setLayoutManager(new LinearLayoutManager(CategoryMain.this));
        incomeAdapter = new CategoryAdapter(CategoryMain.this, incomeCategories, "Income");
        mainBinding.incomeCategoryList.setAdapter(incomeAdapter);
        mainBinding.incomeCategoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && mainBinding.dialogButton.getVisibility() == View.VISIBLE) {
                    mainBinding.dialogButton.setVisibility(View.GONE);
                } else if (dy < 0 && mainBinding.dialogButton.getVisibility() != View.VISIBLE) {
                    mainBinding.dialogButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onIconSelected(AlertDialog iconDialog, AdapterView<?> adapterView, View view, int position, long id) {
        // Stores the grid position as is, so the grid's order must line up with
        // R.array.categories_icons, which supplies the preview.
        selectedIcon = position;
        TypedArray categoriesIcons = getResources().obtainTypedArray(R.array.categories_icons);
        dialogBinding.categoryIcon.setImageResource(categoriesIcons.getResourceId(selectedIcon, 26));
        // Releases the TypedArray once the id is read; it must not be used after this.
        categoriesIcons.recycle();
        // Closes only the picker. The add dialog stays open and shows the new preview.
        iconDialog.dismiss();
    }

    private void setupTypeSpinner() {
        // Order matters: position 0 is expense and 1 is income, which is how onSaveCategory's
        // switch reads selectedType.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.expense));
        list.add(getResources().getString(R.string.income));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        dialogBinding.spinner.setAdapter(dataAdapter);
        dialogBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Written straight to the static field that onSaveCategory reads.
                selectedType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void showIconPicker() {
        // Inflated with no parent because the AlertDialog hosts it.
        View view = LayoutInflater.from(CategoryMain.this).inflate(R.layout.categories_icon, null);
        AlertDialog iconDialog = new AlertDialog.Builder(CategoryMain.this).create();
        iconDialog.setView(view);
        iconDialog.setCancelable(true);
        iconDialog.show();
        GridView gridview = view.findViewById(R.id.icons_gridview);
        gridview.setNumColumns(4);
        IconAdapter iconAdapter = new IconAdapter(CategoryMain.this);
        gridview.setAdapter(iconAdapter);
        // The listener receives the picker dialog so that onIconSelected can dismiss it after
        // updating the preview.
        gridview.setOnItemClickListener((adapterView, v, position, id) -> onIconSelected(iconDialog, adapterView, v, position, id));
    }

    private void showAddCategoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CategoryMain.this, R.style.CustomDialog);
        // A fresh binding per dialog replaces the field, so the handlers below work on this
        // dialog's views.
        dialogBinding = CategoryDialogBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.show();
        // Not cancelable, so only the add and cancel buttons close it.
        dialog.setCancelable(false);
        dialogBinding.categoryEditText.requestFocus();
        dialogBinding.categoryIcon.setOnClickListener(this::onIconButtonClick);
        // Resets the pick so that an icon from an earlier dialog is not reused.
        selectedIcon = 0;
        setupTypeSpinner();
        dialogBinding.addButton.setOnClickListener(view -> onSaveCategory(dialog, view));
        dialogBinding.cancelButton.setOnClickListener(view -> onCancelDialog(dialog, view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = CategoryMainBinding.inflate(getLayoutInflater());
        setContentView(mainBinding.getRoot());
        mainBinding.dialogButton.setOnClickListener(this::onAddButtonClick);
        // Builds the expense list before the income list. Each step calls putAll on
        // TransactionMain's maps, so those maps must not be null by now.
        setupExpenseList();
        setupIncomeList();
    }
}

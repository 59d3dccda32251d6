/*
 * Binds the category_main layout, a FrameLayout root with a button and two RecyclerViews found
 * under rv_expense_category and rv_income_category. inflate feeds the inflated root to bind. bind
 * checks btn_dialog first and then the two lists, and the binding it returns holds only the
 * references to those views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norderex.budgettrackermoneyfinance.R;

import androidx.viewbinding.ViewBindings;

public final class CategoryMainBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button dialogButton;

    @NonNull
    public final RecyclerView expenseCategoryList;

    @NonNull
    public final RecyclerView incomeCategoryList;

    /**
     * Both lists are RecyclerViews and sit next to each other, expense before income; bind passes
     * them in that order, and a swap would compile but point each field at the other list.
     */
    private CategoryMainBinding(@NonNull FrameLayout rootView, @NonNull Button dialogButton,
            @NonNull RecyclerView expenseCategoryList, @NonNull RecyclerView incomeCategoryList) {
        this.rootView = rootView;
        this.dialogButton = dialogButton;
        this.expenseCategoryList = expenseCategoryList;
        this.incomeCategoryList = incomeCategoryList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a null parent and no attach; the root comes back detached and is the same
        // object getRoot returns.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryMainBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.btn_dialog;
            Button dialogButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogButton == null) {
                break missingId;
            }

            // When only rv_income_category is absent, the two earlier checks pass and id ends as
            // rv_income_category, so the message names that list.
            id = R.id.rv_expense_category;
            RecyclerView expenseCategoryList = ViewBindings.findChildViewById(rootView, id);
            if (expenseCategoryList == null) {
                break missingId;
            }

            id = R.id.rv_income_category;
            RecyclerView incomeCategoryList = ViewBindings.findChildViewById(rootView, id);
            if (incomeCategoryList == null) {
                break missingId;
            }

            // Reached only after all three children are found, so none of the public fields is
            // null even though each lookup can return null.
            return new CategoryMainBinding((FrameLayout) rootView, dialogButton, expenseCategoryList,
                    incomeCategoryList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

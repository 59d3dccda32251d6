/*
 * Binds the financial_goals_main layout, a ConstraintLayout root with a button and a RecyclerView,
 * to final fields. inflate inflates the layout and delegates to bind. bind looks up btn_dialog and
 * rv_financial_goal and reuses the root as contentLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norderex.budgettrackermoneyfinance.R;

import androidx.viewbinding.ViewBindings;

public final class FinancialGoalsMainBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button dialogButton;

    /**
     * Same object as rootView; bind casts the root instead of searching for it, so contentLayout
     * and getRoot() always return one instance.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView financialGoalList;

    /**
     * rootView and contentLayout arrive as two parameters, but the only caller, bind, passes the
     * same view for both.
     */
    private FinancialGoalsMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button dialogButton,
            @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView financialGoalList) {
        this.rootView = rootView;
        this.dialogButton = dialogButton;
        this.contentLayout = contentLayout;
        this.financialGoalList = financialGoalList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinancialGoalsMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinancialGoalsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent only shapes layout parameters; adding to it happens in the next step and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.financial_goals_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinancialGoalsMainBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            // btn_dialog is also looked up in CategoryMainBinding; each search stays under its own
            // rootView, so the two bindings do not clash.
            id = R.id.btn_dialog;
            Button dialogButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogButton == null) {
                break missingId;
            }

            // The cast runs before rv_financial_goal is checked, so a root of the wrong type
            // throws ClassCastException even when the list is also missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.rv_financial_goal;
            RecyclerView financialGoalList = ViewBindings.findChildViewById(rootView, id);
            if (financialGoalList == null) {
                break missingId;
            }

            // Only reached with both lookups non-null, so every public field holds a view.
            return new FinancialGoalsMainBinding((ConstraintLayout) rootView, dialogButton, contentLayout,
                    financialGoalList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

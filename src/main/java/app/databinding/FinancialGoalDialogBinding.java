/*
 * Binds the financial_goal_dialog layout, a RelativeLayout root with two buttons, four EditTexts,
 * two Spinners with their LinearLayout holders, another LinearLayout, a SwitchCompat and a
 * TextView for the achieving date. inflate passes the inflated root to bind, which checks thirteen
 * IDs in character order of their names. bind also takes contentLayout as the root itself and
 * calls the private constructor with fifteen arguments. The binding only exposes the views and
 * reads or writes none of their state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.norderex.budgettrackermoneyfinance.R;

import androidx.viewbinding.ViewBindings;

public final class FinancialGoalDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView achievingDateTextView;

    @NonNull
    public final Button cancelButton;

    /**
     * Points at the same object as rootView, because bind casts the root instead of looking up an
     * ID, so contentLayout and getRoot() return one instance.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final EditText amountEditText;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final EditText nameEditText;

    @NonNull
    public final Spinner nameSpinner;

    /**
     * Filled from the ID spinner_name_layout, the LinearLayout found under it, while nameSpinner
     * comes from spinner_name.
     */
    @NonNull
    public final LinearLayout nameSpinnerLayout;

    @NonNull
    public final SwitchCompat percentageSwitch;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final EditText savingAmountEditText;

    @NonNull
    public final Spinner savingTimetableSpinner;

    /**
     * Filled from spinner_saving_timetable_linear_layout; the field name drops the spinner prefix
     * and the linear part of the ID.
     */
    @NonNull
    public final LinearLayout savingTimetableLayout;

    @NonNull
    public final EditText startAmountEditText;

    /**
     * Parameter order runs buttons, EditTexts, LinearLayout, contentLayout, Spinner and holder
     * pairs, switch, then text view, unlike the field order. The four EditTexts sit in a
     * same-typed run, so a misplaced argument compiles but binds a field to the wrong widget.
     */
    private FinancialGoalDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
            @NonNull Button saveButton, @NonNull EditText amountEditText, @NonNull EditText nameEditText,
            @NonNull EditText savingAmountEditText, @NonNull EditText startAmountEditText,
            @NonNull LinearLayout linearLayout, @NonNull RelativeLayout contentLayout, @NonNull Spinner nameSpinner,
            @NonNull LinearLayout nameSpinnerLayout, @NonNull Spinner savingTimetableSpinner,
            @NonNull LinearLayout savingTimetableLayout, @NonNull SwitchCompat percentageSwitch,
            @NonNull TextView achievingDateTextView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.amountEditText = amountEditText;
        this.nameEditText = nameEditText;
        this.savingAmountEditText = savingAmountEditText;
        this.startAmountEditText = startAmountEditText;
        this.linearLayout = linearLayout;
        this.contentLayout = contentLayout;
        this.nameSpinner = nameSpinner;
        this.nameSpinnerLayout = nameSpinnerLayout;
        this.savingTimetableSpinner = savingTimetableSpinner;
        this.savingTimetableLayout = savingTimetableLayout;
        this.percentageSwitch = percentageSwitch;
        this.achievingDateTextView = achievingDateTextView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinancialGoalDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinancialGoalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added to parent only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.financial_goal_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinancialGoalDialogBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btn_save;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // The four EditTexts are checked as et_financial_amount, et_name,
            // et_saving_financial_amount, et_start_financial_amount. That follows their ID order,
            // not the constructor order in which amountEditText also comes first.
            id = R.id.et_financial_amount;
            EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
            if (amountEditText == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nameEditText == null) {
                break missingId;
            }

            id = R.id.et_saving_financial_amount;
            EditText savingAmountEditText = ViewBindings.findChildViewById(rootView, id);
            if (savingAmountEditText == null) {
                break missingId;
            }

            id = R.id.et_start_financial_amount;
            EditText startAmountEditText = ViewBindings.findChildViewById(rootView, id);
            if (startAmountEditText == null) {
                break missingId;
            }

            // linear_layout is a separate view from the two spinner holder layouts, each checked
            // under its own ID.
            id = R.id.linear_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // The root cast sits between the linear_layout and spinner_name checks, so a
            // non-RelativeLayout root throws ClassCastException here once the first seven views
            // are found, before any spinner is checked.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.spinner_name;
            Spinner nameSpinner = ViewBindings.findChildViewById(rootView, id);
            if (nameSpinner == null) {
                break missingId;
            }

            id = R.id.spinner_name_layout;
            LinearLayout nameSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameSpinnerLayout == null) {
                break missingId;
            }

            // The saving timetable Spinner is checked before its holder LinearLayout, so if both
            // are absent the message names spinner_saving_timetable.
            id = R.id.spinner_saving_timetable;
            Spinner savingTimetableSpinner = ViewBindings.findChildViewById(rootView, id);
            if (savingTimetableSpinner == null) {
                break missingId;
            }

            id = R.id.spinner_saving_timetable_linear_layout;
            LinearLayout savingTimetableLayout = ViewBindings.findChildViewById(rootView, id);
            if (savingTimetableLayout == null) {
                break missingId;
            }

            id = R.id.switch_percentage;
            // A view under switch_percentage that is not a SwitchCompat fails the implicit cast on
            // this assignment with ClassCastException rather than the missing-view message.
            SwitchCompat percentageSwitch = ViewBindings.findChildViewById(rootView, id);
            if (percentageSwitch == null) {
                break missingId;
            }

            // Last check, so the message names tv_achieving_date only when every other view
            // exists.
            id = R.id.tv_achieving_date;
            TextView achievingDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (achievingDateTextView == null) {
                break missingId;
            }

            // Arguments follow the constructor list, with contentLayout in ninth place even though
            // it is the same view as the first argument.
            return new FinancialGoalDialogBinding((RelativeLayout) rootView, cancelButton, saveButton, amountEditText,
                    nameEditText, savingAmountEditText, startAmountEditText, linearLayout, contentLayout,
                    nameSpinner, nameSpinnerLayout, savingTimetableSpinner, savingTimetableLayout, percentageSwitch,
                    achievingDateTextView);
        }
        // id holds whichever of the thirteen IDs failed last, which is the first missing one in
        // check order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

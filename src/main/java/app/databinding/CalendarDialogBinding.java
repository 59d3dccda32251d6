/*
 * Binds the calendar_dialog layout, a RelativeLayout root with a cancel button, a save button and
 * a CalendarView, to typed final fields. Each inflate overload inflates the layout and passes the
 * root to bind. bind looks up the three children in a fixed order and builds the binding through
 * the private constructor, which only bind calls.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norderex.budgettrackermoneyfinance.R;

import androidx.viewbinding.ViewBindings;

public final class CalendarDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final Button saveButton;

    /**
     * The two Buttons come side by side, cancel then save, in a different order from the field
     * declarations; swapping them in a call would still compile, so bind's argument order must
     * match this list.
     */
    private CalendarDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
            @NonNull Button saveButton, @NonNull CalendarView calendarView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.calendarView = calendarView;
        this.saveButton = saveButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout parameters from, so the
        // root's layout_ attributes are not applied until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.calendar_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarDialogBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // Each failed lookup breaks out with id left at the ID just tried, so with both
        // calendar_cancel and calendar_save missing the message names calendar_cancel only.
        missingId: {
            id = R.id.calendar_cancel;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.calendar_save;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.calendar_view;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after all three lookups succeed, so a wrong
            // root type surfaces here as ClassCastException.
            return new CalendarDialogBinding((RelativeLayout) rootView, cancelButton, saveButton, calendarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the contact_us_dialog layout, a RelativeLayout root with cancel and send buttons and two
 * EditTexts found under et_email_body and et_email_subject. The inflate overloads inflate the
 * layout and delegate to bind. bind checks the four IDs in constructor order and wraps the views
 * it finds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norderex.budgettrackermoneyfinance.R;

import androidx.viewbinding.ViewBindings;

public final class ContactUsDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button sendButton;

    @NonNull
    public final EditText emailBodyEditText;

    @NonNull
    public final EditText emailSubjectEditText;

    /**
     * Two pairs of same-typed parameters, the cancel and send Buttons and the body and subject
     * EditTexts, are matched by position alone; body comes before subject, as in bind's call.
     */
    private ContactUsDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
            @NonNull Button sendButton, @NonNull EditText emailBodyEditText, @NonNull EditText emailSubjectEditText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.sendButton = sendButton;
        this.emailBodyEditText = emailBodyEditText;
        this.emailSubjectEditText = emailSubjectEditText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactUsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters here; the view joins it only through the
        // addView call when attachToParent is true.
        View root = inflater.inflate(R.layout.contact_us_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactUsDialogBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            // btn_cancel is also the ID searched for in other dialog bindings; each search runs
            // under the rootView passed in, so each binding gets the btn_cancel inside its own
            // tree.
            id = R.id.btn_cancel;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btn_send;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // Body is checked before subject, so when both EditTexts are missing the error names
            // et_email_body.
            id = R.id.et_email_body;
            EditText emailBodyEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailBodyEditText == null) {
                break missingId;
            }

            id = R.id.et_email_subject;
            EditText emailSubjectEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailSubjectEditText == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all four lookups, so a wrong
            // root type shows up as ClassCastException only when every child exists.
            return new ContactUsDialogBinding((RelativeLayout) rootView, cancelButton, sendButton, emailBodyEditText,
                    emailSubjectEditText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

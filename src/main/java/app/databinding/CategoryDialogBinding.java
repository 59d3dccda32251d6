/*
 * Binds the category_dialog layout, a RelativeLayout root with add and cancel buttons, an
 * EditText, an ImageView and a Spinner. inflate inflates the layout and delegates to bind. bind
 * resolves the five children in the order btn_add, btn_cancel, et_category, iv_category_icon,
 * spinner. It returns a binding whose fields refer to those same view objects, so changes made
 * through the fields show in the inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norderex.budgettrackermoneyfinance.R;

import androidx.viewbinding.ViewBindings;

public final class CategoryDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button addButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final EditText categoryEditText;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final Spinner spinner;

    /**
     * Parameter order matches field order here; addButton and cancelButton share a type, so the
     * compiler cannot catch them passed swapped.
     */
    private CategoryDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button addButton,
            @NonNull Button cancelButton, @NonNull EditText categoryEditText, @NonNull ImageView categoryIcon,
            @NonNull Spinner spinner) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.cancelButton = cancelButton;
        this.categoryEditText = categoryEditText;
        this.categoryIcon = categoryIcon;
        this.spinner = spinner;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and then added at most once, by the addView below; a
        // null parent with attachToParent true throws NullPointerException from addView.
        View root = inflater.inflate(R.layout.category_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryDialogBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // A break from any of the five checks lands on the resource-name lookup after this block,
        // so every missing view leads to the one throw site at its end.
        missingId: {
            id = R.id.btn_add;
            Button addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.et_category;
            EditText categoryEditText = ViewBindings.findChildViewById(rootView, id);
            if (categoryEditText == null) {
                break missingId;
            }

            id = R.id.iv_category_icon;
            ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            // A view under this ID that is not a Spinner fails the implicit cast on this
            // assignment with ClassCastException, not with the missing-view message.
            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            return new CategoryDialogBinding((RelativeLayout) rootView, addButton, cancelButton, categoryEditText, categoryIcon, spinner);
        }
        // If id has no resource entry, getResourceName throws Resources.NotFoundException, which
        // then replaces the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

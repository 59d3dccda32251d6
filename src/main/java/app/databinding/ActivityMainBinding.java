/*
 * Wraps the activity_main layout, whose root is a DrawerLayout holding a NavigationView, in final
 * fields. Either inflate overload builds the view tree and hands its root to bind. bind finds the
 * child and calls the private constructor, and it can also wrap a tree inflated elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.norderex.budgettrackermoneyfinance.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
    /**
     * Same object as drawerLayout, because bind passes the one root cast to DrawerLayout for both.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
            @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater take layout parameters from the
        // parent without adding the view; the add is done by hand next, so attachToParent true
        // needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;

        int id;
        missingId: {
            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, navView);
        }
        // id still holds R.id.nav_view here, so getResourceName yields a name of the form
        // package:id/nav_view for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

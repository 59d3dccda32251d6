/*
 * Tests the Categories screen, reached the way a user reaches it: through the main screen's
 * drawer. The test starts the screen from the intent MainActivity asks for, then drives its add
 * dialog and icon picker. It reads both category lists back by binding each adapter position, and
 * checks the JSON kept in the categories shared preferences. When a user is signed in, it also
 * checks the Firestore document in the collection named by the user's uid. openCategories must run
 * first, because it sets the screen that openAddDialog and names read.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.android.material.navigation.NavigationView;
import com.norderex.budgettrackermoneyfinance.Category.CategoryMain;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CategoriesTest extends AppTest {
    /**
     * Set by openCategories and read by openAddDialog and names; it stays null until
     * openCategories has run.
     */
    private CategoryMain screen;

    @Test
    public void addsIncomeCategoryWithIconSavedLocallyAndInCloud() throws Exception {
        // Signing in first makes the save also write to Firestore, in the collection named by this
        // uid.
        String uid = signInByPhone("+15554100001").getUid();
        openCategories();
        // The defaults are 15 expense and 11 income categories, with Salary first among the income
        // ones.
        assertEquals(15, names(R.id.rv_expense_category).size());
        List<String> income = names(R.id.rv_income_category);
        assertEquals(11, income.size());
        assertEquals("Salary", income.get(0));

        // Type position 1 is income: the new name lands in the income list, while position 0 (used
        // below) lands in the expense list.
        Dialog dialog = openAddDialog("Tips", 1);
        pickIcon(dialog, 20);
        dialog.findViewById(R.id.btn_add).performClick();
        idle();
        assertFalse(dialog.isShowing());
        income = names(R.id.rv_income_category);
        assertEquals(12, income.size());
        // A new category is appended after the defaults, so it sits at index 11 of the 12.
        assertEquals("Tips", income.get(11));
        assertEquals(15, names(R.id.rv_expense_category).size());
        // The stored value is a JSON object mapping each name to the grid position of its icon,
        // here 20.
        assertEquals(20, new JSONObject(stored("income_categories")).getInt("Tips"));
        Task<DocumentSnapshot> cloud = FirebaseFirestore.getInstance().collection(uid).document("income_categories").get();
        idle();
        // Firestore may hand numbers back as Long, so the value is read through Number.
        assertEquals(20, ((Number) cloud.getResult().getData().get("Tips")).intValue());
    }

    @Test
    public void refusesMissingIconAndExactDuplicatesButNotOtherCase() throws Exception {
        openCategories();
        Dialog dialog = openAddDialog("Food", 1);
        dialog.findViewById(R.id.btn_add).performClick();
        idle();
        // With no icon picked, the save is refused with a toast and the dialog stays open for a
        // retry.
        assertEquals("Icon?", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // "Food" is a default expense category: refused as an income one too.
        pickIcon(dialog, 3);
        dialog.findViewById(R.id.btn_add).performClick();
        idle();
        // The duplicate check spans both lists: Food is a default expense category, yet it is
        // refused as an income one.
        assertEquals(app.getString(R.string.toast_duplicated_category), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Null means the key was never written, so a refused save stores nothing.
        assertNull(stored("income_categories"));

        // The comparison is exact: another case is a new category.
        ((EditText) dialog.findViewById(R.id.et_category)).setText("food");
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(0);
        idle();
        dialog.findViewById(R.id.btn_add).performClick();
        idle();
        assertFalse(dialog.isShowing());
        List<String> expense = names(R.id.rv_expense_category);
        // The expense list grows from 15 to 16, with the lowercase name last.
        assertEquals(16, expense.size());
        assertEquals("food", expense.get(15));
        assertEquals(3, new JSONObject(stored("expense_categories")).getInt("food"));

        // An empty name closes the dialog without saving.
        dialog = openAddDialog("", 1);
        pickIcon(dialog, 5);
        dialog.findViewById(R.id.btn_add).performClick();
        idle();
        // The dialog closes, yet the income list still holds 11 and the key is still unwritten.
        assertFalse(dialog.isShowing());
        assertEquals(11, names(R.id.rv_income_category).size());
        assertNull(stored("income_categories"));
    }

    /** Opens the drawer's Categories item in the main screen and starts the screen it asks for. */
    private void openCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_categories, 0);
        idle();
        // Robolectric records the started intent without launching it, so the screen is built from
        // that same intent, extras included.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryMain.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(CategoryMain.class, next).setup().get();
        idle();
    }

    /**
     * Selection position 0 is expense and 1 is income. The idle lets the spinner's selection
     * callback run before the caller clicks Add.
     */
    private Dialog openAddDialog(String name, int type) {
        screen.findViewById(R.id.btn_dialog).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_category)).setText(name);
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(type);
        idle();
        return dialog;
    }

    private void pickIcon(Dialog dialog, int position) {
        dialog.findViewById(R.id.iv_category_icon).performClick();
        idle();
        Dialog icons = ShadowDialog.getLatestDialog();
        GridView grid = icons.findViewById(R.id.icons_gridview);
        // The item click is made with no view, and the position doubles as the id; the picker must
        // close itself after one pick.
        grid.performItemClick(null, position, position);
        idle();
        assertFalse(icons.isShowing());
    }

    /**
     * Each position is read by creating and binding a fresh holder with view type 0. This reads
     * items that were never laid out on screen, and it assumes every row uses that view type.
     */
    private List<String> names(int listId) {
        RecyclerView list = screen.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.tv_category)).getText().toString());
        }
        return names;
    }

    private String stored(String key) {
        // Returns null when the key was never written.
        return app.getSharedPreferences(app.getString(R.string.sharedPref_income_expense_categories), Context.MODE_PRIVATE)
                .getString(key, null);
    }
}

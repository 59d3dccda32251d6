/*
 * Shows a category map in a RecyclerView, one row per entry. A row's position picks the key at
 * that place in the map's insertion order, and the key is shown as the name. The entry's value is
 * turned into an index into the categories_icons array to choose the icon. The map is held by
 * reference, so changes to it show on the next bind.
 */
package adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norderex.budgettrackermoneyfinance.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A row per category: its icon (index into categories_icons, the map's value) and its name (the key).
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private final Context context;
    /**
     * Keys are names and values icon indexes; a LinkedHashMap keeps the rows in the order the
     * categories were put in.
     */
    private final LinkedHashMap<String, Object> categories;

    public CategoryAdapter(Context context, LinkedHashMap<String, Object> categories, String type) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_one_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // The keys are copied into a list on every bind so that the position can index them; for n
        // categories each bind costs O(n).
        String name = new ArrayList<>(categories.keySet()).get(position);
        // Stored icons come back as Integer, Double (Gson) or Long (cloud copy).
        int icon = Double.valueOf(String.valueOf(categories.get(name))).intValue();
        // The array is obtained on each bind and recycled right after the id is read, so it is not
        // held between binds.
        TypedArray categoriesIcons = context.getResources().obtainTypedArray(R.array.categories_icons);
        holder.icon.setImageResource(categoriesIcons.getResourceId(icon, 0));
        categoriesIcons.recycle();
        holder.name.setText(name);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up the icon and name views once per inflated row so binds do not search the layout
     * again.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        CategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_category);
            name = itemView.findViewById(R.id.tv_category);
        }
    }
}

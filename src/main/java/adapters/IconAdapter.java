/*
 * Feeds a grid with every icon of categories_icons in array order. The position of a picked cell
 * is therefore the same index that CategoryAdapter and Transaction.categoryIcon store.
 */
package adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norderex.budgettrackermoneyfinance.R;

/**
 * Grid of the categories_icons; a position is the icon's index in that array.
 */
public class IconAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Obtained once in the constructor and kept for the adapter's life, so getCount, getItem and
     * getView all read the same array.
     */
    private final TypedArray icons;

    public IconAdapter(Context context) {
        this.context = context;
        icons = context.getResources().obtainTypedArray(R.array.categories_icons);
    }

    @Override
    public int getCount() {
        return icons.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id, while getItemId returns the position, which is the index
        // callers store.
        return icons.getResourceId(position, 0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the view the grid passes back when there is one; a new ImageView gets no size or
        // scale settings here.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(icons.getResourceId(position, 0));
        return imageView;
    }
}

/*
 * Binds each Transaction of a list to a row of the income or expense tabs. The rates list is
 * matched to the transactions by index, so both must have the same length and order. A rate times
 * the amount gives the main-currency value, which NetworkUtils.formatAmount prints and shortens
 * past eight whole digits. The date goes through NetworkUtils.formatDate, so it shows in the
 * settings' date format.
 */
package adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norderex.budgettrackermoneyfinance.R;

import util.NetworkUtils;

import model.Transaction;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the income and expense tabs: the amount in its own currency and, converted with the rate
 * at the same position, in the main currency.
 */
public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.TransactionViewHolder> {

    private final Context context;
    private final List<Transaction> transactions;
    /**
     * The rate at index i converts transactions.get(i) from its own currency to the main one; a
     * list shorter than the transactions throws on bind.
     */
    private final ArrayList<Double> rates;

    public TransactionListAdapter(Context context, List<Transaction> transactions, ArrayList<Double> rates) {
        this.context = context;
        this.transactions = transactions;
        this.rates = rates;
    }

    /**
     * Holds the six row views found once when the row is inflated.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        final ImageView signColor;
        final TextView amountText;
        final TextView categoryText;
        final ImageView categoryIcon;
        final TextView dateText;
        final ImageButton moreButton;

        private TransactionViewHolder(View view) {
            super(view);
            this.amountText = (TextView) view.findViewById(R.id.tv_amount);
            this.categoryText = (TextView) view.findViewById(R.id.tv_category);
            this.signColor = (ImageView) view.findViewById(R.id.img_transaction_sign_color);
            this.categoryIcon = (ImageView) view.findViewById(R.id.iv_category);
            this.dateText = (TextView) view.findViewById(R.id.tv_date);
            this.moreButton = (ImageButton) view.findViewById(R.id.ib_more);
        }
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        // Uses the default locale's number format for the amount in the row's own currency, so
        // separators follow the device.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        TypedArray categoriesIcons = context.getResources().obtainTypedArray(R.array.categories_icons);
        Transaction transaction = transactions.get(position);

        // BigDecimal.valueOf uses the rate's decimal string, so 20 at a rate of 1.1 gives exactly
        // 22.0 rather than a binary fraction.
        BigDecimal mainAmount = transaction.getAmount().multiply(BigDecimal.valueOf(rates.get(position)));
        // The row reads like "20 EUR (€22)". With eight as the limit, 123456789 has nine whole
        // digits, so it is moved six places to 123.456789 and shown as 123.5M.
        holder.amountText.setText(numberFormat.format(transaction.getAmount()) + " " + transaction.getCurrency()
                + " (" + NetworkUtils.formatAmount(context, mainAmount, 8) + ")");
        holder.categoryText.setText(transaction.getCategory());
        holder.signColor.setBackgroundColor(transaction.getSignColor());
        // The stored index, not a drawable id, picks the icon from categories_icons.
        holder.categoryIcon.setImageResource(categoriesIcons.getResourceId(transaction.getCategoryIcon(), 0));
        holder.dateText.setText(NetworkUtils.formatDate(context, transaction.getDate()));
        // These rows have no details dialog.
        holder.moreButton.setVisibility(View.GONE);

        // Recycled only after the icon id has been read above.
        categoriesIcons.recycle();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_one_item, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}

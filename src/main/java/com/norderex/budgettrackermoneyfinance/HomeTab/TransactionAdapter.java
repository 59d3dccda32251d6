/*
 * Binds the shared transaction list into RecyclerView rows showing amount, category text and icon,
 * a colour bar and the date, and wires three row interactions. The more button opens a dialog with
 * weekday and date, payment method, the amount in its own currency, and the amount multiplied by
 * the rate at the same index of TransactionMain.exchangeRates, labelled with the main currency
 * chosen in settings. A long press reports the row position to an optional ItemLongClickListener.
 * After each row's first layout, a single-use showcase tutorial is pointed at it. The NumberFormat
 * the dialog uses is only created in onBindViewHolder, so a row must be bound before its dialog
 * opens.
 */
package com.norderex.budgettrackermoneyfinance.HomeTab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norderex.budgettrackermoneyfinance.MainApplication;
import com.norderex.budgettrackermoneyfinance.R;
import com.norderex.budgettrackermoneyfinance.Settings.PreferenceFragmentSettings;

import util.NetworkUtils;

import model.Transaction;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private final Activity activity;
    private final Context context;
    /**
     * Held as passed, not copied; adapter positions index this list and
     * TransactionMain.exchangeRates alike, so both must keep the same order and length.
     */
    private final List<Transaction> transactions;
    /**
     * Null until the first onBindViewHolder, which replaces it on every bind; showMoreDialog
     * formats with whatever instance was set last.
     */
    private NumberFormat numberFormat;
    private final String TAG = "TransactionAdapter";
    /**
     * Stays null until setItemLongClickListener is called, and long presses are then only passed
     * through without notice.
     */
    private ItemLongClickListener listener;

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    TransactionAdapter(Context context, Activity activity, List<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
        this.activity = activity;
    }

    /// Ảnh trên mỗi transaction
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

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false so the long click is reported as not consumed.
     */
    private boolean onLongPress(TransactionViewHolder holder, View view) {
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed, and that value is passed on unchanged.
            listener.onItemLongClick(holder.getAdapterPosition());
        }
        return false;
    }

    // Chỉ hiện tutorial
    private void onLayoutReady(TransactionViewHolder holder) {
        Log.d("showcase", "pass");
        showShowcase(holder.itemView);
    }

    /**
     * The fixed singleUse id lets the library show this tutorial only once even though it is
     * requested for every row laid out; setDelay(80) waits 80 ms before showing it.
     */
    private void showShowcase(View view) {
        new MaterialShowcaseView.Builder(activity).setTarget(view).setMaskColour(Color.parseColor("#95000000")).setDismissText(context.getString(R.string.show_case_view_button)).withoutShape().setDismissTextStyle(Typeface.DEFAULT_BOLD).setContentText(context.getString(R.string.onshowcaseview_remove)).singleUse("8h965k").setDelay(80).show().animate();
    }


    // On click more button
    private void onMoreButtonClick(TransactionViewHolder holder, View view) {
        showMoreDialog(holder.getAdapterPosition());
    }

    // Popup
    private void showMoreDialog(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_dialog, null);

        TextView transactionDate = view.findViewById(R.id.txt_more_date);
        TextView transactionPayment = view.findViewById(R.id.txt_payment_method);
        TextView transactionAmount = view.findViewById(R.id.txt_amount);
        TextView transactionAmountAfter = view.findViewById(R.id.txt_amount_after_exchange);
        TextView transactionNote = view.findViewById(R.id.txt_notes);

        // Data
        transactionDate.setText(getDayOfWeek(transactions.get(position).getDate()) + ": " + NetworkUtils.formatDate(context, transactions
                .get(position).getDate()));
        // getPaymentMethod is used directly as an index into payment_methods, so it must lie
        // within that array's bounds.
        transactionPayment.setText(
                context.getResources().getStringArray(R.array.payment_methods)[transactions.get(position).getPaymentMethod()]);

        String currencyCode = transactions.get(position).getCurrency();

        String amountText;
        // A known code gives symbol, number, space and code; an unknown one gives only number and
        // code, e.g. amount 12.5 with a code mapped to symbol S shows "S12.5 CODE".
        if (MainApplication.currencySymbols.containsKey(currencyCode)) {

            String currencySymbol = MainApplication.currencySymbols.get(currencyCode);

            amountText = currencySymbol + numberFormat.format(transactions.get(position).getAmount());
            amountText += " " + currencyCode;
        } else {
            amountText = numberFormat.format(transactions.get(position).getAmount()) + " " + transactions.get(position).getCurrency();
        }
        transactionAmount.setText(amountText);

        // Set amount after exchange to default currency code
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.shared_preferences_settings_name)
                , Context.MODE_PRIVATE);
        // Falls back to PreferenceFragmentSettings.getDefaultCurrencyCode() when the main currency
        // was never saved.
        String defaultCurrencyCode = preferences.getString("pref_main_currency"
                , PreferenceFragmentSettings.getDefaultCurrencyCode());

        // The converted figure is amount times the rate at this position, passed through double
        // into BigDecimal.valueOf; amount 10 with rate 0.5 shows 5 followed by the main code, with
        // the symbol in front only if that code is in currencySymbols.
        if (MainApplication.currencySymbols.containsKey(defaultCurrencyCode)) {
            String currencySymbol = MainApplication.currencySymbols.get(defaultCurrencyCode);

            String amountInDefaultCurrency = currencySymbol + numberFormat.format(transactions.get(position).getAmount()
                    .multiply(BigDecimal.valueOf(TransactionMain.exchangeRates.get(position).doubleValue())));
            amountInDefaultCurrency += " " + defaultCurrencyCode;

            transactionAmountAfter.setText(amountInDefaultCurrency);
        } else {
            // Handle the case where the default currency code is not found in the map.
            transactionAmountAfter.setText(numberFormat.format(transactions.get(position).getAmount()
                    .multiply(BigDecimal.valueOf(TransactionMain.exchangeRates.get(position).doubleValue()))) + " " + defaultCurrencyCode);
        }

        transactionNote.setText(transactions.get(position).getNotes());

        // Show and dissmiss
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);
        builder.setView(view);

        // Detach the view from any previous parent
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // setCancelable(true) lets a back press dismiss the dialog.
        Dialog dialog = builder.create();
        dialog.show();

        dialog.setCancelable(true);
    }


    /**
     * Parses month/day/year, with leading zeros optional, and maps Calendar.DAY_OF_WEEK, which
     * runs from 1 for Sunday to 7 for Saturday, onto days by subtracting one, so 1 gives days[0];
     * the names stay English whatever the locale.
     */
    public String getDayOfWeek(String dateString) {
        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy", Locale.getDefault());
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        // A date that fails to parse leaves date null, and this throws NullPointerException instead
        // of a later, less clear failure.
        Objects.requireNonNull(date);
        cal.setTime(date);
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        return days[dow - 1];
    }


    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        // A new default-locale formatter on each bind, also kept in the field for the dialog.
        numberFormat = NumberFormat.getNumberInstance();
        // The TypedArray must be recycled once read, which is done at the end of this method.
        TypedArray categoriesIcons = context.getResources().obtainTypedArray(R.array.categories_icons);

        holder.amountText.setText(numberFormat.format(transactions.get(position).getAmount()));
        holder.categoryText.setText(transactions.get(position).getCategory());
        holder.signColor.setBackgroundColor(transactions.get(position).getSignColor());
        // getCategoryIcon indexes categories_icons; 26 is what getResourceId returns when that
        // index holds no resource.
        holder.categoryIcon.setImageResource(categoriesIcons.getResourceId(transactions.get(position).getCategoryIcon(),
                26));
        holder.dateText.setText(NetworkUtils.formatDate(context, transactions.get(position).getDate()));
        holder.moreButton.setImageResource(R.drawable.img_more);

        // Listeners are reset on every bind, replacing those left by the row's previous item, and
        // the position is read only at click time through getAdapterPosition.
        holder.moreButton.setOnClickListener((View view) -> onMoreButtonClick(holder, view));

        // The listener removes itself after the first layout pass, so rebinding a row does not
        // pile listeners up.
        holder.itemView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        onLayoutReady(holder);
                    }
                });

        // Long presses are forwarded through onLongPress to the optional listener.
        holder.itemView.setOnLongClickListener((View view) -> onLongPress(holder, view));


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

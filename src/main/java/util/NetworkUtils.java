package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.norderex.budgettrackermoneyfinance.MainApplication;
import com.norderex.budgettrackermoneyfinance.R;
import com.norderex.budgettrackermoneyfinance.Settings.PreferenceFragmentSettings;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: signed-in user, connection checks, dates in "M/d/yyyy" form and the settings'
 * date format, and amounts in the main currency.
 */
public class NetworkUtils {

    public static FirebaseUser getCurrentUser() {
        // Null while nobody is signed in.
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Same check as isNetworkAvailable, telling the user when there is no connection.
    public static boolean checkConnection(Context context) {
        boolean connected = isNetworkAvailable(context);
        if (!connected) {
            Toast.makeText(context, R.string.offline, Toast.LENGTH_LONG).show();
        }
        return connected;
    }

    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII, so formatDate can parse the result back.
        return new SimpleDateFormat("M/d/yyyy", Locale.US).format(new Date());
    }

    /**
     * Rewrites a "M/d/yyyy" date in the format chosen in settings ("M/D/YYYY", "D/M/YYYY",
     * "YYYY/M/D", ...: M month, D day, Y year); text that is not such a date is returned as is.
     */
    public static String formatDate(Context context, String date) {
        // "D" and "Y" become "d" and "y" for SimpleDateFormat, e.g. "D/M/YYYY" becomes "d/M/yyyy";
        // "M" already means month.
        String pattern = getSettings(context).getString("pref_date_form", "M/D/YYYY");
        try {
            Date parsed = new SimpleDateFormat("M/d/yyyy", Locale.US).parse(date);
            return new SimpleDateFormat(pattern.replace('D', 'd').replace('Y', 'y'), Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public static String getCurrencySymbol(Context context) {
        String code = getSettings(context).getString("pref_main_currency", PreferenceFragmentSettings.getDefaultCurrencyCode());
        // A code with no known symbol is shown as the code itself.
        String symbol = MainApplication.currencySymbols.get(code);
        return symbol != null ? symbol : code;
    }

    /**
     * Currency symbol and amount; when the whole part has more than maxDigits digits the amount is
     * shortened with K, M, B or T and one fraction digit, e.g. 1234567 with 5 gives "$1.2M".
     */
    public static String formatAmount(Context context, BigDecimal amount, int maxDigits) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        // Counts the digits of the whole part with the sign left out, so -1234567 counts 7.
        int digits = amount.abs().toBigInteger().toString().length();
        if (digits <= maxDigits) {
            return getCurrencySymbol(context) + numberFormat.format(amount);
        }
        numberFormat.setMaximumFractionDigits(1);
        // Each suffix step covers three digits, capped at T. Seven digits give group 2 (M);
        // sixteen digits still give T, e.g. "1234.5T".
        int group = Math.min((digits - 1) / 3, 4);
        return getCurrencySymbol(context) + numberFormat.format(amount.movePointLeft(group * 3))
                + new String[]{"", "K", "M", "B", "T"}[group];
    }

    // Lets through a non-negative amount with at most two decimals.
    public static InputFilter getAmountInputFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            // Checks the text as it would read after the edit, so pasting and deleting are covered
            // too.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // Returning null keeps the edit and "" drops it. An empty field, ".5" and "1." all
            // match.
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        };
    }

    private static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences(context.getString(R.string.shared_preferences_settings_name), Context.MODE_PRIVATE);
    }
}

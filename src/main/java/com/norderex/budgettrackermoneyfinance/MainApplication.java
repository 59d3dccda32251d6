/*
 * Sets up app-wide state when the process starts, before any screen opens. attachBaseContext
 * installs MultiDex, and onCreate then runs two separate steps in order. It reads a saved language
 * code and passes the resulting Locale to ScreenTracker. It then fills the static currencySymbols
 * map, which other code reads through the class rather than through an instance.
 */
package com.norderex.budgettrackermoneyfinance;

import android.content.Context;
import android.content.SharedPreferences;

import util.ScreenTracker;

import java.util.HashMap;
import java.util.Locale;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MainApplication extends MultiDexApplication
{
    /**
     * Maps a three-letter currency code to the symbol shown for it. It stays null until
     * initCurrencySymbols runs, which onCreate does last, so any read before then finds null
     * rather than an empty map.
     */
    public static HashMap<String, String> currencySymbols;

    /**
     * Each call builds a new HashMap and replaces the old one rather than adding to it, so calling
     * it again gives the same contents. A code with no entry makes get return null, so callers
     * need their own fallback. Many codes share a symbol, e.g. "$" for USD, CAD, AUD and MXN, and
     * "£" for GBP and EGP, so a symbol can't be mapped back to a single code.
     */
    public static void initCurrencySymbols() {
        currencySymbols = new HashMap<>();
        currencySymbols.put("ALL", "Lek");
        currencySymbols.put("AFN", "؋");
        currencySymbols.put("ARS", "$");
        currencySymbols.put("AWG", "ƒ");
        currencySymbols.put("AUD", "$");
        currencySymbols.put("AZN", "₼");
        currencySymbols.put("BSD", "$");
        currencySymbols.put("BBD", "$");
        currencySymbols.put("BYN", "Br");
        currencySymbols.put("BZD", "BZ$");
        currencySymbols.put("BMD", "$");
        currencySymbols.put("BOB", "$b");
        currencySymbols.put("BAM", "KM");
        currencySymbols.put("BWP", "P");
        currencySymbols.put("BGN", "лв");
        currencySymbols.put("BRL", "R$");
        currencySymbols.put("BND", "$");
        currencySymbols.put("KHR", "3");
        currencySymbols.put("CAD", "$");
        currencySymbols.put("KYD", "$");
        currencySymbols.put("CLP", "$");
        currencySymbols.put("CNY", "¥");
        currencySymbols.put("COP", "$");
        currencySymbols.put("CRC", "₡");
        currencySymbols.put("HRK", "kn");
        currencySymbols.put("CUP", "₱");
        currencySymbols.put("CZK", "Kč");
        currencySymbols.put("DKK", "kr");
        currencySymbols.put("DOP", "RD$");
        currencySymbols.put("XCD", "$");
        currencySymbols.put("EGP", "£");
        currencySymbols.put("SVC", "$");
        currencySymbols.put("EUR", "€");
        currencySymbols.put("FKP", "£");
        currencySymbols.put("FJD", "$");
        currencySymbols.put("GHS", "¢");
        currencySymbols.put("GIP", "£");
        currencySymbols.put("GTQ", "Q");
        currencySymbols.put("GGP", "£");
        currencySymbols.put("GYD", "$");
        currencySymbols.put("HNL", "L");
        currencySymbols.put("HKD", "$");
        currencySymbols.put("HUF", "Ft");
        currencySymbols.put("ISK", "kr");
        currencySymbols.put("INR", "₹");
        currencySymbols.put("IDR", "Rp");
        currencySymbols.put("IRR", "﷼");
        currencySymbols.put("IMP", "£");
        currencySymbols.put("ILS", "₪");
        currencySymbols.put("JMD", "J$");
        currencySymbols.put("JEP", "£");
        currencySymbols.put("KZT", "лв");
        currencySymbols.put("KPW", "₩");
        currencySymbols.put("KRW", "₩");
        currencySymbols.put("KGS", "лв");
        currencySymbols.put("LAK", "₭");
        currencySymbols.put("LBP", "£");
        currencySymbols.put("LRD", "$");
        currencySymbols.put("MKD", "ден");
        currencySymbols.put("MYR", "RM");
        currencySymbols.put("MUR", "₨");
        currencySymbols.put("MXN", "$");
        currencySymbols.put("MNT", "₮");
        currencySymbols.put("MZN", "MT");
        currencySymbols.put("NAD", "$");
        currencySymbols.put("NPR", "₨");
        currencySymbols.put("ANG", "ƒ");
        currencySymbols.put("NZD", "$");
        currencySymbols.put("NIO", "C$");
        currencySymbols.put("NGN", "₦");
        currencySymbols.put("NOK", "kr");
        currencySymbols.put("OMR", "﷼");
        currencySymbols.put("PKR", "₨");
        currencySymbols.put("PAB", "B/.");
        currencySymbols.put("PYG", "Gs");
        currencySymbols.put("PEN", "S/.");
        currencySymbols.put("PHP", "₱");
        currencySymbols.put("PLN", "zł");
        currencySymbols.put("QAR", "﷼");
        currencySymbols.put("RON", "lei");
        currencySymbols.put("RUB", "₽");
        currencySymbols.put("SHP", "£");
        currencySymbols.put("SAR", "﷼");
        currencySymbols.put("RSD", "Дин.");
        currencySymbols.put("SCR", "₨");
        currencySymbols.put("SGD", "$");
        currencySymbols.put("SBD", "$");
        currencySymbols.put("SOS", "S");
        currencySymbols.put("ZAR", "R");
        currencySymbols.put("LKR", "₨");
        currencySymbols.put("SEK", "kr");
        currencySymbols.put("CHF", "CHF");
        currencySymbols.put("SRD", "$");
        currencySymbols.put("SYP", "£");
        currencySymbols.put("TWD", "NT$");
        currencySymbols.put("THB", "฿");
        currencySymbols.put("TTD", "TT$");
        currencySymbols.put("TRY", "₺");
        currencySymbols.put("TVD", "$");
        currencySymbols.put("UAH", "₴");
        currencySymbols.put("AED", "د.إ");
        currencySymbols.put("GBP", "£");
        currencySymbols.put("USD", "$");
        currencySymbols.put("UYU", "$U");
        currencySymbols.put("UZS", "лв");
        currencySymbols.put("VEF", "Bs");
        currencySymbols.put("VND", "₫");
        currencySymbols.put("YER", "﷼");
        currencySymbols.put("ZWD", "Z$");
    }

    /**
     * Hook that runs before onCreate, while the application's base context is being attached.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs only after super.attachBaseContext has set the base context, which MultiDex needs
        // in order to load the app's extra dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The language choice lives in its own "language_locale" preferences file, apart from the
        // app's other settings.
        final SharedPreferences sharedPrefs = getSharedPreferences(
                "language_locale", Context.MODE_PRIVATE);
        // When nothing has been stored under "myLanguage", as on first launch, the value is "en",
        // which yields Locale("en").
        final String languageToLoad  = sharedPrefs.getString("myLanguage", "en");
        // Built from a language code alone, with no country or variant, so a stored "de" becomes
        // the plain German locale.
        Locale newLocale = new Locale(languageToLoad);
        // The locale is handed over before the currency map is built; ScreenTracker's use of it
        // isn't shown here.
        ScreenTracker.setLocale(newLocale);
        //set all the currency symbols in a map
        initCurrencySymbols();
    }
}

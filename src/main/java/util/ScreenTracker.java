package util;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import java.util.Locale;

/**
 * Keeps the app's chosen locale and applies it to each activity as its override configuration.
 */
public class ScreenTracker {
    /**
     * Shared by all activities; null until setLocale runs.
     */
    private static Locale locale;

    // The JVM default stays the device's, whose country PreferenceFragmentSettings reads for the currency.
    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    // Must run before the activity's resources are first used, e.g. from its constructor.
    public static void updateConfig(ContextThemeWrapper wrapper) {
        // A fresh Configuration, so the locale is the only value overridden.
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        wrapper.applyOverrideConfiguration(configuration);
    }
}

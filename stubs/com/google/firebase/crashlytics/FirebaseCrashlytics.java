// Stand-in for Firebase Crashlytics: keeps recorded exceptions in memory and logs them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public final List<Throwable> recordedExceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * Null is stored here, but Crashlytics ignores it.
     */
    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
        Log.e("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}

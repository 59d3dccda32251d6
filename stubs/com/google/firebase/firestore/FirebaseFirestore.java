// Stand-in for Cloud Firestore's FirebaseFirestore: one in-memory store shared by the process.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    // Documents by collection path, then by document id (kept in id order).
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    /**
     * No path check here; Firestore rejects a collection path with an even number of segments.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    TreeMap<String, Map<String, Object>> documents(String collectionPath) {
        return collections.computeIfAbsent(collectionPath, path -> new TreeMap<>());
    }

    // Completes on the main thread after the caller has attached its listeners.
    static <T> Task<T> completeLater(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                source.setResult(result);
            } else {
                source.setException(error);
            }
        });
        return source.getTask();
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return (T) map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return (T) list;
        }
        // Values keep their Java type, while Firestore reads integers back as Long and floats as
        // Double.
        return value;
    }
}

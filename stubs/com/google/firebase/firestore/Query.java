// Stand-in for Cloud Firestore's Query over the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final String orderField;

    Query(FirebaseFirestore firestore, String path, String orderField) {
        this.firestore = firestore;
        this.path = path;
        this.orderField = orderField;
    }

    public Query orderBy(String field) {
        return new Query(firestore, path, field);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map<String, Object> document : firestore.documents(path).values()) {
            // Like Firestore, ordering by a field leaves out documents without it.
            if (orderField == null || document.get(orderField) != null) {
                documents.add(new QueryDocumentSnapshot(FirebaseFirestore.copy(document)));
            }
        }
        if (orderField != null) {
            // Stable sort: equal values stay in document id order.
            documents.sort((a, b) -> compareValues(a.getData().get(orderField), b.getData().get(orderField)));
        }
        return FirebaseFirestore.completeLater(new QuerySnapshot(documents), null);
    }

    // Numbers compare by value and come before other values, which compare as text.
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Booleans sort after numbers here, but Firestore sorts them before numbers.
        if (a instanceof Number || b instanceof Number) {
            return a instanceof Number ? -1 : 1;
        }
        return a.toString().compareTo(b.toString());
    }
}

// Stand-in for Cloud Firestore's DocumentReference over the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public Task<Void> set(Object data) {
        // Only Maps work; Firestore also accepts plain Java objects.
        firestore.documents(collectionPath).put(id, FirebaseFirestore.copy((Map<String, Object>) data));
        return FirebaseFirestore.completeLater(null, null);
    }

    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> document = firestore.documents(collectionPath).get(id);
        if (document == null) {
            return FirebaseFirestore.completeLater(null, new FirebaseException("NOT_FOUND: No document to update: " + collectionPath + "/" + id));
        }
        // Dotted keys stay literal here, while Firestore reads them as nested field paths.
        document.putAll(FirebaseFirestore.copy(data));
        return FirebaseFirestore.completeLater(null, null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> document = firestore.documents(collectionPath).get(id);
        return FirebaseFirestore.completeLater(new DocumentSnapshot(FirebaseFirestore.copy(document)), null);
    }

    public Task<Void> delete() {
        firestore.documents(collectionPath).remove(id);
        return FirebaseFirestore.completeLater(null, null);
    }
}

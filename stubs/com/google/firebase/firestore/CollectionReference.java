// Stand-in for Cloud Firestore's CollectionReference over the in-memory store.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null);
    }

    public DocumentReference document(String documentPath) {
        // A path with slashes stays one id here, while Firestore resolves nested documents.
        return new DocumentReference(firestore, path, documentPath);
    }
}

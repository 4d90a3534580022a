// Stand-in for Cloud Firestore, which no registry serves: an in-memory document store, one
// process-wide instance, with the calls that the app makes.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, CollectionReference> collections = new HashMap<>();

    /**
     * Needs no FirebaseApp setup, where the real call throws IllegalStateException without one.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public synchronized CollectionReference collection(String collectionPath) {
        if (!collections.containsKey(collectionPath)) {
            collections.put(collectionPath, new CollectionReference());
        }
        return collections.get(collectionPath);
    }
}

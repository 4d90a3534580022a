// Stand-in for a Firestore collection: keeps the documents that add puts in and hands them back
// through get, as an already completed Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final List<Map<String, Object>> documents = new ArrayList<>();

    /**
     * Returns nothing, where Firestore's add returns a Task for the new document.
     */
    public synchronized void add(Map<String, Object> data) {
        documents.add(new HashMap<>(data));
    }

    public synchronized Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(new ArrayList<>(documents)));
    }
}

// Stand-in for a Firestore query result: the documents of a collection at the time of get.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuerySnapshot {
    private final List<Map<String, Object>> documents;

    QuerySnapshot(List<Map<String, Object>> documents) {
        this.documents = documents;
    }

    /**
     * One object a document, made with the class's no-argument constructor; each declared field
     * takes the document's value of the same name.
     */
    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> objects = new ArrayList<>();
        try {
            for (Map<String, Object> document : documents) {
                T object = clazz.getDeclaredConstructor().newInstance();
                // Only this class's own fields, set raw: unlike Firestore, no setters, superclass
                // fields, @PropertyName or number conversion.
                for (Field field : clazz.getDeclaredFields()) {
                    if (document.containsKey(field.getName())) {
                        field.setAccessible(true);
                        field.set(object, document.get(field.getName()));
                    }
                }
                objects.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map documents to " + clazz.getName(), e);
        }
        return objects;
    }
}

// Stand-in for Realm's io.realm.RealmQuery, not the library: filters the stored objects of one
// class by field values read by name.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Long> minimums = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        // Only the field's existence is checked; Realm also refuses a non-numeric field, whereas
        // here such a field never matches.
        Realm.findField(clazz, fieldName);
        fields.add(fieldName);
        minimums.add((long) value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E obj : realm.stored(clazz)) {
            if (matches(obj)) {
                found.add(obj);
            }
        }
        return new RealmResults<>(realm, found);
    }

    /**
     * The first stored object that matches, or null.
     */
    public E findFirst() {
        for (E obj : realm.stored(clazz)) {
            if (matches(obj)) {
                return obj;
            }
        }
        return null;
    }

    private boolean matches(E obj) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = Realm.readField(obj, fields.get(i));
            if (!(value instanceof Number) || ((Number) value).longValue() < minimums.get(i)) {
                return false;
            }
        }
        return true;
    }
}

// Stand-in for Realm's io.realm.Realm (the Realm database), not the library: one in-memory object
// store for the whole process. Objects are kept as they are given (no copies), found by reading
// their fields by name, replaced by their @PrimaryKey field, and deleted.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

public class Realm {

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    private boolean inTransaction = false;
    private boolean closed = false;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * Each call gives a new, independent instance, so closing one leaves the others open; Realm
     * instead hands out a reference-counted instance cached per thread.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkWrite();
        inTransaction = false;
    }

    /**
     * Unlike Realm, which cancels the transaction and discards its changes when the block throws,
     * this stub only clears the flag, so objects stored or deleted before the exception stay in
     * the store.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    /**
     * Stores the object, in place of the stored object of its class with the same primary key.
     */
    public void insertOrUpdate(RealmObject object) {
        checkWrite();
        Field key = primaryKey(object.getClass());
        synchronized (STORE) {
            List<RealmObject> rows = STORE.get(object.getClass());
            if (rows == null) {
                rows = new ArrayList<>();
                STORE.put(object.getClass(), rows);
            }
            if (key != null) {
                Object id = get(key, object);
                for (int i = 0; i < rows.size(); i++) {
                    if (Objects.equals(get(key, rows.get(i)), id)) {
                        rows.set(i, object);
                        return;
                    }
                }
            }
            rows.add(object);
        }
    }

    void delete(List<? extends RealmObject> objects) {
        checkWrite();
        synchronized (STORE) {
            for (RealmObject obj : objects) {
                List<RealmObject> rows = STORE.get(obj.getClass());
                if (rows != null) {
                    for (int i = rows.size() - 1; i >= 0; i--) {
                        if (rows.get(i) == obj) {
                            rows.remove(i);
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> stored(Class<E> clazz) {
        checkOpen();
        synchronized (STORE) {
            List<RealmObject> rows = STORE.get(clazz);
            return rows == null ? new ArrayList<E>() : new ArrayList<>((List<E>) rows);
        }
    }

    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object readField(Object obj, String name) {
        return get(findField(obj.getClass(), name), obj);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify the Realm outside of a write transaction");
        }
    }
}

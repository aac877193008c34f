// Stand-in for Realm Java (io.realm.Realm), because the real library needs Android native
// libraries and a Gradle bytecode transformer that a plain JVM build cannot use. It keeps each
// configuration's objects in memory for the life of the process; only members the app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements java.io.Closeable {
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static boolean initialized;

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<Object>> store;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Map<Class<?>, List<Object>> s = STORES.get(configuration.getRealmFileName());
            if (s == null) {
                s = new HashMap<>();
                STORES.put(configuration.getRealmFileName(), s);
            }
            this.store = s;
        }
    }

    /**
     * Only marks the class ready. Realm's init also sets a default configuration, but here
     * getDefaultInstance keeps throwing until setDefaultConfiguration is called.
     */
    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.setDefaultConfiguration(RealmConfiguration)` first.");
        }
        return getInstance(defaultConfiguration);
    }

    /**
     * Returns a new object on each call over the shared store, where Realm hands back a cached,
     * reference-counted instance per thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** Deletes the configuration's data; false when it held none. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.remove(configuration.getRealmFileName()) != null;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Writes land in the store as they are made, so when the transaction throws, the earlier
     * writes stay. Realm cancels the transaction and keeps none of them.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    /** The stand-in applies each write at once, so begin and commit only bracket them. */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Runs on the caller's thread and returns after the writes, unlike Realm, which runs them on a
     * background thread.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void delete(Class<?> clazz) {
        synchronized (store) {
            store.remove(clazz);
        }
    }

    public void deleteAll() {
        synchronized (store) {
            store.clear();
        }
    }

    /**
     * Returns the caller's own object, not a managed one, so later changes to it don't reach the
     * stored copy.
     */
    public <E> E copyToRealm(E object) {
        insert(object);
        return object;
    }

    public <E> E copyToRealmOrUpdate(E object) {
        insertOrUpdate(object);
        return object;
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E o : objects) {
            out.add(copyToRealmOrUpdate(o));
        }
        return out;
    }

    /**
     * Accepts writes outside a transaction, where Realm throws. Unlike Realm's insert, the objects
     * this row links to are not stored.
     */
    public void insert(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (store) {
            table(object.getClass()).add(copyOf(object));
        }
    }

    public void insert(Collection<?> objects) {
        for (Object o : objects) {
            insert(o);
        }
    }

    /** Replaces a stored object with the same primary key, or adds a copy (always, for a class without one). */
    public void insertOrUpdate(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (store) {
            List<Object> table = table(object.getClass());
            Object copy = copyOf(object);
            storeLinks(copy);
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object id = read(key, object);
                for (int i = 0; i < table.size(); i++) {
                    if (equal(read(key, table.get(i)), id)) {
                        table.set(i, copy);
                        return;
                    }
                }
            }
            table.add(copy);
        }
    }

    // As Realm does, the objects a row links to (fields and list elements) are stored in their
    // own tables too, and the stored row links to those stored rows.
    @SuppressWarnings("unchecked")
    private void storeLinks(Object copy) {
        for (Class<?> c = copy.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                Object value = read(f, copy);
                try {
                    if (value instanceof RealmModel) {
                        insertOrUpdate(value);
                        f.set(copy, lastStored(value));
                    } else if (value instanceof RealmList) {
                        RealmList<Object> stored = new RealmList<>();
                        for (Object e : (RealmList<Object>) value) {
                            if (e instanceof RealmModel) {
                                insertOrUpdate(e);
                                e = lastStored(e);
                            }
                            stored.add(e);
                        }
                        f.set(copy, stored);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    // The row insertOrUpdate just stored for this object.
    private Object lastStored(Object object) {
        List<Object> table = table(object.getClass());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = read(key, object);
            for (Object row : table) {
                if (equal(read(key, row), id)) {
                    return row;
                }
            }
        }
        return table.get(table.size() - 1);
    }

    public void insertOrUpdate(Collection<?> objects) {
        for (Object o : objects) {
            insertOrUpdate(o);
        }
    }

    /**
     * Copies any object, managed or not, and only shallowly, so linked objects stay shared with
     * the stored row. Realm rejects unmanaged objects and copies links deeply.
     */
    public <E> E copyFromRealm(E object) {
        return object == null ? null : copyOf(object);
    }

    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        ArrayList<E> out = new ArrayList<>();
        for (E o : objects) {
            out.add(copyOf(o));
        }
        return out;
    }

    /**
     * Always false, and close does nothing, so an instance keeps working after close, unlike
     * Realm.
     */
    public boolean isClosed() {
        return false;
    }

    @Override
    public void close() {
    }

    // Rows of one class, in insertion order.
    List<Object> table(Class<?> clazz) {
        List<Object> t = store.get(clazz);
        if (t == null) {
            t = new ArrayList<>();
            store.put(clazz, t);
        }
        return t;
    }

    Object lock() {
        return store;
    }

    void remove(Object row) {
        synchronized (store) {
            List<Object> t = store.get(row.getClass());
            if (t != null) {
                for (int i = 0; i < t.size(); i++) {
                    if (t.get(i) == row) {
                        t.remove(i);
                        return;
                    }
                }
            }
        }
    }

    // Removes a stored row from whichever Realm holds it.
    static void removeEverywhere(Object row) {
        synchronized (STORES) {
            for (Map<Class<?>, List<Object>> s : STORES.values()) {
                List<Object> t = s.get(row.getClass());
                if (t != null) {
                    t.removeIf(r -> r == row);
                }
            }
        }
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    // A field-by-field copy, so stored rows and callers' objects change independently.
    @SuppressWarnings("unchecked")
    static <E> E copyOf(E object) {
        try {
            Class<?> clazz = object.getClass();
            java.lang.reflect.Constructor<?> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object copy = ctor.newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(io.realm.annotations.Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(copy, f.get(object));
                }
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}

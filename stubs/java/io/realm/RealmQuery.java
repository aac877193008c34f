// Stand-in for Realm Java's RealmQuery (in-memory Realm stand-in, see Realm.java): filters a
// class's rows by field values read through reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private interface Condition {
        boolean test(Object row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> is(String fieldName, final Object value) {
        final Field f = Realm.field(clazz, fieldName);
        conditions.add(row -> Realm.equal(Realm.read(f, row), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return is(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return is(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return is(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return is(fieldName, value);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        synchronized (realm.lock()) {
            for (Object row : realm.table(clazz)) {
                boolean ok = true;
                for (Condition c : conditions) {
                    if (!c.test(row)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    rows.add((E) row);
                }
            }
        }
        // The matching rows are copied once, under the lock, so later writes never show in them,
        // unlike Realm Java's RealmResults, which are live.
        return new RealmResults<>(realm, rows);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }
}

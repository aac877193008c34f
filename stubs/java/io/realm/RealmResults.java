// Stand-in for Realm Java's RealmResults (in-memory Realm stand-in, see Realm.java): the rows a
// query found, able to delete them from their Realm.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, List<E> rows) {
        super(rows);
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E row : this) {
            realm.remove(row);
        }
        clear();
        return true;
    }

    public boolean isLoaded() {
        return true;
    }
}

// Stand-in for Realm Java's RealmList (in-memory Realm stand-in, see Realm.java): a plain list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        for (E o : objects) {
            add(o);
        }
    }

    public RealmList(Collection<? extends E> objects) {
        super(objects);
    }

    /** Deletes every element from the Realm that holds it and empties the list. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E row : this) {
            Realm.removeEverywhere(row);
        }
        clear();
        return true;
    }
}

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
}

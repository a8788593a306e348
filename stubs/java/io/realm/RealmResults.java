// Stand-in for Realm's io.realm.RealmResults, not the library: the objects a query found, as a
// list taken when the query ran.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm, List<E> found) {
        super(found);
        this.realm = realm;
    }

    /**
     * Removes these objects from the store and empties this list; true when there were any.
     */
    public boolean deleteAllFromRealm() {
        realm.delete(this);
        boolean any = !isEmpty();
        clear();
        return any;
    }
}

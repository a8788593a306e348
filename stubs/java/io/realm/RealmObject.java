// Stand-in for Realm's io.realm.RealmObject, not the library: the base class of the objects the
// stand-in Realm stores.
package io.realm;

public abstract class RealmObject {
}

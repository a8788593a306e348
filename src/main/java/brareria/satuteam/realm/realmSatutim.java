/*
 * Wraps the default Realm instance to store one current user. Each instance opens its own Realm,
 * which closeConnection releases.
 */
package brareria.satuteam.realm;

import io.realm.Realm;
import io.realm.RealmResults;

import brareria.satuteam.realm.model.realmUser;

public class realmSatutim {

    Realm realm;
    public realmUser curUser;

    public realmSatutim(){
        realm = Realm.getDefaultInstance();
    }

    public void closeConnection(){
        if(realm != null){
            realm.close();
        }
    }

    public void readUser(String strUser){
        curUser = new realmUser(strUser);
    }

    public void clearTableUser(){
        RealmResults<realmUser> rows = realm.where(realmUser.class).findAll();
        realm.beginTransaction();
        rows.deleteAllFromRealm();
        realm.commitTransaction();
    }

    public realmUser getActiveUser(){
        // Returns the first stored user with a user_id of 0 or more, or null when there is none.
        curUser = realm.where(realmUser.class).greaterThanOrEqualTo("user_id" , 0).findFirst();

        return curUser;
    }

    /**
     * Deletes every stored user in one transaction, then writes curUser in a second, so the table
     * holds that single row. curUser must be set first, for example by readUser.
     */
    public void saveUser(){
        clearTableUser();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(curUser);
            }
        });
    }
}

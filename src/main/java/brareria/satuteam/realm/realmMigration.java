/*
 * Upgrades the Realm schema when the app opens a database written under an older schema version.
 */
package brareria.satuteam.realm;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class realmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Schema version 0 lacks the timestamp field on Task
        if (oldVersion == 0) {
            // Adds a long timestamp column to Task and sets it to 0 in every existing row, so old
            // records get a defined value.
            schema.get("Task").addField("timestamp", long.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.set("timestamp" , 0);
                }
            });
        }
    }
}

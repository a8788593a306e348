/*
 * Persists a category as a Realm object keyed by id_, with -1 in id_ and status_ as the unset
 * value; the init block and the field initializers set the same defaults.
 */
package brareria.satuteam.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class realmCategory : RealmObject() {
    init {
        init()
    }

    private fun init() {
        id_ = -1
        name_ = ""
        visibility_ = true
        bmodif_ = false
        status_ = -1
        editable_ = false
    }

    @PrimaryKey
    var id_: Int = -1

    @Required
    var name_: String? = ""
    var visibility_: Boolean = true
    var bmodif_: Boolean = false
    var editable_: Boolean = false
    var status_: Int = -1
}

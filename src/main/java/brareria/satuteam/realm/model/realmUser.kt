/*
 * Stores a user as a Realm object keyed by user_id, built either empty or from a JSON string. The
 * JSON constructor fills the fields and stamps the login time, the accessors read and write them,
 * and getUser copies them into an mUser for code outside Realm.
 */
package brareria.satuteam.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import brareria.satuteam.libGlobal.libAuto
import brareria.satuteam.libGlobal.libString
import brareria.satuteam.model.mUser

open class realmUser : RealmObject {
    constructor() : super()

    /**
     * Reads keys in order, so a missing or mistyped key stops parsing at that point: earlier
     * fields keep their parsed values, later ones keep init's defaults, and the timestamp and
     * login flag are set only when all five keys parse. The password is never read from JSON.
     */
    constructor(json: String) : super() {
        init()

        try {
            val obj = JSONObject(json)
            this.user_id = obj.getInt("user_id")
            this.user_name = obj.getString("prami_name")
            this.user_role = obj.getString("role_name")
            this.user_email = obj.getString("email")
            this.user_category = obj.getString("category")

            this.timestamp_ = libAuto.getCurrentDate()
            this.isLogin_status = true

        } catch (e: JSONException) {
            libString.printdebug(e.message)
        }

    }

    /**
     * Leaves user_category and user_password untouched, so they stay null unless the JSON supplies
     * a category.
     */
    private fun init() {
        this.user_id = -1
        this.user_name = ""
        this.user_role = ""
        this.user_email = ""

        this.isLogin_status = false
    }

    /**
     * Realm's primary key; it stays -1 when the JSON lacks a usable user_id, because init runs
     * before parsing.
     */
    @PrimaryKey
    private var user_id: Int = 0
    @Required
    private var user_name: String? = null
    @Required
    private var user_password: String? = null
    @Required
    private var user_role: String? = null

    @Required
    private var user_category: String? = null
    @Required
    private var user_email: String? = null
    private var timestamp_: Long = 0
    private var isLogin_status: Boolean = false

    fun printObject() {
        libString.printdebug("user_id = " + this.user_id)
        libString.printdebug("user = " + this.user_name)
        libString.printdebug("role = " + this.user_role)
        libString.printdebug("email = " + this.user_email)


        // Renders the stored milliseconds as dd/MM/yyyy HH:mm:ss in the device's current time
        // zone; a timestamp of 0 prints the 1970 epoch in that zone.
        val sDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        val calendar = Calendar.getInstance()
        sDateFormat.timeZone = calendar.timeZone
        libString.printdebug("timestamp = " + sDateFormat.format(Date(this.timestamp_)))
        libString.printdebug("status = " + this.isLogin_status)
    }

    fun getUser_id(): Int {
        return user_id
    }

    fun setUser_id(user_id: Int) {
        this.user_id = user_id
    }

    fun getUser_name(): String? {
        return user_name
    }

    fun setUser_name(user_name: String?) {
        this.user_name = user_name
    }

    fun getUser_role(): String? {
        return user_role
    }

    fun setUser_role(user_role: String?) {
        this.user_role = user_role
    }

    fun getUser_email(): String? {
        return user_email
    }

    fun setUser_email(user_email: String?) {
        this.user_email = user_email
    }

    fun getTimestamp_(): Long {
        return timestamp_
    }

    fun setTimestamp_(timestamp: Long) {
        this.timestamp_ = timestamp
    }

    fun isLogin_status(): Boolean {
        return isLogin_status
    }

    fun setLogin_status(login_status: Boolean) {
        this.isLogin_status = login_status
    }

    fun getUser_password(): String? {
        return user_password
    }

    fun setUser_password(user_password: String?) {
        this.user_password = user_password
    }

    fun getUser_category(): String? {
        return user_category
    }

    fun setUser_category(user_category: String?) {
        this.user_category = user_category
    }

    /**
     * Builds a fresh mUser on each call; the role goes into user_desc, while password and category
     * are not copied.
     */
    fun getUser(): mUser {
        val muser = mUser("")
        muser.user_id = this.user_id
        muser.user_name = this.user_name
        muser.user_desc = this.user_role
        muser.user_email = this.user_email

        muser.timestamp_ = this.timestamp_
        muser.login_status = this.isLogin_status
        return muser
    }
}

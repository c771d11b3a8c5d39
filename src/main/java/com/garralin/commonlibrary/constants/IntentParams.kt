/*
 * Lists the keys used to put values into intents and read them back; the sender and receiver must
 * use the same key.
 */
package com.garralin.commonlibrary.constants

object IntentParams {

    const val ID = "id"
    const val PHONE = "phone"
    const val PASSWORD = "password"
    const val CODE = "code"
    const val URL = "url"
    const val TITLE = "title"
    const val TYPE = "type"
    const val ITEM = "item"
    const val COUNT = "count"
    const val DISTANCE = "distance"
    const val DESC = "desc"
}

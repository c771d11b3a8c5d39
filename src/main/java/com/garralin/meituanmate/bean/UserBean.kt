/*
 * Data holder for one user's account fields, with defaults for every field; createAt defaults to
 * construction time, and Serializable lets it be serialized whole.
 */
package com.garralin.meituanmate.bean

import java.io.Serializable

data class UserBean(
    var phone: String = "",
    var name: String = "",
    var misNo: String = "",
    var password: String = "",
    var poiId: String = "",
    var loginTime: Long = 0,
    var controlsTime: Long = 0,
    var isValid: Boolean = true,
    var createAt: Long = System.currentTimeMillis(),
    var checkMisAndPoi: Boolean = false
): Serializable

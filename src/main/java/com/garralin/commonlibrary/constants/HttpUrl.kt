/*
 * Holds the server base address and one relative path whose {phone} segment must be filled in
 * before use.
 */
package com.garralin.commonlibrary.constants

object HttpUrl {
    const val BASE_URL = "http://203.0.113.10:8080/"

    const val URL_USER_GET_REGISTER_AUTH_CODE = "example/auth/sms/{phone}/verificationCode/register"
}

/*
 * Pairs a name with a mac string as one immutable value.
 */
package com.garralin.commonlibrary.bean

/**
 * As a data class, equality and hashing compare both fields.
 */
data class BleBean(val name:String,val mac:String){


}

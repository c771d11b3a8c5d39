/*
 * Open base type whose only member is an overridable, mutable cmdStr.
 */
package com.garralin.commonlibrary.command.bean

open class BaseDataBean (
    open var cmdStr: String,
){}

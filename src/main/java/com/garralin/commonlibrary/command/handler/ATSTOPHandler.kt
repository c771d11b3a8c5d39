/*
 * Accepts an AT+STOP reply and does nothing with its content.
 */
package com.garralin.commonlibrary.command.handler

/**
 * AT+STOP指令，不做处理
 */
object ATSTOPHandler {
    fun handler(cmdStr: String) {
    }


}

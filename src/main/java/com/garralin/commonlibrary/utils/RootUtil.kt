package com.garralin.commonlibrary.utils

import com.blankj.utilcode.util.Utils
import com.zcapi

object RootUtil {

    fun execShell(cmd: String) {
        // Only rm or rmdir as a command word is dropped; words that merely hold the letters, such
        // as "format" or "permission", still run.
        if (Regex("(^|[\\s;&|(/])(rm|rmdir|RM)(\\s|$)").containsMatchIn(cmd)){ // 不执行删除命令
            return
        }
        zcapi().apply {
            getContext(Utils.getApp())
            execShellCmd(cmd)
        }
    }

    fun changeSerialPortFileOwen(){
        zcapi().apply {
            getContext(Utils.getApp())
            // Calls zcapi directly, so execShell's filter does not apply to this command.
            execShellCmd("chown -R system:system /dev/ttyA* && chmod 777 /dev/ttyA*")
        }
    }
}

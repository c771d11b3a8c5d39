package com.garralin.commonlibrary.utils

import com.blankj.utilcode.util.Utils
import com.zcapi

object RootUtil {

    fun execShell(cmd: String) {
        // This is a plain substring check, so any command containing these letters, such as
        // "format", is dropped without notice.
        if (cmd.contains("rm") || cmd.contains("RM")){ // 不执行删除命令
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

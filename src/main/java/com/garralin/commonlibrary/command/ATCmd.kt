/*
 * Builds framed text commands: each frame is the command text, then a two-character hex checksum,
 * then CR LF. The instance method buildCmd does the framing. The companion's buildCmd* helpers put
 * together the command text from a constant prefix plus zero-padded decimal fields. They then pass
 * that text through buildATCmd to a new ATCmd.
 */
package com.garralin.commonlibrary.command

import java.io.IOException

class ATCmd(val cmd: String) {

    /**
     * For "ATRF", the bytes after the first two are 'R' (82) and 'F' (70). They sum to 152 = 0x98,
     * so the result is "ATRF98\r\n".
     */
    fun buildCmd(): String {
        val cmdByteArray = cmd.toByteArray()
        // Bytes are turned back into characters one at a time, so for ASCII text this prefix
        // matches cmd.
        return "${cmdByteArray.toAscii()}${getCheckSum(cmdByteArray)}$CMD_END"
    }

    /**
     * 从第三个字节开始累加，取十六进制的后两位
     */
    private fun getCheckSum(byteArray: ByteArray): String {
        // Indexes 0 and 1 are skipped, so a command's "AT" prefix never counts. Bytes are signed,
        // so any byte above 127 lowers the sum.
        var checkSum = 0
        byteArray.forEachIndexed { index, byte ->
            if (index >= 2) {
                checkSum += byte
            }
        }
        // The hex is lowercase and unpadded: a sum under 16 gives a single character, and a
        // command of two bytes or fewer gives "0". takeLast(2) keeps only the low byte, so 0x1a3
        // becomes "a3".
        val checkSumHex = checkSum.toString(16)
        return checkSumHex.takeLast(2)
    }

    companion object {
        const val VEHICLE_RUNNING_HEART_BEAT = "ATEF"//车辆运行心跳
        const val CMD_HEADER = "AT"//命令头
        const val CMD_END = "\r\n"//命令尾
        const val READ_FACTORY_INFO = "ATRF"//获取厂家配置信息
        const val SETTING_OK = "ATOK"//厂商配置接收OK
        const val VEHICLE_HEART_BEAT = "ATOB"//车辆心跳
        const val VEHICLE_APPLICATION_DEPART = "ATGRT"//车辆递交装卸申请
        const val SPECIAL_MODE = "ATMOD"//特殊动作
        const val LORA_RESTART = "ATLORARST"//LORA 复位
        const val SET_VEHICLE_NUMBERS = "ATSA" //设置小车铁盒标号
        const val READ_VEHICLE_NUMBERS = "ATRA"//读取小车铁盒标号
        /**
         * This has the same text as GOOD_TO_GO. ATEND ("ATEnd") and OFF_DONE_WORK ("ATEND") differ
         * only in letter case, so their frames and checksums differ.
         */
        const val STOP_LOADING = "ATMOVC"//主动停的点
        const val OFF_WORK = "ATSBB"//下班停车
        const val SET_SPECIAL_POINT = "ATSC" //设置装卸点
        const val READ_SPECIAL_POINT = "ATRC" //读取装卸点
        const val ALLOC_DESTINATION = "ATGPC" //分配目的地
        const val SET_FACTORY_INFO = "ATSF" //设置厂家信息
        const val ATEND = "ATEnd" //完成工作点
        const val SET_LORA = "ATSG"
        const val READ_LORA = "ATRG"
        const val APPLICATION_DESTINATION = "ATGDC" //申请目的地
        const val CMD_START = "ATECGO" //开始运行
        const val ATDEV = "ATDEV"
        const val ATERR = "ATERR"
        /**
         * 车辆进入装卸区
         */
        const val VEHICLE_IN_LOADING_ZONE = "ATEGC"
        const val BASKET_REPORTS_DELIVERY_RESULT = "ATGRC"
        const val OFF_DONE_WORK = "ATEND"
        const val GOOD_TO_GO = "ATMOVC"
        const val CMD_STOP = "ATESTOP"
        const val READY = "ATREADY"

        fun buildCmdATECGO(): String {
            return buildATCmd(CMD_START)
        }

        fun buildCmdATEND(): String {
            return buildATCmd(OFF_DONE_WORK)
        }

        fun buildCmdATESTOP(): String {
            return buildATCmd(CMD_STOP)
        }

        fun buildCmdATRA(): String {
            return buildATCmd(READ_VEHICLE_NUMBERS)
        }

        fun buildCmdATRC(): String {
            return buildATCmd(READ_SPECIAL_POINT)
        }

        fun buildCmdATREADY(): String {
            return buildATCmd(READY)
        }

        fun buildCmdATRF(): String {
            return buildATCmd(READ_FACTORY_INFO)
        }

        fun buildCmdATRG(): String {
            return buildATCmd(READ_LORA)
        }

        fun buildCmdATSBB(): String {
            return buildATCmd(OFF_WORK)
        }

        /**
         * The caller's string is added unchanged, so its format decides the frame body.
         */
        fun buildCmdATERR(vehicleAndBoxIdStr: String): String {
            return buildATCmd("$ATERR$vehicleAndBoxIdStr")
        }

        fun buildCmdATMOD(vehicleId: Int): String {
            return buildATCmd("$SPECIAL_MODE${vehicleId.getTwoStr()}")
        }

        /**
         * The fields are two, two and four digits wide. For example, vehicle 3, box 1 and
         * destination 25 give "ATGPC03010025" before the checksum.
         */
        fun buildCmdATGPC(vehicleId: Int, vehicleBoxId: Int, dest: Int): String {
            return buildATCmd("$ALLOC_DESTINATION${vehicleId.getTwoStr()}${vehicleBoxId.getTwoStr()}${dest.getFourStr()}")
        }

        /**
         * The GO and OK variants share the prefix and vehicle field and differ only in the two
         * trailing letters.
         */
        fun buildCmdATMOVCGO(vehicleId: Int): String {
            return buildATCmd("$GOOD_TO_GO${vehicleId.getTwoStr()}GO")
        }

        fun buildCmdATMOVCOK(vehicleId: Int): String {
            return buildATCmd("$GOOD_TO_GO${vehicleId.getTwoStr()}OK")
        }

        @Throws(IOException::class)
        fun buildCmdATSA(vehicleNumbers: IntArray): String {
            // Each element becomes two digits with no separator, so [1, 12] gives "ATSA0112". An
            // empty array sends just "ATSA".
            return buildATCmd("$SET_VEHICLE_NUMBERS${vehicleNumbers.joinToString("") { it.getTwoStr() }}")
        }

        @Throws(IOException::class)
        fun buildCmdATSC(specialSite: IntArray): String {
            return buildATCmd("$SET_SPECIAL_POINT${specialSite.joinToString("") { it.getFourStr() }}")
        }

        @Throws(IOException::class)
        fun buildCmdATSF(settings: IntArray): String {
            return buildATCmd("$SET_FACTORY_INFO${settings.joinToString("") { it.getTwoStr() }}")
        }

        fun buildCmdATSG(
            loraFrequency: Int,
            siteTotalCount: Int, lowSpeed: Int, mediumSpeed: Int, heightSpeed: Int,
            recycleSite: Int
        ): String {
            val sb = StringBuilder()
            // Widths 3, 4, 3, 3, 3, 4 give a fixed 20-digit body after "ATSG" as long as each
            // value fits. A wider value just makes the body longer.
            sb.append(loraFrequency.getThreeStr()).append(siteTotalCount.getFourStr())
                .append(lowSpeed.getThreeStr()).append(mediumSpeed.getThreeStr())
                .append(heightSpeed.getThreeStr()).append(recycleSite.getFourStr())
            return buildATCmd("$SET_LORA$sb")
        }


        private fun buildATCmd(cmd: String): String {
            return ATCmd(cmd).buildCmd()
        }
    }
}

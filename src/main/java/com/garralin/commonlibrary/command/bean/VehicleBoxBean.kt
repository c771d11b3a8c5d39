package com.garralin.commonlibrary.command.bean

// 车厢所有信息快照
data class VehicleBoxBean(
    val number: Int, // 车厢号
    val isFault: Boolean = false, // 车厢是否故障
    val failCode: String = "", // 车厢故障码
) : Comparable<VehicleBoxBean> {
    override fun hashCode(): Int = number.hashCode() + isFault.hashCode() + failCode.hashCode()

    /**
     * Returns 0 only for the same car number; any other pair gives 1, whatever the order.
     */
    override fun compareTo(other: VehicleBoxBean): Int {
        if (this.number == other.number) {
            return 0;
        }
        return 1;
    }

    /**
     * Two snapshots are equal whenever their car numbers match, whatever the fault fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;

        if (other !is VehicleBoxBean) return false;

        if (other.number != this.number) return false;

        return true
    }
}

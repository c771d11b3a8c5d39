package com.garralin.commonlibrary.command.bean

// 车厢所有信息快照
data class VehicleBoxBean(
    val number: Int, // 车厢号
    val isFault: Boolean = false, // 车厢是否故障
    val failCode: String = "", // 车厢故障码
) : Comparable<VehicleBoxBean> {
    // Built from the car number alone, as equals is.
    override fun hashCode(): Int = number.hashCode()

    /**
     * Orders by car number; the same car number gives 0.
     */
    override fun compareTo(other: VehicleBoxBean): Int {
        if (this.number == other.number) {
            return 0;
        }
        return this.number.compareTo(other.number);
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

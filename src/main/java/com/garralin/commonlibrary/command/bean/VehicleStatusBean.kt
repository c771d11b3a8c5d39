package com.garralin.commonlibrary.command.bean

/**
 * Ordinals follow the declaration order, so inserting a constant shifts every later ordinal.
 */
enum class VehicleStatusBean {
    Standby, // 待机状态
    AutoChecking, // 自检中
    AutoCheckFinished, // 自检完成
    RunningWithBluetooth, // 运行中（蓝牙已连接）
    Running, // 运行中
    WaitOffWork, // 等待下班
    WaitDepart, // 等待发车
    BluetoothState, // 蓝牙状态
    Paused, // 暂停
    DriveFault, // 驱动故障
    DriveWheelsSpeedNotMatch, // 驱动轮速度不匹配
    Unknown; // 未知

    companion object
}

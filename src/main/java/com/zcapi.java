/*
 * Gives an app one object for controlling an Android device. Many methods build an Intent with a
 * fixed action and extras and send it as a broadcast through the stored Context. Nothing here
 * waits for a reply or checks a result. Those methods dereference mContext, so getContext must be
 * called first or they throw NullPointerException. The rest read state directly from Build fields,
 * from system properties through reflection on android.os.SystemProperties, from sysfs network
 * address files, or through static Gpio calls, and six hardware status checks each return 0.
 */
package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.softwinner.Gpio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Calendar;

public class zcapi {
    /**
     * Stays null until getContext runs; every broadcast method uses it without a null check.
     */
    private Context mContext = null;
    private String TAG = "zcapi";

    /*
     * 传入上下文等参数
     *
     * @note 该api一定要第一个调用
     *
     * @param context
     *            : Activity的上下文 。
     *
     */
    public void getContext(Context context) {
        // Only the reference is kept, and a later call replaces it.
        mContext = context;
    }

    /*
     * 关机接口
     *
     */
    public void shutDown() {
        // The broadcast returns at once; whether anything happens depends on a receiver for this
        // action.
        Intent intent = new Intent("wits.action.shutdown");
        mContext.sendBroadcast(intent);
    }

    /*
     * 重启接口
     *
     */
    public void reboot() {
        Intent intent = new Intent("wits.action.reboot");
        mContext.sendBroadcast(intent);
    }

    /*
     * 恢复出厂接口
     *
     */
    public void factoryReset() {
        Intent intent = new Intent("com.zc.factorymaster");
        mContext.sendBroadcast(intent);
    }

    /*
     * OTA升级时调用，打开OTA升级界面
     *
     */
    public void updateOta() {
        Intent intent = new Intent("com.zc.update");
        mContext.sendBroadcast(intent);
    }


    /*!
     * \brief
     * 设置状态栏的显示或隐藏
     * \param show 若显示设置为true;若隐藏设置为false
     */
    public void setStatusBar(boolean show) {

        // The flag only chooses between two actions, and no extra is attached.
        if (show) {
            Intent intent = new Intent("show.systemui");
            mContext.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("hide.systemui");
            mContext.sendBroadcast(intent);
        }
    }

    /*!
     * \brief
     * 打开或关闭全面屏手势设置
     * \param open 若打开设置为true;若关闭设置为false
     */
    public void setGestureStatusBar(boolean open) {

        if (open) {
            Intent intent = new Intent("com.zc.open_gesture"); // 发送广播
            mContext.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.zc.close_gesture");
            mContext.sendBroadcast(intent);
        }
    }

    /*!
     * \brief
     * 设置开关机的时间
     * \param enable若打开设置为true;若关闭设置为false
     * \param onTime 开机时间
     * \param offTime 关机时间
     * \remarks
     * As:setPowetOnOff(false, null, null)时，开关机时间失效
     */
    public void setPowetOnOffTime(boolean enable, int[] onTime, int[] offTime) {
        // Every time array here uses the order year, month 1 to 12, day of month, hour of day,
        // minute.
        int[] time_OFF = new int[5];
        int[] time_ON = new int[5];
        int[] time_current = new int[5];
        Calendar mCalendar = Calendar.getInstance();
        // The current time is moved back by 1,000,000 ms, about 16 minutes 40 seconds, so at
        // 10:30:00 the array records 10:13.
        mCalendar.setTimeInMillis(System.currentTimeMillis() - 1000000);
        time_current[0] = mCalendar.get(Calendar.YEAR); // 获取年
        // Calendar.MONTH counts from 0, so +1 turns it into 1 to 12, with January giving 1.
        time_current[1] = mCalendar.get(Calendar.MONTH) + 1; // 获取月
        time_current[2] = mCalendar.get(Calendar.DAY_OF_MONTH);// 获取日
        time_current[3] = mCalendar.get(Calendar.HOUR_OF_DAY);// 获取小时
        time_current[4] = mCalendar.get(Calendar.MINUTE);// 获取分钟
        time_ON[0] = time_current[0];
        time_ON[1] = time_current[1];
        time_ON[2] = time_current[2];
        time_ON[3] = time_current[3];
        // These placeholder arrays, five and three minutes past the adjusted time, are only sent
        // by the disable branch below.
        time_ON[4] = time_current[4] + 5;
        time_OFF[0] = time_current[0];
        time_OFF[1] = time_current[1];
        time_OFF[2] = time_current[2];
        time_OFF[3] = time_current[3];
        time_OFF[4] = time_current[4] + 3;

        // When disabling, onTime and offTime are not read at all, so both may be null; the
        // placeholders go out with enable false.
        if (enable == false) {
            Intent intent = new Intent("android.56iq.intent.action.setpoweronoff");
            intent.putExtra("timeon", time_ON);
            intent.putExtra("timeoff", time_OFF);
            intent.putExtra("enable", false);
            mContext.sendBroadcast(intent);
            return;
        }

        // When both arrays are null only a log line is written, and nothing is broadcast.
        if (onTime == null && offTime == null) {
            Log.i("", "============Time setting cannot be empty======================");
        } else if (offTime == null && onTime != null) {
            // The missing off time is filled with the adjusted current time; only element 0, the
            // year, is checked, and it must be at least 1970.
            if (onTime[0] >= 1970 && time_current[0] >= 1970) {
                Intent intent = new Intent("android.56iq.intent.action.setpoweronoff");
                intent.putExtra("timeon", onTime);
                intent.putExtra("timeoff", time_current);
                intent.putExtra("enable", enable);
                mContext.sendBroadcast(intent);
            } else {
                Log.i("", "============time set fail======================");
            }
        } else if (onTime == null && offTime != null) {
            // The mirror case: the adjusted current time becomes the on time, and offTime's year
            // must be at least 1970.
            if (time_current[0] >= 1970 && offTime[0] >= 1970) {
                Intent intent = new Intent("android.56iq.intent.action.setpoweronoff");
                intent.putExtra("timeon", time_current);
                intent.putExtra("timeoff", offTime);
                intent.putExtra("enable", enable);
                mContext.sendBroadcast(intent);
            } else {
                Log.i("", "============time set fail======================");
            }
        } else if (onTime[0] >= 1970 && offTime[0] >= 1970) {
            Intent intent = new Intent("android.56iq.intent.action.setpoweronoff");
            intent.putExtra("timeon", onTime);
            intent.putExtra("timeoff", offTime);
            intent.putExtra("enable", enable);
            mContext.sendBroadcast(intent);
        } else {
            Log.i("", "============time set fail======================");
        }

    }

    /*!
     * \brief
     * 得到版本名称
     */
    public String getBuildModel() {

        // Build.MODEL is returned as it is; no version data is read.
        String model = Build.MODEL;

        return model;
    }

    /*!
     * \brief
     * 得到板子系列号
     */
    @SuppressLint("PrivateApi")
    public String getBuildSerial() {

        String serial = "";

        // From API 28 the serial is read from the ro.serialno property; on any reflection error
        // the initial empty value is returned.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                @SuppressLint({"PrivateApi", "LocalSuppress"}) Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                // The first argument to invoke is ignored because get is static.
                serial = (String) get.invoke(c, "ro.serialno");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            serial = android.os.Build.SERIAL;// 9.0之前可以使用
        }
        return serial;
    }

    private String loadFileAsString(String fileName) throws IOException {
        // The whole file is read in 1024-character chunks into one string.
        StringBuffer strBuff = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            strBuff.append(String.valueOf(buf, 0, numRead));
        }
        reader.close();

        return strBuff.toString();
    }

    /*!
     * \brief
     * 得到以太网MAC地址
     *
     */
    public String getEthMacAddress() {
        try {
            // The text is uppercased and cut to 17 characters, six two-digit hex pairs with
            // colons, which drops the trailing newline; a shorter file throws
            // StringIndexOutOfBoundsException, which this catch for IOException does not handle.
            return loadFileAsString("/sys/class/net/eth0/address").toUpperCase()
                    .substring(0, 17);
        } catch (IOException e) {
            e.printStackTrace();
            return "no eth";
        }
    }

    /*
     * Wifi MAC address.
     */
    public String getWifiMacAddress() {
        // The default message is returned both when the address file does not exist and when
        // reading it fails.
        String message = "please open wifi";
        try {
            File file = new File("/sys/class/net/wlan0/address");
            // The existence check skips the read when wlan0 has no address file.
            if (file.exists()) {
                message = loadFileAsString("/sys/class/net/wlan0/address")
                        .toUpperCase().substring(0, 17);
            }
            return message;
        } catch (IOException e) {
            e.printStackTrace();
            return "please open wifi";
        }
    }

    /*!
     * \brief
     * 打开或关闭HDMI或LCD屏
     * \param true打开,false关闭
     */
    public void setLcdOnOff(boolean enable) {
        if (enable) {
            Intent i = new Intent("com.zc.zclcdon");
            mContext.sendBroadcast(i);
        } else {
            Intent i = new Intent("com.zc.zclcdoff");
            mContext.sendBroadcast(i);
        }
    }

    public void setLcdOnOff(boolean enable, int whichLcd) {
        // Unlike the one-argument form, this passes the screen number, under the key LcdHdmiOn
        // when switching on and LcdHdmiOff when switching off.
        if (enable) {
            Intent i = new Intent("com.zc.zclcdon");
            i.putExtra("LcdHdmiOn", whichLcd);
            mContext.sendBroadcast(i);
        } else {
            Intent i = new Intent("com.zc.zclcdoff");
            i.putExtra("LcdHdmiOff", whichLcd);
            mContext.sendBroadcast(i);
        }
    }

    public void SetStaticIP(String IP, String GatWay, String NetMask, String DNS1, String DNS2) {
        // 设置静态IP
        // ipAddress: eth0的IP地址
        // gateway: 网关
        // netMask: netMask
        // dns1: DNS1
        // dns2: DNS2
        Intent intent = new Intent();
        // All five values go out as they are given, nulls included; nothing here checks their
        // format.
        intent.putExtra("ipAddr", IP);
        intent.putExtra("gateway", GatWay);
        intent.putExtra("netMask", NetMask);
        intent.putExtra("dns1", DNS1);
        intent.putExtra("dns2", DNS2);
        intent.setAction("wits.intent.action.setethernetconfig");
        mContext.sendBroadcast(intent);
    }

    public void setDHCP() {
        Intent intent = new Intent("wits.intent.action.setethernetdhcp");
        mContext.sendBroadcast(intent);
    }

    public void setMulSelGpio(char group, int index, int val) {
        // This and the next two methods pass their arguments straight to static Gpio calls, so
        // their behaviour and ranges come from that class.
        Gpio.setMulSel(group, index, val);
    }

    public int readGpio(char group, int index) {
        return Gpio.readGpio(group, index);
    }

    public void writeGpio(char group, int index, int val) {
        Gpio.writeGpio(group, index, val);
    }

    /**
     * 执行shell命令
     *
     * @param cmd shell命令字符串
     */
    public void execShellCmd(String cmd) {
        Intent intent = new Intent("com.zc.zcCmd");
        // The command text is put into the extra unchanged and is not run in this process.
        intent.putExtra("cmd", cmd);
        mContext.sendBroadcast(intent);
    }

    /*
     * 设置系统时间
     *
     * @param times：int数组[year,month,day,hour,min,second]
     *
     *
     */
    public void setSystemTime(int[] times) {
        Intent intent = new Intent("wits.intent.action.setsystimes");
        // times needs at least six elements, or ArrayIndexOutOfBoundsException is thrown before
        // anything is sent; element 5 is sent under the key msecond, and month is passed through
        // with no shift.
        intent.putExtra("year", times[0]);
        intent.putExtra("month", times[1]);
        intent.putExtra("monthDay", times[2]);
        intent.putExtra("hour", times[3]);
        intent.putExtra("minute", times[4]);
        intent.putExtra("msecond", times[5]);
        mContext.sendBroadcast(intent);
    }

    /*
     * 开启关闭看门狗
     *
     * @param enable ： true为开启看门狗，false为关闭看门狗
     */
    public void watchDogEnable(boolean enable) {
        // Two different actions are used, and no extra says which state is meant.
        if (enable) {
            Intent intent = new Intent("com.zc.open_and_eat_dog"); // 发送广播广播
            mContext.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.zc.close_dog");
            mContext.sendBroadcast(intent);
        }

    }

    /**
     * 截屏功能
     *
     * @param path 图片保存的路径
     * @param name 图片保存的文件名
     */
    public void screenshot(String path, String name) {
        Intent intent = new Intent("com.zc.screenshot"); // 发送广播广播
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        mContext.sendBroadcast(intent);
    }

    /*
     *  静默安装或普通安装接口
     *
     *  param  path  APK路径    mode  可选值为:true(静默安装), false(普通安装)
     */
    public void InstallApk(String path, boolean mode) {
        Intent intent = new Intent("com.zc.InstallApk"); // 发送广播广播
        // The path and mode are sent without checking that the file exists.
        intent.putExtra("path", path);
        intent.putExtra("mode", mode);
        mContext.sendBroadcast(intent);
    }
    /*
     * 读取Wifi开关状态,返回0则开启,-1则关闭
     *
     *
     */

    public int getWifiStatus() {

        // The check flag is set before the status is read, and nothing waits between the two
        // steps.
        setProperty("sys.zc.wifiCheck", "1");

        // An unset status property falls back to "1", so the method returns 0; any number other
        // than 1 gives -1, and text that is not a number throws NumberFormatException.
        if (Integer.valueOf(getProperty("sys.zc.wifiStatus", "1")) == 1)
            return 0;
        else
            return -1;
    }

    @SuppressLint("PrivateApi")
    public static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // defaultValue is returned for a property that is not set, and when the reflective
            // lookup or call throws.
            @SuppressLint({"PrivateApi", "LocalSuppress"}) Class<?> c = Class.forName("android.os.SystemProperties");
            // This two-argument get variant passes the default along, so it is used for a property
            // that is not set.
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception ex) {
            ex.printStackTrace();
            value = defaultValue;
        }
        return value;
    }

    public static void setProperty(String key, String value) {
        try {
            // Any failure here is only printed, so a caller cannot tell whether the property was
            // set.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, String.class);
            set.invoke(c, key, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @brief 检测摄像头状态
     *
     * @return 0 正常
     */
    public int getCameraStatus() {
        // No hardware is checked: this and the other five status methods always return 0.
        return 0;
    }

    /**
     * @brief 检测屏幕状态
     *
     * @return 0 正常
     */
    public int getDisplayScreenStatus() {
        return 0;
    }

    /**
     * @brief 检测麦克风状态
     *
     * @return 0 正常
     */
    public int getMicStatus() {
        return 0;
    }

    /**
     * @brief 检测扬声器状态
     *
     * @return 0 正常
     */
    public int getSpeakerStatus() {
        return 0;
    }

    /**
     * @brief 检测闪存状态
     *
     * @return 0 正常
     */
    public int getStorageStatus() {
        return 0;
    }

    /**
     * @brief 检测触摸屏状态
     *
     * @return 0 正常
     */
    public int getTouchPanelStatus() {
        return 0;
    }

}

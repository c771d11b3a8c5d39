// Stand-in for the posprinter SDK's entry point (net.posprinter), which no registry serves.
package net.posprinter;

import android.content.Context;

public class POSConnect {
    public static final int DEVICE_TYPE_BLUETOOTH = 2;
    public static final int CONNECT_SUCCESS = 1;
    public static final int CONNECT_FAIL = 2;
    public static final int SEND_FAIL = 3;
    public static final int CONNECT_INTERRUPT = 4;

    /** the connection of the last connect() */
    static IDeviceConnection current;

    /** the stand-in device needs no set-up */
    public static void init(Context context) {
    }

    public static IDeviceConnection createDevice(int type) {
        return new IDeviceConnection();
    }
}

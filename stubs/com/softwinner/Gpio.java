// Stand-in for the station's vendor GPIO class (com.softwinner.Gpio), a device: the pins are kept
// in memory, so a written level reads back.
package com.softwinner;

import java.util.HashMap;
import java.util.Map;

public class Gpio {
    private static final Map<String, Integer> PINS = new HashMap<>();

    private static String key(char group, int num) {
        return group + ":" + num;
    }

    public static synchronized void setMulSel(char group, int num, int mode) {
        PINS.put(key(group, num) + ":mode", mode);
    }

    public static synchronized int readGpio(char group, int num) {
        Integer value = PINS.get(key(group, num));
        return value == null ? 0 : value;
    }

    public static synchronized void writeGpio(char group, int num, int value) {
        PINS.put(key(group, num), value);
    }
}

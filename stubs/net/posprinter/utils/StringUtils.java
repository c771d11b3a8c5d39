// Stand-in for the posprinter SDK's hex helper (net.posprinter.utils), which no registry serves.
package net.posprinter.utils;

public class StringUtils {
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}

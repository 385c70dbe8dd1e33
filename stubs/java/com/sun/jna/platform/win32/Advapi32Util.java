package com.sun.jna.platform.win32;

import java.util.TreeMap;

/**
 * Stand-in for jna-platform's Advapi32Util (Windows registry), placed ahead of jna-platform on the
 * test classpath. It has only the two calls that D2XX.getComPortNumbers makes and serves the key
 * HARDWARE\DEVICEMAP\SERIALCOMM from the system property {@code stubs.serialcomm}, a
 * comma-separated list of port names such as {@code COM7,COM8}: entry i becomes the value
 * {@code \Device\Serial<i> = COM..}. Without the property the key does not exist.
 */
public abstract class Advapi32Util {

    private static final String SERIALCOMM = "HARDWARE\\DEVICEMAP\\SERIALCOMM";

    public static boolean registryKeyExists(WinReg.HKEY root, String key) {
        return root == WinReg.HKEY_LOCAL_MACHINE && SERIALCOMM.equalsIgnoreCase(key)
                && System.getProperty("stubs.serialcomm") != null;
    }

    public static TreeMap<String, Object> registryGetValues(WinReg.HKEY root, String key) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (!registryKeyExists(root, key)) {
            return values;
        }
        String[] ports = System.getProperty("stubs.serialcomm").split(",");
        for (int i = 0; i < ports.length; i++) {
            if (!ports[i].isBlank()) {
                values.put("\\Device\\Serial" + i, ports[i].trim());
            }
        }
        return values;
    }
}

package com.ti.captouch.touchprotool;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the Windows registry (through JNA) for the COM ports' friendly names. Used on Windows only.
 */
public class WinRegistry {
    public static final WinReg.HKEY HKEY_LOCAL_MACHINE = WinReg.HKEY_LOCAL_MACHINE;

    /**
     * @return the string value valueName of the key keyPath under hkey
     */
    public static String readString(WinReg.HKEY hkey, String keyPath, String valueName) {
        return Advapi32Util.registryGetStringValue(hkey, keyPath, valueName);
    }

    /**
     * @return the names of the sub keys of keyPath under hkey
     */
    public static List<String> readStringSubKeys(WinReg.HKEY hkey, String keyPath) {
        return Arrays.asList(Advapi32Util.registryGetKeys(hkey, keyPath));
    }
}

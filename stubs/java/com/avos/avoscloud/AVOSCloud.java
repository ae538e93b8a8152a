// Stand-in for the LeanCloud SDK's AVOSCloud: only the debug-log switch, read by the IM stand-in.
package com.avos.avoscloud;

public class AVOSCloud {
    private static boolean debugLogEnabled;

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }
}

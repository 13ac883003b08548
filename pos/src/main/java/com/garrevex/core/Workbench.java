/*
 * Process-wide static settings: a NetBeans-platform flag and the main frame. The dialog helpers
 * use that frame as their parent, and it is null until it is set.
 */
package com.garrevex.core;

import java.awt.Frame;

public class Workbench {

    private static boolean netbeansPlatform;
    private static Frame mainFrame;

    public static void setNetbeansPlatform(boolean netbeansPlatform) {
        Workbench.netbeansPlatform = netbeansPlatform;
    }

    public static void setMainFrame(Frame mainFrame) {
        Workbench.mainFrame = mainFrame;
    }

    public static Frame getMainFrame() {
        return mainFrame;
    }
}

/*
 * Keeps the main frame given to it in a private static field.
 */
package com.garrevex.core;

import java.awt.Frame;

public class SystemProperties {

    private static Frame mainFrame;

    public static void setMainFrame(Frame mainFrame) {
        SystemProperties.mainFrame = mainFrame;
    }
}

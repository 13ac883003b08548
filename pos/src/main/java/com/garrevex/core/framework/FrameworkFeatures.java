/*
 * Full screen, console and exit each come as a support query paired with the action itself. start
 * takes string arguments, and getFrameworkFeatureVerison reports a version string.
 */
package com.garrevex.core.framework;

import java.util.Map;

public interface FrameworkFeatures {

    boolean isToggleFullScreenSupported();

    void toggleFullScreen();

    boolean isShowConsoleSupported();

    void showConsole();

    boolean isExitSystemSupported();

    void exitSystem();

    void start(Map<String, String> arguments);

    boolean isOverrideVersion();

    String getFrameworkFeatureVerison();
}

/*
 * Adapts the framework's feature interface to NetBeans. It reports full-screen, console and exit
 * as supported and forwards each to the matching static NetbeansFeatures helper.
 */
package com.garrevex.pos;

import com.garrevex.core.framework.FrameworkFeatures;
import com.garrevex.pos.statusbar.UptimeStatusbarInformation;

import java.util.Map;

/**
 * Provider class for features in Netbeans.
 *
 */
public class NetbeansFeaturesProvider implements FrameworkFeatures {

    @Override
    public boolean isToggleFullScreenSupported() {
        return true;
    }

    @Override
    public void toggleFullScreen() {
        NetbeansFeatures.toggleFullScreen();
    }

    @Override
    public boolean isShowConsoleSupported() {
        return true;
    }

    @Override
    public void showConsole() {
        NetbeansFeatures.showConsole();
    }

    @Override
    public boolean isExitSystemSupported() {
        return true;
    }

    @Override
    public void exitSystem() {
        NetbeansFeatures.exitSystem();
    }

    /**
     * The arguments are ignored and nothing is started here.
     */
    @Override
    public void start(Map<String, String> arguments) {
        
    }

    @Override
    public boolean isOverrideVersion() {
        return true;
    }

    /**
     * Reports the installed specification version of the module named below, or "unknown" when no
     * installed update unit matches.
     */
    @Override
    public String getFrameworkFeatureVerison() {
        return UptimeStatusbarInformation.getVersion("com.garrevex.pos");
    }

}

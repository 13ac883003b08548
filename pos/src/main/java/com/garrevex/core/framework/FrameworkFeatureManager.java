/*
 * Global holder for the FrameworkFeatures implementation: getFrameworkFeatures gives null until it
 * is set, and each later set replaces the one before.
 */
package com.garrevex.core.framework;

public class FrameworkFeatureManager {

    private static FrameworkFeatures frameworkFeatures;

    public static void setFrameworkFeatures(FrameworkFeatures features) {
        frameworkFeatures = features;
    }

    public static FrameworkFeatures getFrameworkFeatures() {
        return frameworkFeatures;
    }
}

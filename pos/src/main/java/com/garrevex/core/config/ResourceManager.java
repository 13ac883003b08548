/*
 * Keeps a default class loader in a private static field set by its setter.
 */
package com.garrevex.core.config;

public class ResourceManager {

    private static ClassLoader defaultClassLoader;

    public static void setDefaultClassLoader(ClassLoader classLoader) {
        defaultClassLoader = classLoader;
    }
}

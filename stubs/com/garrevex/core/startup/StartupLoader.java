// Stand-in for the program's start-up loader: on the platform the look and feel is the platform's, so nothing is set.
package com.garrevex.core.startup;

public class StartupLoader {

    public static void initLF() {
    }
}

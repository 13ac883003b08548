/*
 * Static accessors return localized strings from this package's resource bundle by key. They
 * supply the main window's name, its tooltip and its open-action label.
 */
package com.garrevex.pos.topcomponent;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_MainWindowAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_MainWindowAction");
    }

    static String CTL_MainWindowTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_MainWindowTopComponent");
    }

    static String HINT_MainWindowTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_MainWindowTopComponent");
    }

    private Bundle() {
    }
}

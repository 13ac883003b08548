// Stand-in for the cashier's sign-in: a small dialog that lets the user in and checks nothing.
package com.ziriuspos.cashregister.login;

import com.garrevex.core.Workbench;

import javax.swing.JOptionPane;

public class LoginBoxComponent {

    public static void showLoginDialog(boolean option1, boolean option2, boolean option3) {
        JOptionPane.showOptionDialog(Workbench.getMainFrame(), "Kasserer: trykk Logg inn for \u00e5 starte", "Innlogging",
                JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, new Object[]{"Logg inn"}, "Logg inn");
    }
}

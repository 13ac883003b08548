/*
 * Keeps a title and message from createMessageBox and shows them, when showDialog is called, as a
 * modal information dialog over the Workbench main frame. The call blocks until the dialog is
 * dismissed, and a null frame leaves JOptionPane to pick a default owner.
 */
package com.garrevex.gui.utilities;

import com.garrevex.core.Workbench;

import javax.swing.JOptionPane;

public class MessageBox {

    private final String title;
    private final String message;

    private MessageBox(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public static MessageBox createMessageBox(String title, String message) {
        return new MessageBox(title, message);
    }

    public void showDialog() {
        JOptionPane.showMessageDialog(Workbench.getMainFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
    }
}

/*
 * Asks a modal Ja/Nei question, with Avbryt when showCancel is set, over the Workbench main frame,
 * and blocks until it is answered.
 */
package com.garrevex.gui.dialog.utilities;

import com.garrevex.core.Workbench;

import javax.swing.JOptionPane;

public class QuestionDialogHelper {

    public static boolean showQuestionMessageBox(String title, String message, boolean defaultYes, boolean showCancel) {
        Object[] options = showCancel ? new Object[]{"Ja", "Nei", "Avbryt"} : new Object[]{"Ja", "Nei"};
        // Only index 0 (Ja) gives true; Nei, Avbryt or closing the window (-1) all give false.
        // defaultYes picks which button starts as the initial choice.
        return JOptionPane.showOptionDialog(Workbench.getMainFrame(), message, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[defaultYes ? 0 : 1]) == 0;
    }
}

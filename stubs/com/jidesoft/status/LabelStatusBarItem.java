// Replacement for JIDE's commercial LabelStatusBarItem (not served): a status-bar item showing one label.
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabelStatusBarItem extends JPanel {

    private final JLabel label;

    public LabelStatusBarItem(String name) {
        super(new BorderLayout());
        setName(name);
        label = createLabel();
        add(label, BorderLayout.CENTER);
    }

    protected JLabel createLabel() {
        return new JLabel();
    }

    public void setText(String text) {
        label.setText(text);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        if (label != null) {
            label.setForeground(fg);
        }
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        label.setToolTipText(text);
    }
}

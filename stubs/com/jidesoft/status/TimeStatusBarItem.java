// Replacement for JIDE's commercial TimeStatusBarItem (not served): shows the current time, updated each second.
package com.jidesoft.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Timer;

public class TimeStatusBarItem extends LabelStatusBarItem {

    public TimeStatusBarItem() {
        super("Time");
        ActionListener update = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setText(DateFormat.getTimeInstance().format(new Date()));
            }
        };
        update.actionPerformed(null);
        new Timer(1000, update).start();
    }
}

/*
 * Shows in the status line how long the application has been running, and turns the text red after
 * a long uptime. getVersion separately reports an installed module's specification version, which
 * is used for the window title and the framework feature version.
 */
package com.garrevex.pos.statusbar;

import com.jidesoft.status.LabelStatusBarItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.netbeans.api.autoupdate.UpdateElement;
import org.netbeans.api.autoupdate.UpdateManager;
import org.netbeans.api.autoupdate.UpdateUnit;
import org.openide.awt.StatusLineElementProvider;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = StatusLineElementProvider.class)
public class UptimeStatusbarInformation implements StatusLineElementProvider {

    /**
     * Static, so uptime counts from when this class was loaded and is shared by every status item
     * it creates.
     */
    private static long startTime = System.currentTimeMillis();

    @Override
    public Component getStatusLineElement() {
        // createLabel also sets the text, so the label shows zero time before the first tick.
        final LabelStatusBarItem labelStatusBarItem = new LabelStatusBarItem("00:00:00") {
            @Override
            protected JLabel createLabel() {
                JLabel retValue = super.createLabel();
                retValue.setText("00:00:00");
                return retValue;
            }
        };
        // Fires every second and splits the elapsed seconds into days, hours, minutes and seconds.
        // For 100000 s: 1 day with 13600 left, then 3 h with 2800 left, then 46 min and 40 s,
        // shown as "1d 03:46:40".
        Timer timer = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                long now = System.currentTimeMillis();
                int second = (int) ((now - startTime) / 1000);
                int day = second / (24 * 3600);
                second %= (24 * 3600);
                int hour = second / 3600;
                second %= 3600;
                int minute = second / 60;
                second %= 60;
                final StringBuilder time = new StringBuilder();
                // The day prefix appears only from 24 hours on, while hours, minutes and seconds
                // are always padded to two digits.
                if (day > 0) {
                    time.append(day).append("d ");
                }

                if (hour < 10) {
                    time.append("0");
                }
                time.append(hour).append(":");

                if (minute < 10) {
                    time.append("0");
                }
                time.append(minute).append(":");

                if (second < 10) {
                    time.append("0");
                }
                time.append(second);

                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        labelStatusBarItem.setText(time.toString());
                        labelStatusBarItem.revalidate();
                        labelStatusBarItem.repaint();
                        // Turns red from 9 hours on (hour above 8) or after a day; nothing here
                        // sets the colour back, so it stays red.
                        if (day > 0 || hour > 8) {
                            labelStatusBarItem.setForeground(Color.RED);
                            labelStatusBarItem.setToolTipText("Det kan v\u00e6re p\u00e5 tide \u00e5 restarte Garrevex!");

                        }
                    }
                });
            }
        });
        timer.start();
        // Sets the starting colour and tooltip, which the tick replaces only once the uptime
        // threshold is passed.
        labelStatusBarItem.setForeground(Color.BLACK);
        labelStatusBarItem.setToolTipText("Total Oppetid");
        return labelStatusBarItem;
    }

    /**
     * Scans the update units for an installed element with this code name and returns the first
     * match's specification version; it returns "unknown" when none is installed.
     */
    public static String getVersion(String codename) {
        for (UpdateUnit u : UpdateManager.getDefault().getUpdateUnits()) {
            UpdateElement installed = u.getInstalled();
            if (installed != null && codename.equals(installed.getCodeName())) {
                return installed.getSpecificationVersion();
            }
        }
        return "unknown";
    }
}

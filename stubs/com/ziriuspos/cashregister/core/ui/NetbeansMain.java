// Stand-in for the cash register's own screen, which this project does not hold.
package com.ziriuspos.cashregister.core.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NetbeansMain {

    public static Component netbeansBoot() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel("Kasseskjermen (erstatning: kassens egen skjerm er ikke med i dette prosjektet)", SwingConstants.CENTER));
        return panel;
    }
}

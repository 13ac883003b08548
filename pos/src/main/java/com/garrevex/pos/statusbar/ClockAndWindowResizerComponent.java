/*
 * Adds a clock to the NetBeans status line. The platform finds this provider through its
 * ServiceProvider registration and shows the component it returns.
 */
package com.garrevex.pos.statusbar;

import com.jidesoft.status.TimeStatusBarItem;

import java.awt.Component;

import org.openide.awt.StatusLineElementProvider;
import org.openide.util.lookup.ServiceProvider;

/**
 * Outline component for the clock status bar item
 */
@ServiceProvider(service = StatusLineElementProvider.class)
public class ClockAndWindowResizerComponent implements StatusLineElementProvider {
    private final TimeStatusBarItem time;

    public ClockAndWindowResizerComponent() {
        time = new TimeStatusBarItem();
    }

    /**
     * Returns the same item on every call; it is created once per provider instance.
     */
    public Component getStatusLineElement() {
        return time;
    }
}

/*
 * A tab displayer look that draws no tabs. It asks for zero size, so the tab strip takes no space,
 * and reports no tab at any point or drop position, so clicks and drags never reach a tab. Tab
 * indications are empty shapes, and shortcut and attention hooks do nothing. A selection model
 * still tracks which tab is selected.
 */
package com.garrevex.pos.noeditortabs;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JComponent;
import javax.swing.SingleSelectionModel;
import javax.swing.plaf.ComponentUI;

import org.netbeans.swing.tabcontrol.TabDisplayer;
import org.netbeans.swing.tabcontrol.TabDisplayerUI;

public class NoTabsTabDisplayerUI extends TabDisplayerUI {

    public NoTabsTabDisplayerUI(TabDisplayer displayer) {
        super(displayer);
    }

    /**
     * Static factory in the form Swing's UIManager calls to create a delegate. Passing anything
     * but a TabDisplayer throws ClassCastException.
     */
    public static ComponentUI createUI(JComponent c) {
        return new NoTabsTabDisplayerUI((TabDisplayer) c);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        // The zero preferred size is what lets the layout give the strip a height of 0.
        return new Dimension(0, 0);
    }

    @Override
    public Polygon getExactTabIndication(int index) {
        return new Polygon();
    }

    @Override
    public Polygon getInsertTabIndication(int index) {
        return new Polygon();
    }

    @Override
    public int tabForCoordinate(Point p) {
        // -1 means that no tab lies under the point, so mouse handling finds nothing to select or
        // close.
        return -1;
    }

    @Override
    public Rectangle getTabRect(int index, Rectangle destination) {
        // Always an empty rectangle at 0,0; the destination argument is neither filled nor
        // returned.
        return new Rectangle();
    }

    @Override
    protected SingleSelectionModel createSelectionModel() {
        return new DefaultSingleSelectionModel();
    }

    @Override
    public int dropIndexOfPoint(Point p) {
        return -1;
    }

    @Override
    public void registerShortcuts(JComponent comp) {
    }

    @Override
    public void unregisterShortcuts(JComponent comp) {
    }

    @Override
    protected void requestAttention(int tab) {
    }

    @Override
    protected void cancelRequestAttention(int tab) {
    }
}

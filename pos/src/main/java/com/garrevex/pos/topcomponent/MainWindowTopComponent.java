/*
 * A single main window is registered in the editor mode, opened at startup and never persisted. On
 * opening, it swaps its generated layout for the cash register UI from
 * NetbeansMain.netbeansBoot(). Once the window system is ready, it registers the main frame with
 * Workbench and SystemProperties and puts the module version in the title. The login dialog is
 * queued on the event thread at the end of this setup.
 */
package com.garrevex.pos.topcomponent;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.pos.statusbar.UptimeStatusbarInformation;
import com.ziriuspos.cashregister.core.ui.NetbeansMain;
import com.ziriuspos.cashregister.login.LoginBoxComponent;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@TopComponent.Description(
        preferredID = "MainWindowTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "editor", openAtStartup = true)
@ActionID(category = "Window", id = "com.garrevex.pos.topcomponent.MainWindowTopComponent")
@ActionReference(path = "Menu/Window", position = 0)
@TopComponent.OpenActionRegistration(displayName = "#CTL_MainWindowAction", preferredID = "MainWindowTopComponent")
public final class MainWindowTopComponent extends TopComponent {

    public MainWindowTopComponent() {
        initComponents();
        setName(Bundle.CTL_MainWindowTopComponent());
        setToolTipText(Bundle.HINT_MainWindowTopComponent());
        // Dragging, sliding and undocking are all disabled, so the window stays fixed in the
        // editor mode.
        putClientProperty(TopComponent.PROP_DRAGGING_DISABLED, Boolean.TRUE);
        /* Disable sliding*/
        putClientProperty(TopComponent.PROP_SLIDING_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_UNDOCKING_DISABLED, Boolean.TRUE);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>

    @Override
    public void componentOpened() {
        // Clearing first keeps only one boot panel if the component is opened again.
        this.removeAll();
        this.setLayout(new BorderLayout());
        this.add(NetbeansMain.netbeansBoot());
        this.revalidate();
        this.repaint();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                UIManager.put("EditorTabDisplayerUI", "com.garrevex.pos.noeditortabs.NoTabsTabDisplayerUI");
            }
        });
        // The main window is used only once the UI is ready, so it is registered with both holders
        // inside this callback before its title is set through Workbench.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                Workbench.setMainFrame(WindowManager.getDefault().getMainWindow());
                SystemProperties.setMainFrame(WindowManager.getDefault().getMainWindow());
                Workbench.getMainFrame().setTitle("Garrevex POS - " + UptimeStatusbarInformation.getVersion("com.garrevex.pos"));
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        UIManager.put("EditorTabDisplayerUI", "com.garrevex.pos.noeditortabs.NoTabsTabDisplayerUI");
                    }
                });
            }
        });

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                UIManager.put("EditorTabDisplayerUI", "com.garrevex.pos.noeditortabs.NoTabsTabDisplayerUI");
                // Queued last in componentOpened, so the boot panel has already been added when
                // the login dialog is shown.
                LoginBoxComponent.showLoginDialog(false, false, false);
            }
        });
    }


    @Override
    public void componentClosed() {
    }

    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }
}

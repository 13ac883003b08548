/*
 * Plugs this module into the NetBeans module lifecycle. restored() configures the UI and registers
 * NetbeansFeaturesProvider. It points resource and XML loading at the system class loader and
 * starts a background thread that replaces the update centers and may check for updates. closing()
 * asks the user before the application may exit, and close() then fires the shutdown event to the
 * registered listeners.
 */
package com.garrevex.pos;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.pos.updatecenter.UpdateCenterHelper;
import com.ziriuspos.cashregister.core.listeners.ShutdownListenerHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
        // The editor tab UI key is set now and again from tasks queued on the event thread;
        // whichever write runs last is the value seen by tab components created afterwards.
        UIManager.put("EditorTabDisplayerUI", "com.garrevex.pos.noeditortabs.NoTabsTabDisplayerUI");
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                UIManager.put("EditorTabDisplayerUI", "com.garrevex.pos.noeditortabs.NoTabsTabDisplayerUI");
            }
        });
        FrameworkFeatureManager.setFrameworkFeatures(new NetbeansFeaturesProvider());
        StartupLoader.initLF();
        // This only schedules the hiding; the toolbars are hidden once the main window is ready.
        removeNetbeansToolbar();
        Workbench.setNetbeansPlatform(true);
        // All existing update centers are removed first, so the background thread below leaves
        // only the one it installs.
        UpdateCenterHelper.uninstallAllUpdateCenters();

        // The ClassLoader found in the default lookup is the platform's system class loader, which
        // sees the classes of all enabled modules.
        ClassLoader classLoader = Lookup.getDefault().lookup(ClassLoader.class);

        // Resources and XML serialization load classes through the platform class loader
        ResourceManager.setDefaultClassLoader(classLoader);
        XMLSerialization.defaultXMLClassLoader = classLoader;
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                UIManager.put("EditorTabDisplayerUI", "com.garrevex.pos.noeditortabs.NoTabsTabDisplayerUI");
            }
        });

        // Update-center setup runs on its own thread after a one-second pause, off the startup
        // path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    try {
                        String customupdatecenter = System.getProperty("customupdatecenter");
                        System.err.println("customupdatecenter: " + customupdatecenter);
                        // A non-empty customupdatecenter system property replaces the built-in
                        // URL, and null or empty falls back to it; both are registered under the
                        // same id and display name.
                        if (customupdatecenter != null && !customupdatecenter.isEmpty()) {
                            UpdateCenterHelper.installUpdateCenter("drift", "Drift", new URL(customupdatecenter));
                        } else {
                            UpdateCenterHelper.installUpdateCenter("drift", "Drift", new URL("https://updates.example/UpdateCenter/pos/35/drift/updates.xml"));
                        }
                        // parseBoolean returns false for null, so updates are checked unless
                        // noAutoUpdates is "true", ignoring case.
                        if (!Boolean.parseBoolean(System.getProperty("noAutoUpdates"))) {
                            UpdateCenterHelper.lookForUpdates(false);
                        }
                    } catch (MalformedURLException ex) {
                        Logger.getLogger(Installer.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                }

            }
        }).start();

    }

    /**
     * invokeWhenUIReady defers hiding the toolbars until the window system has shown the main
     * window.
     */
    private void removeNetbeansToolbar() {
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

            @Override
            public void run() {
                NetbeansFeatures.hideAllToolbars();
            }
        });
    }

    @Override
    public void close() {
        ShutdownListenerHandler.getInstance().fireShutdownEvent();
    }

    /**
     * The platform exits only if this returns true, so a negative answer in the question dialog
     * cancels shutdown and close() is not reached.
     */
    @Override
    public boolean closing() {
        return QuestionDialogHelper.showQuestionMessageBox("Lukk Garrevex kasse?", "\u00d8nsker du \u00e5 lukke Ziriuskasse?", true, false);
    }

}

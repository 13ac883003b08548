/*
 * Static helpers drive NetBeans window-system features. Most look up an action by layer folder and
 * instance file name and run it through callSystemAction. Others act directly: they hide the
 * toolbar pool or exit through the LifecycleManager.
 */
package com.garrevex.pos;

import org.openide.awt.ToolbarPool;
import org.openide.util.Lookup;

/**
 * This class will call Netbeans specific code for features that we support. All
 * methods in this class should be static, and avoid calling non Netbeans code.
 *
 */
public class NetbeansFeatures {

    public static void toggleFullScreen() {
        String FOLDER = "Actions/Window/";
        String INSTANCE_FILE = "org-netbeans-core-windows-actions-ToggleFullScreenAction";
        // Hiding toolbars after the full-screen action leaves the toolbar pool invisible, whatever
        // the action changed.
        callSystemAction(FOLDER, INSTANCE_FILE);
        hideAllToolbars();
    }

    public static void showConsole() {
        String FOLDER = "Actions/View/";
        String INSTANCE_FILE = "org-netbeans-core-actions-LogAction";
        callSystemAction(FOLDER, INSTANCE_FILE);
    }

    public static void exitSystem() {
        // exit() starts the normal platform shutdown, which first asks each ModuleInstall's
        // closing(), including Installer's confirmation dialog.
        org.openide.LifecycleManager.getDefault().exit();
    }

    public static void hideAllToolbars() {
        ToolbarPool tp = ToolbarPool.getDefault();
        tp.setVisible(false);
    }

    public static void closeAllWindows() {
        String FOLDER = "Actions/Window/";
        String INSTANCE_FILE = "org-netbeans-core-windows-actions-CloseWindowAction";
        callSystemAction(FOLDER, INSTANCE_FILE);
    }

    /**
     * The template's id is folder plus instance file, for example "Actions/Window/" plus the
     * close-window file name, so only that one registration matches. Each match is invoked with
     * the instance file as its command string. If nothing is registered there, the loop does
     * nothing.
     */
    public static void callSystemAction(String folder, String instanceFile) {
        Lookup pathLookup = org.openide.util.lookup.Lookups.forPath(folder);
        org.openide.util.Lookup.Template<javax.swing.Action> actionTemplate = new Lookup.Template(javax.swing.Action.class, folder + instanceFile, null);
        Lookup.Result<javax.swing.Action> lookupResult = pathLookup.lookup(actionTemplate);
        java.util.Collection<? extends javax.swing.Action> allInstances = lookupResult.allInstances();
        for (javax.swing.Action action : allInstances) {
            action.actionPerformed(new java.awt.event.ActionEvent(action, java.awt.event.ActionEvent.ACTION_PERFORMED, instanceFile));
        }
    }

    public static void openPluginManager() {
        String FOLDER = "Actions/System/";
        String INSTANCE_FILE = "org-netbeans-modules-autoupdate-ui-actions-PluginManagerAction";
        callSystemAction(FOLDER, INSTANCE_FILE);
    }
}

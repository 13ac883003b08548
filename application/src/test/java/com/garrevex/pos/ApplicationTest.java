/*
 * Starts the whole application inside a NetBeans module suite with a real GUI and drives it
 * through its dialogs, as a cashier would. It checks the main window layout, the update-center
 * checks, the status-bar clock and uptime, the action registrations and the exit confirmation.
 * Modal dialogs are answered through click, which polls all open windows for a dialog whose title
 * or visible text contains a phrase and then presses a named button on the event thread. Calls
 * that open a modal dialog and block are started with inBackground, so the test thread stays free
 * to click.
 */
package com.garrevex.pos;

import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.pos.noeditortabs.NoTabsTabDisplayerUI;
import com.garrevex.pos.statusbar.UptimeStatusbarInformation;
import com.garrevex.pos.updatecenter.UpdateCenterHelper;
import com.jidesoft.status.LabelStatusBarItem;
import com.ziriuspos.cashregister.core.listeners.ShutdownListener;
import com.ziriuspos.cashregister.core.listeners.ShutdownListenerHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import junit.framework.Test;

import org.netbeans.api.autoupdate.UpdateUnitProvider;
import org.netbeans.api.autoupdate.UpdateUnitProviderFactory;
import org.netbeans.junit.NbModuleSuite;
import org.netbeans.junit.NbTestCase;
import org.netbeans.swing.tabcontrol.TabDisplayer;
import org.openide.awt.ToolbarPool;
import org.openide.util.Lookup;
import org.openide.util.SharedClassObject;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ApplicationTest extends NbTestCase {

    public ApplicationTest(String name) {
        super(name);
    }

    /**
     * Points the customupdatecenter property at a generated catalog that offers the module as
     * version 99.0. It does this before the suite is built, so the platform finds the property
     * when it starts. gui(true) shows real windows, and ".*" enables every cluster and module.
     * honorAutoloadEager(true) leaves autoload and eager modules to their own rules, and classpath
     * modules are not enabled.
     */
    public static Test suite() throws IOException {
        System.setProperty("customupdatecenter", catalog("99.0").toURI().toString());
        return NbModuleSuite.createConfiguration(ApplicationTest.class).gui(true).clusters(".*")
                .enableModules(".*").honorAutoloadEager(true).enableClasspathModules(false).suite();
    }

    /**
     * Signs in, then checks the frame title, that the main top component sits in editor mode, that
     * the tab strip uses NoTabsTabDisplayerUI with zero height, and that the toolbars are hidden.
     * It then closes the component and reopens it through the Window menu, which shows the sign-in
     * dialog again.
     */
    public void testMainWindowFillsEditorWithoutTabsAndReopensFromWindowMenu() throws Exception {
        click("Kasserer: trykk Logg inn", "Logg inn");
        Thread.sleep(2000);
        Frame frame = (Frame) WindowManager.getDefault().getMainWindow();
        assertEquals("Garrevex POS - 1.0", frame.getTitle());
        final TopComponent main = WindowManager.getDefault().findTopComponent("MainWindowTopComponent");
        assertEquals("editor", WindowManager.getDefault().findMode(main).getName());
        // find walks the tree depth-first from the frame, so get(0) is the first TabDisplayer met;
        // an empty result throws IndexOutOfBoundsException.
        TabDisplayer tabs = (TabDisplayer) find(frame, TabDisplayer.class).get(0);
        assertTrue(tabs.getUI() instanceof NoTabsTabDisplayerUI);
        assertEquals(0, tabs.getHeight());
        assertFalse(ToolbarPool.getDefault().isVisible());
        // Swing components are changed on the event dispatch thread; invokeAndWait also makes sure
        // the close has finished before the menu action runs.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                main.close();
            }
        });
        // Fires every Window menu action named "Hovedvindu" with a null event; if none matches,
        // nothing happens and the next click fails after its wait.
        for (Action a : Lookups.forPath("Menu/Window").lookupAll(Action.class)) {
            if ("Hovedvindu".equals(a.getValue(Action.NAME))) {
                a.actionPerformed(null);
            }
        }
        click("Kasserer: trykk Logg inn", "Logg inn");
        assertTrue(main.isOpened());
    }

    public void testUpdateCheckOffersNewerModuleFromDriftOnlyAndTellsOfNoneWhenAsked() throws Exception {
        // Dismisses the dialog that mentions 99.0, which comes from the catalog set in suite,
        // before checking that exactly one provider, "drift", is registered.
        click("99.0", "Cancel");
        List<UpdateUnitProvider> centers = UpdateUnitProviderFactory.getDefault().getUpdateUnitProviders(false);
        assertEquals(1, centers.size());
        assertEquals("drift", centers.get(0).getName());
        // The 1.0 catalog offers nothing newer than the installed module, and its second entry is
        // the copy renamed to com.garrevex.notinstalled, which the checks below must not count as
        // an update.
        UpdateCenterHelper.installUpdateCenter("drift", "Drift", catalog("1.0").toURI().toURL());
        UpdateCenterHelper.lookForUpdates(false);
        // Looks only once, right away, for the message, so this shows that no such dialog is up at
        // this moment.
        assertNull(findDialogWith("Det er ingen oppdateringer tilgjengelig"));
        // Asking for feedback shows a modal message, so the check runs on a daemon thread while
        // this thread waits for the message and presses OK.
        inBackground(new Runnable() {
            @Override
            public void run() {
                UpdateCenterHelper.lookForUpdates(true);
            }
        });
        click("Det er ingen oppdateringer tilgjengelig", "OK");
    }

    public void testStatusLineShowsClockAndCountingUptime() throws Exception {
        // Expects exactly two status items in depth-first order: the clock first, then the uptime.
        List<Component> items = find(WindowManager.getDefault().getMainWindow(), LabelStatusBarItem.class);
        assertEquals(2, items.size());
        String clock = texts(items.get(0));
        String uptime = texts(items.get(1));
        // Waits just over two seconds, so each one-second timer has ticked at least once before
        // the texts are compared.
        Thread.sleep(2100);
        assertFalse(clock.equals(texts(items.get(0))));
        assertFalse(uptime.equals(texts(items.get(1))));
    }

    public void testUptimeTurnsRedAfterEightHours() throws Exception {
        // The field is set with a null target, which reflection accepts only for a static field.
        // Moving it shifts the start for every uptime item, including the one already in the
        // status bar.
        Field start = UptimeStatusbarInformation.class.getDeclaredField("startTime");
        start.setAccessible(true);
        // (8*60+59)*60000 = 32,340,000 ms, i.e. 8 h 59 min ago. After the 1.5 s wait the text
        // reads about 08:59:01, and the "08:59:0" prefix accepts any seconds from 0 to 9.
        start.set(null, System.currentTimeMillis() - (8 * 60 + 59) * 60000L);
        Component item = new UptimeStatusbarInformation().getStatusLineElement();
        Thread.sleep(1500);
        assertTrue(texts(item).startsWith("08:59:0"));
        assertEquals(Color.BLACK, item.getForeground());
        // 25 * 3,600,000 = 90,000,000 ms, i.e. 25 hours. That is shown as "1d 01:00:0x" and is
        // past eight hours, so the item is expected in red with the restart tooltip.
        start.set(null, System.currentTimeMillis() - 25 * 3600000L);
        item = new UptimeStatusbarInformation().getStatusLineElement();
        Thread.sleep(1500);
        assertTrue(texts(item).startsWith("1d 01:00:0"));
        assertEquals(Color.RED, item.getForeground());
        assertEquals("Det kan v\u00e6re p\u00e5 tide \u00e5 restarte Garrevex!", ((LabelStatusBarItem) item).getToolTipText());
    }

    public void testFeaturesReachTheirActionsByPath() throws Exception {
        assertEquals("1.0", FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison());
        assertEquals("unknown", UptimeStatusbarInformation.getVersion("no.such.module"));
        for (String path : new String[]{"Window/org-netbeans-core-windows-actions-ToggleFullScreenAction",
            "View/org-netbeans-core-actions-LogAction", "Window/org-netbeans-core-windows-actions-CloseWindowAction",
            "System/org-netbeans-modules-autoupdate-ui-actions-PluginManagerAction"}) {
            // For "View/org-netbeans-core-actions-LogAction" the folder is "Actions/View/" and the
            // id sought is "Actions/View/org-netbeans-core-actions-LogAction". A null item fails
            // the assertion, with the path as its message.
            String folder = "Actions/" + path.substring(0, path.indexOf('/') + 1);
            assertNotNull(path, Lookups.forPath(folder).lookupItem(new Lookup.Template<Action>(Action.class, "Actions/" + path, null)));
        }
        // The plugin manager opens a modal dialog, so it is opened off the test thread and then
        // closed with its Close button.
        inBackground(new Runnable() {
            @Override
            public void run() {
                NetbeansFeatures.openPluginManager();
            }
        });
        click("Plugins", "Close");
    }

    public void testExitAsksAndFiresShutdownOnlyOnYes() throws Exception {
        final AtomicBoolean shutdown = new AtomicBoolean();
        ShutdownListenerHandler.getInstance().addShutdownListener(new ShutdownListener() {
            @Override
            public void shutdown() {
                shutdown.set(true);
            }
        });
        // exitSystem asks first and blocks until answered, so it runs in the background while
        // "Nei" is pressed. The one-second wait gives a wrongly fired listener time to show.
        inBackground(new Runnable() {
            @Override
            public void run() {
                FrameworkFeatureManager.getFrameworkFeatures().exitSystem();
            }
        });
        click("lukke Ziriuskasse", "Nei");
        Thread.sleep(1000);
        assertFalse(shutdown.get());
        inBackground(new Runnable() {
            @Override
            public void run() {
                // Keeps answering "Ja" to every exit question for the rest of the run, since
                // closing() below asks and blocks. The thread is a daemon, so the endless loop
                // does not hold the JVM open.
                for (;;) {
                    try {
                        click("lukke Ziriuskasse", "Ja");
                        Thread.sleep(1000);
                    } catch (Throwable notAskedYet) {
                    }
                }
            }
        });
        // The true argument creates the Installer singleton if it does not exist yet.
        Installer installer = SharedClassObject.findObject(Installer.class, true);
        assertTrue(installer.closing());
        installer.close();
        assertTrue(shutdown.get());
    }

    /**
     * Builds an update catalog from the built NBM, so the working directory must be the
     * application module and pos must be packaged first. Every Version="1.0" attribute is
     * rewritten, e.g. to Version="99.0", and the module is written twice: as is, and with its code
     * name changed to com.garrevex.notinstalled. A missing entry or a missing "<module " tag makes
     * this throw. The temporary file is not deleted.
     */
    private static File catalog(String specificationVersion) throws IOException {
        File catalog = File.createTempFile("updates", ".xml");
        try (ZipFile nbm = new ZipFile("../pos/target/pos-1.0.nbm")) {
            String info = new String(nbm.getInputStream(nbm.getEntry("Info/info.xml")).readAllBytes(), "UTF-8");
            String module = info.substring(info.indexOf("<module ")).replace("Version=\"1.0\"", "Version=\"" + specificationVersion + "\"");
            Files.writeString(catalog.toPath(), "<module_updates timestamp=\"00/00/00/01/01/2026\">"
                    + module + module.replace("com.garrevex.pos", "com.garrevex.notinstalled") + "</module_updates>");
        }
        return catalog;
    }

    private static void inBackground(Runnable r) {
        // Daemon threads let the JVM exit even while a background call is still blocked in a modal
        // dialog.
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private static Window findDialogWith(String text) {
        for (Window w : Window.getWindows()) {
            // Matches on the title joined with all label and text contents, and returns the first
            // showing dialog that contains the phrase.
            if (w.isShowing() && w instanceof Dialog && (((Dialog) w).getTitle() + texts(w)).contains(text)) {
                return w;
            }
        }
        return null;
    }

    private static void click(String text, String button) throws Exception {
        // Polls at most 600 times, 100 ms apart, i.e. 60 s. If no dialog appears, find(null, ...)
        // returns an empty list and the call ends in fail.
        for (int i = 0; i < 600 && findDialogWith(text) == null; i++) {
            Thread.sleep(100);
        }
        // Button text must match exactly.
        for (final Component b : find(findDialogWith(text), AbstractButton.class)) {
            if (button.equals(((AbstractButton) b).getText())) {
                // invokeLater returns at once, so the caller is not held if the click opens
                // another modal dialog.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ((AbstractButton) b).doClick();
                    }
                });
                return;
            }
        }
        fail("No button " + button + " by " + text);
    }

    /**
     * Collects matches depth-first, with c itself first; a null c gives an empty list.
     */
    private static List<Component> find(Component c, Class<?> type) {
        List<Component> found = new ArrayList<Component>();
        if (type.isInstance(c)) {
            found.add(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /**
     * Joins the text of every label and text component under c, one per line, so a phrase can be
     * searched anywhere in a window.
     */
    private static String texts(Component c) {
        StringBuilder sb = new StringBuilder();
        for (Component t : find(c, Component.class)) {
            sb.append(t instanceof JLabel ? ((JLabel) t).getText() + "\n" : "");
            sb.append(t instanceof JTextComponent ? ((JTextComponent) t).getText() + "\n" : "");
        }
        return sb.toString();
    }
}

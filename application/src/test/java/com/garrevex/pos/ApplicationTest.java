package com.garrevex.pos;

import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.pos.noeditortabs.NoTabsTabDisplayerUI;
import com.garrevex.pos.statusbar.ClockAndWindowResizerComponent;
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
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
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
import org.openide.awt.StatusLineElementProvider;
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

    public static Test suite() throws IOException {
        System.setProperty("customupdatecenter", catalog("99.0").toURI().toString());
        return NbModuleSuite.createConfiguration(ApplicationTest.class).gui(true).clusters(".*")
                .enableModules(".*").honorAutoloadEager(true).enableClasspathModules(false).suite();
    }

    public void testMainWindowFillsEditorWithoutTabsAndReopensFromWindowMenu() throws Exception {
        String version = UptimeStatusbarInformation.getVersion("com.garrevex.pos");
        assertEquals("1.0", version);
        click(waitForWindowWith("Kasserer: trykk Logg inn"), "Logg inn");
        Thread.sleep(2000);
        assertEquals("Garrevex POS - " + version, ((java.awt.Frame) WindowManager.getDefault().getMainWindow()).getTitle());
        final TopComponent main = WindowManager.getDefault().findTopComponent("MainWindowTopComponent");
        assertTrue(main.isOpened());
        assertEquals("editor", WindowManager.getDefault().findMode(main).getName());
        TabDisplayer tabs = (TabDisplayer) find(WindowManager.getDefault().getMainWindow(), TabDisplayer.class).get(0);
        assertTrue(tabs.getUI() instanceof NoTabsTabDisplayerUI);
        assertEquals(0, tabs.getHeight());
        assertFalse(ToolbarPool.getDefault().isVisible());
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                main.close();
            }
        });
        assertFalse(main.isOpened());
        for (Action a : Lookups.forPath("Menu/Window").lookupAll(Action.class)) {
            if ("Hovedvindu".equals(a.getValue(Action.NAME))) {
                a.actionPerformed(null);
            }
        }
        click(waitForWindowWith("Kasserer: trykk Logg inn"), "Logg inn");
        assertTrue(main.isOpened());
    }

    public void testUpdateCheckOffersNewerModuleFromDriftOnlyAndTellsOfNoneWhenAsked() throws Exception {
        Window wizard = waitForWindowWith("99.0");
        List<String> centers = new ArrayList<String>();
        for (UpdateUnitProvider p : UpdateUnitProviderFactory.getDefault().getUpdateUnitProviders(false)) {
            centers.add(p.getName());
        }
        assertEquals("[drift]", centers.toString());
        click(wizard, "Cancel");
        UpdateCenterHelper.uninstallAllUpdateCenters();
        UpdateCenterHelper.installUpdateCenter("drift", "Drift", catalog("1.0").toURI().toURL());
        UpdateCenterHelper.lookForUpdates(false);
        assertNull(findWindowWith("Det er ingen oppdateringer tilgjengelig"));
        inBackground(new Runnable() {
            @Override
            public void run() {
                UpdateCenterHelper.lookForUpdates(true);
            }
        });
        click(waitForWindowWith("Det er ingen oppdateringer tilgjengelig"), "OK");
    }

    public void testStatusLineShowsClockAndCountingUptime() throws Exception {
        List<Class<?>> providers = new ArrayList<Class<?>>();
        for (StatusLineElementProvider p : Lookup.getDefault().lookupAll(StatusLineElementProvider.class)) {
            providers.add(p.getClass());
        }
        assertTrue(providers.contains(ClockAndWindowResizerComponent.class));
        assertTrue(providers.contains(UptimeStatusbarInformation.class));
        List<Component> items = find(WindowManager.getDefault().getMainWindow(), LabelStatusBarItem.class);
        assertEquals(2, items.size());
        String before = texts(items);
        Thread.sleep(2100);
        String after = texts(items);
        assertFalse(before.split("\n")[0].equals(after.split("\n")[0]));
        assertFalse(before.split("\n")[1].equals(after.split("\n")[1]));
    }

    public void testUptimeTurnsRedAfterEightHours() throws Exception {
        Field start = UptimeStatusbarInformation.class.getDeclaredField("startTime");
        start.setAccessible(true);
        start.set(null, System.currentTimeMillis() - (8 * 60 + 59) * 60000L);
        Component item = new UptimeStatusbarInformation().getStatusLineElement();
        Thread.sleep(1500);
        assertTrue(texts(List.of(item)).startsWith("08:59:0"));
        assertEquals(Color.BLACK, item.getForeground());
        start.set(null, System.currentTimeMillis() - 25 * 3600000L);
        item = new UptimeStatusbarInformation().getStatusLineElement();
        Thread.sleep(1500);
        assertTrue(texts(List.of(item)).startsWith("1d 01:00:0"));
        assertEquals(Color.RED, item.getForeground());
        assertEquals("Det kan v\u00e6re p\u00e5 tide \u00e5 restarte Garrevex!", ((LabelStatusBarItem) item).getToolTipText());
    }

    public void testFeaturesReachTheirActionsByPath() throws Exception {
        assertTrue(FrameworkFeatureManager.getFrameworkFeatures() instanceof NetbeansFeaturesProvider);
        assertEquals("1.0", FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison());
        assertEquals("unknown", UptimeStatusbarInformation.getVersion("no.such.module"));
        String[] paths = {"Actions/Window/org-netbeans-core-windows-actions-ToggleFullScreenAction",
            "Actions/View/org-netbeans-core-actions-LogAction", "Actions/Window/org-netbeans-core-windows-actions-CloseWindowAction",
            "Actions/System/org-netbeans-modules-autoupdate-ui-actions-PluginManagerAction"};
        for (String path : paths) {
            String folder = path.substring(0, path.lastIndexOf('/') + 1);
            assertNotNull(path, Lookups.forPath(folder).lookupItem(new Lookup.Template<Action>(Action.class, path, null)));
        }
    }

    public void testExitAsksAndFiresShutdownOnlyOnYes() throws Exception {
        final AtomicBoolean shutdown = new AtomicBoolean();
        ShutdownListenerHandler.getInstance().addShutdownListener(new ShutdownListener() {
            @Override
            public void shutdown() {
                shutdown.set(true);
            }
        });
        inBackground(new Runnable() {
            @Override
            public void run() {
                FrameworkFeatureManager.getFrameworkFeatures().exitSystem();
            }
        });
        click(waitForWindowWith("lukke Ziriuskasse"), "Nei");
        Thread.sleep(1000);
        assertFalse(shutdown.get());
        inBackground(new Runnable() {
            @Override
            public void run() {
                for (;;) {
                    try {
                        click(waitForWindowWith("lukke Ziriuskasse"), "Ja");
                        Thread.sleep(1000);
                    } catch (Throwable notAskedYet) {
                    }
                }
            }
        });
        Installer installer = SharedClassObject.findObject(Installer.class, true);
        assertTrue(installer.closing());
        installer.close();
        assertTrue(shutdown.get());
    }

    private static File catalog(String specificationVersion) throws IOException {
        String info;
        try (ZipFile nbm = new ZipFile(new File(System.getProperty("basedir", "."), "../pos/target/pos-1.0.nbm"))) {
            info = new String(nbm.getInputStream(nbm.getEntry("Info/info.xml")).readAllBytes(), "UTF-8");
        }
        File catalog = File.createTempFile("updates", ".xml");
        try (FileWriter w = new FileWriter(catalog)) {
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<module_updates timestamp=\"00/00/00/01/01/2026\">\n"
                    + info.substring(info.indexOf("<module ")).replace("Specification-Version=\"1.0\"",
                            "Specification-Version=\"" + specificationVersion + "\"") + "</module_updates>\n");
        }
        return catalog;
    }

    private static void inBackground(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private static Window findWindowWith(String text) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Dialog && texts(List.of((Component) w)).contains(text)) {
                return w;
            }
        }
        return null;
    }

    private static Window waitForWindowWith(String text) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            Window w = findWindowWith(text);
            if (w != null) {
                return w;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No window shows " + text);
    }

    private static void click(Container c, final String text) throws Exception {
        for (final Component b : find(c, AbstractButton.class)) {
            if (text.equals(((AbstractButton) b).getText())) {
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ((AbstractButton) b).doClick();
                    }
                });
                return;
            }
        }
        fail("No button " + text);
    }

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

    private static String texts(List<Component> components) {
        StringBuilder sb = new StringBuilder();
        for (Component c : components) {
            for (Component t : find(c, Component.class)) {
                if (t instanceof JLabel) {
                    sb.append(((JLabel) t).getText()).append('\n');
                } else if (t instanceof JTextComponent) {
                    sb.append(((JTextComponent) t).getText()).append('\n');
                }
            }
        }
        return sb.toString();
    }
}

/*
 * Manages the platform's autoupdate catalogs by removing every registered update provider,
 * registering and enabling a new one, and running an update check. The check forces a refresh of
 * the providers and collects one update for each qualifying installed module. If any are found, it
 * opens the install wizard with them. Otherwise it can show a message that tells whether the
 * refresh failed.
 */
package com.garrevex.pos.updatecenter;

import com.garrevex.gui.utilities.MessageBox;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.netbeans.api.autoupdate.InstallSupport;
import org.netbeans.api.autoupdate.OperationContainer;
import org.netbeans.api.autoupdate.UpdateManager;
import org.netbeans.api.autoupdate.UpdateUnit;
import org.netbeans.api.autoupdate.UpdateUnitProvider;
import org.netbeans.api.autoupdate.UpdateUnitProviderFactory;
import org.netbeans.modules.autoupdate.ui.api.PluginManager;

public class UpdateCenterHelper {

    public static void uninstallAllUpdateCenters() {
        // Passing false asks for all providers, enabled or not, so disabled ones are removed as
        // well.
        List<UpdateUnitProvider> updateUnitProviders =
                UpdateUnitProviderFactory.getDefault().getUpdateUnitProviders(false);
        for (UpdateUnitProvider u : updateUnitProviders) {
            UpdateUnitProviderFactory.getDefault().remove(u);
        }
    }

    public static void installUpdateCenter(String id, String name, URL url) {
        // The provider is enabled at once so that a later refresh reads its catalog.
        UpdateUnitProvider provider = UpdateUnitProviderFactory.getDefault().create(id, name, url);
        provider.setEnable(true);
    }


    public static void lookForUpdates(boolean showNoUpdatesMessage) {

        // Starts true, so the no-updates text is shown unless the refresh threw.
        boolean refreshed = true;
        try {
            // A failed refresh is printed, and the update check continues with whatever
            // catalog data is already loaded.
            UpdateUnitProviderFactory.getDefault().refreshProviders(null, true);
        } catch (IOException ex) {
            ex.printStackTrace();
            refreshed = false;
        }

        OperationContainer<InstallSupport> container = OperationContainer.createForUpdate();
        for (UpdateUnit u : UpdateManager.getDefault().getUpdateUnits()) {
            // Only installed units with a newer version are updated, to the newest one.
            if (u.getInstalled() != null && !u.getAvailableUpdates().isEmpty()) {
                container.add(u.getAvailableUpdates().get(0));
            }
        }
        if (container.listAll().size() > 0) {
            PluginManager.openInstallWizard(container);
        } else {
            if (showNoUpdatesMessage) {
                // When the refresh failed, the second text is shown instead of claiming there are
                // no updates.
                MessageBox.createMessageBox("Oppdatering", refreshed ? "Det er ingen oppdateringer tilgjengelig"
                        : "Kunne ikke se etter oppdateringer").showDialog();
            }
        }

    }
}

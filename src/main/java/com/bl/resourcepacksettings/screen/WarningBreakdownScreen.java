/*
 * Lists each given file as a warning row and, under it, the related files that are currently on,
 * taken from the session's graph. The recentOnly flag only chooses the title.
 */
package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** The warnings: each file that is off while files related to it are on, with those files under it. */
public class WarningBreakdownScreen extends RelatedFilesScreen {
    private final PackImageSession session;

    public WarningBreakdownScreen(PackImageSettingsScreen parent, PackImageSession session,
            List<PackImageSession.PackImage> files, boolean recentOnly) {
        super(parent, recentOnly ? Lang.tr("New warnings", "新しい警告") : Lang.tr("All warnings", "すべての警告"), files);
        this.session = session;
    }

    @Override
    protected List<ImageEntryList.Row> rows(ImageEntryList list) {
        List<ImageEntryList.Row> rows = new ArrayList<>();
        for (PackImageSession.PackImage file : files) {
            // These rows have no buttons and no action, so clicking them does nothing.
            rows.add(list.textRow(Component.literal("\u26a0 " + file.path()), 0xFFFFC94D));
            // Until the graph is ready relatedToNow gives an empty set, so a warning then shows
            // with nothing under it.
            for (Identifier related : session.relatedToNow(file.id())) {
                if (parent.isEnabledId(related)) {
                    rows.add(list.textRow(Component.literal("    " + related.path()), 0xFFFFFFFF));
                }
            }
        }
        return rows;
    }
}

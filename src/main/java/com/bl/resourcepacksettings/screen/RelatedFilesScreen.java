/*
 * Shows a list of files, each with its path and its On or Off state, plus a Jump button that
 * passes the file to the settings screen's jumpToRelated. Back and Escape both return through
 * returnFromChild. The rows come from the rows method, which init calls, so a subclass such as the
 * warnings screen can list its own rows in the same frame.
 */
package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The files related to one file, by path, with their state; Jump goes to a file's row on the settings screen. */
public class RelatedFilesScreen extends Screen {
    protected final PackImageSettingsScreen parent;
    protected final List<PackImageSession.PackImage> files;

    public RelatedFilesScreen(PackImageSettingsScreen parent, PackImageSession.PackImage file,
            List<PackImageSession.PackImage> related) {
        this(parent, Component.literal(Lang.fmt("Related to %1$s", "%1$s の関連ファイル", file.path())), related);
    }

    /** For the warnings, which are listed in the same way. */
    protected RelatedFilesScreen(PackImageSettingsScreen parent, Component title, List<PackImageSession.PackImage> files) {
        super(title);
        this.parent = parent;
        this.files = files;
    }

    @Override
    protected void init() {
        ImageEntryList list = this.addRenderableWidget(
                new ImageEntryList(this.minecraft, parent, this.width, this.height - 76, 40));
        list.setRows(rows(list));
        this.addRenderableWidget(Button.builder(Lang.tr("Back", "戻る"), b -> parent.returnFromChild())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20).build());
    }

    protected List<ImageEntryList.Row> rows(ImageEntryList list) {
        List<ImageEntryList.Row> rows = new ArrayList<>();
        for (PackImageSession.PackImage target : files) {
            // The state is read only when the rows are built, and init builds them again whenever
            // the screen is set or resized.
            boolean on = parent.isEnabled(target);
            rows.add(list.textRow(Component.literal(target.path() + "  "
                            + ImageEntryList.stateLabel(on).getString()),
                    on ? 0xFFFFFFFF : 0xFF808080, Button.builder(Lang.tr("Jump", "移動"),
                            b -> parent.jumpToRelated(target)).bounds(0, 0, 50, 20).build()));
        }
        return rows;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 16, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        parent.returnFromChild();
    }
}

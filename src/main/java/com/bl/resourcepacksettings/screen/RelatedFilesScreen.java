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
    private final Component subtitle;

    public RelatedFilesScreen(PackImageSettingsScreen parent, PackImageSession.PackImage file,
            List<PackImageSession.PackImage> related) {
        this(parent, Lang.tr("Related files", "関連ファイル"), Component.literal(file.path()), related);
    }

    /** For a child screen that lists files in the same way. */
    protected RelatedFilesScreen(PackImageSettingsScreen parent, Component title, Component subtitle,
            List<PackImageSession.PackImage> files) {
        super(title);
        this.parent = parent;
        this.subtitle = subtitle;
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
            boolean on = parent.isEnabled(target);
            rows.add(list.textRow(Component.literal(target.path() + "  "
                            + (on ? Lang.tr("On", "オン") : Lang.tr("Off", "オフ")).getString()),
                    on ? 0xFFFFFFFF : 0xFF808080, Button.builder(Lang.tr("Jump", "移動"),
                            b -> parent.jumpToRelated(target)).bounds(0, 0, 50, 20).build()));
        }
        return rows;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 12, 0xFFFFFFFF);
        graphics.centeredText(this.font, subtitle, this.width / 2, 24, 0xFFA0A0A0);
    }

    @Override
    public void onClose() {
        parent.returnFromChild();
    }
}

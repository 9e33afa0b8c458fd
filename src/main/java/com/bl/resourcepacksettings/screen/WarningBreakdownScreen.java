package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** The warnings: each file that is off while files related to it are on, with those files under it. */
public class WarningBreakdownScreen extends Screen {
    private final PackImageSettingsScreen parent;
    private final PackImageSession session;
    private final List<PackImageSession.PackImage> files;

    public WarningBreakdownScreen(PackImageSettingsScreen parent, PackImageSession session,
            List<PackImageSession.PackImage> files, boolean recentOnly) {
        super(recentOnly ? Lang.tr("New warnings", "新しい警告") : Lang.tr("All warnings", "すべての警告"));
        this.parent = parent;
        this.session = session;
        this.files = files;
    }

    @Override
    protected void init() {
        ImageEntryList list = this.addRenderableWidget(
                new ImageEntryList(this.minecraft, parent, this.width, this.height - 76, 40));
        List<ImageEntryList.Row> rows = new ArrayList<>();
        for (PackImageSession.PackImage file : files) {
            rows.add(list.textRow(Component.literal("\u26a0 " + file.path()), 0xFFFFC94D, null));
            for (Identifier related : session.relatedToNow(file.id())) {
                if (parent.isEnabledId(related)) {
                    rows.add(list.textRow(Component.literal("    " + related.getPath()), 0xFFFFFFFF, null));
                }
            }
        }
        list.setRows(rows);
        this.addRenderableWidget(Button.builder(Lang.tr("Back", "戻る"), b -> parent.returnFromChild())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 12, 0xFFFFFFFF);
        graphics.centeredText(this.font, Lang.tr("Off, while the files under it are on",
                "オフですが、下のファイルはオンです"), this.width / 2, 24, 0xFFA0A0A0);
    }

    @Override
    public void onClose() {
        parent.returnFromChild();
    }
}

/*
 * Extends each row of the pack-select list with a gear button that opens a per-pack settings
 * screen. A constant-width hook narrows the row text so the name stops short of the button. A hook
 * at the end of content drawing paints a backdrop and icon. A hook at the start of click handling
 * takes left clicks on the icon before the row handles them. Drawing and hit testing both use the
 * same position helpers, so the drawn icon and the clickable area always line up.
 */
package com.bl.resourcepacksettings.mixin;

import com.bl.resourcepacksettings.ResourcePackSettingsClient;
import com.bl.resourcepacksettings.SettingsIcon;
import com.bl.resourcepacksettings.screen.PackImageSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.packs.TransferableSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.sounds.SoundEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a gear button to each pack row in the pack-select list that opens our
 * settings screen for that pack.
 *
 * The button is anchored at the top-right of the row's content area. The row text is
 * ellipsized to the space left by {@link PackEntryMixin#rps$reserveRoomForGear} so the
 * name cannot run under the button.
 */
@Mixin(TransferableSelectionList.PackEntry.class)
public abstract class PackEntryMixin {

    @Unique private static final int RPS$GEAR_SIZE = 16;
    /**
     * The icon is 16 px plus 4 px of spacing, so 20 px is taken from the row's text width.
     */
    @Unique private static final int RPS$RESERVED_WIDTH = RPS$GEAR_SIZE + 4;
    @Unique private static final int RPS$BACKDROP_IDLE = 0x50000000;
    @Unique private static final int RPS$BACKDROP_HOVER = 0x90FFFFFF;

    /**
     * The row text is ellipsized to this fixed 157px width. Shrink it so the text
     * can never reach the gear button.
     */
    @ModifyConstant(method = "extractContent", constant = @Constant(intValue = 157))
    private int rps$reserveRoomForGear(int maxTextWidth) {
        // Example: 157 - 20 gives 137 px for the ellipsized row text.
        return maxTextWidth - RPS$RESERVED_WIDTH;
    }

    @Inject(method = "extractContent", at = @At("TAIL"))
    private void rps$renderGear(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
            float partialTick, CallbackInfo ci) {
        SettingsIcon.ensureRegistered();
        int x = rps$gearX();
        int y = rps$gearY();
        boolean over = rps$isOverGear(mouseX, mouseY);
        // The backdrop extends 2 px past the icon on every side, making a 20x20 square. It is
        // brighter while the pointer is over the icon.
        graphics.fill(x - 2, y - 2, x + RPS$GEAR_SIZE + 2, y + RPS$GEAR_SIZE + 2,
                over ? RPS$BACKDROP_HOVER : RPS$BACKDROP_IDLE);
        // The whole 16x16 texture is drawn at 1:1 scale, with no scaling or sub-region.
        graphics.blit(RenderPipelines.GUI_TEXTURED, ResourcePackSettingsClient.SETTINGS_BUTTON,
                x, y, 0.0F, 0.0F, RPS$GEAR_SIZE, RPS$GEAR_SIZE, RPS$GEAR_SIZE, RPS$GEAR_SIZE);
    }

    /**
     * Runs before the vanilla handler. Setting a return value cancels the rest, so a gear click
     * never also selects or moves the row.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void rps$openSettings(MouseButtonEvent event, boolean doubleClick,
            CallbackInfoReturnable<Boolean> cir) {
        // Only the left button counts. Coordinates are truncated to int before hit testing.
        if (event.button() != 0
                || !rps$isOverGear((int) event.x(), (int) event.y())) {
            return;
        }
        TransferableSelectionList.PackEntry self = (TransferableSelectionList.PackEntry) (Object) this;
        Minecraft minecraft = Minecraft.getInstance();
        Pack pack = minecraft.getResourcePackRepository().getPack(self.getPackId());
        // If the repository has no pack with this id, the click is left for the vanilla handler.
        if (pack == null) {
            return;
        }
        minecraft.getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        // The current screen becomes the parent, so closing settings returns to the pack list.
        minecraft.setScreen(new PackImageSettingsScreen(minecraft.screen, pack));
        cir.setReturnValue(true);
    }

    @Unique
    private int rps$gearX() {
        TransferableSelectionList.PackEntry self = (TransferableSelectionList.PackEntry) (Object) this;
        // With the 2 px backdrop margin, the backdrop's right edge sits exactly on the content's
        // right edge.
        return self.getContentRight() - RPS$GEAR_SIZE - 2;
    }

    @Unique
    private int rps$gearY() {
        TransferableSelectionList.PackEntry self = (TransferableSelectionList.PackEntry) (Object) this;
        return self.getContentY() + 8;
    }

    @Unique
    private boolean rps$isOverGear(int mouseX, int mouseY) {
        int x = rps$gearX();
        int y = rps$gearY();
        // The ranges are half-open and cover only the 16 px icon, not the backdrop margin. For
        // example, with x = 100, columns 100 to 115 hit.
        return mouseX >= x && mouseX < x + RPS$GEAR_SIZE && mouseY >= y && mouseY < y + RPS$GEAR_SIZE;
    }
}

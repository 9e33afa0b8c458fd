package com.bl.resourcepacksettings.mixin;

import com.bl.resourcepacksettings.RpsConfig;

import java.io.InputStream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.MultiPackResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Hides each pack's disabled files from the game's resource manager, so the game takes them from a lower pack or
 * not at all. PackImageSession reads the pack itself, so the files stay listed and can be turned on again.
 */
@Mixin(MultiPackResourceManager.class)
public abstract class MultiPackResourceManagerMixin {

    @Redirect(method = "getResourceStack", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/packs/"
            + "PackResources;getResource(Lnet/minecraft/server/packs/PackType;Lnet/minecraft/resources/Identifier;)"
            + "Lnet/minecraft/server/packs/resources/IoSupplier;"))
    private IoSupplier<InputStream> rps$skipDisabled(PackResources pack, PackType type, Identifier location) {
        // No opener is how a pack says that it does not have the file.
        return RpsConfig.disabledFor(pack.packId()).contains(location.toString()) ? null : pack.getResource(type, location);
    }
}

package com.lorremex.streamermode.mixin.client;

import com.lorremex.streamermode.CoordinateMasker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.PlayerScoreEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Masks the local player's name in scoreboard entries; the masker decides whether masking applies.
 */
@Environment(EnvType.CLIENT)
@Mixin(PlayerScoreEntry.class)
public abstract class PlayerScoreEntryMixin {
    @Inject(method = "ownerName", at = @At("RETURN"), cancellable = true)
    private void streamermode$hideOwnNameInScoreboard(final CallbackInfoReturnable<Component> cir) {
        // Runs on every call, passing the original component through the masker at RETURN; the
        // masker leaves it as it is unless the mode and name hiding are both on.
        cir.setReturnValue(CoordinateMasker.maskOwnUsernameComponentIfNeeded(cir.getReturnValue()));
    }
}

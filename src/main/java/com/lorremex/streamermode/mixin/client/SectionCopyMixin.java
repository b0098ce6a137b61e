/*
 * Gives chunk rendering the same bedrock-to-deepslate swap as the client `Level` hook, by
 * rewriting the `SectionCopy.getBlockState` result at RETURN.
 */
package com.lorremex.streamermode.mixin.client;

import com.lorremex.streamermode.StreamerModeState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces bedrock with deepslate in the {@code SectionCopy} snapshot that chunk rendering reads
 * block states from.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/client/renderer/chunk/SectionCopy")
public abstract class SectionCopyMixin {
    @Inject(method = "getBlockState", at = @At("RETURN"), cancellable = true)
    private void streamermode$replaceCopiedBedrock(
            final BlockPos pos,
            final CallbackInfoReturnable<BlockState> cir) {
        // Unlike the `Level` hook there is no client-side check, since this copy lives in client
        // rendering; the replacement flag alone decides.
        if (StreamerModeState.shouldReplaceBedrock()
                && cir.getReturnValue().getBlock() == Blocks.BEDROCK) {
            // Any state other than bedrock is returned exactly as the copy gave it.
            cir.setReturnValue(Blocks.DEEPSLATE.defaultBlockState());
        }
    }
}

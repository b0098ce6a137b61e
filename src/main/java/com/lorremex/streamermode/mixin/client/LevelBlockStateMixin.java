/*
 * Makes client-side levels report deepslate wherever bedrock stands while `StreamerModeState` asks
 * for bedrock replacement, by rewriting the result of `Level.getBlockState` at RETURN.
 */
package com.lorremex.streamermode.mixin.client;

import com.lorremex.streamermode.StreamerModeState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(Level.class)
public abstract class LevelBlockStateMixin {
    @Inject(method = "getBlockState", at = @At("RETURN"), cancellable = true)
    private void streamermode$replaceClientBedrock(
            final BlockPos pos,
            final CallbackInfoReturnable<BlockState> cir) {
        // The `isClientSide` check keeps server-side levels, such as an integrated server's,
        // seeing real bedrock. The cast through `Object` is needed because the mixin class is not
        // a `Level` at compile time.
        if (((Level) (Object) this).isClientSide()
                && StreamerModeState.shouldReplaceBedrock()
                && cir.getReturnValue().getBlock() == Blocks.BEDROCK) {
                // Only the returned state changes; the stored chunk data is left as bedrock.
                cir.setReturnValue(Blocks.DEEPSLATE.defaultBlockState());
        }
    }
}

/*
 * Hides the F3 debug overlay on the client while streamer mode is on. It hooks two
 * `DebugScreenOverlay` methods at HEAD: render-state extraction is cancelled and the visibility
 * query answers false. Both read `StreamerModeState` on every call, so a toggle applies on the
 * next call.
 */
package com.lorremex.streamermode.mixin.client;

import com.lorremex.streamermode.StreamerModeState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(DebugScreenOverlay.class)
public abstract class DebugHudMixin {
    /**
     * Cancels extraction of the F3 debug render state while streamer mode is enabled.
     */
    @Inject(
            method = "extractRenderState",
            at = @At("HEAD"),
            cancellable = true)
    private void streamermode$cancelDebugExtraction(final GuiGraphicsExtractor context, final CallbackInfo ci) {
        if (StreamerModeState.isEnabled()) ci.cancel();
    }

    @Inject(method = "showDebugScreen", at = @At("HEAD"), cancellable = true)
    private void streamermode$hideDebugHud(final CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on a cancellable callback also cancels the original method, so
        // the real visibility flag is never consulted here.
        if (StreamerModeState.isEnabled()) cir.setReturnValue(false);
    }
}

/*
 * Replaces the text argument of three text-drawing overloads of GuiGraphicsExtractor at their
 * head. Each argument goes to the CoordinateMasker method for its type, and the overload draws
 * whatever comes back; the hooks keep no state of their own.
 */
package com.lorremex.streamermode.mixin.client;

import com.lorremex.streamermode.CoordinateMasker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * All drawn text goes through these overloads, so coordinate-like text anywhere on screen is drawn
 * as the streamer mode message; each text type has its own masker.
 */
@Environment(EnvType.CLIENT)
@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsTextMixin {
    /**
     * Each descriptor has exactly one parameter of the modified type, so argsOnly picks it without
     * an index.
     */
    @ModifyVariable(
            method = "text(Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIZ)V",
            at = @At("HEAD"),
            argsOnly = true)
    private String streamermode$maskString(final String text) {
        // In the tests, "pos 1 2 3" comes back as the set message, while "hello" is drawn
        // unchanged.
        return CoordinateMasker.maskIfNeeded(text);
    }

    @ModifyVariable(
            method = "text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIIZ)V",
            at = @At("HEAD"),
            argsOnly = true)
    private Component streamermode$maskComponent(final Component text) {
        return CoordinateMasker.maskComponentIfNeeded(text);
    }

    @ModifyVariable(
            method = "text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/util/FormattedCharSequence;IIIZ)V",
            at = @At("HEAD"),
            argsOnly = true)
    private FormattedCharSequence streamermode$maskFormattedSequence(final FormattedCharSequence text) {
        return CoordinateMasker.maskFormattedSequenceIfNeeded(text);
    }
}

package com.lorremex.streamermode.mixin.client;

import com.lorremex.streamermode.CoordinateMasker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Every chat line, received or sent by the client itself, passes here, so coordinates and the
 * player's own name are masked before the chat keeps them.
 */
@Environment(EnvType.CLIENT)
@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {
    /**
     * At HEAD with argsOnly the message parameter is swapped before the method body runs, so the
     * chat keeps and shows only what the masker returns.
     */
    @ModifyVariable(
            method = "addMessage(Lnet/minecraft/network/chat/Component;)V",
            at = @At("HEAD"),
            argsOnly = true)
    private Component streamermode$maskChatMessage(final Component message) {
        return CoordinateMasker.maskChatComponentIfNeeded(message);
    }
}

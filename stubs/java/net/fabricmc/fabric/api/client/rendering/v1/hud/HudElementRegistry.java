// Stand-in for Fabric API's HUD element registry: the layers in order; vanilla ones draw nothing.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HudElementRegistry {
    private static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.MISC_OVERLAYS));
    private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();

    public static void attachElementAfter(final Identifier after, final Identifier id, final HudElement element) {
        ORDER.add(ORDER.indexOf(after) + 1, id);
        ELEMENTS.put(id, element);
    }

    public static void extractRenderState(final GuiGraphicsExtractor context, final DeltaTracker tickCounter) {
        for (Identifier id : ORDER) {
            // Vanilla layers have no entry here and draw nothing, unlike in Fabric.
            if (ELEMENTS.containsKey(id)) {
                ELEMENTS.get(id).extractRenderState(context, tickCounter);
            }
        }
    }
}

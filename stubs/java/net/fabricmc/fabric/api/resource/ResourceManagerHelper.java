// Stand-in for Fabric API's ResourceManagerHelper: the built-in packs that mods ship.
package net.fabricmc.fabric.api.resource;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ResourceManagerHelper {
    private static final Set<String> BUILTIN_PACKS = new LinkedHashSet<>();

    /** Registers the pack only when the mod holds resourcepacks/<path>, and says whether it did. */
    public static boolean registerBuiltinResourcePack(final Identifier id, final ModContainer mod,
            final Component displayName, final ResourcePackActivationType activationType) {
        // Display name and activation type are ignored here, unlike in Fabric.
        return Files.isDirectory(mod.root().resolve("resourcepacks").resolve(id.path()))
                && BUILTIN_PACKS.add(id.toString());
    }

    public static Set<String> builtinPacks() {
        return BUILTIN_PACKS;
    }
}

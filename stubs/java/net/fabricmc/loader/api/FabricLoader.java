// Stand-in for the Fabric loader's API: answers with the mod that the stand-in loader found.
package net.fabricmc.loader.api;

import host.Loader;

import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainer(final String id) {
        // Only the host's mod is found; Fabric finds every loaded mod.
        return id.equals(Loader.modId()) ? Optional.of(new ModContainer(Loader.modRoot())) : Optional.empty();
    }
}

// Stand-in for Minecraft's pack repository: the packs available and the ones selected.
package net.minecraft.server.packs.repository;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PackRepository {
    private final Set<String> available = new LinkedHashSet<>();
    private final Set<String> selected = new LinkedHashSet<>(Set.of("vanilla"));

    /** Lists the vanilla pack and the built-in packs that mods registered. */
    public void reload() {
        available.clear();
        available.add("vanilla");
        available.addAll(ResourceManagerHelper.builtinPacks());
    }

    public Collection<String> getSelectedIds() {
        return selected;
    }

    /** True only when the selection changed. */
    public boolean addPack(final String id) {
        return available.contains(id) && selected.add(id);
    }

    public boolean removePack(final String id) {
        return selected.remove(id);
    }
}

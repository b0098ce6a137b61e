// Stand-in for Fabric API's client command node factory.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public final class ClientCommands {
    public static ArgumentBuilder<FabricClientCommandSource> literal(final String name) {
        return new ArgumentBuilder<>(name, null);
    }

    /**
     * Fabric API accepts any Brigadier argument type here; this stub takes only
     * StringArgumentType.
     */
    public static ArgumentBuilder<FabricClientCommandSource> argument(final String name, final StringArgumentType type) {
        return new ArgumentBuilder<>(name, type);
    }
}

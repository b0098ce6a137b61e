// Stand-in for Fabric API's client command source; no command here reads it.
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}

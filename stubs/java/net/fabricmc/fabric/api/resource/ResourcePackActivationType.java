// Stand-in for Fabric API's built-in pack activation; NORMAL: available, not selected.
package net.fabricmc.fabric.api.resource;

public enum ResourcePackActivationType {
    /**
     * Fabric also has DEFAULT_ENABLED and ALWAYS_ENABLED.
     */
    NORMAL
}

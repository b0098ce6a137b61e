// Stand-in for the Fabric loader's ModContainer: where the mod's files are.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public record ModContainer(Path root) {
}

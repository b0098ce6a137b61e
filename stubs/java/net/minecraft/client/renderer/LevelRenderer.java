// Stand-in for Minecraft's level renderer: one section copy stands for all the sections it meshes.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.chunk.SectionCopy;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    private final Level level;
    public SectionCopy section;

    public LevelRenderer(final Level level) {
        this.level = level;
        allChanged();
    }

    /** Marks every section for rebuilding, which takes a new copy from the level. */
    public void allChanged() {
        section = new SectionCopy(level);
    }
}

// Plain stand-in for the host class net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

public record SoundType(float volume, float pitch) {
    public static final SoundType GRASS = new SoundType(1.0f, 1.0f);
}

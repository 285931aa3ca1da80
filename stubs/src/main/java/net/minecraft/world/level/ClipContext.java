// Plain stand-in for the host class net.minecraft.world.level.ClipContext.
package net.minecraft.world.level;

public class ClipContext {
    public enum Fluid {
        NONE, ANY
    }
}

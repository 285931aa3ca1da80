// Plain stand-in for the host class net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean is(Fluid other) {
        return fluid == other;
    }

    public boolean is(TagKey<Fluid> tag) {
        // Only the water tag ever matches here. Minecraft checks the fluid's actual tags.
        return tag.equals(FluidTags.WATER) && fluid == Fluids.WATER;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }
}

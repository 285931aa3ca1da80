// Plain stand-in for the host class net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent WIND_CHARGE_THROW = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.wind_charge.throw"));
}

// Plain stand-in for the host class net.minecraft.world.damagesource.DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registries) {
        this.damageTypes = registries.registryOrThrow(Registries.DAMAGE_TYPE);
    }

    /**
     * A new source each call; Minecraft returns one made in its constructor.
     */
    public DamageSource fall() {
        return new DamageSource(damageTypes.getHolderOrThrow(DamageTypes.FALL));
    }

    public DamageSource mobAttack(LivingEntity attacker) {
        return new DamageSource(damageTypes.getHolderOrThrow(DamageTypes.MOB_ATTACK), attacker);
    }
}

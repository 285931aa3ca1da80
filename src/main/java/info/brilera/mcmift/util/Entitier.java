package info.brilera.mcmift.util;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.common.NeoForgeMod;

/**
 * Removes helper mobs the way the sticks do.
 */
public class Entitier {
    /**
     * Clears the target, lets the mob die of NeoForge's poison damage (GENERIC when that is
     * missing) and then takes it out of the world at once.
     */
    public static void destruct(Mob mob) {
        Registry<DamageType> dTypeReg = mob.damageSources().damageTypes;
        Holder.Reference<DamageType> dType = dTypeReg.getHolder(NeoForgeMod.POISON_DAMAGE).orElse(dTypeReg.getHolderOrThrow(DamageTypes.GENERIC));
        mob.setTarget(null);
        mob.die(new DamageSource(dType));
        mob.remove(Entity.RemovalReason.DISCARDED);
    }
}

// Plain stand-in for the host class net.minecraft.core.RegistryAccess: the built-in registries plus damage types and enchantments.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.neoforge.common.NeoForgeMod;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    private final Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
    private final Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);

    private RegistryAccess() {
        // Holds only these four damage types and one enchantment, with fixed values; in the game
        // these registries load from data packs with many more entries.
        for (ResourceKey<DamageType> key : new ResourceKey[]{DamageTypes.GENERIC, DamageTypes.FALL, DamageTypes.MOB_ATTACK, NeoForgeMod.POISON_DAMAGE}) {
            damageTypes.register(key.location(), new DamageType(key.location().getPath()));
        }
        enchantments.register(Enchantments.SILK_TOUCH.location(), new Enchantment(1));
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        if (registryKey.equals(Registries.DAMAGE_TYPE)) {
            return (Registry<T>) damageTypes;
        }
        if (registryKey.equals(Registries.ENCHANTMENT)) {
            return (Registry<T>) enchantments;
        }
        Registry<T> registry = (Registry<T>) BuiltInRegistries.byKey(registryKey);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + registryKey);
        }
        return registry;
    }

    @Override
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return registryOrThrow(registryKey);
    }
}

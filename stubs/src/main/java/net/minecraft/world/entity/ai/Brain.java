// Plain stand-in for the host class net.minecraft.world.entity.ai.Brain: no memories or activities here.
package net.minecraft.world.entity.ai;

import com.mojang.serialization.Dynamic;

import net.minecraft.world.entity.LivingEntity;

public class Brain<E extends LivingEntity> {
    public static <E extends LivingEntity> Provider<E> provider() {
        return new Provider<>();
    }

    public static final class Provider<E extends LivingEntity> {
        public Brain<E> makeBrain(Dynamic<?> dynamic) {
            return new Brain<>();
        }
    }
}

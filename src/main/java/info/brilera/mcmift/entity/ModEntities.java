/*
 * Registers the mod's four entity types in the vanilla entity type registry under the mcmift
 * namespace. Each field is a supplier that yields the built type only after register(IEventBus)
 * has attached the deferred register to the mod bus and registration has run. Sizes are hitbox
 * width and height in blocks.
 */
package info.brilera.mcmift.entity;

import info.brilera.mcmift.entity.custom.FTAttackingStickEntity;
import info.brilera.mcmift.entity.custom.FTBeanstalkEntity;
import info.brilera.mcmift.entity.custom.FTCarpetEntity;
import info.brilera.mcmift.entity.custom.FTMiningEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "mcmift");

    public static final Supplier<EntityType<FTAttackingStickEntity>> FT_ATTACKINGSTICK_ENTITY =
        ENTITY_TYPES.register("ft_attackingstick_entity",
            () -> EntityType.Builder.of(FTAttackingStickEntity::new, MobCategory.CREATURE)
                .sized(0.5f, 0.5f)
                .build("ft_attackingstick_entity"));

    public static final Supplier<EntityType<FTMiningEntity>> FT_MINING_ENTITY =
        ENTITY_TYPES.register("ft_mining_entity",
            () -> EntityType.Builder.of(FTMiningEntity::new, MobCategory.CREATURE)
                .sized(0.5f, 1.5f)
                .build("ft_mining_entity"));

    /**
     * Ambient category with a tiny 0.1 hitbox, unlike the other three, which are CREATURE.
     */
    public static final Supplier<EntityType<FTBeanstalkEntity>> FT_BEANSTALK_ENTITY =
        ENTITY_TYPES.register("ft_beanstalk_entity",
            () -> EntityType.Builder.of(FTBeanstalkEntity::new, MobCategory.AMBIENT)
                .sized(0.1f, 0.1f)
                .build("ft_beanstalk_entity"));

    /**
     * One FT_STRING_ID constant serves as both registry name and builder id, so the two cannot
     * drift apart.
     */
    public static final Supplier<EntityType<FTCarpetEntity>> FT_CARPET_ENTITY =
        ENTITY_TYPES.register(FTCarpetEntity.FT_STRING_ID,
            () -> EntityType.Builder.of(FTCarpetEntity::new, MobCategory.CREATURE)
                .sized(1.0f, 0.2f)
                .passengerAttachments(1.6f)
                .build(FTCarpetEntity.FT_STRING_ID));

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}

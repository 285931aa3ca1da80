/*
 * Builds the mod when the loader constructs it. The constructor first hands the bus to the five
 * registry holders for items, blocks, entity types, data components and creative tabs. It then
 * adds the listeners that fill in what those registries cannot: attribute maps for the four entity
 * types, the data providers, and, on the client, baked model layers and entity renderers. The
 * three private listeners share no state and only read the registered holders, so they depend on
 * the registries having been filled before their events fire.
 */
package info.brilera.mcmift;

import info.brilera.mcmift.block.ModBlocks;
import info.brilera.mcmift.component.ModDataComponents;
import info.brilera.mcmift.datagen.DataGenerators;
import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.entity.client.FTAttackingStickEntityModel;
import info.brilera.mcmift.entity.client.FTAttackingStickEntityRenderer;
import info.brilera.mcmift.entity.client.FTBeanstalkEntityModel;
import info.brilera.mcmift.entity.client.FTBeanstalkEntityRenderer;
import info.brilera.mcmift.entity.client.FTCarpetEntityModel;
import info.brilera.mcmift.entity.client.FTCarpetEntityRenderer;
import info.brilera.mcmift.entity.client.ModModelLayers;
import info.brilera.mcmift.entity.custom.FTAttackingStickEntity;
import info.brilera.mcmift.entity.custom.FTBeanstalkEntity;
import info.brilera.mcmift.entity.custom.FTCarpetEntity;
import info.brilera.mcmift.item.ModCreativeModeTabs;
import info.brilera.mcmift.item.ModItems;

import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

/**
 * The class the loader constructs: hands every part of the mod to the mod event bus. The render
 * listeners are added only on the client.
 */
@Mod("mcmift")
public class MCMift {
    /**
     * The loader supplies both arguments; dist is the physical side, so a dedicated server never
     * adds the two render listeners below.
     */
    public MCMift(IEventBus modEventBus, Dist dist) {
        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModEntities.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);

        // Attributes go through an event rather than the entity registry, and LoadTest builds
        // every type in a level to show each one got its map.
        modEventBus.addListener(MCMift::registerAttributes);
        modEventBus.addListener(DataGenerators::gatherData);
        // Model layers and renderers refer to client-only rendering types, so they are kept behind
        // this side check.
        if (dist.isClient()) {
            modEventBus.addListener(MCMift::registerLayers);
            modEventBus.addListener(MCMift::registerRenderers);
        }
    }

    /**
     * One map per entity type, four in all; the miner borrows the villager's attributes to match
     * the villager renderer it is drawn with.
     */
    private static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.FT_CARPET_ENTITY.get(), FTCarpetEntity.createAttributes().build());
        event.put(ModEntities.FT_BEANSTALK_ENTITY.get(), FTBeanstalkEntity.createAttributes().build());
        event.put(ModEntities.FT_ATTACKINGSTICK_ENTITY.get(), FTAttackingStickEntity.createAttributes().build());
        event.put(ModEntities.FT_MINING_ENTITY.get(), Villager.createAttributes().build());
    }

    /**
     * Three layers, which is the baked count LoadTest expects; the carpet's layer location comes
     * from its renderer's MODEL_RES rather than ModModelLayers.
     */
    private static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ModModelLayers.FT_ATTACKINGSTICK, FTAttackingStickEntityModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FT_BEANSTALK, FTBeanstalkEntityModel::createBodyLayer);
        event.registerLayerDefinition(FTCarpetEntityRenderer.MODEL_RES, FTCarpetEntityModel::createBodyLayer);
    }

    /**
     * Four renderers, one for each entity type given attributes above.
     */
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.FT_ATTACKINGSTICK_ENTITY.get(), FTAttackingStickEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.FT_BEANSTALK_ENTITY.get(), FTBeanstalkEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.FT_CARPET_ENTITY.get(), FTCarpetEntityRenderer::new);
        // The miner has no renderer of its own and is drawn as a villager.
        event.registerEntityRenderer(ModEntities.FT_MINING_ENTITY.get(), VillagerRenderer::new);
    }
}

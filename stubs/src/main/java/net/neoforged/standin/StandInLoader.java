// The stand-in's own loader (not a host class): posts the host's events to the mod bus in the host's order.
package net.neoforged.standin;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLoader {
    public record Loaded(Map<EntityType<?>, EntityRenderer<?>> renderers, int bakedLayers) {
    }

    public static Loaded load(IEventBus modBus, Dist dist) {
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new EntityAttributeCreationEvent());
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        if (!dist.isClient()) {
            return new Loaded(renderers, 0);
        }
        EntityRenderersEvent.RegisterLayerDefinitions layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        EntityRenderersEvent.RegisterRenderers registered = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers.getLayerDefinitions());
        registered.getRenderers().forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return new Loaded(renderers, context.bakedLayers());
    }

    public static void runData(IEventBus modBus, Path folder) throws IOException {
        DataGenerator generator = new DataGenerator(folder);
        modBus.post(new GatherDataEvent(generator, true, true));
        generator.run();
    }
}

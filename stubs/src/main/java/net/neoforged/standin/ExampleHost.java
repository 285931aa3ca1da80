// The stand-in's example host (not a host class): loads the mod for the client and prints what it registered; "data <folder>" runs data generation.
package net.neoforged.standin;

import info.brilera.mcmift.MCMift;

import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class ExampleHost {
    public static void main(String[] args) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        new MCMift(modBus, Dist.CLIENT);
        StandInLoader.Loaded loaded = StandInLoader.load(modBus, Dist.CLIENT);
        if (args.length == 2 && args[0].equals("data")) {
            StandInLoader.runData(modBus, Path.of(args[1]));
            System.out.println("data generated into " + args[1]);
            return;
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            var ids = registry.keySet().stream().filter(id -> id.getNamespace().equals("mcmift")).toList();
            System.out.println(registry.key().location().getPath() + " (" + ids.size() + "): " + ids);
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.stream().toList()) {
            System.out.println("tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " icon " + tab.getIconItem() + ": " + tab.getDisplayItems());
        }
        loaded.renderers().forEach((type, renderer) -> System.out.println("renderer " + type + ": " + renderer.getClass().getSimpleName()));
        System.out.println(loaded.renderers().size() + " renderers built, " + loaded.bakedLayers() + " layers baked");
    }
}

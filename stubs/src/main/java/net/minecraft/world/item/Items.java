// Plain stand-in for the host class net.minecraft.world.item.Items: only the vanilla items that are called.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item TORCH = register("torch", new BlockItem(Blocks.TORCH, new Item.Properties()));
    /**
     * With no max damage kept by this stub, the pickaxe only gets a stack size of one.
     */
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new Item(new Item.Properties().durability(2031)));

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}

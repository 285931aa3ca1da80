// Plain stand-in for the host class net.minecraft.world.level.block.Blocks: only the vanilla blocks that are called.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().air().replaceable().noCollission()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().liquid().replaceable().noCollission()));
    public static final Block TORCH = register("torch", new TorchBlock(BlockBehaviour.Properties.of().noCollission().lightLevel(state -> 14)));
    public static final Block WALL_TORCH = register("wall_torch", new WallTorchBlock(BlockBehaviour.Properties.of().noCollission().lightLevel(state -> 14)));

    static {
        // the block items are made only now: loaded from the middle of this class they would get null blocks
        try {
            Class.forName("net.minecraft.world.item.Items", true, Blocks.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}

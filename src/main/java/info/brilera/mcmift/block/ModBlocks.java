/*
 * Declares the mod's blocks in the "mcmift" namespace through a NeoForge deferred register and
 * gives each one a matching block item. Each public field passes an id and a supplier to
 * registerBlock. The supplier builds the block's properties only when the registry event fires,
 * not when the class loads. registerBlock puts the block in BLOCKS and an item with the same id in
 * ModItems.ITEMS. register must be given the mod event bus so that BLOCKS receives that event.
 */
package info.brilera.mcmift.block;

import info.brilera.mcmift.block.custom.FTBeanstalkRoundSeedBlock;
import info.brilera.mcmift.block.custom.FTCarpetBlock;
import info.brilera.mcmift.block.custom.FTMagicTablecloth;
import info.brilera.mcmift.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("mcmift");

    /**
     * Has the signature isRedstoneConductor expects and always answers false, so the beanstalk
     * blocks that use it never count as redstone conductors.
     */
    private static boolean never(BlockState state, BlockGetter blockGetter, BlockPos pos) {
        return false;
    }

    /**
     * Answers true for every state and position; only the carpet block uses it, which makes it
     * count as a redstone conductor.
     */
    private static boolean always(BlockState state, BlockGetter blockGetter, BlockPos pos) {
        return true;
    }

    /**
     * With no collision box, entities pass through the tablecloth, and a piston push destroys it
     * instead of moving it.
     */
    public static final DeferredBlock<Block> FT_MAGIC_TABLECLOTH_BLOCK = registerBlock("ft_magic_tablecloth",
            () ->
                    new FTMagicTablecloth(BlockBehaviour.Properties
                            .of()
                            .noCollission()
                            .strength(0.5f)
                            .pushReaction(PushReaction.DESTROY)));

    /**
     * RotatedPillarBlock gives the block an axis property, so it can lie along x, y or z; the
     * light level is 2 for every state.
     */
    public static final DeferredBlock<Block> FT_BEANSTALK_TRUNK = registerBlock("ft_beanstalk_trunk",
            () ->
                    new RotatedPillarBlock(BlockBehaviour.Properties
                            .of()
                            .ignitedByLava()
                            .mapColor(MapColor.WOOD)
                            .isRedstoneConductor(ModBlocks::never)
                            .strength(0.5f)
                            .pushReaction(PushReaction.DESTROY)
                            .lightLevel((state) -> {
                                return 2;
                            })));

    /**
     * Uses the same properties as the trunk and differs from it only in its registry id.
     */
    public static final DeferredBlock<Block> FT_BEANSTALK_ROOT = registerBlock("ft_beanstalk_root",
            () ->
                    new RotatedPillarBlock(BlockBehaviour.Properties
                            .of()
                            .ignitedByLava()
                            .mapColor(MapColor.WOOD)
                            .isRedstoneConductor(ModBlocks::never)
                            .strength(0.5f)
                            .pushReaction(PushReaction.DESTROY)
                            .lightLevel((state) -> {
                                return 2;
                            })));

    public static final DeferredBlock<Block> FT_BEANSTALK_TENDRIL = registerBlock("ft_beanstalk_tendril",
            () ->
                    new RotatedPillarBlock(BlockBehaviour.Properties
                            .of()
                            .ignitedByLava()
                            .mapColor(MapColor.WOOD)
                            .isRedstoneConductor(ModBlocks::never)
                            .strength(0.5f)
                            .pushReaction(PushReaction.DESTROY)
                            .lightLevel((state) -> {
                                return 2;
                            })));

    /**
     * randomTicks makes the game hand this block random ticks, which FTBeanstalkRoundSeedBlock can
     * act on; noOcclusion keeps it from hiding neighbouring faces; its light of 9 is the highest
     * of these blocks.
     */
    public static final DeferredBlock<Block> FT_BEANSTALK_ROUND_SEED_BLOCK = registerBlock("ft_beanstalk_round_seed_block",
            () ->
                    new FTBeanstalkRoundSeedBlock(BlockBehaviour.Properties
                            .of()
                            .ignitedByLava()
                            .randomTicks()
                            .mapColor(MapColor.WOOD)
                            .isRedstoneConductor(ModBlocks::never)
                            .noOcclusion()
                            .strength(0.5f)
                            .pushReaction(PushReaction.DESTROY)
                            .lightLevel((state) -> {
                                return 9;
                            })));

    /**
     * Built like the trunk, but gives off light level 5 instead of 2.
     */
    public static final DeferredBlock<Block> FT_BEANSTALK_LEAF = registerBlock("ft_beanstalk_leaf",
            () ->
                    new RotatedPillarBlock(BlockBehaviour.Properties
                            .of()
                            .ignitedByLava()
                            .mapColor(MapColor.WOOD)
                            .isRedstoneConductor(ModBlocks::never)
                            .strength(0.5f)
                            .pushReaction(PushReaction.DESTROY)
                            .lightLevel((state) -> {
                                return 5;
                            })));

    /**
     * The id comes from FTCarpetBlock's own constant; strength 5000 sets both hardness and blast
     * resistance, so the block is extremely slow to break.
     */
    public static final DeferredBlock<Block> FT_CARPET_BLOCK = registerBlock(FTCarpetBlock.FT_STRING_ID,
            () ->
                    new FTCarpetBlock(BlockBehaviour.Properties
                            .of()
                            .ignitedByLava()
                            .mapColor(MapColor.WOOL)
                            .isRedstoneConductor(ModBlocks::always)
                            .noOcclusion()
                            .strength(5000f)
                            .pushReaction(PushReaction.IGNORE)
                            .lightLevel((state) -> {
                                return 2;
                            })));

    // Registers the block together with a matching block item
    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> block)
    {
        // The block goes in first, so its DeferredBlock handle exists before the item supplier
        // captures it.
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> void registerBlockItem(String name, DeferredBlock<T> block)
    {
        // block.get() sits inside the supplier, so the block is looked up only when the item
        // registry runs, after blocks have been registered, and not while this class is loading.
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(),
                new Item.Properties()));
    }

    public static void register(IEventBus eventBus)
    {
        // Attaches only BLOCKS to the bus; without this call the block suppliers never run and the
        // handles are never filled. ModItems.ITEMS needs its own registration.
        BLOCKS.register(eventBus);
    }
}

package info.brilera.mcmift.block.custom;

import info.brilera.mcmift.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The seed pod hanging on a beanstalk's seed branches. It only gets random ticks because ModBlocks
 * gives it randomTicks().
 */
public class FTBeanstalkRoundSeedBlock extends Block {
    public FTBeanstalkRoundSeedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The ripe seed falls: one beanstalk seed item pops out at this position and the pod turns to
     * air.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        popResource(level, pos, new ItemStack(ModItems.FT_BEANSTALK_SEED.get()));
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }
}

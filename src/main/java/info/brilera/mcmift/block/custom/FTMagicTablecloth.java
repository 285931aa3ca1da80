/*
 * Turns a button block into a food-dispensing tablecloth. Clicking it toggles the inherited
 * POWERED state, and only the switch to powered calls dropOnOpenCloth, which scans the item
 * registry for foods and drops one random food on each of the eight blocks around the space above
 * the cloth. Both that drop path and destroy spawn items through insertAsItem, and no redstone
 * signal is ever emitted.
 */
package info.brilera.mcmift.block.custom;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.phys.BlockHitResult;

/* Magic Tablecloth Block! */
public class FTMagicTablecloth extends ButtonBlock {
    /**
     * Button behaviour registered under its own block set type so every press and release sound is
     * the wind charge throw and the placed block sounds like grass.
     */
    public static final BlockSetType FT_MAGIC_TABLECLOTH_TYPE = BlockSetType.register(
        new BlockSetType("ft_magic_tablecloth_type",
            true, true, true,
            BlockSetType.PressurePlateSensitivity.EVERYTHING,
            SoundType.GRASS,
            SoundEvents.WIND_CHARGE_THROW, SoundEvents.WIND_CHARGE_THROW,
            SoundEvents.WIND_CHARGE_THROW, SoundEvents.WIND_CHARGE_THROW,
            SoundEvents.WIND_CHARGE_THROW, SoundEvents.WIND_CHARGE_THROW,
            SoundEvents.WIND_CHARGE_THROW, SoundEvents.WIND_CHARGE_THROW
        )
    );


    public FTMagicTablecloth(BlockBehaviour.Properties properties) {
        // The 20 is the ButtonBlock press duration in ticks.
        super(FT_MAGIC_TABLECLOTH_TYPE, 20, properties);
    }

    /**
     * Returning false keeps the POWERED state purely visual, so neighbouring redstone never treats
     * the cloth as a source.
     */
    @Override
    protected boolean isSignalSource(BlockState state) {
        /* No redstone Effect. */
        return false;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState bs, Level level, BlockPos pos, Player player,
                                               BlockHitResult blockHitResult) {
        // Plain toggle: a powered cloth is reset to unpowered with no drops, so food appears only
        // on the unpowered-to-powered transition. This override schedules no release tick itself.
        if (bs.getValue(POWERED)) {
            // ボタンオフの時
            level.setBlock(pos, bs.setValue(POWERED, false), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, bs.setValue(POWERED, true), Block.UPDATE_ALL);
            // The state is written before the drop so the cloth already shows as open when the
            // items spawn.
            dropOnOpenCloth(level, pos);
        }

        // Standard two-sided result: SUCCESS on the client (arm swing) and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
        /* Just drop block item! */
        if (level instanceof Level) {
            // Drops exactly one item of this block at the broken position; a LevelAccessor that is
            // not a full Level gets no drop.
            insertAsItem((Level) level, this.asItem(), pos);
        }
    }


    /**
     * Ring of eight positions one block up, with the space directly above the cloth left out.
     */
    private void dropOnOpenCloth(Level level, BlockPos pos) {
        /* The eight positions surrounding (x, y+1, z). */
        BlockPos[] poses = {
            pos.above().north(), pos.above().north().east(), pos.above().north().west(),
            pos.above().south(), pos.above().south().east(), pos.above().south().west(),
            pos.above().east(), pos.above().west()
        };

        int posCnt = poses.length;

        // The registry is rescanned on every press, keeping any item whose components carry a FOOD
        // entry.
        List<Item> foods = BuiltInRegistries.ITEM.stream().filter(
            item -> {
                if (item.components() != null && item.components().get(DataComponents.FOOD) != null) {
                    return true;
                } else {
                    return false;
                }
            }
        ).collect(Collectors.toCollection(LinkedList::new));

        int max = foods.size();

        Random random = new Random();

        for (int i = 0; i < posCnt; i++) {
            // Each position draws independently with replacement, so the same food can land on
            // several spots. nextInt requires max > 0; with no food items registered it throws
            // IllegalArgumentException.
            int index = random.nextInt(max);
            Item foodItem = foods.get(index);
            insertAsItem(level, foodItem, poses[i]);
        }
    }


    /**
     * Spawns a one-item stack at the integer coordinates of pos, which is the block's lower
     * north-west corner rather than its centre. The return value of addFreshEntity is passed back
     * but callers ignore it.
     */
    private boolean insertAsItem(Level level, ItemLike item, BlockPos pos){
        ItemStack stack = new ItemStack(item, 1);
        ItemEntity itemEntity = new ItemEntity(
            level, pos.getX(), pos.getY(), pos.getZ(), stack);
        return level.addFreshEntity(itemEntity);
    }
}

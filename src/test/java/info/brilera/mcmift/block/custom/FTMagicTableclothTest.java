/*
 * Uses the tablecloth twice and then breaks it. The first use powers it and drops one food item in
 * each of the eight cells around the one above it. The second use unpowers it and leaves that food
 * in place. Breaking it drops the block's own item at its position.
 */
package info.brilera.mcmift.block.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import info.brilera.mcmift.TestHost;
import info.brilera.mcmift.block.ModBlocks;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class FTMagicTableclothTest {
    @Test
    void useOpensWithFoodAroundThenClosesEmptyAndBreakDropsItself() {
        TestHost.modBus();
        var level = TestHost.floor(4, 0);
        BlockPos pos = new BlockPos(0, 1, 0);
        // A 16-block box around the origin, wide enough to catch every dropped item.
        AABB all = new AABB(-8, -8, -8, 8, 8, 8);
        level.setBlockAndUpdate(pos, ModBlocks.FT_MAGIC_TABLECLOTH_BLOCK.get().defaultBlockState());
        // The player stands off to the side with an empty hand, so each use is the block's own
        // empty-hand use.
        var player = TestHost.player(level, new BlockPos(3, 1, 3), 0, ItemStack.EMPTY);

        assertEquals(InteractionResult.CONSUME, TestHost.useOn(player, pos, Direction.UP));
        assertTrue(level.getBlockState(pos).getValue(FTMagicTablecloth.POWERED));
        // POWERED is set, yet the block east of it sees no redstone signal, so the property does
        // not emit power.
        assertFalse(level.hasNeighborSignal(pos.east()));
        List<ItemEntity> food = level.getEntitiesOfClass(ItemEntity.class, all, e -> true);
        assertEquals(8, food.size());
        assertTrue(food.stream().allMatch(e -> e.getItem().getItem().components().get(DataComponents.FOOD) != null));
        // The 3×3 ring at y 2 minus the cell above the cloth gives eight positions; with eight
        // items, the equal sets mean exactly one item per cell.
        assertEquals(BlockPos.betweenClosedStream(new AABB(-1, 2, -1, 1, 2, 1)).filter(p -> !p.equals(pos.above())).collect(Collectors.toSet()),
                food.stream().map(ItemEntity::blockPosition).collect(Collectors.toSet()));

        assertEquals(InteractionResult.CONSUME, TestHost.useOn(player, pos, Direction.UP));
        assertFalse(level.getBlockState(pos).getValue(FTMagicTablecloth.POWERED));
        // Closing takes nothing back; the eight food items stay in the world.
        assertEquals(8, level.getEntitiesOfClass(ItemEntity.class, all, e -> true).size());

        player.gameMode.destroyBlock(pos);
        // Filtering by the earlier food list leaves only what breaking the block dropped.
        var dropped = level.getEntitiesOfClass(ItemEntity.class, all, e -> !food.contains(e));
        assertEquals(1, dropped.size());
        assertEquals(ModBlocks.FT_MAGIC_TABLECLOTH_BLOCK.get().asItem(), dropped.get(0).getItem().getItem());
        assertEquals(pos, dropped.get(0).blockPosition());
    }
}

/*
 * Tests a miner entity that a mining stick spawns when it is clicked on a stone wall in front of
 * the player. The miner digs a lit 2-high tunnel and brings the stone back to the player's
 * inventory; a second click from the same player removes it and drops whatever it carries. It
 * leaves other players' miners alone and returns at once when there is no floor to dig on. The
 * PlaceMarker geometry is also checked directly. mine() sets the shared level and player fields,
 * so every test except the marker test must call it first.
 */
package info.brilera.mcmift.entity.custom;

import static org.junit.jupiter.api.Assertions.*;

import info.brilera.mcmift.TestHost;
import info.brilera.mcmift.item.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

class FTMiningEntityTest {
    /**
     * Covers the whole stone block that mine() fills, so stone counts, miners and dropped items
     * are all looked up inside it.
     */
    private static final AABB BOX = new AABB(-2, -1, -12, 2, 3, 2);
    /**
     * The block just north of the player's feet; clicking its SOUTH face means the player clicks
     * the side that faces them.
     */
    private static final BlockPos WALL = new BlockPos(0, 0, -1);
    private ServerLevel level;
    private ServerPlayer player;

    // dark stone around a 2-high space where the player stands looking north
    private void mine(Supplier<Item> held) {
        TestHost.modBus();
        level = new ServerLevel();
        TestHost.fill(level, -2, -1, -12, 2, 3, 2);
        level.removeBlock(BlockPos.ZERO, false);
        level.removeBlock(BlockPos.ZERO.above(), false);
        player = TestHost.player(level, BlockPos.ZERO, 180, new ItemStack(held.get()));
    }

    /**
     * The number of stone blocks in BOX; the drop in this count between two moments is the number
     * of blocks dug.
     */
    private long stoneBlocks() {
        return BlockPos.betweenClosedStream(BOX).filter(p -> level.getBlockState(p).is(Blocks.STONE)).count();
    }

    private List<FTMiningEntity> miners() {
        return level.getEntitiesOfClass(FTMiningEntity.class, BOX, e -> true);
    }

    /**
     * Adds up the counts of the stone stacks only, so torches or other items are not counted.
     */
    private static int stone(List<ItemStack> stacks) {
        return stacks.stream().filter(s -> s.is(Blocks.STONE.asItem())).mapToInt(ItemStack::getCount).sum();
    }

    private int dropped() {
        return stone(level.getEntitiesOfClass(ItemEntity.class, BOX, e -> true).stream().map(ItemEntity::getItem).toList());
    }

    @Test
    void minerDigsLitTunnelAndBringsTheStoneBackUnlessCalledOff() {
        mine(ModItems.FT_MININGSTICK);
        long before = stoneBlocks();
        // The first click spawns the miner.
        TestHost.useOn(player, WALL, Direction.SOUTH);
        TestHost.tick(level, 20);
        // After 20 ticks the miner already carries some stone in slot 0.
        assertFalse(miners().get(0).getInventory().getItem(0).isEmpty());
        // A second click by the same player calls the miner off: it is removed, and everything it
        // carried is dropped as items.
        TestHost.useOn(player, WALL, Direction.SOUTH);
        assertTrue(miners().isEmpty());
        // Every block dug so far is accounted for by a dropped stone item.
        assertEquals(before - stoneBlocks(), dropped());
        // A third click starts a fresh miner; 300 ticks give it time to finish and return on its
        // own.
        TestHost.useOn(player, WALL, Direction.SOUTH);
        TestHost.tick(level, 300);
        assertTrue(miners().isEmpty());
        // The AABB spans x = 0, y 0 to 1 and z -6 to -1: a tunnel 6 long and 2 high with no stone
        // left in it.
        assertTrue(BlockPos.betweenClosedStream(new AABB(0, 0, -6, 0, 1, -1)).noneMatch(p -> level.getBlockState(p).is(Blocks.STONE)));
        // At least one block in the box gives off light, so the tunnel has been lit.
        assertTrue(BlockPos.betweenClosedStream(BOX).anyMatch(p -> level.getBlockState(p).getLightEmission() > 0));
        int got = stone(player.getInventory().removeAllItems());
        // 12 is the 6 × 2 blocks of the tunnel checked above.
        assertTrue(got >= 12);
        // the last blocks are dug from 3 blocks away: their drops may stay
        assertEquals(before - stoneBlocks(), got + dropped());
    }

    @Test
    void aSecondPlayersClickLeavesTheFirstPlayersMiner() {
        mine(ModItems.FT_MININGSTICK);
        // A second player stands on the same spot and holds their own stick.
        var other = TestHost.player(level, BlockPos.ZERO, 180, new ItemStack(ModItems.FT_MININGSTICK.get()));
        TestHost.useOn(player, WALL, Direction.SOUTH);
        TestHost.useOn(other, WALL, Direction.SOUTH);
        // The second player's click adds its own miner instead of removing the first player's, so
        // two miners exist.
        assertEquals(2, miners().size());
    }

    @Test
    void withNothingToDigTheMinerComesStraightBack() {
        mine(ModItems.FT_MININGSTICK);
        // This removes the floor under the wall block; over air no dig position is valid, as the
        // marker test below shows.
        level.removeBlock(WALL.below(), false);
        long before = stoneBlocks();
        TestHost.useOn(player, WALL, Direction.SOUTH);
        // Within 40 ticks the miner has returned and been removed, and no stone has been dug.
        TestHost.tick(level, 40);
        assertTrue(miners().isEmpty());
        assertEquals(before, stoneBlocks());
    }

    @Test
    void markerFollowsTheClickedFaceAndDigsOnAFloorWithin30() {
        // into the block through a side, the top (DOWN) or the bottom (UP); the player looks WEST
        Direction[] into = {Direction.NORTH, Direction.DOWN, Direction.UP};
        for (int i = 0; i < 3; i++) {
            var m = new FTMiningEntity.PlaceMarker();
            m.setBlockPos(WALL);
            m.setDirection(into[i]);
            m.setPointedDirection(Direction.WEST);
            // A side face keeps the level (0), the top face (DOWN) gives -1 and the bottom face
            // (UP) gives +1; for the top and bottom faces the digging direction becomes the
            // direction the player points.
            assertEquals(new int[] {0, -1, 1}[i], m.upDownModifierDiff);
            assertEquals(i == 0 ? Direction.NORTH : Direction.WEST, m.getDirection());
        }
        // the dig walk stays on a solid floor within 30 of the start
        ServerLevel l = new ServerLevel();
        // A stone strip along x from 0 to 40, at y -1 to 0 and z = 0, serves as the floor for the
        // dig walk.
        TestHost.fill(l, 0, -1, 0, 40, 0, 0);
        var m = new FTMiningEntity.PlaceMarker();
        m.setLevel(l);
        m.setBlockPos(BlockPos.ZERO);
        m.setTargetBlockPos(new BlockPos(10, 0, 10));
        // Against target (10, 0, 10), the point (7, 90, 13) is 3 away on both x and z, and y is
        // ignored, so the limit of 3 is inclusive; below, z = 13.01 is 3.01 away and fails.
        assertTrue(m.isCloseEnoughHorizontally(new Vec3(7, 90, 13), 3));
        assertFalse(m.isCloseEnoughHorizontally(new Vec3(13, 0, 13.01), 3));
        m.setTargetBlockPos(new BlockPos(30, 0, 0));
        // A target 30 blocks from the start is accepted, and at 31 getDigPosition gives null.
        assertEquals(new BlockPos(30, 0, 0), m.getDigPosition());
        m.setTargetBlockPos(new BlockPos(31, 0, 0));
        assertNull(m.getDigPosition());
        // Air or water under the target at (9, -1, 0) leaves no solid floor, so getDigPosition
        // gives null.
        for (var floor : List.of(Blocks.AIR, Blocks.WATER)) {
            l.setBlockAndUpdate(new BlockPos(9, -1, 0), floor.defaultBlockState());
            m.setTargetBlockPos(new BlockPos(9, 0, 0));
            assertNull(m.getDigPosition());
        }
    }

    @Test
    void minerFromItsSpawnEggStandsIdle() {
        // A miner spawned from its egg on the top of the floor block stays at the origin for 40
        // ticks and digs nothing.
        mine(ModItems.FT_MINER_ENTITY_SPAWN_EGG);
        long before = stoneBlocks();
        TestHost.useOn(player, BlockPos.ZERO.below(), Direction.UP);
        TestHost.tick(level, 40);
        assertEquals(BlockPos.ZERO, miners().get(0).blockPosition());
        assertEquals(before, stoneBlocks());
    }
}

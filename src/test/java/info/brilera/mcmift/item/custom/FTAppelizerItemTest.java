/*
 * Tests the appelizer, which picks a box of blocks with three clicks on top faces. The first two
 * clicks give PASS and the third gives SUCCESS, which clears the box and drops a golden apple that
 * stores the blocks, the player's facing and the box bounds. A box of more than 20000 blocks fails
 * and leaves everything in place, a pause of more than 15 seconds restarts the selection, and
 * clicks on the client change nothing. The static helpers for building the box, clicking and
 * finding items are reused by FTGoldenAppleItemTest.
 */
package info.brilera.mcmift.item.custom;

import static info.brilera.mcmift.component.ModDataComponents.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import info.brilera.mcmift.TestHost;
import info.brilera.mcmift.block.ModBlocks;
import info.brilera.mcmift.item.ModItems;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class FTAppelizerItemTest {
    static {
        // The static initialiser is first in the text, so it runs before the static fields and
        // helpers read any registered mod blocks or items.
        TestHost.modBus();
    }
    static final BlockState STONE = Blocks.STONE.defaultBlockState();
    /**
     * Spans x 1 to 3, y 1 to 2 and z 1 to 2, which is 12 positions.
     */
    static final AABB BOX = new AABB(1, 1, 1, 3, 2, 2);

    static BlockState trunk(Direction.Axis axis) {
        return ModBlocks.FT_BEANSTALK_TRUNK.get().defaultBlockState().setValue(RotatedPillarBlock.AXIS, axis);
    }

    // BOX holds stone, X and Z trunks, air at (3,2,1); turned: pillars a quarter turned
    static BlockState boxState(BlockPos p, boolean turned) {
        // For example, (1,1,1) gives 4 % 3 = 1, an X trunk (Z when turned), and (1,1,2) gives 6 %
        // 3 = 0, stone. The XOR with turned swaps the X and Z axes. Coordinates in BOX are
        // positive, so k is always 0, 1 or 2.
        int k = (p.getX() + p.getY() + 2 * p.getZ()) % 3;
        return p.equals(new BlockPos(3, 2, 1)) ? Blocks.AIR.defaultBlockState()
                : k == 0 ? STONE : trunk(k == 1 ^ turned ? Direction.Axis.X : Direction.Axis.Z);
    }

    static ServerLevel boxLevel() {
        ServerLevel level = TestHost.floor(8, 0);
        BlockPos.betweenClosedStream(BOX).forEach(p -> level.setBlockAndUpdate(p, boxState(p, false)));
        return level;
    }

    static ServerPlayer holder(ServerLevel level, float yaw) {
        return TestHost.player(level, new BlockPos(0, 1, 0), yaw, new ItemStack(ModItems.FT_APPELIZER.get()));
    }

    /**
     * Takes the coordinates three at a time, clicks the UP face of each block in order, and
     * returns the results in that order; a leftover one or two numbers would be ignored.
     */
    static List<InteractionResult> click(ServerPlayer p, int... xyz) {
        return IntStream.range(0, xyz.length / 3).mapToObj(i -> TestHost.useOn(p, new BlockPos(xyz[3 * i], xyz[3 * i + 1], xyz[3 * i + 2]), Direction.UP)).toList();
    }

    static List<ItemEntity> items(Level level) {
        // Finds every dropped item within 9 blocks of the origin on each axis.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-9, -9, -9, 9, 9, 9), e -> true);
    }

    @Test
    void threeCornersTurnTheBoxIntoAnApple() {
        ServerLevel level = boxLevel();
        // The holder faces west (yaw 90). The first two clicks set opposite corners and give PASS;
        // the third click, here on another block of the box, confirms and gives SUCCESS.
        assertEquals(List.of(PASS, PASS, SUCCESS), click(holder(level, 90), 1, 1, 1, 3, 2, 1, 1, 1, 2));
        // All 12 positions of the box are now air.
        assertTrue(BlockPos.betweenClosedStream(BOX).allMatch(b -> level.getBlockState(b).isAir()));
        assertEquals(1, items(level).size());
        assertEquals(new BlockPos(2, 2, 1), items(level).get(0).blockPosition());
        ItemStack apple = items(level).get(0).getItem();
        assertEquals(ModItems.FT_GOLDEN_APPLE.get(), apple.getItem());
        // 11 blocks are stored, the 12 positions minus the air at (3,2,1). MIN_POS to MAX_POS
        // spans 3 × 2 × 2, the size of the box, and the facing is WEST.
        assertEquals(List.of(11, Direction.WEST, new BlockPos(-1, 0, 0), new BlockPos(1, 1, 1)),
                List.of(apple.get(BLOCK_LIST).size(), apple.get(BLOCK_DIRECTION), apple.get(MIN_POS), apple.get(MAX_POS)));
    }

    @Test
    void overTwentyThousandBlocksFailAndAllStayInPlace() {
        ServerLevel level = TestHost.floor(8, 0);
        // 28 × 28 × 28 = 21952 blocks, which is more than 20000.
        TestHost.fill(level, 1, 1, 1, 28, 28, 28);
        // The third click, the confirm, gives FAIL.
        assertEquals(FAIL, click(holder(level, 0), 1, 1, 1, 28, 28, 28, 1, 1, 1).get(2));
        assertTrue(BlockPos.betweenClosedStream(new AABB(1, 1, 1, 28, 28, 28)).allMatch(b -> level.getBlockState(b).equals(STONE)));
    }

    @Test
    void aPauseOverFifteenSecondsRestartsTheSelection() {
        ServerPlayer p = holder(TestHost.floor(8, 0), 0);
        click(p, 6, 0, 6, 3, 0, 1);
        // Sets the last change to 16 seconds ago, past the 15-second limit, so the next click
        // starts a new selection instead of confirming the two earlier corners.
        p.getItemInHand(MAIN_HAND).set(COORDINATE_LASTMOD, System.currentTimeMillis() - 16000);
        assertEquals(List.of(PASS, PASS, SUCCESS), click(p, 1, 0, 1, 2, 0, 1, 2, 0, 1));
    }

    @Test
    void aClickOnTheClientChangesNothing() {
        // On a client level useOn is called directly on the stack. Every click gives PASS and the
        // stone stays in place.
        Level level = new Level(true);
        TestHost.fill(level, 1, 1, 1, 3, 2, 2);
        Player p = new Player(level);
        p.setItemInHand(MAIN_HAND, new ItemStack(ModItems.FT_APPELIZER.get()));
        for (BlockPos c : List.of(new BlockPos(1, 1, 1), new BlockPos(3, 2, 1), new BlockPos(1, 1, 2))) {
            assertEquals(PASS, p.getItemInHand(MAIN_HAND).useOn(new UseOnContext(p, MAIN_HAND, new BlockHitResult(c.getCenter(), Direction.UP, c, false))));
        }
        assertTrue(BlockPos.betweenClosedStream(BOX).allMatch(b -> level.getBlockState(b).equals(STONE)));
    }
}

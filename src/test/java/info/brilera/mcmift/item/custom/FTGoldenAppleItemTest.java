/*
 * Tests using the golden apple that the appelizer produces. Using it in the air rebuilds the
 * stored blocks at the floor spot three blocks ahead. The layout is rotated by the turn between
 * the facing at capture and the facing at use, and pillar axes turn with it. An entity standing in
 * the way is lifted on top, and a wall face that blocks the view shifts the layout to in front of
 * the wall. Apples with nothing usable stored are eaten like food. Box building, clicking and item
 * lookup come from FTAppelizerItemTest.
 */
package info.brilera.mcmift.item.custom;

import static info.brilera.mcmift.component.ModDataComponents.*;
import static info.brilera.mcmift.item.custom.FTAppelizerItemTest.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import info.brilera.mcmift.TestHost;
import info.brilera.mcmift.item.ModItems;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class FTGoldenAppleItemTest {
    static {
        TestHost.modBus();
    }

    // the player faces d, looks at the floor 3 blocks ahead (or up) and uses the stack
    static InteractionResult use(ServerPlayer p, Direction d, boolean up, ItemStack stack) {
        p.setYRot(d.toYRot());
        p.setXRot(up ? -90 : (float) Math.toDegrees(Math.atan2(p.getEyePosition().y - 1, 3)));
        p.setItemInHand(MAIN_HAND, stack);
        return p.gameMode.useItem(p, p.level(), stack, MAIN_HAND);
    }

    @Test
    void theAppleRebuildsTheBoxTurnedAndLiftsAnEntity() {
        ServerLevel level = boxLevel();
        ServerPlayer p = holder(level, 90);
        click(p, 1, 1, 1, 3, 2, 1, 1, 1, 2);
        ItemStack apple = items(level).get(0).getItem();
        // Two apples, so one use can be seen leaving exactly one.
        apple.setCount(2);
        // This player stands at (0, 1, -3), the spot three blocks north of p, which the layout
        // will cover.
        ServerPlayer other = TestHost.player(level, new BlockPos(0, 1, -3), 0, ItemStack.EMPTY);
        use(p, Direction.NORTH, false, apple);
        // captured facing west, used facing north: (x,y,z) lands on (1-z, y, x-5)
        BlockPos.betweenClosedStream(BOX).forEach(o ->
                assertEquals(boxState(o, true), level.getBlockState(new BlockPos(1 - o.getZ(), o.getY(), o.getX() - 5)), o.toString()));
        // The rebuilt layout is 2 high, at y 1 to 2, so the other player is lifted from y 1 onto
        // its top at y 3.
        assertEquals(3.0, other.getY());
        assertEquals(1, p.getItemInHand(MAIN_HAND).getCount());
    }

    // captured facing north: stone ahead of the spot, X trunk behind right; so from each facing
    @Test
    void theLayoutTurnsWithEachOfTheFourRelations() {
        // A one-layer box: stone at (2,1,2), an X trunk at (3,1,4), and air everywhere else.
        ServerLevel source = TestHost.floor(8, 0);
        source.setBlockAndUpdate(new BlockPos(2, 1, 2), STONE);
        source.setBlockAndUpdate(new BlockPos(3, 1, 4), trunk(Direction.Axis.X));
        // Captured facing north (yaw 180); the third click, on the second corner again, confirms.
        click(holder(source, 180), 2, 1, 2, 3, 1, 4, 3, 1, 4);
        for (Direction d : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) {
            ServerLevel level = TestHost.floor(8, 0);
            // Each direction uses a copy, so the apple in the source level is never used up.
            use(holder(level, 0), d, false, items(source).get(0).getItem().copy());
            // The spot is 3 blocks from (0, 1, 0) in direction d; stone must sit one block past
            // it.
            BlockPos spot = new BlockPos(0, 1, 0).relative(d, 3);
            assertEquals(STONE, level.getBlockState(spot.relative(d)), d.toString());
            // The trunk's axis follows d's clockwise neighbour, for example NORTH → EAST (axis X)
            // and EAST → SOUTH (axis Z), so the pillar turns with the layout.
            assertEquals(trunk(d.getClockWise().getAxis()), level.getBlockState(spot.relative(d.getClockWise()).relative(d.getOpposite())), d.toString());
        }
    }

    @Test
    void onAWallFaceTheLayoutStartsInFrontOfIt() {
        ServerLevel level = TestHost.floor(8, 0);
        // A wall at x = 3, 3 high and 3 wide, stands east of the player.
        TestHost.fill(level, 3, 1, -1, 3, 3, 1);
        level.setBlockAndUpdate(new BlockPos(-3, 1, 0), trunk(Direction.Axis.X));
        ServerPlayer p = holder(level, 270);
        // Clicking the same trunk block three times captures a 1 × 1 × 1 box that holds only the X
        // trunk.
        click(p, -3, 1, 0, -3, 1, 0, -3, 1, 0);
        // Facing east, the view meets the wall's west face before the floor, so the trunk goes in
        // front of the wall at (2,1,0) and the wall's stone stays.
        use(p, Direction.EAST, false, items(level).get(0).getItem());
        assertEquals(STONE, level.getBlockState(new BlockPos(3, 1, 0)));
        assertEquals(trunk(Direction.Axis.X), level.getBlockState(new BlockPos(2, 1, 0)));
    }

    @Test
    void withNothingStoredOrNothingInReachItIsEaten() {
        // Three apples: one with no BLOCK_LIST, one with an empty list, and one with a single
        // empty tag.
        ItemStack none = new ItemStack(ModItems.FT_GOLDEN_APPLE.get()), empty = none.copy(), stored = none.copy();
        empty.set(BLOCK_LIST, List.of());
        stored.set(BLOCK_LIST, List.of(new CompoundTag()));
        for (ItemStack apple : List.of(none, empty, stored)) {
            ServerPlayer p = holder(TestHost.floor(8, 0), 0);
            apple.setCount(2);
            // The stored apple is used looking straight up, so nothing is in reach. In all three
            // cases use gives CONSUME and starts eating.
            assertEquals(InteractionResult.CONSUME, use(p, Direction.SOUTH, apple == stored, apple));
            assertTrue(p.isUsingItem());
            // Finishing the use eats one apple, so the count drops from 2 to 1.
            p.completeUsingItem();
            assertEquals(1, p.getItemInHand(MAIN_HAND).getCount());
        }
    }
}

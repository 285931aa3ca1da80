/*
 * Covers the beanstalk from end to end. A seed planted far from the origin grows blocks from below
 * the floor to above y 200, a seed pod gives back a seed on a random tick, and the entity's
 * renderer draws with a texture that exists on the classpath. Smaller tests check
 * Directions.fromDelta, the translate, flip and rotate helpers on block lists, and how sprouts
 * decide to grow, stop or branch.
 */
package info.brilera.mcmift.entity.custom;

import static info.brilera.mcmift.block.ModBlocks.*;
import static info.brilera.mcmift.entity.custom.FTBeanstalkEntity.FTBeanstalkSprout.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import info.brilera.mcmift.TestHost;
import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.entity.custom.FTBeanstalkEntity.*;
import info.brilera.mcmift.item.ModItems;
import info.brilera.mcmift.util.Directions;
import java.util.*;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.*;
import net.minecraft.core.Direction.Axis;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class FTBeanstalkEntityTest {
    @Test
    void seedGrowsABeanstalkThereAndNoneAtTheOrigin() {
        TestHost.modBus();
        ServerLevel level = new ServerLevel();
        // A 21×21 stone floor at y 63 centred on (1000, 63, 1000), far enough that the origin
        // check below stays separate.
        TestHost.fill(level, 990, 63, 990, 1010, 63, 1010);
        BlockPos spot = new BlockPos(1000, 63, 1000);
        var player = TestHost.player(level, spot.above(), 0, new ItemStack(ModItems.FT_BEANSTALK_SEED.get()));
        assertEquals(InteractionResult.PASS, TestHost.useOn(player, spot, Direction.UP));
        var stalk = level.getEntitiesOfClass(FTBeanstalkEntity.class, new AABB(998, 61, 998, 1002, 65, 1002), e -> true).get(0);
        // Even though useOn answers PASS, the beanstalk entity sits at the centre of the clicked
        // block in x and z, at the floor's own y of 63.
        assertEquals(List.of(1000.5, 63.0, 1000.5), List.of(stalk.getX(), stalk.getY(), stalk.getZ()));
        // After 405 ticks the growing entity has removed itself.
        TestHost.tick(level, 405);
        assertTrue(stalk.isRemoved());
        Set<Block> low = new HashSet<>(), high = new HashSet<>(), all = new HashSet<>();
        // Scans the full height from -64 to 319 and sorts each block below y 63 into low, above y
        // 200 into high, and the rest into all.
        BlockPos.betweenClosedStream(new AABB(980, -64, 980, 1020, 319, 1020)).forEach(p ->
                (p.getY() < 63 ? low : p.getY() > 200 ? high : all).add(level.getBlockState(p).getBlock()));
        assertTrue(high.contains(FT_BEANSTALK_TRUNK.get()));
        assertTrue(low.contains(FT_BEANSTALK_ROOT.get()));
        all.addAll(high);
        // With high merged into all, at least one tendril, leaf or seed pod exists at or above the
        // floor.
        assertFalse(Collections.disjoint(all, Set.of(FT_BEANSTALK_TENDRIL.get(), FT_BEANSTALK_LEAF.get(), FT_BEANSTALK_ROUND_SEED_BLOCK.get())));
        // Nothing was built within 16 blocks of the origin, so growth happened only at the planted
        // spot.
        assertTrue(BlockPos.betweenClosedStream(new AABB(-16, -16, -16, 16, 16, 16)).allMatch(p -> level.getBlockState(p).isAir()));
        // the player standing on the spot was lifted out of the stalk
        assertTrue(BlockPos.betweenClosedStream(player.getBoundingBox()).allMatch(p -> level.getBlockState(p).isAir()));
    }

    @Test
    void roundSeedBlockDropsASeedOnARandomTick() {
        TestHost.modBus();
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(3, 70, 3);
        level.setBlockAndUpdate(pos, FT_BEANSTALK_ROUND_SEED_BLOCK.get().defaultBlockState());
        // Calls randomTick directly so the pod ripens at once.
        level.getBlockState(pos).randomTick(level, pos, level.getRandom());
        assertTrue(level.getBlockState(pos).isAir());
        var items = level.getEntitiesOfClass(ItemEntity.class, new AABB(2, 69, 2, 4, 71, 4), e -> true);
        assertEquals(1, items.size());
        ItemStack stack = items.get(0).getItem();
        assertTrue(stack.is(ModItems.FT_BEANSTALK_SEED.get()) && stack.getCount() == 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    void rendererDrawsTheModelAndItsTextureExists() {
        var type = ModEntities.FT_BEANSTALK_ENTITY.get();
        // The cast is needed because the loaded renderers are kept per entity type without the
        // entity's own generic type.
        var renderer = (EntityRenderer<FTBeanstalkEntity>) TestHost.loaded().renderers().get(type);
        var entity = (FTBeanstalkEntity) type.create(new ServerLevel());
        renderer.render(entity, 0, 0, new PoseStack(), null, 0);
        var tex = renderer.getTextureLocation(entity);
        // The texture must exist on the test classpath under assets/<namespace>/<path>.
        assertNotNull(getClass().getResource("/assets/" + tex.getNamespace() + "/" + tex.getPath()));
    }

    @Test
    void fromDeltaAnswersOnlyUnitSteps() {
        for (Direction d : Direction.values()) {
            // All six unit steps round-trip to their direction.
            assertEquals(d, Directions.fromDelta(d.getStepX(), d.getStepY(), d.getStepZ()));
        }
        assertNull(Directions.fromDelta(1, 0, 1));
        assertNull(Directions.fromDelta(0, 0, 0));
        // A diagonal, the zero vector and a two-block step have no direction.
        assertNull(Directions.fromDelta(2, 0, 0));
    }

    @Test
    void templatesTranslateFlipAndRotate() {
        var one = new LinkedList<>(List.of(new BlockPos(1, 2, 3)));
        // (1,2,3) moved by (10,-1,0) gives (11,1,3).
        assertEquals(List.of(new BlockPos(11, 1, 3)), translateBlocks(10, -1, 0, one));
        var same = translateBlocks(0, 0, 0, one);
        // A zero move still returns a new list equal to the input, not the input itself.
        assertTrue(one.equals(same) && one != same);
        // A flip negates only the coordinate on the given axis.
        assertEquals(List.of(new BlockPos(-1, 2, 3)), flipBlocks(Axis.X, one));
        assertEquals(List.of(new BlockPos(1, -2, 3)), flipBlocks(Axis.Y, one));
        assertEquals(List.of(new BlockPos(1, 2, -3)), flipBlocks(Axis.Z, one));
        var east = new LinkedList<>(List.of(new BlockPos(1, 5, 0)));
        // About Y, +90° turns (1,5,0) into (0,5,1), -90° into (0,5,-1), and 180° into (-1,5,0),
        // leaving y alone.
        assertEquals(List.of(new BlockPos(0, 5, 1)), rotateBlocks(Axis.Y, Math.toRadians(90), east));
        assertEquals(List.of(new BlockPos(0, 5, -1)), rotateBlocks(Axis.Y, Math.toRadians(-90), east));
        assertEquals(List.of(new BlockPos(-1, 5, 0)), rotateBlocks(Axis.Y, Math.toRadians(180), east));
    }

    @Test
    void oneBranchPerCellAndDirection() {
        TestHost.modBus();
        var t = StalkTrunk.create(new BlockPos(5000, 100, 5000), 300, Winding.LEFT, 20);
        // Sets up one step east from lastTip to tip.
        t.tip = t.lastTip.east();
        assertNull(t.createSprout(SproutType.TRUNK, t)); // no sprout, the cell stays free
        assertNotNull(t.createSprout(SproutType.TENDRIL, t));
        t.tip = t.tip.above(5).south(5);
        t.lastTip = t.tip.west();
        // Moving 5 up and 5 south stays in the same cell, and the step is east again, so it is
        // refused.
        assertNull(t.createSprout(SproutType.SEED, t)); // same cell, same direction
        t.lastTip = t.tip.north();
        // Stepping south from the north gives a new direction in the same cell, so it is allowed.
        assertNotNull(t.createSprout(SproutType.SEED, t)); // same cell, south
        t.tip = t.tip.east(10);
        t.lastTip = t.tip.west();
        // Ten blocks east reaches another cell, where branching is allowed again.
        assertNotNull(t.createSprout(SproutType.LEAF, t)); // next cell
    }

    @Test
    void aTendrilBranchesOnlyIntoSeedsAndLeaves() {
        TestHost.modBus();
        var tendril = StalkTendril.create(new BlockPos(7000, 100, 7000), 32, Winding.LEFT, 0, Direction.EAST, 6);
        for (int i = 0; i < 30; i++) { // a new cell each time
            tendril.lastTip = new BlockPos(7000 + 10 * i, 100, 7000);
            tendril.tip = tendril.lastTip.east();
            var branch = tendril.branch();
            // The message shows the branch, so a null branch also fails the check.
            assertTrue(branch instanceof StalkSeed || branch instanceof StalkLeaf, String.valueOf(branch));
        }
    }

    @Test
    void nextDeedStopsPastMaxSizeAndBranchesUnderTheLimit() {
        TestHost.modBus();
        var root = StalkRoot.create(BlockPos.ZERO, 5, Winding.NONE, 5);
        // Size 0 with maxSize 5 grows.
        assertEquals(SproutDeed.GROW, root.nextDeed(0));
        root.size = 6;
        // Size 6 is past maxSize 5, so the root stops.
        assertEquals(SproutDeed.STOP, root.nextDeed(0));
        root.maxSize = 0;
        // A maxSize of 0 lets the same size-6 root grow again, so zero lifts the limit.
        assertEquals(SproutDeed.GROW, root.nextDeed(0));
        var trunk = StalkTrunk.create(BlockPos.ZERO, 300, Winding.LEFT, 20);
        boolean branched = false;
        for (int i = 0; i < 300; i++) {
            assertEquals(SproutDeed.GROW, trunk.nextDeed(40));
            // Across 300 tries with 40 every answer is GROW, while with 0 at least one answer is
            // BRANCH.
            branched |= trunk.nextDeed(0) == SproutDeed.BRANCH;
        }
        assertTrue(branched);
    }
}

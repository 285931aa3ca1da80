/*
 * Exercises the two-part carpet block and its item on a fresh stone floor for each test. The cases
 * cover where placing is refused, how the two parts are laid out, rolling and unrolling through
 * either part, breaking, the sprint key and the player's own sprint, fall damage and bounce, and a
 * table of shapes. The carpet's tail sits at (0,1,0) with its head one block north.
 */
package info.brilera.mcmift.block.custom;

import static info.brilera.mcmift.block.custom.FTCarpetBlock.*;
import static java.util.List.of;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import info.brilera.mcmift.TestHost;
import info.brilera.mcmift.block.ModBlocks;
import info.brilera.mcmift.entity.custom.FTCarpetEntity;
import info.brilera.mcmift.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;

class FTCarpetBlockTest {
	static {
		// Runs before the field initializers below, which already call
		// ModBlocks.FT_CARPET_BLOCK.get() and need the registries filled.
		TestHost.modBus();
	}
	/**
	 * A radius of 3 lays stone from -3 to 3 in x and z at y 0, so the carpet cells at y 1 are air.
	 */
	final ServerLevel level = TestHost.floor(3, 0);
	final FTCarpetBlock block = (FTCarpetBlock) ModBlocks.FT_CARPET_BLOCK.get();
	final BlockPos tail = new BlockPos(0, 1, 0), head = tail.north();
	/**
	 * The plain laid tail: runs north, lies on an upward face, part 0, not rolled up.
	 */
	final BlockState flatTail = st(NORTH, UP, 0, false);

	@AfterEach
	void keys() {
		// The sprint key belongs to the shared client instance, so it is reset after each test to
		// keep it from leaking into the next one.
		Minecraft.getInstance().options.keySprint.setDown(false);
	}

	/**
	 * Part 0 is the tail and part 1 the head, as the placement asserts show.
	 */
	BlockState st(Direction dir, Direction facing, int part, boolean rolled) {
		return block.defaultBlockState().setValue(CARPET_DIR_PROP, dir).setValue(CARPET_FACING_PROP, facing)
				.setValue(CARPET_PART_NO_PROP, part).setValue(CARPET_ROLLEDUP_PROP, rolled);
	}

	BlockState at(BlockPos p) {
		return level.getBlockState(p);
	}

	ServerPlayer player() { // facing north
		// The player stands on the tail cell and holds one carpet item, which a successful
		// placement uses up.
		return TestHost.player(level, tail, 180, new ItemStack(ModItems.FT_CARPET_ITEM.get()));
	}

	@Test
	void itemRefusesBadSpotsPassesOnClientLaysTailAndHead() {
		ServerPlayer p = player();
		level.setBlockAndUpdate(new BlockPos(-2, 1, 0), Blocks.TORCH.defaultBlockState());
		for (BlockPos at : of(new BlockPos(-2, 0, 0), new BlockPos(0, 5, 0), new BlockPos(-2, 1, 0))) // taken, air, torch
			assertEquals(FAIL, TestHost.useOn(p, at, UP), at.toString());
		Level client = new Level(true);
		client.setBlockAndUpdate(BlockPos.ZERO, Blocks.STONE.defaultBlockState());
		// On a client-side level the item answers PASS and places nothing; only the server side
		// lays the carpet.
		assertEquals(PASS, p.getItemInHand(MAIN_HAND).useOn(new UseOnContext(new Player(client), MAIN_HAND, new BlockHitResult(tail.getCenter(), UP, BlockPos.ZERO, false))));
		// Clicking the top of the floor block at the origin lays the tail above it and the head
		// one step in the facing direction, north.
		assertEquals(SUCCESS, TestHost.useOn(p, BlockPos.ZERO, UP));
		assertEquals(of(flatTail, st(NORTH, UP, 1, false)), of(at(tail), at(head)));
		assertTrue(p.getItemInHand(MAIN_HAND).isEmpty());
		// Clicking the east side of (3,0,0) targets (4,0,0), and the carpet runs upward: tail at y
		// 0, head at y 1, both facing EAST.
		TestHost.useOn(player(), new BlockPos(3, 0, 0), EAST); // a side: upward
		assertEquals(of(st(UP, EAST, 0, false), st(UP, EAST, 1, false)), of(at(new BlockPos(4, 0, 0)), at(new BlockPos(4, 1, 0))));
	}

	@Test
	void useRollsBreakRemovesBothLonePartFailsSprintMakesEntity() {
		ServerPlayer p = player();
		TestHost.useOn(p, BlockPos.ZERO, UP);
		// Using either part rolls both, and the head then gives a full signal of 15 to all six
		// sides.
		TestHost.useOn(p, tail, UP);
		assertEquals(st(NORTH, UP, 0, true), at(tail));
		BlockState h = at(head);
		for (Direction d : Direction.values())
			assertEquals(15, h.getSignal(level, head, d));
		assertEquals(st(NORTH, UP, 1, true), h);
		// Rolled parts have neither a collision shape nor an outline shape.
		assertTrue(h.getCollisionShape(level, head).isEmpty() && at(tail).getShape(level, tail).isEmpty());
		TestHost.useOn(p, head, UP);
		assertEquals(flatTail, at(tail));
		assertEquals(0, at(head).getSignal(level, head, UP));
		// Breaking the head alone also clears the tail.
		p.gameMode.destroyBlock(head);
		assertTrue(at(tail).isAir());
		level.setBlockAndUpdate(tail, flatTail);
		level.setBlockAndUpdate(head, flatTail); // a tail, no head
		// With a tail where its head should be, the pair is not whole, so use fails and the tail
		// stays unrolled.
		assertEquals(FAIL, flatTail.useWithoutItem(level, p, new BlockHitResult(tail.getCenter(), UP, tail, false)));
		assertEquals(flatTail, at(tail));
		level.setBlockAndUpdate(head, st(NORTH, UP, 1, false));
		Minecraft.getInstance().options.keySprint.setDown(true); // the host's key, not this player's sprint
		TestHost.useOn(p, tail, UP);
		assertEquals(st(NORTH, UP, 0, true), at(tail));
		// The player's own sprint flag, unlike the key above, turns the pair into an
		// FTCarpetEntity and clears both blocks.
		p.setSprinting(true);
		TestHost.useOn(p, tail, UP);
		assertTrue(at(tail).isAir() && at(head).isAir());
		assertEquals(1, level.getEntitiesOfClass(FTCarpetEntity.class, new AABB(0, 1, 0, 0, 1, 0), x -> true).size());
	}

	@Test
	void fallCountsHalfAndBouncesUp() {
		ServerPlayer p = player();
		block.fallOn(level, flatTail, tail, p, 10f);
		assertEquals(p.getMaxHealth() - 2, p.getHealth()); // 10 / 2 less the safe 3
		var item = new ItemEntity(level, 0, 1, 0, ItemStack.EMPTY);
		for (var e : of(p, item)) {
			e.setDeltaMovement(0, -1, 0);
			block.updateEntityAfterFallOn(level, e);
		}
		// From a downward speed of 1 the player bounces up at 0.66 and the item at 0.528, which is
		// 0.8 of the player's bounce.
		assertArrayEquals(new double[] {0.66, 0.528}, new double[] {p.getDeltaMovement().y, item.getDeltaMovement().y}, 1e-6);
	}

	/**
	 * Each row reads: dir letters, facing letters, rolled digit then part digit, then six bounds
	 * in sixteenths; for example "N U 11 000g44" is a rolled head lying north, boxed from 0 to 1,
	 * 0.25, 0.25.
	 */
	@Test
	void shapeForEachDirFacingAndRoll() {
		// dirs facings rolled+part bounds in pixels, base 17 (g = 16); V = DU
		for (String row : of("NSWE U 01 000g1g", "V V 01 000g1g", "V N 01 00fggg", "V S 01 000gg1", "V E 01 0001gg", "V W 01 f00ggg",
				"NU UE 10 000000", "N U 11 000g44", "E U 11 c00g4g", "S U 11 00cg4g", "W U 11 00044g", "V N 11 0ccggg", "V S 11 0c0gg4",
				"V E 11 0c04gg", "V W 11 cc0ggg", "V V 11 000g1g")) {
			// Expands V into the two vertical letters before the row is split on spaces.
			String[] f = row.replace("V", "DU").split(" ");
			for (char d : f[0].toCharArray())
				for (char e : f[1].toCharArray()) {
					// "DUNSWE" follows the enum order of Direction.values(), so each letter's
					// index picks its direction.
					BlockState s = st(Direction.values()["DUNSWE".indexOf(d)], Direction.values()["DUNSWE".indexOf(e)], f[2].charAt(1) - '0', f[2].charAt(0) == '1');
					AABB b = block.getShapeFor(s).bounds();
					// Base 17 lets one character encode 0 to 16 sixteenths: g is 1.0, f is 15/16,
					// c is 0.75, and 4 is 0.25.
					assertArrayEquals(f[3].chars().mapToDouble(c -> Character.digit(c, 17) / 16.0).toArray(), new double[] {b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ}, 1e-9, s.toString());
				}
		}
	}
}

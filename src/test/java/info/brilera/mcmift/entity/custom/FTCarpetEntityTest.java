/*
 * Tests a rideable carpet entity on a server level and on a client level. On the server, a click
 * mounts the player, who takes the carpet's angles; ticking turns the carpet after the rider but
 * does not move it; a click while sprinting removes it and lays carpet blocks. On the client, the
 * rider's forward, jump and sprint inputs move it by a tenth of a block per tick, and the renderer
 * raises the model and waves its strips. Both tests press keys on the shared Minecraft options, so
 * each test releases them afterwards.
 */
package info.brilera.mcmift.entity.custom;

import static info.brilera.mcmift.block.custom.FTCarpetBlock.*;
import static java.util.List.of;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import info.brilera.mcmift.TestHost;
import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.entity.client.FTCarpetEntityRenderer;
import net.minecraft.client.*;
import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.*;

class FTCarpetEntityTest {
	final Options keys = Minecraft.getInstance().options;

	@AfterEach
	void keys() {
		keys.keySprint.setDown(false);
		keys.keyJump.setDown(false);
	}

	/**
	 * Spawns the carpet at (0.5, 1, 0.5) with yaw 45 and pitch 10. TestHost.modBus() is called
	 * first so that the registered entity type can be read.
	 */
	static FTCarpetEntity carpet(Level level) {
		TestHost.modBus();
		var c = ModEntities.FT_CARPET_ENTITY.get().create(level);
		c.setPos(0.5, 1, 0.5);
		c.setYRot(45);
		c.setXRot(10);
		level.addFreshEntity(c);
		return c;
	}

	/**
	 * x is always expected to stay 0.5; only y and z are given, compared within 1e-6.
	 */
	static void at(FTCarpetEntity c, double y, double z) {
		assertArrayEquals(new double[] {0.5, y, z}, new double[] {c.getX(), c.getY(), c.getZ()}, 1e-6);
	}

	@Test
	void useMountsRiddenItTurnsSprintUseLaysItDown() {
		var level = TestHost.floor(2, 0);
		var c = carpet(level);
		var p = TestHost.player(level, BlockPos.ZERO, 0, ItemStack.EMPTY);
		keys.keySprint.setDown(true); // the host's key, not this player's sprint
		p.interactOn(c, InteractionHand.MAIN_HAND);
		// Mounting copies the carpet's yaw 45 and pitch 10 onto the rider.
		assertEquals(of(45f, 10f), of(p.getYRot(), p.getXRot()));
		p.setYRot(90);
		p.setXRot(40);
		p.zza = 1; // the server ignores the rider's input
		level.tick();
		// The rider's yaw 90 and pitch 40 show up on the carpet as 90 and 20, so the pitch is
		// halved while the yaw is copied.
		assertEquals(of(90f, 20f), of(c.getYRot(), c.getXRot()));
		// Even with zza = 1 the carpet stays at (0.5, 1, 0.5).
		at(c, 1, 0.5);
		// Only the player's own sprint flag turns the next click into laying the carpet down.
		p.setSprinting(true);
		p.interactOn(c, InteractionHand.MAIN_HAND);
		assertTrue(c.isRemoved());
		// The carpet had yaw 90 when it was laid, and the block at (0, 1, 0) faces WEST; part
		// number 1 lies one block further west, at x = -1.
		assertEquals(Direction.WEST, level.getBlockState(new BlockPos(0, 1, 0)).getValue(CARPET_DIR_PROP));
		assertEquals(1, level.getBlockState(new BlockPos(-1, 1, 0)).getValue(CARPET_PART_NO_PROP));
	}

	@Test
	void onTheClientTheRiderMovesItAtATenthAndTheModelRisesAndWaves() throws InterruptedException {
		var level = new Level(true);
		var c = carpet(level);
		var r = (FTCarpetEntityRenderer) TestHost.loaded().renderers().get(ModEntities.FT_CARPET_ENTITY.get());
		var root = r.getModel().root();
		var strips = root.getAllParts().skip(1).toList();
		r.render(c, 0, 0, new PoseStack(), null, 0);
		// With no rider the model root sits at y 23.5.
		assertEquals(23.5f, root.y);
		var p = new Player(level);
		p.startRiding(c);
		p.zza = 1;
		level.tick(); // the rider's yaw 0 faces south, +z
		// One tick of forward input at yaw 0 moves z from 0.5 to 0.6, that is 0.1 toward +z.
		at(c, 1, 0.6);
		p.zza = 0;
		keys.keyJump.setDown(true);
		level.tick();
		// Holding jump raises y by the same 0.1.
		at(c, 1.1, 0.6);
		keys.keyJump.setDown(false);
		keys.keySprint.setDown(true);
		level.tick();
		// Holding the sprint key lowers y by 0.1 again.
		at(c, 1, 0.6);
		// The loop renders at most 9 times, 25 ms apart, so it ends once the first strip tilts and
		// cannot spin forever.
		for (int i = 0; i < 9 && strips.get(0).xRot == 0; i++) { // the tilt follows the clock, 0 one time in ten
			r.render(c, 0, 0, new PoseStack(), null, 0);
			Thread.sleep(25);
		}
		// Once the carpet has a rider, the root drops to 22.0, 1.5 below its unridden height.
		assertEquals(22.0f, root.y);
		assertNotEquals(0f, strips.get(0).xRot);
		// Each of the first eight strips tilts opposite to its neighbour, which gives the wave.
		for (int i = 1; i < 8; i++)
			assertEquals(-strips.get(i - 1).xRot, strips.get(i).xRot);
		var tex = r.getTextureLocation(c);
		// The texture that the renderer names must exist as a classpath resource under
		// /assets/<namespace>/<path>.
		assertNotNull(getClass().getResource("/assets/" + tex.getNamespace() + "/" + tex.getPath()));
	}
}

/*
 * Tests the attacking stick on entities that have no creator and so stand idle as targets. Clicks
 * on a target spawn helper entities; clicking another target sends them to stand above it, and
 * they kill it and then vanish. Helpers belonging to another player are not disturbed. When the
 * player is sprinting, a click on a block or a target strikes lightning there and the helpers are
 * removed. On the client the click gives PASS. The sprint key is a shared host key and is released
 * after each test.
 */
package info.brilera.mcmift.item.custom;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import info.brilera.mcmift.TestHost;
import info.brilera.mcmift.entity.ModEntities;
import info.brilera.mcmift.entity.client.FTAttackingStickEntityRenderer;
import info.brilera.mcmift.entity.custom.FTAttackingStickEntity;
import info.brilera.mcmift.item.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.*;

class FTAttackingStickItemTest {
    /**
     * Every entity lookup in this test is limited to this box.
     */
    private static final AABB BOX = new AABB(-9, -2, -9, 9, 9, 9);
    /**
     * JUnit builds a new instance for each test, so each test gets its own level, with the player
     * at the origin holding a stick.
     */
    private final ServerLevel level = TestHost.floor(9, -1);
    private final ServerPlayer player = TestHost.player(level, BlockPos.ZERO, 0, stick());

    /**
     * Calls TestHost.modBus() before the registered stick item is read.
     */
    private static ItemStack stick() {
        TestHost.modBus();
        return new ItemStack(ModItems.FT_ATTACKINGSTICK.get());
    }

    // with no creator the stick's entity stands idle: a plain target
    private static FTAttackingStickEntity target(Level level, int x) {
        var t = ModEntities.FT_ATTACKINGSTICK_ENTITY.get().create(level);
        // getBottomCenter places the target on the middle of the block's floor, at (x + 0.5, 0,
        // 0.5).
        t.setPos(new BlockPos(x, 0, 0).getBottomCenter());
        level.addFreshEntity(t);
        return t;
    }

    private <T extends Entity> List<T> all(Class<T> type, Entity... not) {
        // Leaves out the given entities, so the targets themselves are not counted as helpers.
        return level.getEntitiesOfClass(type, BOX, e -> !List.of(not).contains(e));
    }

    @AfterEach
    void releaseSprint() {
        Minecraft.getInstance().options.keySprint.setDown(false);
    }

    @Test
    void helpersAppearAboveTheTargetKillItAndGo() {
        var a = target(level, -5);
        var b = target(level, 5);
        b.setHealth(2);
        player.interactOn(a, MAIN_HAND);
        player.interactOn(a, MAIN_HAND);
        // Two clicks on a give two helpers, besides a and b.
        assertEquals(2, all(FTAttackingStickEntity.class, a, b).size());
        assertEquals(InteractionResult.SUCCESS, player.interactOn(b, MAIN_HAND));
        // After the click on b, one helper remains, at (5, 1, 0), which is the block above b.
        assertEquals(List.of(new BlockPos(5, 1, 0)), all(FTAttackingStickEntity.class, a, b).stream().map(Entity::blockPosition).toList());
        var r = (FTAttackingStickEntityRenderer) TestHost.loaded().renderers().get(a.getType());
        // Moves the stick part away from its pose; the render call below must set it back to y 24.
        r.getModel().root().getChild("stick").y = 0;
        r.render(a, 0, 0, null, null, 0);
        assertEquals(24, r.getModel().root().getChild("stick").y); // setupAnim reset the pose
        assertNotNull(getClass().getResource("/assets/mcmift/" + r.getTextureLocation(a).getPath()));
        // 100 ticks are enough for the helper to kill b, which has only 2 health, and to leave.
        TestHost.tick(level, 100);
        assertFalse(b.isAlive());
        // Only a is left; b is dead and no helper remains.
        assertEquals(List.of(a), all(FTAttackingStickEntity.class));
    }

    @Test
    void anotherPlayersTargetLeavesTheseHelpers() {
        var a = target(level, -5);
        var b = target(level, 5);
        player.interactOn(a, MAIN_HAND);
        // A second player with their own stick clicks b; the first player's helper stays, so there
        // are two helpers, one per player.
        TestHost.player(level, new BlockPos(0, 0, 3), 0, stick()).interactOn(b, MAIN_HAND);
        assertEquals(2, all(FTAttackingStickEntity.class, a, b).size());
    }

    @Test
    void sprintStrikesLightningAtTheBlockOrTheTarget() {
        var target = target(level, 5);
        BlockPos block = new BlockPos(-3, -1, 2);
        Minecraft.getInstance().options.keySprint.setDown(true); // the host's key, not this player's sprint
        TestHost.useOn(player, block, Direction.UP);
        // Only the player and the target are present: with the key held but the player not
        // sprinting, the block click spawned nothing.
        assertEquals(2, all(Entity.class).size());
        player.interactOn(target, MAIN_HAND);
        assertEquals(1, all(FTAttackingStickEntity.class, target).size());
        player.setSprinting(true);
        TestHost.useOn(player, block, Direction.UP);
        // Once the player is sprinting, the block click removes the helper and strikes lightning
        // instead.
        assertTrue(all(FTAttackingStickEntity.class, target).isEmpty());
        var bolt = all(LightningBolt.class).get(0);
        // The bolt lands at the bottom centre of (-3, -1, 2), which is (-2.5, -1, 2.5), and
        // records the player as its cause.
        assertEquals(block.getBottomCenter(), bolt.position());
        assertSame(player, bolt.getCause());
        player.interactOn(target, MAIN_HAND);
        // The first bolt is left out, so the lookup finds the new bolt at the target's position.
        assertEquals(target.blockPosition().getBottomCenter(), all(LightningBolt.class, bolt).get(0).position());
    }

    @Test
    void onTheClientItPasses() {
        Player p = new Player(new Level(true));
        p.setItemInHand(MAIN_HAND, stick());
        // A player on a client level gets PASS for a click on a target.
        assertEquals(InteractionResult.PASS, p.interactOn(target(p.level(), 5), MAIN_HAND));
    }
}

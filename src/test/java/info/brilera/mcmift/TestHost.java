package info.brilera.mcmift;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.standin.StandInLoader;

/**
 * Loads the mod once through the stand-in loader, as the host does, and acts as a player would.
 */
public final class TestHost {
    private static IEventBus modBus;
    private static StandInLoader.Loaded loaded;

    private TestHost() {
    }

    /** The mod bus, after the mod class was built on it and the loader ran for the client. */
    public static synchronized IEventBus modBus() {
        if (modBus == null) {
            modBus = BusBuilder.builder().build();
            new MCMift(modBus, Dist.CLIENT);
            loaded = StandInLoader.load(modBus, Dist.CLIENT);
        }
        return modBus;
    }

    public static StandInLoader.Loaded loaded() {
        modBus();
        return loaded;
    }

    /** A server level with a stone floor filling x and z from -r to r at y = floorY. */
    public static ServerLevel floor(int r, int floorY) {
        ServerLevel level = new ServerLevel();
        fill(level, -r, floorY, -r, r, floorY, r);
        return level;
    }

    public static void fill(Level level, int x0, int y0, int z0, int x1, int y1, int z1) {
        BlockPos.betweenClosedStream(new net.minecraft.world.phys.AABB(x0, y0, z0, x1, y1, z1))
                .forEach(p -> level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState()));
    }

    /** A player standing on pos, facing yaw, holding stack in the main hand. */
    public static ServerPlayer player(ServerLevel level, BlockPos pos, float yaw, ItemStack stack) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(pos.getBottomCenter());
        player.setYRot(yaw);
        player.setYHeadRot(yaw);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        level.addFreshEntity(player);
        return player;
    }

    /** The player's right click on a face of a block, through the host's game mode. */
    public static InteractionResult useOn(ServerPlayer player, BlockPos pos, Direction face) {
        Vec3 hit = pos.getCenter().add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        return player.gameMode.useItemOn(player, player.level(), player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
                new BlockHitResult(hit, face, pos, false));
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}

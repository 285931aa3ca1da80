// Plain stand-in for the host class net.minecraft.world.level.Level: a map of positions to states and a list of entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Level implements LevelAccessor {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Integer> lights = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private long gameTime;

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Fixed for every level; Minecraft takes the bounds from the dimension type.
     */
    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    public <T> HolderGetter<T> holderLookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return registryAccess().lookupOrThrow(registryKey);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }

    /**
     * Ignores flags and runs no neighbour updates; it returns true even for an unchanged state,
     * where Minecraft returns false.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) {
            return false;
        }
        BlockPos key = pos.immutable();
        if (state.isAir()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        if (state.getLightEmission() > 0) {
            lights.put(key, state.getLightEmission());
        } else {
            lights.remove(key);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return destroyBlock(pos, drop, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        return destroyBlock(pos, drop, breaker, 512);
    }

    /**
     * Drops one of the block's own item, not its loot table, so stone gives stone.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        Item item = state.getBlock().asItem();
        if (drop && item != null) {
            Block.popResource(this, pos, new ItemStack(item));
        }
        return removeBlock(pos, false);
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction dir : Direction.values()) {
            BlockPos neighbor = pos.relative(dir);
            if (getBlockState(neighbor).getSignal(this, neighbor, dir) > 0) {
                return true;
            }
        }
        return false;
    }

    public int getRawBrightness(BlockPos pos, int amount) {
        int sky = 15;
        for (int y = pos.getY() + 1; y < getMaxBuildHeight() && sky > 0; y++) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) {
                sky = 0;
            }
        }
        int block = 0;
        for (Map.Entry<BlockPos, Integer> light : lights.entrySet()) {
            block = Math.max(block, light.getValue() - light.getKey().distManhattan(pos));
        }
        // Any block above cuts sky light to 0, and amount comes off both kinds of light, while
        // Minecraft takes it only off sky light; the result here can go below 0.
        return Math.max(sky, block) - amount;
    }

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> res = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                res.add(type.cast(e));
            }
        }
        return res;
    }

    public void levelEvent(Player player, int type, BlockPos pos, int data) {
    }

    public void gameEvent(Entity entity, Holder<GameEvent> event, Vec3 pos) {
    }

    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) {
                e.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
        if (this instanceof ServerLevel server) {
            for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
                // A chance of 3 in 4096 per block per tick matches the default random tick speed
                // of 3 picks per 16x16x16 section.
                if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < 3) {
                    e.getValue().randomTick(server, e.getKey(), random);
                }
            }
        }
    }
}

// Plain stand-in for the host class net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final DataComponentMap components;
    private final int maxStackSize;

    public Item(Properties properties) {
        this.components = new DataComponentMap(properties.components);
        this.maxStackSize = properties.maxStackSize;
    }

    public DataComponentMap components() {
        return components;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Starts eating whenever the item itself has food, even at full hunger; Minecraft reads
        // the food from the held stack and fails unless the player can eat it.
        if (components.get(DataComponents.FOOD) != null) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
        return InteractionResultHolder.pass(stack);
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Only takes one from the stack; unlike Minecraft, no nutrition or saturation is given.
        if (components.get(DataComponents.FOOD) != null) {
            stack.consume(1, entity);
        }
        return stack;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    public Entity createEntity(Level level, Entity location, ItemStack stack) {
        return null;
    }

    /**
     * Walks the ray in 0.01-block steps over a fixed 5 blocks and treats any non-air state as a
     * full cube; Minecraft clips against block outline shapes out to the player's reach.
     */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluidMode) {
        Vec3 from = player.getEyePosition();
        Vec3 dir = player.getViewVector(1.0f);
        Vec3 to = from.add(dir.scale(5.0));
        BlockPos last = null;
        for (double t = 0; t <= 5.0; t += 0.01) {
            Vec3 at = from.add(dir.scale(t));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && (fluidMode == ClipContext.Fluid.ANY || !state.liquid())) {
                return enterFace(from, dir, pos);
            }
        }
        return BlockHitResult.miss(to, Direction.fromYRot(player.getYRot()), BlockPos.containing(to.x, to.y, to.z));
    }

    private static BlockHitResult enterFace(Vec3 from, Vec3 dir, BlockPos pos) {
        AABB box = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
        double best = -Double.MAX_VALUE;
        Direction face = Direction.UP;
        double[][] slabs = {{dir.x, from.x, box.minX, box.maxX}, {dir.y, from.y, box.minY, box.maxY}, {dir.z, from.z, box.minZ, box.maxZ}};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        for (int i = 0; i < 3; i++) {
            if (slabs[i][0] == 0) {
                continue;
            }
            boolean positive = slabs[i][0] > 0;
            double t = ((positive ? slabs[i][2] : slabs[i][3]) - slabs[i][1]) / slabs[i][0];
            if (t > best) {
                best = t;
                face = positive ? faces[i][0] : faces[i][1];
            }
        }
        return new BlockHitResult(from.add(dir.scale(Math.max(best, 0))), face, pos, best < 0);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private int maxStackSize = 64;

        /**
         * Keeps only the stack size of one; Minecraft also stores maxDamage as the item's maximum
         * damage.
         */
        public Properties durability(int maxDamage) {
            this.maxStackSize = 1;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /**
         * Ignored here; Minecraft stores the rarity as a component.
         */
        public Properties rarity(Rarity rarity) {
            return this;
        }

        public Properties food(FoodProperties food) {
            components.put(DataComponents.FOOD, food);
            return this;
        }
    }
}

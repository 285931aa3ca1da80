// Plain stand-in for the host class net.minecraft.world.entity.item.ItemEntity: falls while the block under it is air.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    private boolean unlimitedLifetime;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public void setUnlimitedLifetime() {
        unlimitedLifetime = true;
    }

    /**
     * Items here never despawn and drop whole blocks per tick, unlike Minecraft items, which age
     * out and fall under gravity.
     */
    @Override
    public void tick() {
        super.tick();
        BlockPos below = BlockPos.containing(getX(), getY() - 1.0e-3, getZ());
        if (below.getY() >= level().getMinBuildHeight() && level().getBlockState(below).isAir()) {
            setPos(getX(), below.getY(), getZ());
        }
    }
}

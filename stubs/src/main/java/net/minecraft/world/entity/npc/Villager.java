// Plain stand-in for the host class net.minecraft.world.entity.npc.Villager: picked-up items go to its inventory.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    private final SimpleContainer inventory = new SimpleContainer(8);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5).add(Attributes.FOLLOW_RANGE, 48.0);
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    @Override
    protected void pickUpItem(ItemEntity itemEntity) {
        ItemStack rest = getInventory().addItem(itemEntity.getItem());
        if (rest.isEmpty()) {
            itemEntity.discard();
        } else {
            itemEntity.setItem(rest);
        }
    }

    @Override
    protected Brain.Provider<Villager> brainProvider() {
        return Brain.provider();
    }

    protected void rewardTradeXp(MerchantOffer offer) {
    }

    protected void updateTrades() {
    }

    /**
     * Nothing is written in this stub, unlike Minecraft, which stores the villager's data in the
     * tag.
     */
    public boolean save(CompoundTag compound) {
        return true;
    }

    /**
     * This returns null in this stub, unlike Minecraft, whose villager creates a baby villager.
     */
    @Override
    public Villager getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }
}

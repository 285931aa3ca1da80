// Plain stand-in for the host class net.minecraft.world.entity.Mob: goals, navigation, item pickup, riding.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final PathNavigation navigation;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE);
    }

    protected void registerGoals() {
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    /**
     * Only the attack damage attribute is dealt here, without Minecraft's knockback or enchantment
     * effects.
     */
    public boolean doHurtTarget(Entity target) {
        return target instanceof LivingEntity living
                && living.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public boolean wantsToPickUp(ItemStack stack) {
        return false;
    }

    protected void pickUpItem(ItemEntity itemEntity) {
    }

    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public LivingEntity getControllingPassenger() {
        return getFirstPassenger() instanceof Mob mob ? mob : null;
    }

    @Override
    public void aiStep() {
        if (level().isClientSide() || !isAlive()) {
            return;
        }
        goalSelector.tick();
        navigation.tick();
        // Pickup here skips Minecraft's loot-pickup flag, mob-griefing rule and pickup-delay
        // checks, and the box also grows vertically, where Minecraft's does not.
        for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0), e -> wantsToPickUp(e.getItem()))) {
            if (isAlive() && !item.isRemoved()) {
                pickUpItem(item);
            }
        }
    }
}

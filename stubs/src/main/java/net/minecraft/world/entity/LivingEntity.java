// Plain stand-in for the host class net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import com.mojang.serialization.Dynamic;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private float speed;
    private InteractionHand usedHand;
    public float xxa;
    public float yya;
    public float zza;
    public float yHeadRot;
    public float yBodyRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.STEP_HEIGHT)
                .add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    /**
     * Damage here is subtracted raw, with none of Minecraft's armour, invulnerability ticks or
     * damage-type handling.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isRemoved() || dead) {
            return false;
        }
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /**
     * The entity is removed at once in this stub, unlike Minecraft, which keeps it for a death
     * animation and removes it on a later tick.
     */
    public void die(DamageSource source) {
        if (!dead && !isRemoved()) {
            dead = true;
            setHealth(0);
            remove(RemovalReason.KILLED);
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * multiplier
                * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
        if (damage <= 0) {
            return false;
        }
        hurt(source, damage);
        return true;
    }

    public boolean isBaby() {
        return false;
    }

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    protected EntityDimensions getDefaultDimensions(Pose pose) {
        return getType().getDimensions();
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return getDefaultDimensions(pose);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public void completeUsingItem() {
        if (usedHand != null) {
            InteractionHand hand = usedHand;
            usedHand = null;
            setItemInHand(hand, getItemInHand(hand).finishUsingItem(level(), this));
        }
    }

    /**
     * Empty in this stub, unlike Minecraft, which starts the arm swing animation.
     */
    public void swing(InteractionHand hand) {
    }

    public SlotAccess getSlot(int slot) {
        return SlotAccess.NULL;
    }

    protected Brain.Provider<?> brainProvider() {
        return Brain.provider();
    }

    protected Brain<?> makeBrain(Dynamic<?> dynamic) {
        return brainProvider().makeBrain(dynamic);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    protected float getFlyingSpeed() {
        return 0.02f;
    }

    /**
     * Empty in this stub, unlike Minecraft, whose living entities move and travel from here every
     * tick.
     */
    public void aiStep() {
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
        LivingEntity rider = getControllingPassenger();
        if (rider instanceof Player player && isAlive()) {
            Vec3 input = getRiddenInput(player, new Vec3(xxa, yya, zza));
            tickRidden(player, input);
            setSpeed(getRiddenSpeed(player));
            travel(input);
        }
    }

    /**
     * The move here is a straight step scaled by speed, with no gravity, friction or collisions,
     * unlike Minecraft's travel.
     */
    public void travel(Vec3 input) {
        double sin = Math.sin(Math.toRadians(getYRot()));
        double cos = Math.cos(Math.toRadians(getYRot()));
        Vec3 move = new Vec3(input.x * cos - input.z * sin, input.y, input.z * cos + input.x * sin).scale(getSpeed());
        setPos(position().add(move));
    }

    protected void tickRidden(Player player, Vec3 travelVector) {
    }

    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        return travelVector;
    }

    protected float getRiddenSpeed(Player player) {
        return getSpeed();
    }
}

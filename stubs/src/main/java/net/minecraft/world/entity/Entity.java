// Plain stand-in for the host class net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public int tickCount;
    private boolean noGravity;
    private boolean sprinting;
    private int remainingFireTicks;
    private Pose pose = Pose.STANDING;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Built fresh from the registries on each call, where the host returns the level's shared
     * instance.
     */
    public DamageSources damageSources() {
        return new DamageSources(level.registryAccess());
    }

    /**
     * Only counts ticks; the host's base tick also handles fire, fluids and other state.
     */
    public void tick() {
        tickCount++;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        position = pos;
    }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public int getBlockX() {
        return blockPosition().getX();
    }

    public int getBlockY() {
        return blockPosition().getY();
    }

    public int getBlockZ() {
        return blockPosition().getZ();
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    protected void setRot(float yRot, float xRot) {
        setYRot(yRot);
        setXRot(xRot);
    }

    public float getYHeadRot() {
        return 0f;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public Vec2 getRotationVector() {
        return new Vec2(getXRot(), getYRot());
    }

    /**
     * partialTicks is ignored: the current angles are used, with no blending from previous ones as
     * in the host.
     */
    public Vec3 getViewVector(float partialTicks) {
        double pitch = Math.toRadians(getXRot());
        double yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getEyePosition() {
        return position.add(0, getDimensions(pose).eyeHeight(), 0);
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public float getBbWidth() {
        return getDimensions(pose).width();
    }

    public AABB getBoundingBox() {
        EntityDimensions d = getDimensions(pose);
        double w = d.width() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + d.height(), getZ() + w);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
    }

    /**
     * Empty here; the host plays the sound unless the entity is silent.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    /**
     * Always false with no effect; the host's base version also passes the fall on to passengers.
     */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    /**
     * A later call replaces the stored reason here, while the host keeps the first and also
     * notifies the level.
     */
    public void remove(RemovalReason reason) {
        unRide();
        new ArrayList<>(passengers).forEach(Entity::stopRiding);
        removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    /**
     * Refuses while already riding, whereas the host dismounts first and then mounts the new
     * vehicle.
     */
    public boolean startRiding(Entity entity) {
        if (entity == this || vehicle != null) {
            return false;
        }
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void unRide() {
        stopRiding();
    }

    public Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public LivingEntity getControllingPassenger() {
        return null;
    }

    public boolean hasControllingPassenger() {
        return getControllingPassenger() != null;
    }

    public boolean isControlledByLocalInstance() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    /**
     * Fixed true; the host also requires the other entity to be collidable and not sharing a
     * vehicle.
     */
    public boolean canCollideWith(Entity entity) {
        return true;
    }

    public boolean isColliding(BlockPos pos, BlockState state) {
        return false;
    }

    protected boolean isHorizontalCollisionMinor(Vec3 deltaMovement) {
        return false;
    }

    public boolean isPushedByFluid() {
        return true;
    }

    public boolean isPushedByFluid(FluidType type) {
        return isPushedByFluid();
    }

    public Entity self() {
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + String.format("[x=%.2f, y=%.2f, z=%.2f]", getX(), getY(), getZ());
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}

/*
 * Defines a rideable, leashable flying carpet mob that ignores gravity, collisions, pushing and
 * fluids. On the server, right-clicking mounts the player; a sprinting player instead makes
 * FTCarpetItem.createCarpet place carpet blocks, and the entity is discarded if that succeeds.
 * While a player rides, tickRidden turns the carpet to face them. On the client, getRiddenInput
 * turns their movement and the jump and sprint keys into a small travel vector.
 */
package info.brilera.mcmift.entity.custom;

import info.brilera.mcmift.item.custom.FTCarpetItem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.entity.EntityAttachments;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

public class FTCarpetEntity extends Mob implements PlayerRideable, Leashable {
	public static final String FT_STRING_ID = "ft_carpet_entity";
	
	/**
	 * The hitbox is one block wide and almost no height, and riders are attached 0.21 above the
	 * entity's origin.
	 */
	protected static final EntityDimensions DIMENSIONS = EntityDimensions.scalable(1f, 0.001f).withEyeHeight(0.1f)
	.withAttachments(EntityAttachments.builder()
	.attach(EntityAttachment.PASSENGER, 0f, 0.21f, 0f));
	
	@Override
	protected EntityDimensions getDefaultDimensions(Pose pPose) {
		return DIMENSIONS;
	}	@Override
	public boolean isPushable() {
		// This override and those after it keep the carpet from being pushed, being collided with,
		// or colliding with entities and blocks.
		return false;
	}
	
	@Override
	public boolean canBeCollidedWith() {
		return false;
	}
	
	@Override
	public boolean canCollideWith(Entity pEntity) {
		return false;
	}
	
	@Override
	public boolean isColliding(BlockPos pPos, BlockState pState) {
		return false;
	}
	
	@Override
	protected boolean isHorizontalCollisionMinor(Vec3 pDeltaMovement) {
		return true;
	}
	
	@Override
	public boolean isPushedByFluid() {
		return false;
	}
	
	@Override
	public boolean isPushedByFluid(FluidType type) {
		return false;
	}

	public FTCarpetEntity(EntityType<? extends FTCarpetEntity> entityType, Level level) {
		super(entityType, level);
		// Gravity is switched off from construction, so vertical motion comes only from travel
		// input.
		this.setNoGravity(true);
		
	}
	
	public static AttributeSupplier.Builder createAttributes() {
		return
				Mob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 1.0)
				.add(Attributes.MOVEMENT_SPEED, 1.0)
				.add(Attributes.STEP_HEIGHT, 15)
				.add(Attributes.SAFE_FALL_DISTANCE, 300)
				.add(Attributes.FALL_DAMAGE_MULTIPLIER, 0.1);
	}

	@Override
	protected float getFlyingSpeed() {
		// Flying speed follows the MOVEMENT_SPEED attribute, which getRiddenSpeed also returns.
		return this.getSpeed();
	}
	
	@Override
	public @org.jetbrains.annotations.Nullable LivingEntity getControllingPassenger() {
		Entity entity = getFirstPassenger();
		// Only a player in the first passenger seat steers; any other first passenger falls back
		// to the default lookup.
		if (entity instanceof Player)
			return (Player)entity;

		return super.getControllingPassenger();
	}
	
	@Override
	public FTCarpetEntity self() {
		return this;
	}
	
	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand pHand) {
		// This branch runs only when not on the client side; otherwise PASS is returned. A
		// sprinting player hands the carpet to FTCarpetItem.createCarpet and dismounts; otherwise
		// the player mounts.
		if(!level().isClientSide) {
			if (player.isSprinting()) {
				// createCarpet runs while the entity is still in place, and the entity is
				// discarded only if it returns SUCCESS. Either way, unRide dismounts the player.
				freezeCarpet(player);
				unRide();
				
				return InteractionResult.sidedSuccess(level().isClientSide());
			} else {
				player.setYRot(this.getYRot());
				player.setXRot(this.getXRot());
				player.startRiding(this);
				
				player.setPose(Pose.STANDING);
				
				return InteractionResult.sidedSuccess(level().isClientSide());
			}
		}
		return InteractionResult.PASS;
	}
	
	private void freezeCarpet(Player player) {
		BlockPos tailPos = (new BlockPos.MutableBlockPos(this.getBlockX(), this.getBlockY(), this.getBlockZ()));
		// The head block is the neighbour in the horizontal direction nearest the head yaw. For
		// example, yaw 90 gives WEST, so the head lies one block west of the tail.
		Direction dirh = Direction.fromYRot(getYHeadRot());
		BlockPos headPos = tailPos.relative(dirh);
		
		InteractionResult res = FTCarpetItem.createCarpet(player.level(), dirh, Direction.UP, tailPos, headPos);
		if (InteractionResult.SUCCESS.equals(res)) {
			this.remove(RemovalReason.DISCARDED);
		}
	}
	
	@Override
	public void aiStep() {
		super.aiStep();
	}

	@Override
	public void setPose(Pose pose) {
		// never switch to the dying pose
		if (Pose.DYING.equals(pose))
			return;
		
		super.setPose(pose);
	}
	
	@Override
	public void tick() {
		super.tick();
	}
	
	@Override
	public void travel(Vec3 pTravelVector) {
		super.travel(pTravelVector);
	}
	
	@Override
	protected void tickRidden(Player pPlayer, Vec3 pTravelVector) {
		super.tickRidden(pPlayer, pTravelVector);
		// The rider's pitch is halved and their yaw copied. Vec2 holds these as (x pitch, y yaw),
		// which is why setRot receives y first.
		Vec2 vec2 = this.getRiddenRotation(pPlayer);
		this.setRot(vec2.y, vec2.x);
		// Setting the old yaw, head yaw and body yaw to the new yaw keeps all of them aligned with
		// the rider each tick.
		this.yRotO = this.yHeadRot = this.yBodyRot = this.getYRot();
	}
	
	protected Vec2 getRiddenRotation(LivingEntity pEntity) {
		return new Vec2(pEntity.getXRot() * 0.5F, pEntity.getYRot());
	}
	
	@Override
	protected Vec3 getRiddenInput(Player pPlayer, Vec3 pTravelVector) {
		// Input is built here only on the client; the server uses the default from super.
		if (pPlayer.level().isClientSide()) {
			boolean controlledByLocalInstance = pPlayer.isControlledByLocalInstance();
			float vertical = pPlayer.yya;
			if (controlledByLocalInstance) {
				// jump raises, sprint lowers; jump wins when both are held
				boolean sprintDown = Minecraft.getInstance().options.keySprint.isDown();
				boolean jumpDown = Minecraft.getInstance().options.keyJump.isDown();
				if(jumpDown && sprintDown) sprintDown = false;
				
				if(jumpDown) vertical = 0.1f;
				else if(sprintDown) vertical = -0.1f;
			}
			// Strafe and forward are scaled to a tenth, matching the ±0.1 vertical step. For
			// example, holding forward with zza 1 gives 0.1.
			float strafe = pPlayer.xxa * 0.1f;
			float forward = pPlayer.zza * 0.1f;
			
			return new Vec3(strafe, vertical, forward);
		}
		
		return super.getRiddenInput(pPlayer, pTravelVector);
	}
	
	
	@Override
	protected float getRiddenSpeed(Player pPlayer) {
		return (float)this.getAttributeValue(Attributes.MOVEMENT_SPEED);
	}
}

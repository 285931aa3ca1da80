// Plain stand-in for the host record net.minecraft.world.entity.EntityDimensions.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, float eyeHeight, EntityAttachments attachments, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) {
        // Empty attachments here; Minecraft fills default points from width and height.
        return new EntityDimensions(width, height, height * 0.85f, EntityAttachments.builder().build(), false);
    }

    public EntityDimensions withEyeHeight(float eyeHeight) {
        return new EntityDimensions(width, height, eyeHeight, attachments, fixed);
    }

    public EntityDimensions withAttachments(EntityAttachments.Builder attachments) {
        return new EntityDimensions(width, height, eyeHeight, attachments.build(), fixed);
    }
}

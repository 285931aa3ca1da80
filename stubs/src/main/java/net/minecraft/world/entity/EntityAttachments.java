// Plain stand-in for the host class net.minecraft.world.entity.EntityAttachments.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.phys.Vec3;

public class EntityAttachments {
    private final Map<EntityAttachment, Vec3> points;

    private EntityAttachments(Map<EntityAttachment, Vec3> points) {
        this.points = points;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Vec3 get(EntityAttachment attachment) {
        // An unset attachment yields Vec3.ZERO, with no index, rotation or size-based fallback
        // points as in the host.
        return points.getOrDefault(attachment, Vec3.ZERO);
    }

    public static class Builder {
        private final Map<EntityAttachment, Vec3> points = new EnumMap<>(EntityAttachment.class);

        public Builder attach(EntityAttachment attachment, float x, float y, float z) {
            points.put(attachment, new Vec3(x, y, z));
            return this;
        }

        public EntityAttachments build() {
            return new EntityAttachments(new EnumMap<>(points));
        }
    }
}

// Plain stand-in for the host class net.minecraft.world.entity.ai.navigation.PathNavigation: moves the mob straight to its target.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Path path;
    private double speedModifier;
    private boolean arrived;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public void setCanFloat(boolean canFloat) {
    }

    /**
     * This always succeeds with a straight line in this stub, unlike Minecraft, which pathfinds
     * and returns false when no path exists.
     */
    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.path = new Path(new Vec3(x, y, z));
        this.speedModifier = speedModifier;
        this.arrived = false;
        return true;
    }

    public Path getPath() {
        return path;
    }

    public boolean isInProgress() {
        return path != null && !arrived;
    }

    public boolean isStuck() {
        return false;
    }

    public void stop() {
        path = null;
    }

    public void tick() {
        if (!isInProgress()) {
            return;
        }
        Vec3 toTarget = path.target().subtract(mob.position());
        double step = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        if (toTarget.length() <= step) {
            mob.setPos(path.target());
            arrived = true;
        } else {
            mob.setPos(mob.position().add(toTarget.scale(step / toTarget.length())));
        }
    }
}

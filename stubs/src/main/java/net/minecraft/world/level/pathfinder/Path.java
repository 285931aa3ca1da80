// Plain stand-in for the host class net.minecraft.world.level.pathfinder.Path: a straight line to one target.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.phys.Vec3;

public record Path(Vec3 target) {
}

// Plain stand-in for the host enum net.minecraft.core.Direction.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.Locale;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public static final Codec<Direction> CODEC = Codec.of("Direction");
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public Axis getAxis() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    public Direction getOpposite() {
        for (Direction d : values()) {
            if (d.stepX == -stepX && d.stepY == -stepY && d.stepZ == -stepZ) {
                return d;
            }
        }
        throw new IllegalStateException();
    }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /**
     * Any axis but Y throws here; the game's Direction also rotates about the X and Z axes.
     */
    public Direction getClockWise(Axis axis) {
        if (axis != Axis.Y) {
            throw new IllegalArgumentException("Only the Y axis is supported here");
        }
        return getClockWise();
    }

    public Direction getCounterClockWise() {
        return getClockWise().getOpposite();
    }

    public static Direction fromYRot(double yRot) {
        return BY_2D[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    /**
     * UP and DOWN give 0 here, while the game's Direction gives 270 for both.
     */
    public float toYRot() {
        return switch (this) {
            case SOUTH -> 0f;
            case WEST -> 90f;
            case NORTH -> 180f;
            case EAST -> 270f;
            default -> 0f;
        };
    }

    @Override
    public String toString() {
        return getName();
    }

    public enum Axis {
        X, Y, Z;

        public Plane getPlane() {
            return this == Y ? Plane.VERTICAL : Plane.HORIZONTAL;
        }

        public boolean isHorizontal() {
            return this != Y;
        }

        public double choose(double x, double y, double z) {
            return this == X ? x : this == Y ? y : z;
        }
    }

    public enum Plane {
        HORIZONTAL, VERTICAL
    }
}

/*
 * Builds and rotates block collision shapes in 16-pixel units. vec3_box sorts two corner points
 * into a min and max on each axis and hands them to Block.box. xRot, yRot and zRot turn one point
 * by a quarter-turn multiple inside the 0..16 cube, so corners can be rotated first and then boxed
 * again. Each rotation picks its case by exact float equality with a ROT_ constant, so callers
 * must pass those constants.
 */
package info.brilera.mcmift.util;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Shaper16x16
{
    // Coordinates are in 16x16 block pixel units

    public static final double SHAPE_OFFSET = 16d;

    public static final float ROT_0 = Double.valueOf(Math.toRadians(0D)).floatValue();
    public static final float ROT_90 = Double.valueOf(Math.toRadians(90D)).floatValue();
    public static final float ROT_180 = Double.valueOf(Math.toRadians(180D)).floatValue();
    /**
     * Stored as -90 degrees, so passing Math.toRadians(270) matches no case and the rotations
     * leave the point unchanged.
     */
    public static final float ROT_270 = Double.valueOf(Math.toRadians(-90D)).floatValue();


    /**
     * Corners may come in any order, e.g. start (12,0,4) and end (4,16,8) give the box from
     * (4,0,4) to (12,16,8); equal values on an axis give min equal to max.
     */
    public static VoxelShape vec3_box(Vec3 start, Vec3 end)
    {
        double minX;
        double maxX;
        if(start.get(Direction.Axis.X) < end.get(Direction.Axis.X)) {
            minX = start.get(Direction.Axis.X);
            maxX = end.get(Direction.Axis.X);
        } else {
            maxX = start.get(Direction.Axis.X);
            minX = end.get(Direction.Axis.X);
        }

        double minY;
        double maxY;
        if(start.get(Direction.Axis.Y) < end.get(Direction.Axis.Y)) {
            minY = start.get(Direction.Axis.Y);
            maxY = end.get(Direction.Axis.Y);
        } else {
            maxY = start.get(Direction.Axis.Y);
            minY = end.get(Direction.Axis.Y);
        }

        double minZ;
        double maxZ;
        if(start.get(Direction.Axis.Z) < end.get(Direction.Axis.Z)) {
            minZ = start.get(Direction.Axis.Z);
            maxZ = end.get(Direction.Axis.Z);
        } else {
            maxZ = start.get(Direction.Axis.Z);
            minZ = end.get(Direction.Axis.Z);
        }

        return Block.box(minX,minY,minZ,maxX,maxY,maxZ);
    }

    /**
     * Keeps x and maps (y,z) with SHAPE_OFFSET, e.g. at ROT_90 the point (0,2,5) becomes (0,11,2).
     */
    public static Vec3 xRot(Vec3 in, float ROT_RAD) {

        double x = in.x;
        double y;
        double z;

        if(ROT_0 == ROT_RAD) {
            y = in.y;
            z = in.z;
        } else if(ROT_90 == ROT_RAD) {
            z = in.y;
            y = SHAPE_OFFSET - in.z;
        } else if(ROT_180 == ROT_RAD) {
            y = SHAPE_OFFSET - in.y;
            z = SHAPE_OFFSET - in.z;
        } else if(ROT_270 == ROT_RAD) {
            z = SHAPE_OFFSET - in.y;
            y = in.z;
        } else {
            // Unsupported angle: coordinates stay unchanged
            y = in.y;
            z = in.z;
        }

        return new Vec3(x, y, z);
    }

    /**
     * Keeps y; at ROT_90 (x,z) becomes (16-z, x), and at ROT_180 both coordinates are mirrored.
     */
    public static Vec3 yRot(Vec3 in, float ROT_RAD) {
        double y = in.y;
        double x;
        double z;

        if(ROT_0 == ROT_RAD) {
            x = in.x;
            z = in.z;
        } else if(ROT_90 == ROT_RAD) {
            z = in.x;
            x = SHAPE_OFFSET - in.z;
        } else if(ROT_180 == ROT_RAD) {
            x = SHAPE_OFFSET - in.x;
            z = SHAPE_OFFSET - in.z;
        } else if(ROT_270 == ROT_RAD) {
            z = SHAPE_OFFSET - in.x;
            x = in.z;
        } else {
            // Unsupported angle: coordinates stay unchanged
            x = in.x;
            z = in.z;
        }

        return new Vec3(x, y, z);
    }

    /**
     * Keeps z; at ROT_270 (x,y) becomes (y, 16-x), so (3,7) becomes (7,13).
     */
    public static Vec3 zRot(Vec3 in, float ROT_RAD) {
        double z = in.z;
        double x;
        double y;

        if(ROT_0 == ROT_RAD) {
            x = in.x;
            y = in.y;
        } else if(ROT_90 == ROT_RAD) {
            y = in.x;
            x = SHAPE_OFFSET - in.y;
        } else if(ROT_180 == ROT_RAD) {
            x = SHAPE_OFFSET - in.x;
            y = SHAPE_OFFSET - in.y;
        } else if(ROT_270 == ROT_RAD) {
            y = SHAPE_OFFSET - in.x;
            x = in.y;
        } else {
            // Unsupported angle: coordinates stay unchanged
            x = in.x;
            y = in.y;
        }

        return new Vec3(x, y, z);
    }
}

package info.brilera.mcmift.util;

import net.minecraft.core.Direction;

/**
 * Direction helpers that the host's Direction does not offer.
 */
public class Directions {
    /**
     * The direction whose step is exactly (dx, dy, dz), or null when no direction has that step,
     * so (1,0,0) gives EAST and (1,0,1) or (2,0,0) give null.
     */
    public static Direction fromDelta(int dx, int dy, int dz) {
        for (Direction d : Direction.values()) {
            if (d.getStepX() == dx && d.getStepY() == dy && d.getStepZ() == dz) {
                return d;
            }
        }
        return null;
    }
}

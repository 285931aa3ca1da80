// Plain stand-in for the host class net.minecraft.client.model.geom.builders.CubeDeformation.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);

    final float grow;

    private CubeDeformation(float grow) {
        this.grow = grow;
    }
}

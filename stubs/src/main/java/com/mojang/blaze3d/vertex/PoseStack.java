// Plain stand-in for the host class com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private float xScale = 1.0F;
    private float yScale = 1.0F;
    private float zScale = 1.0F;

    public void scale(float x, float y, float z) {
        xScale *= x;
        yScale *= y;
        zScale *= z;
    }
}

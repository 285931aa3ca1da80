// Plain stand-in for the host class net.minecraft.client.model.geom.builders.CubeListBuilder.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<Box> boxes = new ArrayList<>();
    private int texU;
    private int texV;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        texU = u;
        texV = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        boxes.add(new Box(texU, texV, x, y, z, width, height, depth, deformation.grow));
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
    }

    List<ModelPart.Cube> bake(int texWidth, int texHeight) {
        return boxes.stream().map(b -> b.bake(texWidth, texHeight)).toList();
    }

    private record Box(int texU, int texV, float x, float y, float z, float width, float height, float depth, float grow) {
        /**
         * Unlike the host, the cube gets only grown corners and texture origin over texture size
         * (8/32 gives 0.25), no mirror or faces.
         */
        ModelPart.Cube bake(int texWidth, int texHeight) {
            return new ModelPart.Cube(x - grow, y - grow, z - grow, x + width + grow, y + height + grow, z + depth + grow,
                    (float) texU / texWidth, (float) texV / texHeight);
        }
    }
}

// Plain stand-in for the host interface net.minecraft.client.renderer.entity.EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    public static class Context {
        private final Map<ModelLayerLocation, LayerDefinition> layers;
        private int bakedLayers;

        public Context(Map<ModelLayerLocation, LayerDefinition> layers) {
            this.layers = layers;
        }

        public ModelPart bakeLayer(ModelLayerLocation location) {
            LayerDefinition layer = layers.get(location);
            if (layer == null) {
                throw new IllegalArgumentException("No model for layer " + location);
            }
            // This count exists only in the stub; the game's Context has no such counter.
            bakedLayers++;
            return layer.bakeRoot();
        }

        public int bakedLayers() {
            return bakedLayers;
        }
    }
}

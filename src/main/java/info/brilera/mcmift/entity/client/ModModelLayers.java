/*
 * Holds the model layer keys that the attacking-stick and beanstalk renderers pass to bakeLayer,
 * each in the mcmift namespace with the layer name main.
 */
package info.brilera.mcmift.entity.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {
	public static final ModelLayerLocation FT_ATTACKINGSTICK = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("mcmift","ft_attackingstick_entity"), "main");
	public static final ModelLayerLocation FT_BEANSTALK = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("mcmift","ft_beanstalk_entity"), "main");
}

/*
 * Draws the carpet entity on the client. It uses a model baked from its own layer key and one
 * fixed texture, and leaves rendering to MobRenderer.
 */
package info.brilera.mcmift.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import info.brilera.mcmift.entity.custom.FTCarpetEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FTCarpetEntityRenderer extends MobRenderer<FTCarpetEntity, FTCarpetEntityModel> {
	private final static ResourceLocation TEXTURE_RES = ResourceLocation.fromNamespaceAndPath("mcmift", "textures/entity/ft_carpet_entity/ft_carpet_entity.png");
	/**
	 * bakeLayer looks the model up by this key, so the layer from
	 * FTCarpetEntityModel.createBodyLayer has to be registered under it.
	 */
	public static final ModelLayerLocation MODEL_RES = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("mcmift", "ft_carpet_entity"), "main");
	
	public FTCarpetEntityRenderer(EntityRendererProvider.Context pContext) {
		// A shadow radius of 0.001 makes the shadow practically invisible under the flat carpet.
		super(pContext, new FTCarpetEntityModel(pContext.bakeLayer(MODEL_RES)), 0.001f);
	}
	
	@Override
	public ResourceLocation getTextureLocation(FTCarpetEntity pEntity) {
		return TEXTURE_RES;
	}
	
	@Override
	public void render(FTCarpetEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
		super.render(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
	}
}

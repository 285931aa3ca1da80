/*
 * Draws the beanstalk mob on the client with a model baked from the FT_BEANSTALK layer and a fixed
 * texture. Before handing off to MobRenderer, it shrinks baby entities by scaling the pose stack.
 */
package info.brilera.mcmift.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import info.brilera.mcmift.entity.custom.FTBeanstalkEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FTBeanstalkEntityRenderer extends MobRenderer<FTBeanstalkEntity, FTBeanstalkEntityModel> {
	private final static ResourceLocation TEXTURE_RES = ResourceLocation.fromNamespaceAndPath("mcmift", "textures/entity/ft_beanstalk_entity/ft_beanstalk_entity.png");
	
	public FTBeanstalkEntityRenderer(EntityRendererProvider.Context pContext) {
		// 0.75 is the shadow radius passed to MobRenderer.
		super(pContext, new FTBeanstalkEntityModel(pContext.bakeLayer(ModModelLayers.FT_BEANSTALK)), 0.75f);
		
	}


	@Override
	public ResourceLocation getTextureLocation(FTBeanstalkEntity pEntity) { return TEXTURE_RES; }

	@Override
	public void render(FTBeanstalkEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
		// The scale has to be applied before super.render, so that the whole model drawn inside
		// that call comes out at 45 percent on every axis.
		if (pEntity.isBaby()) {
			pPoseStack.scale(0.45F, 0.45F, 0.45F);
		}
		
		super.render(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
	}
}

/*
 * Draws the attacking-stick mob on the client. It uses a model baked from the FT_ATTACKINGSTICK
 * layer and one fixed texture, and leaves all drawing to MobRenderer.
 */
package info.brilera.mcmift.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import info.brilera.mcmift.entity.custom.FTAttackingStickEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FTAttackingStickEntityRenderer extends MobRenderer<FTAttackingStickEntity, FTAttackingStickEntityModel> {
	/**
	 * Every instance shares this one texture, because getTextureLocation ignores the entity.
	 */
	private final static ResourceLocation TEXTURE_RES = ResourceLocation.fromNamespaceAndPath("mcmift", "textures/entity/ft_attackingstick_entity/ft_attackingstick_entity.png");
	
	public FTAttackingStickEntityRenderer(EntityRendererProvider.Context pContext) {
		// The last argument is the shadow radius, so 0.1 gives a very small ground shadow.
		super(pContext, new FTAttackingStickEntityModel(pContext.bakeLayer(ModModelLayers.FT_ATTACKINGSTICK)), 0.1f);
	}


	@Override
	public ResourceLocation getTextureLocation(FTAttackingStickEntity pEntity) {
		return TEXTURE_RES;
	}

	@Override
	public void render(FTAttackingStickEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
		super.render(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
	}
}

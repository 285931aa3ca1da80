package info.brilera.mcmift.entity.client;

import info.brilera.mcmift.entity.custom.FTAttackingStickEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The helper is an upright stick with a knob on top, 8 units tall, to fit its half-block hitbox.
 */
public class FTAttackingStickEntityModel extends HierarchicalModel<FTAttackingStickEntity> {
	private final ModelPart root;
	
	public FTAttackingStickEntityModel(ModelPart root) {
		this.root = root;
	}
	
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// Model y points down and 24 is the ground, so the boxes reach upward from there.
		partdefinition.addOrReplaceChild("stick", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F, CubeDeformation.NONE)
				.texOffs(8, 0).addBox(-1.5F, -8.0F, -1.5F, 3.0F, 2.0F, 3.0F, CubeDeformation.NONE),
				PartPose.offset(0.0F, 24.0F, 0.0F));
		
		return LayerDefinition.create(meshdefinition, 32, 32);
	}
	
	@Override
	public void setupAnim(FTAttackingStickEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The stick does not move; it is only kept at its baked pose.
		root().getAllParts().forEach(ModelPart::resetPose);
	}
	
	@Override
	public ModelPart root() {
		return this.root;
	}
}

package info.brilera.mcmift.entity.client;

import info.brilera.mcmift.entity.custom.FTBeanstalkEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The beanstalk entity is drawn as a young sprout: a thin stalk with one flat leaf half way up.
 */
public class FTBeanstalkEntityModel extends HierarchicalModel<FTBeanstalkEntity> {
	private final ModelPart root;
	
	public FTBeanstalkEntityModel(ModelPart root) {
		this.root = root;
	}
	
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// Model y points down and 24 is the ground, so the stalk grows upward from there.
		partdefinition.addOrReplaceChild("stalk", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-1.0F, -16.0F, -1.0F, 2.0F, 16.0F, 2.0F, CubeDeformation.NONE)
				.texOffs(8, 0).addBox(1.0F, -9.0F, -2.0F, 5.0F, 1.0F, 4.0F, CubeDeformation.NONE),
				PartPose.offset(0.0F, 24.0F, 0.0F));
		
		return LayerDefinition.create(meshdefinition, 32, 32);
	}
	
	@Override
	public void setupAnim(FTBeanstalkEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The sprout does not move; it is only kept at its baked pose.
		root().getAllParts().forEach(ModelPart::resetPose);
	}
	
	@Override
	public ModelPart root() {
		return this.root;
	}
}

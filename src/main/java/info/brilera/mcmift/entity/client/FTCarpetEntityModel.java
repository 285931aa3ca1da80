/*
 * Builds and animates a flat carpet model made of eight identical strips laid side by side along
 * z. createBodyLayer defines the mesh and texture layout that the renderer bakes, and the
 * constructor looks up each strip under the same names. Each frame, setupAnim resets the parts,
 * then places and scales the root. While the carpet is ridden, the strips tilt in a clock-driven
 * wave; otherwise they lie flat and slightly lower.
 */
package info.brilera.mcmift.entity.client;

import info.brilera.mcmift.entity.custom.FTCarpetEntity;

import java.util.Random;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class FTCarpetEntityModel extends HierarchicalModel<FTCarpetEntity> {
	private final ModelPart root;
	
	private ModelPart carpet_part_000;
	private ModelPart carpet_part_111;
	private ModelPart carpet_part_110;
	private ModelPart carpet_part_101;
	private ModelPart carpet_part_100 ;
	private ModelPart carpet_part_011;
	private ModelPart carpet_part_010;
	private ModelPart carpet_part_001;
	
	/**
	 * These child names must match the ones added in createBodyLayer, or getChild cannot find
	 * them.
	 */
	public FTCarpetEntityModel(ModelPart root) {
		this.root = root;
		carpet_part_000 = root.getChild("carpet_part_000");
		carpet_part_001 = root.getChild("carpet_part_001");
		carpet_part_010 = root.getChild("carpet_part_010");
		carpet_part_011 = root.getChild("carpet_part_011");
		carpet_part_100 = root.getChild("carpet_part_100");
		carpet_part_101 = root.getChild("carpet_part_101");
		carpet_part_110 = root.getChild("carpet_part_110");
		carpet_part_111 = root.getChild("carpet_part_111");
	}
	
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// Each strip is an 89 by 2 by 16 box, and the strip centres step by 16 from -56 to 56 on
		// z, so the eight strips meet edge to edge over 128 units. The texture rows run the other
		// way, from v 112 for part_000 down to v 0 for part_111.
		partdefinition.addOrReplaceChild("carpet_part_000", CubeListBuilder.create()
				.texOffs(-16, 112).addBox(-45.0F, 0.0F, -8.0F, 89.0F, 2.0F, 16.0F, CubeDeformation.NONE),
				PartPose.offset(45.0F, 0.0F, -56.0F));
		partdefinition.addOrReplaceChild("carpet_part_001", CubeListBuilder.create()
				.texOffs(-16, 96).addBox(-45.0F, 0.0F, -8.0F, 89.0F, 2.0F, 16.0F, CubeDeformation.NONE),
				PartPose.offset(45.0F, 0.0F, -40.0F));
		partdefinition.addOrReplaceChild("carpet_part_010", CubeListBuilder.create()
				.texOffs(-16, 80).addBox(-45.0F, 0.0F, -8.0F, 89.0F, 2.0F, 16.0F, CubeDeformation.NONE),
				PartPose.offset(45.0F, 0.0F, -24.0F));
		partdefinition.addOrReplaceChild("carpet_part_011", CubeListBuilder.create()
				.texOffs(-16, 64).addBox(-45.0F, 0.0F, -8.0F, 89.0F, 2.0F, 16.0F, CubeDeformation.NONE),
				PartPose.offset(45.0F, 0.0F, -8.0F));
		partdefinition.addOrReplaceChild("carpet_part_100", CubeListBuilder.create()
				.texOffs(-16, 48).addBox(-45.0F, 0.0F, -8.0F, 89.0F, 2.0F, 16.0F, CubeDeformation.NONE),
				PartPose.offset(45.0F, 0.0F, 8.0F));
		partdefinition.addOrReplaceChild("carpet_part_101", CubeListBuilder.create()
				.texOffs(-16, 32).addBox(-45.0F, 0.0F, -8.0F, 89.0F, 2.0F, 16.0F, CubeDeformation.NONE),
				PartPose.offset(45.0F, 0.0F, 24.0F));
		partdefinition.addOrReplaceChild("carpet_part_110", CubeListBuilder.create()
				.texOffs(-16, 16).addBox(-45.0F, 0.0F, -8.0F, 89.0F, 2.0F, 16.0F, CubeDeformation.NONE),
				PartPose.offset(45.0F, 0.0F, 40.0F));
		partdefinition.addOrReplaceChild("carpet_part_111", CubeListBuilder.create()
				.texOffs(-16, 0).addBox(-45.0F, 0.0F, -8.0F, 89.0F, 2.0F, 16.0F, CubeDeformation.NONE),
				PartPose.offset(45.0F, 0.0F, 56.0F));
		
		// The 89 by 128 texture size matches the strip width and the eight 16-unit rows.
		return LayerDefinition.create(meshdefinition, 89, 128);
	}
	
	Random rnd = new Random();
	@Override
	public void setupAnim(FTCarpetEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Resetting every part first clears the rotations from the previous frame, so when the
		// rider leaves the carpet falls flat again.
		root().getAllParts().forEach(ModelPart::resetPose);
		
		this.root.x = -10.75f;
		this.root.z = 0f;
		// At quarter scale the 128-unit length becomes 32 model units, which is two blocks.
		this.root.xScale = 0.25F;
		this.root.yScale = 0.25F;
		this.root.zScale = 0.25F;
		
		if(entity.hasControllingPassenger()) {
			this.root.y = 22.0f;
			
			// Waving: neighbouring strips tilt in alternating directions, driven by the clock
			float base = System.currentTimeMillis() / 20L % 10L * 0.01f - 0.05f;
			// base steps through ten values from -0.05 to 0.04 radians and changes every 20 ms.
			// For example, at 1234 ms, 1234 / 20 = 61, 61 % 10 = 1, and 0.01 - 0.05 = -0.04. The
			// even-numbered strips end up at base and the odd ones at -base.
			this.carpet_part_000.xRot = base;
			this.carpet_part_001.xRot = -1f * this.carpet_part_000.xRot;
			this.carpet_part_010.xRot = -1f * this.carpet_part_001.xRot;
			this.carpet_part_011.xRot = -1f * this.carpet_part_010.xRot;
			this.carpet_part_100.xRot = -1f * this.carpet_part_011.xRot;
			this.carpet_part_101.xRot = -1f * this.carpet_part_100.xRot;
			this.carpet_part_110.xRot = -1f * this.carpet_part_101.xRot;
			this.carpet_part_111.xRot = -1f * this.carpet_part_110.xRot;
			
		} else {
			// Model y grows downward, so 23.5 puts the unridden carpet 1.5 units lower than the
			// ridden 22.
			this.root.y = 23.5f;
		}
		
	}
	
	@Override
	public ModelPart root() {
		return this.root;
	}
}

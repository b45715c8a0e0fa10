package com.dranemex.goodmc.mixins.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntityRenderer.class)
public abstract class DroppedItemsMixin {

	@Shadow @Final private ItemRenderer f_115019_;

	@Shadow protected abstract int m_115042_(ItemStack itemStack);

	@Inject(method = "render(Lnet/minecraft/world/entity/item/ItemEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", cancellable = true, at = @At("HEAD"))
	private void render2DItems(ItemEntity itemEntity,
			float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource multiBufferSource, int ligth,
			CallbackInfo ci) {
		ItemStack stack = itemEntity.m_32055_();
		// The model is looked up before the config checks, even when vanilla rendering goes on.
		BakedModel model = this.goodmc$getCorrectModel(stack);
		// Blocks and the disabled option fall through to vanilla rendering; nothing is cancelled.
		if (!Config.VISUALS.TWOD_ITEMS.get() || ModHelper.isBlock(stack))
			return;

		Player player = Minecraft.m_91087_().f_91074_;
		if (player == null)
			return;
		// From here on vanilla rendering is skipped and this method draws the whole entity.
		ci.cancel();
		int items = this.m_115042_(stack);
		// Rotated opposite to the player's yaw so the flat item faces the camera.
		Quaternionf quaternion = Axis.f_252436_.m_252977_(-player.m_146908_());
		poseStack.m_252781_(quaternion);
		// Depth is squeezed to 0.005, which makes the model nearly flat.
		poseStack.m_85841_(0.5F, 0.5F, 0.005F);
		int age = (int)(itemEntity.m_32059_());

		// Floating
		poseStack.m_85837_(0, (Math.sin((age + partialTicks) / 10.0F) / 5 + 0.75D), 0.0D);
		
        for (int j = 0; j < items; j++) {
        	float radius = 0.175F;
        	// Each copy is pushed further along z by j squared, and translations add up, so copies
        	// fan out fast.
        	float moveZ = j*j * 1.0F;
    	    float moveY   = -(float) Mth.m_14031_(j*j*j/1.8F) * radius;
    	    // For j of 0, log of 0 is negative infinity and its sine is NaN, so the first copy's x
    	    // offset is not a finite number.
    	    float moveX   = Mth.m_14031_((float) Math.log(j*j*j) + 1) * radius;
            poseStack.m_252880_(
            		moveX,
            		moveY,
            		moveZ);
    		this.f_115019_.m_115143_(stack, ItemDisplayContext.FIXED, false, poseStack, multiBufferSource, ligth,
    				OverlayTexture.f_118083_, model);
        }

	}
	// Redirect the model lookup of beds to the flat bed model.
	@Redirect(method = "render(Lnet/minecraft/world/entity/item/ItemEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/ItemRenderer;getModel(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;I)Lnet/minecraft/client/resources/model/BakedModel;"))
	private BakedModel get2DBedModel(ItemRenderer instance, ItemStack stack, Level i, LivingEntity livingEntity, int j) {
		// Beds are swapped for the flat bed model only when the option is on; ModHelper is told
		// that flat beds are in use.
		if (Config.VISUALS.TWOD_BEDS.get() && stack.m_204117_(ItemTags.f_13146_)) {
			ModHelper.enable2DBeds();
			return Minecraft.m_91087_().m_91304_().getModel(new ResourceLocation("goodmc", "item/flat_bed"));
		}
		// The living entity argument is passed as null instead of the original.
		return instance.m_174264_(stack, i, null, j);
	}

	@Unique
	private BakedModel goodmc$getCorrectModel(ItemStack stack) {
		if (stack.m_204117_(ItemTags.f_13146_) && Config.VISUALS.TWOD_BEDS.get()) {
			ModHelper.enable2DBeds();
			return Minecraft.m_91087_().m_91304_().getModel(new ResourceLocation("goodmc", "item/flat_bed"));
		}
		// Looked up with no level, entity or seed.
		return f_115019_.m_174264_(stack, null, null, 0);
	}

}

/*
 * Mixes into Minecraft to change attack handling when USE_ITEM_BLOCK_BREAK is on. It rewrites the
 * argument that handleKeybinds passes to continueAttack and hides item use from continueAttack. It
 * also filters one click check so that blocking starts an attack on a targeted block. Both paths
 * share the ray test in getBlockInReach.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Minecraft.class)
public class BlockBreakMixin {
	
	@Shadow public LocalPlayer player;
	@Shadow @Final public Gui gui;
	@Shadow @Final public Options options;
	@Shadow @Final public MouseHandler mouseHandler;

	/**
	 * With the flag on, the original value is dropped. Continuing requires no open screen, the
	 * attack key held, a grabbed mouse and a block within reach.
	 */
	@ModifyArg(method = "handleKeybinds", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Minecraft;continueAttack(Z)V"), index = 0)
	private boolean modifyContinueAttackArg(boolean originalValue) {
		if (Config.MECHANICS.USE_ITEM_BLOCK_BREAK.get()) {
			HitResult hit = getBlockInReach(player, getReach());
			return gui.screen() == null && options.keyAttack.isDown() && mouseHandler.isMouseGrabbed() && hit.getType() == HitResult.Type.BLOCK;
		}
		return originalValue;
	}

	/**
	 * Casts a ray from the eyes along the view direction, hitting block outlines and passing
	 * through fluids. For example, eyes at (0, 65, 0) looking along +z with reach 4.5 end at (0,
	 * 65, 4.5).
	 */
	public HitResult getBlockInReach(Player player, double reachDistance) {
		Vec3 eyePos = player.getEyePosition();
		Vec3 lookVec = player.getViewVector(1.0F);
		Vec3 endPos = eyePos.add(lookVec.x * reachDistance, lookVec.y * reachDistance,
				lookVec.z * reachDistance);

		ClipContext rayTraceContext = new ClipContext(eyePos, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player);

		return player.level().clip(rayTraceContext);
	}

	private double getReach() {
		return (Minecraft.getInstance().gameMode.getPlayerMode() == GameType.SURVIVAL) ? 4.5 : 5.2;
	}
	
	@Shadow private boolean startAttack() {
		return false;
	}

	/**
	 * Counts consecutive redirected calls while blocking, held at most 3; it is zero when not
	 * blocking.
	 */
	private int blockDelay = 0;

	@Redirect(method = "handleKeybinds", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/KeyMapping;consumeClick()Z", ordinal=13))
	private boolean redirectConsumeClickAndAttack(KeyMapping keyMapping) {
		// The click is always consumed here, so a click refused below is dropped rather than kept.
		boolean hasClick = keyMapping.consumeClick();
		HitResult hit = getBlockInReach(player, getReach());
		// While blocking with a block targeted and attack clicked, the main hand swings and an
		// attack starts directly; the click is the one hasClick already took.
		if (hasClick && Config.MECHANICS.USE_ITEM_BLOCK_BREAK.get() && ModHelper.isBlocking()
				&& hit.getType() == HitResult.Type.BLOCK) {
			player.swing(InteractionHand.MAIN_HAND);
			startAttack();
		}
		
		if (ModHelper.isBlocking()) 
			blockDelay++;
		else 
			blockDelay = 0;
		
		// Caps the count at 3. Calls while blocking give 1, 2, 3, 3, ..., so clicks pass on the
		// first two and are refused from the third.
		if (blockDelay > 3){
			blockDelay--;
		}

		return (hasClick && blockDelay<=2);
	}
	
	@Redirect(method = "continueAttack", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;isUsingItem()Z"))
    private boolean redirectIsUsingItemInContinueAttack(LocalPlayer instance) {
        if (Config.MECHANICS.USE_ITEM_BLOCK_BREAK.get())
            return false;
        else
            return instance.isUsingItem();
    }

}

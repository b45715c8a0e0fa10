/*
 * Client-side checks shared by screens and rendering. It polls the raw mouse button through GLFW,
 * validates namespace:path ids, reports single-player and admin status, and inspects what the
 * local player holds or is using in either hand. Most methods read Minecraft.getInstance().player,
 * so they need a loaded player. It also checks the client blacklist by registry name, detects
 * block-lit item models, formats numbers, and maps head items to skull models.
 */
package com.dranemex.goodmc.client.util;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.ModModels;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

public class ModHelper {
    public static boolean isLeftClicking() {
        // Reads the button's current state straight from the window, independent of any input
        // event.
        return GLFW.glfwGetMouseButton(Minecraft.getInstance().getWindow().handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
    }

    public static boolean isNotLeftClicking() {
        return GLFW.glfwGetMouseButton(Minecraft.getInstance().getWindow().handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_RELEASE;
    }

    public static boolean isValidRegistryName(String name) {
        // The first ':' must have text on both sides. "a:b" and "a::" pass; ":b", "a:" and "ab"
        // fail.
        return name.indexOf(':') > 0 && name.indexOf(':') < name.length() - 1;
    }

    public static boolean isSinglePlayer() {
        // True when an integrated server is running in this client.
        return Minecraft.getInstance().getSingleplayerServer() != null;
    }

    public static boolean isAdmin() {
        return Minecraft.getInstance().player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
    }

    public static boolean serverConfigLoaded() {
        return Config.SERVER_SPEC.isLoaded();
    }

    public static boolean isBlocking() {
        // True if either hand qualifies.
        return isBlocking(InteractionHand.MAIN_HAND) || isBlocking(InteractionHand.OFF_HAND);
    }

    /**
     * Returns if the player is holding down the "use" item key while holding a sword in the given hand,
     * or a mace if mace blocking is enabled; never while sword blocking is off.
     */
    public static boolean isBlocking(InteractionHand hand) {
        Minecraft minecraft = Minecraft.getInstance();
        var player = minecraft.player;
        var stack = player.getItemInHand(hand);
        // Only checks that the use key is held, not that the player is actually using the item.
        var using = minecraft.options.keyUse.isDown();
        var validItem = CommonModHelper.isSword(stack);

        if (Config.MECHANICS.MACE_BLOCKING.get())
            validItem |= stack.is(Items.MACE);

        return validItem && using && Config.MECHANICS.SWORD_BLOCKING.get();
    }

    public static boolean isHoldingMap(InteractionHand hand) {
        var player = Minecraft.getInstance().player;
        var stack = player.getItemInHand(hand);
        return stack.is(Items.FILLED_MAP);
    }

    public static boolean isHoldingFishingRod(InteractionHand hand) {
        return Minecraft.getInstance().player.getItemInHand(hand).is(Items.FISHING_ROD);
    }

    public static boolean isDrawingBow(InteractionHand hand) {
        var player = Minecraft.getInstance().player;
        // The item in use must come from this same hand, so a bow held in the other hand doesn't
        // count.
        return ModHelper.isHoldingBow(hand) && player.isUsingItem() && player.getUsedItemHand() == hand;
    }

    public static boolean isHoldingBow() {
        return isHoldingBow(InteractionHand.MAIN_HAND) || isHoldingBow(InteractionHand.OFF_HAND);
    }

    public static boolean isHoldingBow(InteractionHand hand) {
        return Minecraft.getInstance().player.getItemInHand(hand).is(Items.BOW);
    }

    public static boolean isHoldingCrossbow(InteractionHand hand) {
        return Minecraft.getInstance().player.getItemInHand(hand).is(Items.CROSSBOW);
    }

    public static boolean isEating(InteractionHand hand) {
        var player = Minecraft.getInstance().player;
        if (!player.isUsingItem())
            return false;

        var stack = player.getUseItem();

        // The item being used must be the item in this hand, so the check can tell which hand is
        // eating.
        if (!player.getItemInHand(hand).is(stack.getItem()))
            return false;

        return stack.getUseAnimation() == ItemUseAnimation.EAT || stack.getUseAnimation() == ItemUseAnimation.DRINK;
    }

    public static boolean isBlacklisted(ItemStack stack) {
        // Compared as the full "namespace:path" string against the blacklist entries.
        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String registryName = itemId.toString();

        return Config.CLIENT_COMPAT.BLACKLIST.get().contains(registryName);
    }

    public static boolean isBlock(ItemStack stack) {
        ItemModelResolver resolver = Minecraft.getInstance().getItemModelResolver();
        ItemStackRenderState renderState = new ItemStackRenderState();
        // Resolves the stack's GUI model into a fresh render state. The stack counts as a block
        // only if it is a BlockItem and that model uses block light.
        resolver.updateForTopItem(renderState, stack, ItemDisplayContext.GUI, Minecraft.getInstance().level, null, 0);
        return stack.getItem() instanceof BlockItem && renderState.usesBlockLight();
    }

    public static boolean isLeftHanded() {
        var player = Minecraft.getInstance().player;
        return player.getMainArm() == HumanoidArm.LEFT;
    }

    public static String format(double num) {
        // Three decimals in the default locale, so the separator can be a comma.
        return String.format("%.3f", num);
    }

    public static boolean shouldPreventDip() {
        var stack = Minecraft.getInstance().player.getUseItem();
        return stack.is(Items.BOW)
                || stack.getUseAnimation() == ItemUseAnimation.EAT
                || stack.getUseAnimation() == ItemUseAnimation.DRINK;
    }

    public static boolean isLocalPlayer(Player player) {
        var localPlayer = Minecraft.getInstance().player;

        // Players are matched by UUID rather than by object identity.
        return player.getUUID().equals(localPlayer.getUUID());
    }

    public static Identifier getSkull(ItemStack stack) {
        // Anything not listed, the player head included, falls back to STEVE.
        if (stack.is(Items.SKELETON_SKULL))
            return ModModels.SKELETON;
        else if (stack.is(Items.ZOMBIE_HEAD))
            return ModModels.ZOMBIE;
        else if (stack.is(Items.CREEPER_HEAD))
            return ModModels.CREEPER;
        else if (stack.is(Items.DRAGON_HEAD))
            return ModModels.DRAGON;
        else if (stack.is(Items.PIGLIN_HEAD))
            return ModModels.PIGLIN;
        else if (stack.is(Items.PLAYER_HEAD))
            return ModModels.STEVE;
        else if (stack.is(Items.WITHER_SKELETON_SKULL))
            return ModModels.WITHER_SKELETON;
        else
            return ModModels.STEVE;
    }
}

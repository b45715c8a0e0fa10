package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.ModModels;
import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Both branches resolve their target through the shadowed getItemModel, so the replacement ids
 * must name models known to the resolver.
 */
@Mixin(ItemModelResolver.class)
public class ItemModelMixinFor2DItems {
    @Shadow
    private ItemModel getItemModel(Identifier modelId) {
        return null;
    }

    /**
     * Intercepts the model being used to render items and replaces it with 2D versions for:
     * - Beds (if Config.VISUALS.TWOD_BEDS is enabled): uses a flat bed model.
     * - Skulls (if Config.VISUALS.TWOD_SKULLS is enabled): uses a 2D version of the skull.
     * Otherwise, the original model is used.
     */
    @Redirect(method = "appendItemLayers", at = @At(value = "INVOKE", target = "getItemModel(Lnet/minecraft/resources/Identifier;)Lnet/minecraft/client/renderer/item/ItemModel;"))
    private ItemModel get2DModel(ItemModelResolver instance, Identifier original, ItemStackRenderState newState, ItemStack stack) {
        // Beds are checked first, so an item tagged as both a bed and a skull gets the flat bed.
        if (Config.VISUALS.TWOD_BEDS.get() && stack.is(ItemTags.BEDS)) {
            return getItemModel(ModModels.FLAT_BED);
        } else if (Config.VISUALS.TWOD_SKULLS.get() && stack.is(ItemTags.SKULLS)) {
            // The id is chosen per stack, so each skull type can map to its own flat model.
            Identifier skullId = ModHelper.getSkull(stack);
            return getItemModel(skullId);
        }

        return getItemModel(original);
    }
}

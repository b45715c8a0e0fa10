/*
 * Exposes ItemModelResolver's private getItemModel as callGetItemModel, used by casting a resolver
 * to this interface.
 */
package com.dranemex.goodmc.mixin.client;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ItemModelResolver.class)
public interface ItemModelResolverAccessor {
    @Invoker("getItemModel")
    ItemModel callGetItemModel(Identifier id);
}

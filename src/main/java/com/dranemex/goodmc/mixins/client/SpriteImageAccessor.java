/*
 * Exposes the image field of class_7764 as a class_1011 through a generated getter, so other
 * client code can read it directly.
 */
package com.dranemex.goodmc.mixins.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_7764;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_7764.class)
public interface SpriteImageAccessor {
    @Accessor("image")
    class_1011 image();
}

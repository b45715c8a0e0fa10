/*
 * Exposes the itemColors field of class_310 through a generated getter, so client code can read it
 * without reflection.
 */
package com.dranemex.goodmc.mixins.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_325;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public interface MinecraftAccessor {

	@Accessor("itemColors")
	class_325 getItemColors();

}

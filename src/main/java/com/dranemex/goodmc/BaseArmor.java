/*
 * Builds an armor item whose registry name and func_77655_b value both come from name, then adds
 * it to ModItems.ITEMS.
 */
package com.dranemex.goodmc;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;

public class BaseArmor extends ItemArmor {

    public BaseArmor(String name, ArmorMaterial materialIn, int renderIndexIn, EntityEquipmentSlot equipmentSlotIn) {
        super(materialIn, renderIndexIn, equipmentSlotIn);
        this.func_77655_b(name); 
        this.setRegistryName(name);
        ModItems.ITEMS.add(this);
    }
}

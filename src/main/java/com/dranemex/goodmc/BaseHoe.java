/*
 * Builds a hoe from material, using id for its registry name and func_77655_b, then adds it to
 * ModItems.ITEMS.
 */
package com.dranemex.goodmc;

import net.minecraft.item.ItemHoe;

public class BaseHoe extends ItemHoe {

    public BaseHoe(String id, ToolMaterial material) {
        super(material);
        this.setRegistryName(id); 
        this.func_77655_b(id);
        ModItems.ITEMS.add(this);
    }
}

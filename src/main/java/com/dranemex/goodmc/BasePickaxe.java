/*
 * A pickaxe that uses id for its registry name and func_77655_b, added to ModItems.ITEMS; the
 * constructor is protected.
 */
package com.dranemex.goodmc;

import net.minecraft.item.ItemPickaxe;

public class BasePickaxe extends ItemPickaxe {

    protected BasePickaxe(String id, ToolMaterial material) {
        super(material);
        this.setRegistryName(id);
        this.func_77655_b(id);
        ModItems.ITEMS.add(this);
    }
}

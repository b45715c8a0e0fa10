/*
 * A shovel that uses id for its registry name and func_77655_b, added to ModItems.ITEMS at
 * construction.
 */
package com.dranemex.goodmc;

import net.minecraft.item.ItemSpade;

public class BaseShovel extends ItemSpade {

    public BaseShovel(String id, ToolMaterial material) {
        super(material);
        this.setRegistryName(id); 
        this.func_77655_b(id);
        ModItems.ITEMS.add(this);
    }
}

/*
 * A plain item that uses id for its registry name and func_77655_b, added to ModItems.ITEMS.
 */
package com.dranemex.goodmc;

import net.minecraft.item.Item;

public class BaseItem extends Item {
    public BaseItem(String id){
        this.setRegistryName(id);
        this.func_77655_b(id);
        ModItems.ITEMS.add(this);
    } 
}

/*
 * Creates one tool material and one armor material at class load through Forge's EnumHelper, which
 * adds them as new enum constants that the notch items share.
 */
package com.dranemex.goodmc;

import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraftforge.common.util.EnumHelper;

public class ModMaterials {

    public static final Item.ToolMaterial NOTCH = EnumHelper.addToolMaterial("notch", 3, 4000, 20f, 8f, 30);

    public static final ItemArmor.ArmorMaterial NOTCH_ARMOR = EnumHelper.addArmorMaterial("notch_armor", "goodmc:notch",
            120, new int[] { 4, 7, 9, 4 }, 30, SoundEvents.field_187716_o, 6f);

}

// Stand-in for Minecraft's item tags that the mod reads; Items puts each item in its tags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> SWORDS = TagKey.create("swords");
    public static final TagKey<Item> AXES = TagKey.create("axes");
    public static final TagKey<Item> HOES = TagKey.create("hoes");
    public static final TagKey<Item> PICKAXES = TagKey.create("pickaxes");
    public static final TagKey<Item> SHOVELS = TagKey.create("shovels");
    public static final TagKey<Item> SPEARS = TagKey.create("spears");
    public static final TagKey<Item> BEDS = TagKey.create("beds");
    public static final TagKey<Item> SKULLS = TagKey.create("skulls");
}

// Stand-in for Minecraft's EquipmentSlotGroup: which slots an attribute modifier applies in.
package net.minecraft.world.entity;

import java.util.Set;

public record EquipmentSlotGroup(Set<EquipmentSlot> slots) {
    public static final EquipmentSlotGroup MAINHAND = new EquipmentSlotGroup(Set.of(EquipmentSlot.MAINHAND));
    public static final EquipmentSlotGroup ARMOR = new EquipmentSlotGroup(Set.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD));

    public boolean test(EquipmentSlot slot) {
        return slots.contains(slot);
    }
}

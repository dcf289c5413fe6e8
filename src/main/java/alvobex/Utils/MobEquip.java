/*
 * Static helpers that put an item into one slot of a living entity: each fetches the entity's
 * equipment and sets its helmet, chestplate, leggings, boots or held item, keeping no state of its
 * own.
 */
package alvobex.Utils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class MobEquip {

    public static void setHelmet(LivingEntity e, ItemStack item) {
        e.getEquipment().setHelmet(item);
    }

    public static void setChestplate(LivingEntity e, ItemStack item) {
        e.getEquipment().setChestplate(item);
    }

    public static void setLeggings(LivingEntity e, ItemStack item) {
        e.getEquipment().setLeggings(item);
    }

    public static void setBoots(LivingEntity e, ItemStack item) {
        e.getEquipment().setBoots(item);
    }

    public static void setWeapon(LivingEntity e, ItemStack item) {
        e.getEquipment().setItemInHand(item);
    }
}

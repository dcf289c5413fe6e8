// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Entity;

public class EntityEquipment {

    private final Entity owner;
    public final Map<String, ItemStack> slots = new LinkedHashMap<>();

    public EntityEquipment(Entity owner) {
        this.owner = owner;
    }

    public void setHelmet(ItemStack item) {
        put("helmet", item);
    }

    public void setChestplate(ItemStack item) {
        put("chestplate", item);
    }

    public void setLeggings(ItemStack item) {
        put("leggings", item);
    }

    public void setBoots(ItemStack item) {
        put("boots", item);
    }

    public void setItemInHand(ItemStack item) {
        put("hand", item);
    }

    /**
     * Keeps items in a plain map keyed by slot name and prints each, unlike Bukkit.
     */
    private void put(String slot, ItemStack item) {
        slots.put(slot, item);
        System.out.println(owner + ": " + slot + " " + item);
    }
}

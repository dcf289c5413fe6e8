// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {

    public double health = 20, maxHealth = 20;
    private final EntityEquipment equipment = new EntityEquipment(this);

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public void setMaxHealth(double value) {
        maxHealth = value;
        System.out.println(this + ": max health " + value);
    }

    public void setHealth(double value) {
        health = value;
        System.out.println(this + ": health " + value);
    }
}

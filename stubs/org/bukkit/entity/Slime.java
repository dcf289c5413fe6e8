// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.entity;

public class Slime extends LivingEntity {

    public int size = 1;

    public void setSize(int value) {
        size = value;
        System.out.println(this + ": size " + value);
    }
}

// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    public String kind;
    public Location location;
    public String customName;
    public boolean customNameVisible;

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Moves at once and returns nothing; Bukkit's teleport returns a boolean.
     */
    public void teleport(Location to) {
        location = to;
        System.out.println(this + ": teleported");
    }

    public void setCustomName(String name) {
        customName = name;
        System.out.println(this + ": custom name " + name);
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
        System.out.println(this + ": custom name visible " + visible);
    }

    @Override
    public String toString() {
        return kind + " at " + location;
    }
}

// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final Location location;

    public Block(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public Material getType() {
        return location.getWorld().getTypeAt(location);
    }

    public void setType(Material type) {
        location.getWorld().setTypeAt(location, type);
    }
}

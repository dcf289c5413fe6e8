// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/** Blocks that were set (stone below y 64, air above until set), drops, entities and effects. */
public class World {

    private final Map<String, Material> blocks = new HashMap<>();
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<String> effects = new ArrayList<>();

    public Block getBlockAt(Location location) {
        return new Block(new Location(this, location.getBlockX(), location.getBlockY(), location.getBlockZ()));
    }

    public Material getTypeAt(Location location) {
        Material type = blocks.get(location.toString());
        return type != null ? type : location.getBlockY() < 64 ? Material.STONE : Material.AIR;
    }

    public void setTypeAt(Location location, Material type) {
        System.out.println("block " + location + ": " + getTypeAt(location) + " -> " + type);
        blocks.put(location.toString(), type);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        drops.add(item);
        System.out.println("drop " + item + " at " + location);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return add(new Entity(), type.name(), location);
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            return add(type.getDeclaredConstructor().newInstance(), type.getSimpleName(), location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private <T extends Entity> T add(T entity, String kind, Location location) {
        entity.kind = kind;
        entity.location = location;
        entities.add(entity);
        System.out.println("spawn " + entity);
        return entity;
    }

    /**
     * Only records the explosion and leaves blocks and entities as they are, unlike Bukkit, where
     * it breaks blocks and deals damage.
     */
    public void createExplosion(Location location, float power) {
        effect("explosion of power " + power + " at " + location);
    }

    public void strikeLightning(Location location) {
        effect("lightning at " + location);
    }

    /**
     * Volume and pitch are ignored, unlike Bukkit, where they set how loud and how high the sound
     * plays.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        effect("sound " + sound + " at " + location);
    }

    private void effect(String line) {
        effects.add(line);
        System.out.println(line);
    }
}

// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/** A player has every permission while op (the plugin declares none), and none otherwise. */
public class Player extends LivingEntity implements CommandSender {

    private final String name;
    public boolean op;
    private final PlayerInventory inventory;
    public final List<String> messages = new ArrayList<>();
    public final List<PotionEffect> potionEffects = new ArrayList<>();

    public Player(String name, Location location) {
        this.name = name;
        this.kind = name;
        this.location = location;
        inventory = new PlayerInventory(name);
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    public void addPotionEffect(PotionEffect effect) {
        potionEffects.add(effect);
        System.out.println(this + ": potion effect " + effect);
    }
}

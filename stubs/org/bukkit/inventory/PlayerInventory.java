// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {

    private final String owner;
    public final List<ItemStack> items = new ArrayList<>();

    public PlayerInventory(String owner) {
        this.owner = owner;
    }

    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            items.add(stack);
            System.out.println(owner + " gets " + stack);
        }
    }
}

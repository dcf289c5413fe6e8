// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

    private String displayName;
    public final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    /**
     * ignoreLevelRestriction is unread; Bukkit rejects levels over the maximum unless it is true.
     */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
    }

    @Override
    public String toString() {
        return (displayName != null ? " \"" + displayName + "\"" : "") + (enchants.isEmpty() ? "" : " " + enchants);
    }
}

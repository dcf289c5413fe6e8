// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_DAMAGE, ARROW_FIRE, ARROW_INFINITE, ARROW_KNOCKBACK, DAMAGE_ALL, DIG_SPEED, DURABILITY, FIRE_ASPECT,
    KNOCKBACK, LUCK, OXYGEN, PROTECTION_FALL, PROTECTION_FIRE, SILK_TOUCH
}

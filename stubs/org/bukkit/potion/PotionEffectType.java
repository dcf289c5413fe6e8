// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, POISON, SLOW
}

// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.entity;

public enum EntityType {
    BAT, BLAZE, CAVE_SPIDER, COW, CREEPER, GIANT, OCELOT, PRIMED_TNT, SKELETON, SPIDER, THROWN_EXP_BOTTLE, WITCH,
    ZOMBIE
}

// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.potion;

public class PotionEffect {

    private final PotionEffectType type;
    private final int duration, amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return type + " for " + duration + " ticks, amplifier " + amplifier;
    }
}

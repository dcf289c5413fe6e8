// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit;

public class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }
}

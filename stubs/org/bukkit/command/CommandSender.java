// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.command;

public interface CommandSender {

    boolean hasPermission(String name);

    void sendMessage(String message);
}

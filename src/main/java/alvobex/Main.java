/*
 * Turns sponge blocks into lucky blocks on a Bukkit server. The /lb command hands out named
 * sponges or builds one of seven prefabs at the sender's feet. Breaking any sponge rolls one of 64
 * outcomes in OnBreak: item drops, mob spawns, explosions, or structures built by the shared
 * helper methods. One of those structures, the wish well from WishBuilding, leaves a wooden
 * pressure plate resting on two bedrock blocks. onPressurePlate watches for that layout and fires
 * one of three item or TNT rains once per well. Every player-facing message is read from the
 * plugin config through RS.
 */
package alvobex;

import java.util.Random;

import alvobex.Utils.MobEquip;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Giant;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The plugin registers itself as its own Listener in onEnable, so OnBreak and onPressurePlate
 * receive events only after that call has run.
 */
public class Main extends JavaPlugin implements Listener {

    FileConfiguration config = getConfig();

    @Override
    public void onEnable() {
        getLogger().info("Load config...");
        // copyDefaults(true) followed by saveConfig writes any keys from the bundled default
        // config that the data-folder file lacks. Every key later read through RS then has a value
        // even on a fresh install.
        getConfig().options().copyDefaults(true);
        saveConfig();
        getLogger().info("Success!");
        getLogger().info("Register events...");
        // Passing this twice makes the plugin both the listener and the owning plugin, so both
        // @EventHandler methods below are bound to this instance.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("Success!");
    }

    /**
     * Every path through this method returns true, so Bukkit never falls back to printing the
     * command's usage text from plugin.yml.
     */
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("lb")) {
            // The permission check runs before anything else, so a sender without alvobex.command
            // cannot even see the help text.
            if (!s.hasPermission("alvobex.command")) {
                s.sendMessage(RS("no-permission-command"));
                return true;
            }
            // A bare /lb prints the help block. The same four lines are repeated at the bottom for
            // unrecognised subcommands.
            if (args.length == 0) {
                s.sendMessage("§b-----------§6Lucky Block§b-----------");
                s.sendMessage("§e/lb give [num] §6-§d Give you lucky blocks.");
                s.sendMessage("§e/lb prefab [prefab] §6-§d Generate prefabs.");
                s.sendMessage("§b-----------§6Lucky Block§b-----------");
                return true;
            }
            if (args[0].equalsIgnoreCase("give")) {
                if (args.length == 1) {
                    s.sendMessage("§cPlease specify a number! /lb give [number]");
                    return true;
                }
                // Text that does not parse is mapped to 0, so the single num <= 0 test below
                // rejects both bad input and non-positive numbers. For example, "abc" becomes 0
                // and "-3" stays -3, and both produce the error message echoing args[1].
                int num;
                try {
                    num = Integer.parseInt(args[1]);
                } catch (NumberFormatException e) {
                    num = 0;
                }
                if (num <= 0) {
                    s.sendMessage("§cIncorrect number! (" + args[1] + ")");
                    return true;
                }
                // The stack is an ordinary sponge with only a display name from the "alvobex" key.
                // OnBreak goes by block type alone, so the name is cosmetic and any sponge, named
                // or not, acts as a lucky block.
                ItemStack lbs = new ItemStack(Material.SPONGE, num);
                ItemMeta lbsMETA = lbs.getItemMeta();
                lbsMETA.setDisplayName(RS("alvobex"));
                lbs.setItemMeta(lbsMETA);
                // The console check comes after parsing, so a console sender with a bad number
                // sees the number error rather than this one.
                if (s instanceof Player) {
                    Player p = (Player) s;
                    p.getInventory().addItem(lbs);
                    return true;
                } else {
                    s.sendMessage("Can't do it in console");
                    return true;
                }
            }
            if (args[0].equalsIgnoreCase("prefab")) {
                if (args.length == 1) {
                    s.sendMessage("§cPlease specify a prefab! /lb prefab [prefab]");
                    s.sendMessage("§ePrefabs: §6TRAP, FALL, WISH, POTATO_RAIN, RICH_RAIN, TNT_RAIN, LUCK_PLACE§e.");
                    return true;
                }
                // Every prefab is built around the sender's own location, so a player is required.
                if (!(s instanceof Player)) {
                    s.sendMessage("Can't do it in console");
                    return true;
                }
                Player p = (Player) s;
                // The subcommand words match case-insensitively, but prefab names are matched
                // exactly by this switch. For example, "trap" falls through to the
                // invalid-construction message.
                switch (args[1]) {
                    case "TRAP":
                        // This builds only the cage, without the lava or anvil that OnBreak adds
                        // in cases 26 and 27.
                        ConstructionTrap(p.getLocation(), p.getWorld(), p);
                        break;
                    case "FALL":
                        // The player's own location is passed as the shaft origin, so the shaft
                        // opens directly under the sender.
                        FallTrap(p, p.getLocation(), p.getWorld());
                        break;
                    case "WISH":
                        // The player's location becomes the well's top cell, so the water block is
                        // placed in the sender's own cell and the shaft and plate go below it.
                        WishBuilding(p.getWorld(), p.getLocation(), p);
                        break;
                    case "POTATO_RAIN":
                        // The rain prefabs take block coordinates and drop or spawn relative to
                        // the sender's block. This prefab is never routed through the
                        // pressure-plate check.
                        PotatoRain(p.getWorld(), p.getLocation().getBlockX(),
                                p.getLocation().getBlockY(), p.getLocation().getBlockZ());
                        break;
                    case "RICH_RAIN":
                        RichRain(p.getWorld(), p.getLocation().getBlockX(),
                                p.getLocation().getBlockY(), p.getLocation().getBlockZ());
                        break;
                    case "TNT_RAIN":
                        TNTRain(p.getWorld(), p.getLocation().getBlockX(),
                                p.getLocation().getBlockY(), p.getLocation().getBlockZ());
                        break;
                    case "LUCK_PLACE":
                        // LuckPlace lays four new sponges around the sender, and each of them is
                        // itself a lucky block when broken.
                        LuckPlace(p.getWorld(), p.getLocation().getBlockX(),
                                p.getLocation().getBlockY(), p.getLocation().getBlockZ(), p);
                        break;
                    default:
                        p.sendMessage("§cInvalid construction! §4(" + args[1] + ")");
                        break;
                }
                return true;
            }
            // This is reached for any first argument other than give or prefab.
            s.sendMessage("§b-----------§6Lucky Block§b-----------");
            s.sendMessage("§e/lb give [num] §6-§d Give you lucky blocks.");
            s.sendMessage("§e/lb prefab [prefab] §6-§d Generate prefabs.");
            s.sendMessage("§b-----------§6Lucky Block§b-----------");
        }
        return true;
    }

    /**
     * Fires for every block break on the server, but only sponges go further. Each qualifying
     * break produces exactly one roll.
     */
    @EventHandler
    public void OnBreak(BlockBreakEvent e) {
        Block sponge = e.getBlock();
        Player p = e.getPlayer();
        // Breaks with no player attached are skipped before any location is read.
        if (p == null) return;
        // Two sets of coordinates are kept. loc and x/y/z are the player's position, used by the
        // traps and LuckPlace. bloc and xb/yb/zb are the broken block's position, used by drops,
        // spawns and the wish well.
        Location loc = p.getLocation();
        Location bloc = sponge.getLocation();
        World w = p.getWorld();
        if (sponge.getType() == Material.SPONGE) {
            // Without alvobex.break the method returns before the sponge is cleared. The event is
            // not cancelled, so the break goes ahead as an ordinary sponge break with no roll.
            if (!p.hasPermission("alvobex.break")) {
                p.sendMessage(RS("no-permission-break"));
                return;
            }
            // The sponge cell is set to air before the roll runs.
            sponge.setType(Material.AIR);
            Random random = new Random();
            // nextInt(64) gives 0 to 63, and the switch has a label for each of those values, so
            // every roll lands on exactly one case, each with chance 1/64. Outcomes that repeat
            // add up. Dirt appears in cases 0, 11, 12 and 13 (4/64), the wish well in cases 47, 49
            // and 50 (3/64), and the unlucky message in cases 43 and 44 (2/64).
            int cases = random.nextInt(64);
            int x = loc.getBlockX();
            int y = loc.getBlockY();
            int z = loc.getBlockZ();
            int xb = bloc.getBlockX();
            int yb = bloc.getBlockY();
            int zb = bloc.getBlockZ();
            // The rolled case number is logged with the player name, so a given outcome can be
            // matched back to its case label below.
            getLogger().info("Player: " + p.getName() + ". Case: " + cases);
            switch (cases) {
// Each drop case builds an ItemStack, sets its display name from config through RS, and drops it
// at the broken block. Cases 0 and 11 are identical.
case 0: {
    ItemStack d = new ItemStack(Material.DIRT);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.dirt1"));
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 1: {
    // The third addEnchant argument, true, ignores the enchantment's level cap, which lets level 5
    // fire aspect here and level 10 enchants in later cases apply.
    ItemStack d = new ItemStack(Material.DIAMOND_SWORD);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-sword"));
    DMet.addEnchant(Enchantment.FIRE_ASPECT, 5, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 2: {
    ItemStack d = new ItemStack(Material.DIAMOND_PICKAXE);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-pickaxe"));
    DMet.addEnchant(Enchantment.DIG_SPEED, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 3: {
    // This uses the same god-pickaxe display name as case 2, but carries the LUCK enchantment
    // instead of DIG_SPEED.
    ItemStack d = new ItemStack(Material.DIAMOND_PICKAXE);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-pickaxe"));
    DMet.addEnchant(Enchantment.LUCK, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 4: {
    ItemStack d = new ItemStack(Material.DIAMOND_AXE);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-axe"));
    DMet.addEnchant(Enchantment.DIG_SPEED, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 5: {
    ItemStack d = new ItemStack(Material.DIAMOND_SPADE);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-spade"));
    DMet.addEnchant(Enchantment.DIG_SPEED, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 6: {
    // The hoe gets only a name and no enchantment, unlike the other diamond tools in cases 1 to 5.
    ItemStack d = new ItemStack(Material.DIAMOND_HOE);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-hoe"));
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 7: {
    ItemStack d = new ItemStack(Material.DIAMOND_BOOTS);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-boots"));
    DMet.addEnchant(Enchantment.PROTECTION_FALL, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 8: {
    ItemStack d = new ItemStack(Material.DIAMOND_LEGGINGS);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-leggings"));
    DMet.addEnchant(Enchantment.PROTECTION_FIRE, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 9: {
    ItemStack d = new ItemStack(Material.DIAMOND_CHESTPLATE);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-chestplate"));
    DMet.addEnchant(Enchantment.DURABILITY, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 10: {
    ItemStack d = new ItemStack(Material.DIAMOND_HELMET);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-helmet"));
    DMet.addEnchant(Enchantment.OXYGEN, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 11: {
    ItemStack d = new ItemStack(Material.DIRT);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.dirt1"));
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 12: {
    ItemStack d = new ItemStack(Material.DIRT);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.dirt2"));
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 13: {
    ItemStack d = new ItemStack(Material.DIRT);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.dirt3"));
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 14: {
    // Drops one stack of 32 diamond blocks and also sends the item's configured name to the player
    // as a chat message.
    ItemStack d = new ItemStack(Material.DIAMOND_BLOCK, 32);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.diamond_shower"));
    d.setItemMeta(DMet);
    p.sendMessage(RS("drops.diamond_shower"));
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 15: {
    // The explosion is centred on the broken block with power 10.
    w.createExplosion(bloc, 10);
    break;
}
case 16: {
    w.spawnEntity(bloc, EntityType.BLAZE);
    break;
}            
case 17: {
    w.spawnEntity(bloc, EntityType.WITCH);
    // Spawns one witch, one thrown experience bottle and five bats, all at the broken block.
    w.spawnEntity(bloc, EntityType.THROWN_EXP_BOTTLE);
    w.spawnEntity(bloc, EntityType.BAT);
    w.spawnEntity(bloc, EntityType.BAT);
    w.spawnEntity(bloc, EntityType.BAT);
    w.spawnEntity(bloc, EntityType.BAT);
    w.spawnEntity(bloc, EntityType.BAT);
    break;
}
case 18: {        
    // Cases 18 to 20 place a block one above the broken spot and then strike lightning at yb + 2,
    // directly on top of the new block.
    w.getBlockAt(new Location(w, xb, yb + 1, zb)).setType(Material.DIAMOND_BLOCK);
    w.strikeLightning(new Location(w, xb, yb + 2, zb));
    break;
}
case 19: {
    w.getBlockAt(new Location(w, xb, yb + 1, zb)).setType(Material.GOLD_BLOCK);
    w.strikeLightning(new Location(w, xb, yb + 2, zb));
    break;
}
case 20: {
    w.getBlockAt(new Location(w, xb, yb + 1, zb)).setType(Material.IRON_BLOCK);
    w.strikeLightning(new Location(w, xb, yb + 2, zb));
    break;
}
case 21: {
    ItemStack d = new ItemStack(Material.GOLDEN_APPLE);
    // The same ItemStack is dropped three times, giving three separate golden apples.
    sponge.getWorld().dropItemNaturally(bloc, d);
    sponge.getWorld().dropItemNaturally(bloc, d);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 22: {
    ItemStack d = new ItemStack(Material.CAKE);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 23: {
    // This giant is named from config and shows its name, unlike the five unnamed giants in case
    // 58.
    Giant giant = bloc.getWorld().spawn(bloc, Giant.class);
    giant.setCustomNameVisible(true);
    giant.setCustomName(RS("drops.giant"));
    break;
}
case 24: {
    Villager villager = bloc.getWorld().spawn(bloc, Villager.class);
    villager.setCustomNameVisible(true);
    villager.setCustomName(RS("drops.trader"));
    break;
}
case 25: {
    ItemStack d = new ItemStack(Material.BOW);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.ARROW, 32);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 26:
    // The cage goes around the player's cell first, and then that same cell is set to lava, so the
    // lava sits inside the iron bars.
    ConstructionTrap(loc, w, p);
    w.getBlockAt(new Location(p.getWorld(), x, y, z)).setType(Material.LAVA);
    p.sendMessage(RS("drops.lava-die"));
    break;
case 27:
    ConstructionTrap(loc, w, p);
    // The cage has no roof, so the column above the player's cell is left untouched by the trap.
    // The anvil is placed 40 blocks above the player.
    w.getBlockAt(new Location(p.getWorld(), x, y + 40, z)).setType(Material.ANVIL);
    p.sendMessage(RS("drops.anvil-die"));
    break;
case 28: {
    ItemStack weapon = new ItemStack(Material.DIAMOND_SWORD, 1);
    ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
    ItemStack pants = new ItemStack(Material.DIAMOND_LEGGINGS, 1);
    ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
    ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET, 1);
    // The zombie gets unenchanted diamond armour and a sword through MobEquip's setters, one per
    // slot.
    Zombie bob = bloc.getWorld().spawn(bloc, Zombie.class);
    MobEquip.setHelmet(bob, helmet);
    MobEquip.setChestplate(bob, chestplate);
    MobEquip.setLeggings(bob, pants);
    MobEquip.setBoots(bob, boots);
    MobEquip.setWeapon(bob, weapon);
    bob.setCustomNameVisible(true);
    bob.setCustomName(RS("drops.bob"));
    break;
}
case 29: {
    IronGolem ig = bloc.getWorld().spawn(bloc, IronGolem.class);
    ig.setCustomNameVisible(true);
    ig.setCustomName(RS("drops.defender"));
    break;
}
case 30: {
    ItemStack d = new ItemStack(Material.IRON_PICKAXE);
    // This item has three enchantments: level 10 efficiency, level 10 unbreaking and level 3
    // knockback.
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.chainsaw"));
    DMet.addEnchant(Enchantment.DIG_SPEED, 10, true);
    DMet.addEnchant(Enchantment.DURABILITY, 10, true);
    DMet.addEnchant(Enchantment.KNOCKBACK, 3, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 31: {
    ItemStack d = new ItemStack(Material.GOLD_INGOT);
    // A gold ingot carrying six enchantments, all at level 10, which works only because of the
    // ignore-cap flag.
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.iphone"));
    DMet.addEnchant(Enchantment.DIG_SPEED, 10, true);
    DMet.addEnchant(Enchantment.KNOCKBACK, 10, true);
    DMet.addEnchant(Enchantment.FIRE_ASPECT, 10, true);
    DMet.addEnchant(Enchantment.LUCK, 10, true);
    DMet.addEnchant(Enchantment.DAMAGE_ALL, 10, true);
    DMet.addEnchant(Enchantment.SILK_TOUCH, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 32: {
    // Spawns nine ocelots, then drops one stack of 32 raw fish at the same spot.
    w.spawnEntity(bloc, EntityType.OCELOT);
    w.spawnEntity(bloc, EntityType.OCELOT);
    w.spawnEntity(bloc, EntityType.OCELOT);
    w.spawnEntity(bloc, EntityType.OCELOT);
    w.spawnEntity(bloc, EntityType.OCELOT);
    w.spawnEntity(bloc, EntityType.OCELOT);
    w.spawnEntity(bloc, EntityType.OCELOT);
    w.spawnEntity(bloc, EntityType.OCELOT);
    w.spawnEntity(bloc, EntityType.OCELOT);
    ItemStack d = new ItemStack(Material.RAW_FISH, 32);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 33: {
    w.spawnEntity(bloc, EntityType.CREEPER);
    break;
}
case 34: {
    // Six primed TNT entities are spawned on one spot, all at the broken block.
    w.spawnEntity(bloc, EntityType.PRIMED_TNT);
    w.spawnEntity(bloc, EntityType.PRIMED_TNT);
    w.spawnEntity(bloc, EntityType.PRIMED_TNT);
    w.spawnEntity(bloc, EntityType.PRIMED_TNT);
    w.spawnEntity(bloc, EntityType.PRIMED_TNT);
    w.spawnEntity(bloc, EntityType.PRIMED_TNT);
    break;
}
case 35: {
    w.spawnEntity(bloc, EntityType.COW);
    break;
}
case 36:
    // Builds the cage, then FallTrap clears the floor centre and eight more cells below it. The
    // shaft ends in a cobweb at y - 10 with lava at y - 11, under the cleared cells y - 1 to y -
    // 9.
    ConstructionTrap(loc, w, p);
    FallTrap(p, new Location(w, x, y, z), w);
    w.getBlockAt(new Location(p.getWorld(), x, y - 10, z)).setType(Material.WEB);
    w.getBlockAt(new Location(p.getWorld(), x, y - 11, z)).setType(Material.LAVA);
    break;
case 37:
    ConstructionTrap(loc, w, p);
    FallTrap(p, new Location(w, x, y, z), w);
    // Same shaft as case 36, but lava sits directly at y - 10 with no cobweb above it.
    w.getBlockAt(new Location(p.getWorld(), x, y - 10, z)).setType(Material.LAVA);
    break;
case 38: ConstructionTrap(loc, w, p);
    FallTrap(p, new Location(w, x, y, z), w);
    // Same shaft, ending in a stone pressure plate at y - 10 that rests on grass, with two TNT
    // blocks stacked beneath the grass.
    w.getBlockAt(new Location(p.getWorld(), x, y - 10, z)).setType(Material.STONE_PLATE);
    w.getBlockAt(new Location(p.getWorld(), x, y - 11, z)).setType(Material.GRASS);
    w.getBlockAt(new Location(p.getWorld(), x, y - 12, z)).setType(Material.TNT);
    w.getBlockAt(new Location(p.getWorld(), x, y - 13, z)).setType(Material.TNT);
    break;
case 39: {
    // The variables d and DMet are reused for five gold tools. Each ItemMeta is fetched from the
    // freshly created stack, so enchantments and names do not carry over from one tool to the
    // next.
    ItemStack d = new ItemStack(Material.GOLD_SWORD);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-sword"));
    DMet.addEnchant(Enchantment.FIRE_ASPECT, 5, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.GOLD_PICKAXE);
    DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-pickaxe"));
    DMet.addEnchant(Enchantment.DIG_SPEED, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.GOLD_AXE);
    DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-axe"));
    DMet.addEnchant(Enchantment.DIG_SPEED, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.GOLD_SPADE);
    DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-spade"));
    DMet.addEnchant(Enchantment.DIG_SPEED, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.GOLD_HOE);
    DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-hoe"));
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 40: {
    w.spawnEntity(bloc, EntityType.CREEPER);
    // The creeper is spawned first and lightning then strikes the same location.
    w.strikeLightning(bloc);
    break;
}
case 41: {
    w.spawnEntity(bloc, EntityType.SKELETON);
    w.spawnEntity(bloc, EntityType.SKELETON);
    w.spawnEntity(bloc, EntityType.SKELETON);
    w.spawnEntity(bloc, EntityType.ZOMBIE);
    w.spawnEntity(bloc, EntityType.ZOMBIE);
    w.spawnEntity(bloc, EntityType.ZOMBIE);
    w.spawnEntity(bloc, EntityType.WITCH);
    w.spawnEntity(bloc, EntityType.WITCH);
    w.spawnEntity(bloc, EntityType.WITCH);
    // The durations are in ticks: 100000000 / 20 gives 5,000,000 seconds, about 58 days.
    // Amplifiers are zero-based, so 1 means poison II and 10 means level XI for slowness and
    // blindness.
    PotionEffect pe = new PotionEffect(PotionEffectType.POISON, 100000000, 1);
    p.addPotionEffect(pe);
    pe = new PotionEffect(PotionEffectType.SLOW, 100000000, 10);
    p.addPotionEffect(pe);
    pe = new PotionEffect(PotionEffectType.BLINDNESS, 100000000, 10);
    p.addPotionEffect(pe);
    break;
}
case 42: {
    Slime king = w.spawn(bloc, Slime.class);
    // The sound plays at the player's block, while the slime spawns at the broken block.
    w.playSound(new Location(w, x, y, z), Sound.ENDERDRAGON_GROWL, 1, 0);
    king.setCustomName("§c§lKing slime boss");
    king.setCustomNameVisible(true);
    king.setSize(20);
    // The maximum health is raised before the health is set, because Bukkit rejects a setHealth
    // value above the current maximum.
    king.setMaxHealth(200);
    king.setHealth(200);
    p.sendMessage(RS("drops.slime"));
    break;
}
case 43:
    // Cases 43 and 44 only send the unlucky message, with no other effect.
    p.sendMessage(RS("drops.unluck"));
    break;
case 44:
    p.sendMessage(RS("drops.unluck"));
    break;
case 45: {
    // A redstone kit made of seven stacks with the fixed counts shown, all dropped at the broken
    // block.
    ItemStack d = new ItemStack(Material.REDSTONE, 64);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.REDSTONE_BLOCK, 32);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.REDSTONE_COMPARATOR, 8);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.REDSTONE_LAMP_OFF, 16);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.REDSTONE_TORCH_ON, 24);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.PISTON_BASE, 8);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.PISTON_STICKY_BASE, 4);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 46: {
    // Drops 64 iron, 32 gold, 16 diamonds and 8 emeralds, then spawns one firework entity with its
    // default settings.
    ItemStack d = new ItemStack(Material.IRON_INGOT, 64);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.GOLD_INGOT, 32);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.DIAMOND, 16);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.EMERALD, 8);
    sponge.getWorld().dropItemNaturally(bloc, d);
    w.spawn(bloc, Firework.class);
    break;
}
case 47: {
    ItemStack d = new ItemStack(Material.GOLD_NUGGET, 1);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.coin"));
    d.setItemMeta(DMet);
    // The well is built with the broken block's cell as its top. The named gold nugget goes
    // straight into the player's inventory rather than being dropped. Cases 49 and 50 repeat this
    // case.
    WishBuilding(w, bloc, p);
    p.sendMessage(RS("drops.wishes"));
    p.getInventory().addItem(d);
    break;
}
case 48: {
    // The bow is fully enchanted before being handed to MobEquip. The diamond armour pieces carry
    // no enchantments.
    ItemStack weapon = new ItemStack(Material.BOW, 1);
    ItemMeta wepMETA = weapon.getItemMeta();
    wepMETA.addEnchant(Enchantment.ARROW_DAMAGE, 10, true);
    wepMETA.addEnchant(Enchantment.ARROW_FIRE, 10, true);
    wepMETA.addEnchant(Enchantment.ARROW_INFINITE, 10, true);
    wepMETA.addEnchant(Enchantment.ARROW_KNOCKBACK, 10, true);
    wepMETA.addEnchant(Enchantment.DURABILITY, 10, true);
    weapon.setItemMeta(wepMETA);
    ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
    ItemStack pants = new ItemStack(Material.DIAMOND_LEGGINGS, 1);
    ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
    ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET, 1);
    Skeleton skeletron = bloc.getWorld().spawn(bloc, Skeleton.class);
    MobEquip.setHelmet(skeletron, helmet);
    MobEquip.setChestplate(skeletron, chestplate);
    MobEquip.setLeggings(skeletron, pants);
    MobEquip.setBoots(skeletron, boots);
    MobEquip.setWeapon(skeletron, weapon);
    skeletron.setCustomNameVisible(true);
    skeletron.setCustomName(RS("drops.skeletron"));
    break;
}
case 49: {
    ItemStack d = new ItemStack(Material.GOLD_NUGGET, 1);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.coin"));
    d.setItemMeta(DMet);
    WishBuilding(w, bloc, p);
    p.sendMessage(RS("drops.wishes"));
    p.getInventory().addItem(d);
    break;
}
case 50: {
    ItemStack d = new ItemStack(Material.GOLD_NUGGET, 1);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.coin"));
    d.setItemMeta(DMet);
    WishBuilding(w, bloc, p);
    p.sendMessage(RS("drops.wishes"));
    p.getInventory().addItem(d);
    break;
}
case 51: {
    ItemStack d = new ItemStack(Material.FISHING_ROD);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-fishingrod"));
    DMet.addEnchant(Enchantment.LUCK, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 52: {
    // Cases 52 to 55 are plain unnamed drops, with the fixed counts shown.
    ItemStack d = new ItemStack(Material.SNOW_BALL, 18);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 53: {
    ItemStack d = new ItemStack(Material.WATER_BUCKET, 4);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.LAVA_BUCKET, 3);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.MILK_BUCKET, 5);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.BUCKET, 7);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 54: {
    ItemStack d = new ItemStack(Material.OBSIDIAN, 32);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 55: {
    ItemStack d = new ItemStack(Material.STICK);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 56: {
    Sheep jeb = bloc.getWorld().spawn(bloc, Sheep.class);
    jeb.setCustomNameVisible(true);
    // This name is a literal string set directly, not looked up through RS.
    jeb.setCustomName("jeb_");
    break;
}
case 57: {
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.SPIDER);
    w.spawnEntity(bloc, EntityType.CAVE_SPIDER);
    break;
}
case 58: {
    // Spawns five giants through spawnEntity, all unnamed.
    w.spawnEntity(bloc, EntityType.GIANT);
    w.spawnEntity(bloc, EntityType.GIANT);
    w.spawnEntity(bloc, EntityType.GIANT);
    w.spawnEntity(bloc, EntityType.GIANT);
    w.spawnEntity(bloc, EntityType.GIANT);
    break;
}
case 59: {
    Chicken chic = bloc.getWorld().spawn(bloc, Chicken.class);
    chic.setCustomNameVisible(true);
    chic.setCustomName(RS("drops.loserchicken"));
    break;
}
case 60: {
    ItemStack d = new ItemStack(Material.BEACON);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 61:
    // LuckPlace is built at the player's block, not the broken one, and its four sponges can each
    // trigger OnBreak again.
    LuckPlace(w, x, y, z, p);
    break;
case 62: {
    ItemStack d = new ItemStack(Material.ENDER_PEARL, 8);
    sponge.getWorld().dropItemNaturally(bloc, d);
    d = new ItemStack(Material.ENDER_PORTAL_FRAME, 4);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
case 63: {
    // This has the same four bow enchantments as the skeleton's bow in case 48, but without
    // unbreaking, and it is dropped as an item.
    ItemStack d = new ItemStack(Material.BOW);
    ItemMeta DMet = d.getItemMeta();
    DMet.setDisplayName(RS("drops.god-bow"));
    DMet.addEnchant(Enchantment.ARROW_DAMAGE, 10, true);
    DMet.addEnchant(Enchantment.ARROW_FIRE, 10, true);
    DMet.addEnchant(Enchantment.ARROW_INFINITE, 10, true);
    DMet.addEnchant(Enchantment.ARROW_KNOCKBACK, 10, true);
    d.setItemMeta(DMet);
    sponge.getWorld().dropItemNaturally(bloc, d);
    break;
}
            }
        }
    }

    /**
     * Triggers the one-time wish reward when a player treads on the plate at the bottom of a wish
     * well.
     */
    @EventHandler
    public void onPressurePlate(PlayerInteractEvent e) {
        // PHYSICAL is the action for a player treading on a block, and the clicked block is then
        // the block that was trodden on.
        if (e.getAction().equals(Action.PHYSICAL)) {
            // Only wooden plates are considered, so the stone plate at the bottom of case 38's
            // shaft never reaches this code.
            if (e.getClickedBlock().getType() == Material.WOOD_PLATE) {
                Player p = e.getPlayer();
                Location plate = e.getClickedBlock().getLocation();
                int x = plate.getBlockX();
                int y = plate.getBlockY();
                int z = plate.getBlockZ();
                World w = plate.getWorld();
                // This matches WishBuilding's layout, where the plate at top - 2 rests on bedrock
                // at top - 3 and top - 4. Any wooden plate with two bedrock blocks stacked below
                // it qualifies, whoever built it.
                if (w.getBlockAt(new Location(w, x, y - 1, z)).getType() == Material.BEDROCK) {
                    if (w.getBlockAt(new Location(w, x, y - 2, z)).getType() == Material.BEDROCK) {
                        // Both bedrock blocks become cobblestone before the reward runs. Further
                        // PHYSICAL events from the same plate then fail the bedrock test, so each
                        // well pays out once.
                        w.getBlockAt(new Location(w, x, y - 1, z)).setType(Material.COBBLESTONE);
                        w.getBlockAt(new Location(w, x, y - 2, z)).setType(Material.COBBLESTONE);
                        Random random = new Random();
                        // nextInt(3) yields 0, 1 or 2, each with chance 1/3. These choose the
                        // potato rain, the rich rain and the TNT rain respectively.
                        int cases = random.nextInt(3);
                        switch (cases) {
case 0:
    // Each rain is centred on the plate's coordinates, so drops or TNT appear 20 or 35 blocks
    // above the plate.
    PotatoRain(w, x, y, z);
    p.sendMessage(RS("drops.wishes-potato"));
    break;
case 1:
    RichRain(w, x, y, z);
    p.sendMessage(RS("drops.wishes-true"));
    break;
case 2:
    TNTRain(w, x, y, z);
    p.sendMessage(RS("drops.wishes-false"));
    break;
case 3:
    PotatoRain(w, x, y, z);
    p.sendMessage(RS("drops.wishes-potato"));
    break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up a config key and replaces every '&' with '§', the prefix the client uses for colour
     * codes. getString returns null for a key with neither a value nor a default, so every key
     * passed here must exist in the config or its bundled defaults, or the replaceAll call throws.
     */
    public String RS(String s) {
        return getConfig().getString(s).replaceAll("&", "§");
    }

    /**
     * Builds a cage around the given location: a 3x3 smooth-brick floor one block below, and three
     * stacked rings of eight iron-bar blocks at y, y + 1 and y + 2. That is 9 + 24 = 33 blocks in
     * all. The centre column from y to y + 2 is left as it was, with no roof above it.
     */
    public void ConstructionTrap(Location loc, World w, Player p) {
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();
        Material iff = Material.IRON_FENCE;
        Material sb = Material.SMOOTH_BRICK;
        // The floor covers the full 3x3 square at y - 1, including the centre cell under the
        // player.
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z)).setType(sb);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 1, z)).setType(sb);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 1, z)).setType(sb);
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z + 1)).setType(sb);
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z - 1)).setType(sb);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 1, z - 1)).setType(sb);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 1, z + 1)).setType(sb);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 1, z - 1)).setType(sb);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 1, z + 1)).setType(sb);
        // Each ring covers the eight neighbours of the centre: four edges and four corners.
        w.getBlockAt(new Location(p.getWorld(), x + 1, y, z)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y, z)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x, y, z + 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x, y, z - 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y, z - 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y, z + 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y, z - 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y, z + 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 1, z)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 1, z)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x, y + 1, z + 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x, y + 1, z - 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 1, z - 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 1, z + 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 1, z - 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 1, z + 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 2, z)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 2, z)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x, y + 2, z + 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x, y + 2, z - 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 2, z - 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 2, z + 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 2, z - 1)).setType(iff);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 2, z + 1)).setType(iff);
    }

    /**
     * Opens a one-block-wide shaft of nine air blocks under loc, from y - 1 to y - 9. It does not
     * touch anything at y - 10 or below, which callers fill in afterwards.
     */
    public void FallTrap(Player p, Location loc, World w) {
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();
        Material air = Material.AIR;
        // The teleport uses the player's current block, not loc. It moves them up one block and
        // 0.637 into the block on x and z, keeping them in the same column. Both callers pass loc
        // equal to the player's own block, so the player ends up above the shaft.
        p.teleport(new Location(p.getWorld(), p.getLocation().getBlockX() + 0.637, p.getLocation().getBlockY() + 1, p.getLocation().getBlockZ() + 0.637));
        // In OnBreak cases 36 to 38, this removes the centre of the cage floor that
        // ConstructionTrap just laid.
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z)).setType(air);
        w.getBlockAt(new Location(p.getWorld(), x, y - 2, z)).setType(air);
        w.getBlockAt(new Location(p.getWorld(), x, y - 3, z)).setType(air);
        w.getBlockAt(new Location(p.getWorld(), x, y - 4, z)).setType(air);
        w.getBlockAt(new Location(p.getWorld(), x, y - 5, z)).setType(air);
        w.getBlockAt(new Location(p.getWorld(), x, y - 6, z)).setType(air);
        w.getBlockAt(new Location(p.getWorld(), x, y - 7, z)).setType(air);
        w.getBlockAt(new Location(p.getWorld(), x, y - 8, z)).setType(air);
        w.getBlockAt(new Location(p.getWorld(), x, y - 9, z)).setType(air);
    }
    
    /**
     * Builds a wish well whose top cell is bloc. There is water at the top, an air gap below it,
     * then a wooden plate at y - 2 over bedrock at y - 3 and y - 4. Cobblestone walls enclose
     * levels y down to y - 4, with a solid 3x3 base at y - 5. Fence posts stand at the corners of
     * y + 1 and y + 2, under a solid 3x3 cobblestone roof at y + 3.
     */
    public void WishBuilding(World w, Location bloc, Player p) {
        int x = bloc.getBlockX();
        int y = bloc.getBlockY();
        int z = bloc.getBlockZ();
        Material co = Material.COBBLESTONE;
        Material fen = Material.FENCE;
        // getBlockAt(bloc) uses the block coordinates of bloc, so a player location with fractions
        // still maps to the cell at x, y, z.
        w.getBlockAt(bloc).setType(Material.WATER);
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z)).setType(Material.AIR);
        // This plate-on-two-bedrock stack is the exact pattern onPressurePlate checks for, so
        // changing these offsets or materials disables the wish reward.
        w.getBlockAt(new Location(p.getWorld(), x, y - 2, z)).setType(Material.WOOD_PLATE);
        w.getBlockAt(new Location(p.getWorld(), x, y - 3, z)).setType(Material.BEDROCK);
        w.getBlockAt(new Location(p.getWorld(), x, y - 4, z)).setType(Material.BEDROCK);
        // The ring at the water level has only eight blocks and leaves the centre open for the
        // water.
        w.getBlockAt(new Location(p.getWorld(), x + 1, y, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y, z + 1)).setType(co);
        // Fences go only on the four corners at y + 1 and y + 2. The four edge cells at those
        // levels stay as they were.
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 1, z + 1)).setType(fen);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 1, z - 1)).setType(fen);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 1, z - 1)).setType(fen);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 1, z + 1)).setType(fen);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 2, z + 1)).setType(fen);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 2, z - 1)).setType(fen);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 2, z - 1)).setType(fen);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 2, z + 1)).setType(fen);
        // The roof covers all nine cells, including the centre above the water.
        w.getBlockAt(new Location(p.getWorld(), x, y + 3, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 3, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 3, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y + 3, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y + 3, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 3, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y + 3, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 3, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y + 3, z + 1)).setType(co);
        // The wall rings for y - 1 through y - 4 surround the shaft without touching its centre
        // column.
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 1, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 1, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 1, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 1, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 1, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 1, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 2, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 2, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 2, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 2, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 2, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 2, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 2, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 2, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 3, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 3, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 3, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 3, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 3, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 3, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 3, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 3, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 4, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 4, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 4, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 4, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 4, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 4, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 4, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 4, z + 1)).setType(co);
        // The base layer at y - 5 is the only one with its centre filled, so it closes the shaft
        // beneath the bedrock.
        w.getBlockAt(new Location(p.getWorld(), x, y - 5, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 5, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 5, z)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 5, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x, y - 5, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 5, z + 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 5, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 5, z - 1)).setType(co);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 5, z + 1)).setType(co);
    }

    
    /**
     * Drops a stack of 3 baked potatoes and a stack of 3 raw potatoes at each of seven cells 20
     * blocks above x, y, z. The offsets (dx, dz) are (0,0), (1,0), (0,1), (1,1), (-1,1), (1,-1)
     * and (-1,-1). That gives 21 of each kind, 42 items in all.
     */
    public void PotatoRain(World w, int x, int y, int z) {
        ItemStack BakedPotato = new ItemStack(Material.BAKED_POTATO, 3);
        ItemStack Potato = new ItemStack(Material.POTATO_ITEM, 3);
        w.dropItemNaturally(new Location(w, x, (y + 20), z), BakedPotato);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z), BakedPotato);
        w.dropItemNaturally(new Location(w, x, (y + 20), z + 1), BakedPotato);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z + 1), BakedPotato);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z + 1), BakedPotato);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z - 1), BakedPotato);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z - 1), BakedPotato);
        w.dropItemNaturally(new Location(w, x, (y + 20), z), Potato);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z), Potato);
        w.dropItemNaturally(new Location(w, x, (y + 20), z + 1), Potato);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z + 1), Potato);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z + 1), Potato);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z - 1), Potato);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z - 1), Potato);
    }

    /**
     * Uses the same seven offsets, 20 blocks up, as PotatoRain. Per cell it drops 2 emeralds, 3
     * diamonds, 4 gold and 5 iron, for totals of 14, 21, 28 and 35 across the seven cells.
     */
    public void RichRain(World w, int x, int y, int z) {
        ItemStack Emerald = new ItemStack(Material.EMERALD, 2);
        ItemStack Diamond = new ItemStack(Material.DIAMOND, 3);
        ItemStack Gold = new ItemStack(Material.GOLD_INGOT, 4);
        ItemStack Iron = new ItemStack(Material.IRON_INGOT, 5);
        w.dropItemNaturally(new Location(w, x, (y + 20), z), Emerald);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z), Emerald);
        w.dropItemNaturally(new Location(w, x, (y + 20), z + 1), Emerald);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z + 1), Emerald);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z + 1), Emerald);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z - 1), Emerald);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z - 1), Emerald);
        w.dropItemNaturally(new Location(w, x, (y + 20), z), Diamond);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z), Diamond);
        w.dropItemNaturally(new Location(w, x, (y + 20), z + 1), Diamond);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z + 1), Diamond);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z + 1), Diamond);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z - 1), Diamond);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z - 1), Diamond);
        w.dropItemNaturally(new Location(w, x, (y + 20), z), Gold);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z), Gold);
        w.dropItemNaturally(new Location(w, x, (y + 20), z + 1), Gold);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z + 1), Gold);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z + 1), Gold);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z - 1), Gold);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z - 1), Gold);
        w.dropItemNaturally(new Location(w, x, (y + 20), z), Iron);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z), Iron);
        w.dropItemNaturally(new Location(w, x, (y + 20), z + 1), Iron);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z + 1), Iron);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z + 1), Iron);
        w.dropItemNaturally(new Location(w, x + 1, (y + 20), z - 1), Iron);
        w.dropItemNaturally(new Location(w, x - 1, (y + 20), z - 1), Iron);
    }

    /**
     * Spawns primed TNT 35 blocks above the centre, at nine points: the centre plus the eight
     * points 10 blocks away on x, z or both. Each point is used twice, giving 18 TNT entities.
     */
    public void TNTRain(World w, int x, int y, int z) {
        EntityType tnt = EntityType.PRIMED_TNT;
        w.spawnEntity(new Location(w, x, (y + 35), z), tnt);
        w.spawnEntity(new Location(w, x + 10, (y + 35), z), tnt);
        w.spawnEntity(new Location(w, x - 10, (y + 35), z), tnt);
        w.spawnEntity(new Location(w, x, (y + 35), z + 10), tnt);
        w.spawnEntity(new Location(w, x, (y + 35), z - 10), tnt);
        w.spawnEntity(new Location(w, x + 10, (y + 35), z + 10), tnt);
        w.spawnEntity(new Location(w, x + 10, (y + 35), z - 10), tnt);
        w.spawnEntity(new Location(w, x - 10, (y + 35), z - 10), tnt);
        w.spawnEntity(new Location(w, x - 10, (y + 35), z + 10), tnt);
        // The second pass repeats the same nine points in the same order, doubling the TNT at each
        // one.
        w.spawnEntity(new Location(w, x, (y + 35), z), tnt);
        w.spawnEntity(new Location(w, x + 10, (y + 35), z), tnt);
        w.spawnEntity(new Location(w, x - 10, (y + 35), z), tnt);
        w.spawnEntity(new Location(w, x, (y + 35), z + 10), tnt);
        w.spawnEntity(new Location(w, x, (y + 35), z - 10), tnt);
        w.spawnEntity(new Location(w, x + 10, (y + 35), z + 10), tnt);
        w.spawnEntity(new Location(w, x + 10, (y + 35), z - 10), tnt);
        w.spawnEntity(new Location(w, x - 10, (y + 35), z - 10), tnt);
        w.spawnEntity(new Location(w, x - 10, (y + 35), z + 10), tnt);
    }

    /**
     * Builds a small shrine around the player's block: a plus-shaped sandstone patch of five
     * blocks at y - 1, and sponges on the four diagonal corners at y. Because OnBreak treats every
     * sponge as a lucky block, each sponge placed here can start a new roll when broken.
     */
    public void LuckPlace(World w, int x, int y, int z, Player p) {
        Material ss = Material.SANDSTONE;
        Material sp = Material.SPONGE;
        // The sandstone covers the centre and its four edge neighbours, and leaves the diagonal
        // cells below the sponges untouched.
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z)).setType(ss);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y - 1, z)).setType(ss);
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z + 1)).setType(ss);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y - 1, z)).setType(ss);
        w.getBlockAt(new Location(p.getWorld(), x, y - 1, z - 1)).setType(ss);
        // The sponges go on the diagonals only, so the player's own cell and the four edge cells
        // at y stay clear.
        w.getBlockAt(new Location(p.getWorld(), x + 1, y, z + 1)).setType(sp);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y, z - 1)).setType(sp);
        w.getBlockAt(new Location(p.getWorld(), x - 1, y, z + 1)).setType(sp);
        w.getBlockAt(new Location(p.getWorld(), x + 1, y, z - 1)).setType(sp);
    }
}

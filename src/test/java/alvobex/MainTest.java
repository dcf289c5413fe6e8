/*
 * Runs the LuckyBlock plugin end to end on a fresh Server built over a temporary plugins folder
 * for each test, then checks chat lines, the inventory, world blocks, drops, entities and log
 * records. Commands go through server.run: a leading slash is Steve speaking, while the same text
 * without it reaches the console, as the console replies in the give and prefab tests show, and op
 * or deop switch Steve's permission. A handler on the shared LuckyBlock logger collects the
 * records of one test, and cases() counts outcome records, so a test can prove that a break ran an
 * outcome or did not.
 */
package alvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives LuckyBlock through the stand-in server as a player and the console would. */
public class MainTest {

    /**
     * Each test gets a new empty plugins folder, so config.yml is written afresh and no file
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private final List<LogRecord> log = new ArrayList<>();
    /**
     * Logger.getLogger returns one shared instance per name, so this handler sees every record
     * logged under LuckyBlock, whichever object logs it.
     */
    private final Logger logger = Logger.getLogger("LuckyBlock");
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private Server server;
    private Player steve;

    @Before
    public void start() throws Exception {
        // Attached before the server loads, so records written while the plugin enables are caught
        // as well.
        logger.addHandler(handler);
        server = start(plugins.getRoot());
        steve = server.player;
    }

    @After
    public void stop() {
        // The named logger outlives the test instance; without this, each finished test's handler
        // would keep filling its own list on every later test.
        logger.removeHandler(handler);
    }

    /**
     * Also used to restart on the same folder, so the plugin rereads a config.yml the test has
     * edited.
     */
    private static Server start(File folder) throws Exception {
        Server server = new Server(folder);
        server.load();
        return server;
    }

    private Material type(int x, int y, int z) {
        return server.world.getBlockAt(new Location(server.world, x, y, z)).getType();
    }

    private String last() {
        // Throws IndexOutOfBoundsException when Steve has received no message yet.
        return steve.messages.get(steve.messages.size() - 1);
    }

    private int cases() {
        int n = 0;
        for (LogRecord record : log) {
            if (record.getMessage().startsWith("Player: Steve. Case: ")) n++;
        }
        return n;
    }

    @Test
    public void enableWritesTheDefaultsAndAnEditedMessageIsShown() throws Exception {
        File config = new File(plugins.getRoot(), "LuckyBlock/config.yml");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("no-permission-command: '&cYou have no permission"));
        assertTrue(text.contains("  wishes-potato: "));
        // Leaves a single key, so the restart below must read the edited text and merge back every
        // other default when it saves.
        Files.write(config.toPath(), "no-permission-command: '&4Not for you'\n".getBytes(StandardCharsets.UTF_8));
        Server again = start(plugins.getRoot());
        again.run("/lb");
        // The & colour code in the file arrives as § in chat.
        assertEquals(Arrays.asList("§4Not for you"), again.player.messages);
        assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("  giant: "));
    }

    @Test
    public void helpNeedsThePermission() {
        server.run("/lb");
        assertEquals(Arrays.asList("§cYou have no permission to use this command!"), steve.messages);
        server.run("op");
        server.run("/lb");
        server.run("/lb what");
        // One denial, then four help lines for /lb and four more for the unknown subcommand: 1 + 4
        // + 4 = 9.
        assertEquals(9, steve.messages.size());
        assertEquals("§e/lb give [num] §6-§d Give you lucky blocks.", steve.messages.get(2));
        // Indexes 1 to 4 against 5 to 8 prove an unknown subcommand prints the same help as a bare
        // /lb.
        assertEquals(steve.messages.subList(1, 5), steve.messages.subList(5, 9));
    }

    @Test
    public void giveGivesNamedLuckyBlocks() {
        server.run("op");
        server.run("/lb give");
        assertEquals("§cPlease specify a number! /lb give [number]", last());
        server.run("/lb give 0");
        assertEquals("§cIncorrect number! (0)", last());
        server.run("lb give 3");
        assertEquals(Arrays.asList("Can't do it in console"), server.consoleMessages);
        // The console attempt must give nothing, so the first stack checked below comes from
        // Steve's own command.
        assertTrue(steve.getInventory().items.isEmpty());
        server.run("/lb give 5");
        ItemStack given = steve.getInventory().items.get(0);
        assertEquals(Material.SPONGE, given.getType());
        assertEquals(5, given.getAmount());
        assertEquals("§e§lLucky Block", given.getItemMeta().getDisplayName());
        server.run("place 3 64 3");
        assertEquals(Material.SPONGE, type(3, 64, 3));
    }

    @Test
    public void prefabsAreBuiltAroundThePlayer() {
        server.run("op");
        server.run("/lb prefab");
        assertEquals("§ePrefabs: §6TRAP, FALL, WISH, POTATO_RAIN, RICH_RAIN, TNT_RAIN, LUCK_PLACE§e.", last());
        server.run("/lb prefab CASTLE");
        assertEquals("§cInvalid construction! §4(CASTLE)", last());
        server.run("lb prefab TRAP");
        assertEquals(Arrays.asList("Can't do it in console"), server.consoleMessages);
        // Still air, so the console TRAP built nothing before Steve runs it at his spawn.
        assertEquals(Material.AIR, type(1, 64, 0));

        server.run("/lb prefab TRAP");
        assertEquals(Material.IRON_FENCE, type(1, 66, 0));
        assertEquals(Material.SMOOTH_BRICK, type(-1, 63, -1));
        server.run("tp 10 64 0");
        server.run("/lb prefab LUCK_PLACE");
        assertEquals(Material.SPONGE, type(11, 64, 1));
        assertEquals(Material.SANDSTONE, type(10, 63, 0));
        server.run("tp 20 64 0");
        server.run("/lb prefab WISH");
        assertEquals(Material.WOOD_PLATE, type(20, 62, 0));
        assertEquals(Material.BEDROCK, type(20, 60, 0));
        server.run("tp 30 64 0");
        server.run("/lb prefab FALL");
        assertEquals(Material.AIR, type(30, 55, 0));
        assertEquals(65, steve.getLocation().getBlockY());

        server.run("/lb prefab POTATO_RAIN");
        // Drop counts add up over the commands: 14 potatoes, then 28 more whose first item, index
        // 14, must be an emerald.
        assertEquals(14, server.world.drops.size());
        server.run("/lb prefab RICH_RAIN");
        assertEquals(14 + 28, server.world.drops.size());
        assertEquals(Material.EMERALD, server.world.drops.get(14).getType());
        server.run("/lb prefab TNT_RAIN");
        // Expects the earlier prefabs to have spawned no entity, so all 18 come from TNT_RAIN, the
        // first 36 blocks above Steve at 30 64 0.
        assertEquals(18, server.world.entities.size());
        assertEquals("PRIMED_TNT at 30 100 0", server.world.entities.get(0).toString());
    }

    @Test
    public void breakingALuckyBlockRunsEveryOutcome() {
        server.run("op");
        server.run("/lb give 1");
        server.run("place 5 64 5");
        server.run("break 5 64 5");
        // One break of a placed lucky block writes exactly one outcome record.
        assertEquals(1, cases());
        TreeSet<String> seen = new TreeSet<>();
        // Outcomes are random, so the block is reset and broken until 64 distinct final words of
        // the newest record are seen, with 3000 tries as the cap.
        for (int i = 0; i < 3000 && seen.size() < 64; i++) {
            server.world.getBlockAt(new Location(server.world, 5, 64, 5)).setType(Material.SPONGE);
            server.run("break 5 64 5");
            String message = log.get(log.size() - 1).getMessage();
            seen.add(message.substring(message.lastIndexOf(' ') + 1));
        }
        assertEquals(64, seen.size());
        // No record may carry a Throwable, meaning no outcome failed with a logged exception.
        for (LogRecord record : log) {
            assertFalse(record.getMessage(), record.getThrown() != null);
        }
        for (Entity entity : server.world.entities) {
            if ("§cSkeletron".equals(entity.customName) || "§cBob".equals(entity.customName)) {
                // The stub keeps slots in insertion order, so this also fixes the order in which
                // the plugin equips these two mobs.
                assertEquals("[helmet, chestplate, leggings, boots, hand]",
                        ((LivingEntity) entity).getEquipment().slots.keySet().toString());
            }
        }

        server.run("deop");
        int before = cases();
        server.world.getBlockAt(new Location(server.world, 5, 64, 5)).setType(Material.SPONGE);
        server.run("break 5 64 5");
        assertEquals("§cYou have no permission to break lucky blocks!", last());
        // A refused break must run no outcome at all.
        assertEquals(before, cases());
    }

    @Test
    public void theWishingWellGrantsOneWish() {
        server.run("op");
        server.run("/lb prefab WISH");
        server.run("step 0 62 0");
        assertEquals(Material.COBBLESTONE, type(0, 61, 0));
        assertEquals(Material.COBBLESTONE, type(0, 60, 0));
        // The wish is random, so any of the three replies passes.
        assertTrue(last(), Arrays.asList("§eYour wish came true... potatoes!", "§aYour wish came true! Riches rain on you!",
                "§cYour wish did not come true! Run!").contains(last()));
        int messages = steve.messages.size();
        int rain = server.world.drops.size() + server.world.entities.size();
        assertTrue(rain > 0);
        // A second step on the used plate, and a step on a plate outside any well, must change
        // neither the chat nor the drop and entity counts.
        server.run("step 0 62 0");
        server.world.getBlockAt(new Location(server.world, 9, 64, 9)).setType(Material.WOOD_PLATE);
        server.run("step 9 64 9");
        assertEquals(messages, steve.messages.size());
        assertEquals(rain, server.world.drops.size() + server.world.entities.size());
    }
}

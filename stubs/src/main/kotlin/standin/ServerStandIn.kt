// Stand-in for the Paper server's console: starts the database stand-in (mongo-java-server, in memory), opens SkyblockAPI on it,
// loads plugin.yml from the class path, creates and enables the plug-in's main class, then plays the server's part one console
// line at a time (players joining, acting, clicking, the clock ticking). What players see is printed by the Player stand-in
// ("[NAME] ..."); the console prints only short lines of its own ("error: ...", "enabled ...", "tab: ...", "npc created ID").
package standin

import com.destroystokyo.paper.event.player.PlayerJumpEvent
import com.evberen.islandportals.api.PortalAssembleEvent
import com.evberen.islandportals.api.PortalJoinEvent
import com.evberen.islandportals.api.PortalLoseEvent
import com.evberen.islandportals.api.PortalPlaceEvent
import com.evberen.islandportals.api.PortalWinEvent
import com.evberen.islandportals.api.shards.ShardGainEvent
import com.evberen.islandportals.portals.Portal
import com.evberen.islandportals.portals.PortalType
import com.evberen.shops.api.PlayerInteractShopEntityEvent
import com.evberen.shops.api.ShopCategory
import com.evberen.shops.api.ShopItemBuyEvent
import com.evberen.shops.api.ShopItemSellEvent
import com.evberen.skyblockevents.api.SkyBlockEventPointsGainEvent
import com.justxdude.islandcore.api.IslandHomeChangeEvent
import com.justxdude.islandcore.api.invites.IslandInviteAcceptEvent
import com.justxdude.islandcore.api.invites.IslandInviteSendEvent
import com.justxdude.islandcore.api.player.CustomPlayerDeathEvent
import com.justxdude.islandcore.api.player.IslandTeleportEvent
import com.justxdude.islandcore.api.warps.IslandWarpCreateEvent
import com.justxdude.islandcore.api.warps.IslandWarpDeleteEvent
import com.justxdude.islandcore.api.warps.IslandWarpItemChangeEvent
import com.justxdude.islandcore.api.warps.IslandWarpNameChangeEvent
import com.justxdude.islandcore.api.warps.IslandWarpPrivacyChangeEvent
import com.justxdude.islandcore.islands.Island
import com.justxdude.islandcore.islands.IslandWarp
import com.justxdude.islandcore.islands.islandmanager.IslandManager
import com.justxdude.skyblockapi.SkyblockAPI
import com.justxdude.skyblockapi.api.teleports.SpawnTeleportEvent
import com.justxdude.skyblockapi.api.teleports.TeleportationRequestAcceptEvent
import com.justxdude.skyblockapi.api.teleports.TeleportationRequestSendEvent
import com.justxdude.skyblockapi.databases.DatabaseConnection
import com.justxdude.skyblockapi.invitations.Invitation
import com.justxdude.skyblockapi.invitations.Type
import com.justxdude.skyblockapi.user.User
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import io.papermc.paper.event.player.PlayerTradeEvent
import net.citizensnpcs.api.CitizensAPI
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.data.Ageable
import org.bukkit.command.Command
import org.bukkit.entity.Entity
import org.bukkit.entity.EntityType
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Player
import org.bukkit.entity.Villager
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.block.Action
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.entity.EntityBreedEvent
import org.bukkit.event.entity.EntityDeathEvent
import org.bukkit.event.entity.EntityTameEvent
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.CraftItemEvent
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.player.PlayerFishEvent
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.event.player.PlayerShearEntityEvent
import org.bukkit.event.player.PlayerTeleportEvent
import org.bukkit.event.vehicle.VehicleEnterEvent
import org.bukkit.inventory.CraftingInventory
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.MerchantRecipe
import org.bukkit.inventory.Recipe
import org.bukkit.plugin.Plugin
import java.lang.reflect.InvocationTargetException
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/** A wrong console line: printed as "error: message". */
private class ConsoleError(message: String) : RuntimeException(message)

private fun fail(message: String): Nothing = throw ConsoleError(message)

class ServerStandIn {
    private var database: MongoServer? = null
    private var mainClass = ""
    private var pluginName = ""
    private var pluginVersion = ""
    private var current: Plugin? = null
    /** The command labels that the enabled plug-in registered (removed again when it is disabled). */
    private var pluginCommands: Map<String, Command> = emptyMap()
    /** Island invitations sent and not yet accepted. */
    private val invitations = mutableListOf<Invitation>()
    /** The players with a teleportation request sent and not yet accepted. */
    private val teleportRequests = mutableListOf<UUID>()
    /** The players in each portal. */
    private val portals = mutableMapOf<PortalType, MutableList<UUID>>()
    /** Each player's client language, kept for the next join (as a client keeps its settings). */
    private val locales = mutableMapOf<UUID, String>()

    /** The enabled main class (the last one enabled, after stop). */
    lateinit var plugin: Plugin
        private set

    /** Fresh server; database stand-in unless the setting names one; SkyblockAPI (re)opened on it; the plug-in enabled. */
    fun start() {
        disable()
        Bukkit.reset()
        invitations.clear()
        teleportRequests.clear()
        portals.clear()
        locales.clear()
        if (System.getProperty(DatabaseConnection.SETTING) == null) {
            val server = MongoServer(MemoryBackend())
            val address: InetSocketAddress = server.run { bind(InetSocketAddress("127.0.0.1", 0)); localAddress }
            database = server
            System.setProperty(DatabaseConnection.SETTING, "mongodb://127.0.0.1:${address.port}")
        }
        SkyblockAPI.start()
        readPluginYml()
        enable()
    }

    /** Disables the plug-in, and stops the database if start() started it. */
    fun stop() {
        disable()
        database?.let {
            SkyblockAPI.getInstance().database.close()
            it.shutdownNow()
            System.clearProperty(DatabaseConnection.SETTING)
        }
        database = null
    }

    /** One console line. Errors are printed as one "error: ..." line; returns when the asynchronous work has settled. */
    fun handle(line: String) {
        try {
            dispatch(line)
        } catch (e: ConsoleError) {
            println("error: ${e.message}")
        } catch (e: InvocationTargetException) {
            println("error: ${e.targetException}")
        } catch (e: Throwable) {
            println("error: $e")
        } finally {
            settle()
        }
    }

    // ---- the plug-in ----

    private fun readPluginYml() {
        val text = javaClass.classLoader.getResourceAsStream("plugin.yml")?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?: error("no plugin.yml on the class path")
        val values = text.lines().mapNotNull { l ->
            val i = l.indexOf(':')
            if (i <= 0 || l.startsWith(" ") || l.startsWith("#")) null
            else l.substring(0, i).trim() to l.substring(i + 1).trim().trim('\'', '"')
        }.toMap()
        mainClass = values["main"] ?: error("plugin.yml names no main class")
        pluginName = values["name"] ?: mainClass.substringAfterLast('.')
        pluginVersion = values["version"] ?: ""
    }

    private fun enable() {
        val known = Bukkit.getCommandMap().knownCommands
        val before = HashMap(known)
        val instance = Class.forName(mainClass).getDeclaredConstructor().newInstance() as Plugin
        plugin = instance
        current = instance
        try {
            Bukkit.getPluginManager().enablePlugin(instance)
        } finally {
            pluginCommands = known.filter { (label, command) -> before[label] !== command }
            settle()
        }
        println("enabled $pluginName $pluginVersion".trim())
    }

    private fun disable() {
        val instance = current ?: return
        current = null
        try {
            Bukkit.getPluginManager().disablePlugin(instance)
        } finally {
            val known = Bukkit.getCommandMap().knownCommands
            pluginCommands.forEach { (label, command) -> known.remove(label, command) }
            pluginCommands = emptyMap()
            settle()
        }
        println("disabled $pluginName")
    }

    /** Waits (at most 5 s) until the asynchronous work started so far has ended: CompletableFuture tasks run on the common
     *  pool, or, where the pool has a parallelism of 1 (2-core machines), each on a thread of its own. */
    private fun settle() {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (true) {
            val left = deadline - System.nanoTime()
            if (left <= 0) return
            val quiet = ForkJoinPool.commonPool().awaitQuiescence(left, TimeUnit.NANOSECONDS)
            val busy = asyncThreads()
            if (busy.isEmpty() && quiet) return
            busy.forEach { it.join(maxOf(1L, (deadline - System.nanoTime()) / 1_000_000)) }
        }
    }

    /** The threads running a CompletableFuture task outside the common pool (CompletableFuture names them "Thread-N"). */
    private fun asyncThreads(): List<Thread> {
        val threads = arrayOfNulls<Thread>(Thread.activeCount() + 16)
        val count = Thread.enumerate(threads)
        return threads.take(count).filterNotNull().filter { t ->
            t !== Thread.currentThread() && t.name.startsWith("Thread-") &&
                t.stackTrace.any { it.className.startsWith("java.util.concurrent.CompletableFuture\$Async") }
        }
    }

    // ---- lines ----

    private fun dispatch(line: String) {
        val words = line.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return
        when (words[0].lowercase()) {
            "join" -> join(words)
            "quit" -> quit(onlinePlayer(word(words, 1, "quit NAME")))
            "tick" -> tick(int(word(words, 1, "tick N"), "tick N", min = 0))
            "save" -> SkyblockAPI.getInstance().save()
            "restart" -> {
                // Restart builds a new main-class object through the same class loader, so static
                // fields keep their values, while a restarted Paper server starts a new JVM.
                disable()
                enable()
            }
            "stop" -> stop()
            "npc" -> {
                if (words.getOrNull(1)?.lowercase() != "remove") fail("usage: npc remove ID (or NAME npc create TYPE)")
                val id = int(word(words, 2, "npc remove ID"), "npc remove ID")
                val npc = CitizensAPI.getNPCRegistry().getById(id) ?: fail("no NPC $id")
                npc.destroy()
                println("npc removed $id")
            }
            else -> {
                if (words.size < 2) fail("unknown line: $line")
                playerLine(onlinePlayer(words[0]), words.drop(1), line)
            }
        }
    }

    private fun join(words: List<String>) {
        val usage = "join NAME [LEVEL] [LOCALE]"
        val name = word(words, 1, usage)
        if (!name.matches(Regex("\\w{1,16}"))) fail("bad player name $name")
        // A second login under an online name fails here, whereas a server disconnects the player
        // already online and lets the new login in.
        if (Bukkit.getPlayer(name) != null) fail("$name is already online")
        // The name is lower-cased first, so ABC and abc share one id here, while an offline-mode
        // server hashes the name as typed and gives them different ids.
        val uniqueId = UUID.nameUUIDFromBytes("OfflinePlayer:${name.lowercase()}".toByteArray())
        var level = 0
        var locale = locales[uniqueId] ?: "en_us"
        for (w in words.drop(2)) {
            when {
                w.toIntOrNull() != null -> level = int(w, usage, min = 1)
                w.matches(Regex("[A-Za-z]{2}_[A-Za-z]{2}")) -> locale = w.lowercase()
                else -> fail("usage: $usage")
            }
        }
        val player = Player(uniqueId, name)
        player.locale = locale
        locales[uniqueId] = locale
        val api = SkyblockAPI.getInstance()
        // a returning player appears on the island, a new one at spawn until the island is made
        player.location = api.userManager.getUser(uniqueId)?.islandId?.let { IslandManager.instance.getIsland(it)?.center }
            ?: api.spawn.location
        Bukkit.addPlayer(player)
        val user = api.join(player, level)
        player.location = islandOf(user).center
    }

    private fun quit(player: Player) {
        if (player.openInventoryTop != null) player.closeInventory()
        Bukkit.getPluginManager().callEvent(PlayerQuitEvent(player))
        SkyblockAPI.getInstance().quit(player)
        Bukkit.removePlayer(player)
    }

    private fun tick(n: Int) {
        repeat(n) {
            Bukkit.getScheduler().tick(1)
            // Waits for asynchronous work after each tick, so its effects show before the next
            // one; on a server, asynchronous tasks run alongside the ticks and nothing waits for
            // them.
            settle()
        }
    }

    private fun playerLine(p: Player, words: List<String>, line: String) {
        val action = words[0].lowercase()
        if (action.startsWith("/")) {
            // On a server, a command typed by a player first fires PlayerCommandPreprocessEvent;
            // here the text goes straight to dispatchCommand, which in Bukkit fires no such event.
            Bukkit.dispatchCommand(p, line.trim().substring(line.trim().indexOf('/') + 1))
            return
        }
        val args = words.drop(1)
        fun arg(i: Int, usage: String) = word(args, i, "${p.name} $usage")
        when (action) {
            "tab" -> {
                val raw = Regex("^\\s*\\S+\\s+\\S+\\s+(/.*)$").find(line)?.groupValues?.get(1)
                    ?: fail("usage: ${p.name} tab /command args...")
                println(("tab: " + Bukkit.getCommandMap().tabComplete(p, raw).joinToString(", ")).trim())
            }
            "click" -> {
                val usage = "click SLOT [LEFT|RIGHT|SHIFT_LEFT|SHIFT_RIGHT]"
                val inventory = p.openInventoryTop ?: fail("${p.name} has no open inventory")
                val slot = int(arg(0, usage), usage, min = 0)
                if (slot >= inventory.size) fail("slot $slot is outside the inventory (${inventory.size} slots)")
                val click = args.getOrNull(1)?.let { enum<ClickType>(it, "click type") } ?: ClickType.LEFT
                // Nothing after the event applies the click, whereas a server moves the items
                // itself when the click is not cancelled.
                Bukkit.getPluginManager().callEvent(InventoryClickEvent(p, inventory, slot, click))
            }
            "close" -> {
                if (p.openInventoryTop == null) fail("${p.name} has no open inventory")
                p.closeInventory()
            }
            "op" -> {
                p.isOp = true
                println("${p.name} is an operator")
            }
            "break" -> {
                val usage = "break MATERIAL [AGE]"
                val material = enum<Material>(arg(0, usage), "material")
                val block = targetBlock(p)
                if (block.type != material) block.type = material
                val data = block.blockData
                val age = args.getOrNull(1)?.let { int(it, usage, min = 0) }
                if (data is Ageable) data.age = age ?: data.maximumAge
                else if (age != null) fail("$material has no age")
                // An uncancelled break only turns the block to air here; on a server it usually
                // also drops the block's items and fires BlockDropItemEvent.
                if (!call(BlockBreakEvent(block, p))) block.type = Material.AIR
            }
            "place" -> {
                val material = enum<Material>(arg(0, "place MATERIAL"), "material")
                val block = targetBlock(p)
                val previous = block.blockData
                block.type = material
                // The placed item is not taken from the player's hand, as it would be on a server
                // in survival mode.
                if (call(BlockPlaceEvent(block, p))) block.blockData = previous
            }
            "craft" -> {
                val usage = "craft MATERIAL [AMOUNT] [shift STACK...]"
                val material = enum<Material>(arg(0, usage), "material")
                var rest = args.drop(1)
                val amount = if (rest.isNotEmpty() && rest[0].lowercase() != "shift") int(rest[0], usage, min = 1).also { rest = rest.drop(1) } else 1
                val shift = rest.isNotEmpty()
                if (shift && (rest[0].lowercase() != "shift" || rest.size < 2 || rest.size > 10)) fail("usage: ${p.name} $usage")
                val stacks = if (shift) rest.drop(1).map { int(it, usage, min = 1) } else listOf(1)
                val grid = CraftingInventory(p)
                grid.result = ItemStack(material, amount)
                grid.matrix = stacks.map { ItemStack(material, it) }.toTypedArray()
                // Whether or not the event is cancelled, the result goes into no inventory and the
                // grid is not used up, unlike crafting on a server.
                call(CraftItemEvent(p, grid, Recipe(ItemStack(material, amount)), if (shift) ClickType.SHIFT_LEFT else ClickType.LEFT))
            }
            "plant" -> {
                val seed = enum<Material>(arg(0, "plant SEED"), "material")
                val farmland = targetBlock(p)
                farmland.type = Material.FARMLAND
                val item = ItemStack(seed, 1)
                // Only the interact event fires and no crop appears; on a server, planting also
                // puts the crop on the block above and fires BlockPlaceEvent for it.
                inHand(p, item) { call(PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, item, farmland, EquipmentSlot.HAND)) }
            }
            "kill", "breed", "tame", "shear", "ride", "milk", "feed" -> {
                val usage = "$action ENTITY" + if (action == "feed") " ITEM" else " [ITEM]"
                val entity = living(p, arg(0, usage))
                val item = args.getOrNull(1)?.let { ItemStack(enum<Material>(it, "material"), 1) }
                    ?: when (action) {
                        "milk" -> ItemStack(Material.BUCKET, 1)
                        "feed" -> fail("usage: ${p.name} $usage")
                        else -> p.inventory.itemInMainHand
                    }
                inHand(p, item) {
                    when (action) {
                        "kill" -> {
                            entity.killer = p
                            // The drops list is empty here; on a server it holds the loot the
                            // entity drops.
                            call(EntityDeathEvent(entity, mutableListOf()))
                        }
                        "breed" -> call(EntityBreedEvent(living(p, entity.type.name), entity, living(p, entity.type.name), p))
                        "tame" -> call(EntityTameEvent(entity, p))
                        "shear" -> call(PlayerShearEntityEvent(p, entity))
                        "ride" -> call(VehicleEnterEvent(entity, p))
                        else -> call(PlayerInteractEntityEvent(p, entity, EquipmentSlot.HAND))
                    }
                }
            }
            "fish" -> {
                val type = args.getOrNull(0)?.let { enum<EntityType>(it, "entity type") } ?: EntityType.COD
                val fishes = setOf(EntityType.COD, EntityType.SALMON, EntityType.PUFFERFISH)
                val state = if (type in fishes) PlayerFishEvent.State.CAUGHT_FISH else PlayerFishEvent.State.CAUGHT_ENTITY
                // A fish mob is passed as the catch; for CAUGHT_FISH a server passes the dropped
                // item entity instead.
                call(PlayerFishEvent(p, Entity.create(type, p.location), state))
            }
            "trade" -> {
                val usage = "trade PROFESSION ITEM [AMOUNT]"
                val profession = enum<Villager.Profession>(arg(0, usage), "profession")
                val item = enum<Material>(arg(1, usage), "material")
                val amount = args.getOrNull(2)?.let { int(it, usage, min = 1) } ?: 1
                val villager = Entity.create(EntityType.VILLAGER, p.location) as Villager
                villager.profession = profession
                call(PlayerTradeEvent(p, villager, MerchantRecipe(ItemStack(item, amount))))
            }
            "xp" -> {
                val usage = "xp gain|lose N"
                val n = int(arg(1, usage), usage, min = 1)
                when (arg(0, usage).lowercase()) {
                    "gain" -> user(p).addXp(n)
                    "lose" -> user(p).removeXp(n)
                    else -> fail("usage: ${p.name} $usage")
                }
            }
            "levelup" -> user(p).levelUp()
            "home" -> {
                if (arg(0, "home change").lowercase() != "change") fail("usage: ${p.name} home change")
                call(IslandHomeChangeEvent(user(p)))
            }
            "portal" -> portal(p, args)
            "shard" -> {
                val usage = "shard gain TYPE N"
                if (arg(0, usage).lowercase() != "gain") fail("usage: ${p.name} $usage")
                call(ShardGainEvent(user(p), enum<PortalType>(arg(1, usage), "portal type"), int(arg(2, usage), usage, min = 1)))
            }
            "warp" -> {
                val usage = "warp create|delete|item|name|privacy [private|public]"
                val warp = IslandWarp(privacy(args.getOrNull(1), usage))
                val user = user(p)
                call(
                    when (arg(0, usage).lowercase()) {
                        "create" -> IslandWarpCreateEvent(user, warp)
                        "delete" -> IslandWarpDeleteEvent(user)
                        "item" -> IslandWarpItemChangeEvent(user, warp)
                        "name" -> IslandWarpNameChangeEvent(user, warp)
                        "privacy" -> IslandWarpPrivacyChangeEvent(user, warp)
                        else -> fail("usage: ${p.name} $usage")
                    }
                )
            }
            "invite" -> {
                val usage = "invite send|accept MEMBER|COOP|VISIT [FROM]"
                val type = enum<Type>(arg(1, usage), "invitation type")
                when (arg(0, usage).lowercase()) {
                    "send" -> {
                        val invitation = Invitation(p.uniqueId, type)
                        invitations.add(invitation)
                        call(IslandInviteSendEvent(user(p), invitation))
                    }
                    "accept" -> {
                        val from = args.getOrNull(2)?.let { knownUser(it).uniqueId }
                        val invitation = invitations.lastOrNull {
                            it.type == type && it.invitor != p.uniqueId && (from == null || it.invitor == from)
                        } ?: fail("no $type invitation for ${p.name} to accept")
                        invitations.remove(invitation)
                        call(IslandInviteAcceptEvent(invitation))
                    }
                    else -> fail("usage: ${p.name} $usage")
                }
            }
            "tprequest" -> {
                val usage = "tprequest send|accept [FROM]"
                when (arg(0, usage).lowercase()) {
                    "send" -> {
                        teleportRequests.add(p.uniqueId)
                        call(TeleportationRequestSendEvent(user(p)))
                    }
                    "accept" -> {
                        val from = args.getOrNull(1)?.let { knownUser(it).uniqueId }
                        val sender = teleportRequests.lastOrNull { it != p.uniqueId && (from == null || it == from) }
                            ?: fail("no teleportation request for ${p.name} to accept")
                        teleportRequests.remove(sender)
                        call(TeleportationRequestAcceptEvent(SkyblockAPI.getInstance().userManager.getUser(sender) ?: fail("no user $sender")))
                    }
                    else -> fail("usage: ${p.name} $usage")
                }
            }
            "spawn" -> {
                call(SpawnTeleportEvent(user(p)))
                teleport(p, SkyblockAPI.getInstance().spawn.location)
            }
            "island" -> {
                val usage = "island teleport | island visit OWNER | island warp OWNER [private|public]"
                val user = user(p)
                val (island, warp) = when (arg(0, usage).lowercase()) {
                    "teleport" -> islandOf(user) to null
                    "visit" -> ownIsland(knownUser(arg(1, usage))) to null
                    "warp" -> ownIsland(knownUser(arg(1, usage))) to IslandWarp(privacy(args.getOrNull(2), usage))
                    else -> fail("usage: ${p.name} $usage")
                }
                call(IslandTeleportEvent(user, island, warp))
                teleport(p, island.center)
            }
            "shop" -> {
                val usage = "shop buy|sell MATERIAL N | shop spawner ENTITY N"
                val n = int(arg(2, usage), usage, min = 1)
                val user = user(p)
                call(
                    when (arg(0, usage).lowercase()) {
                        "buy" -> ShopItemBuyEvent(user, enum<Material>(arg(1, usage), "material"), n)
                        "sell" -> ShopItemSellEvent(user, enum<Material>(arg(1, usage), "material"), n)
                        "spawner" -> ShopItemBuyEvent(user, Material.SPAWNER, n, enum<EntityType>(arg(1, usage), "entity type"))
                        else -> fail("usage: ${p.name} $usage")
                    }
                )
            }
            "shopnpc" -> {
                val usage = "shopnpc CATEGORY [ID]"
                val category = enum<ShopCategory>(arg(0, usage), "shop category")
                call(PlayerInteractShopEntityEvent(user(p), category, args.getOrNull(1)?.let { int(it, usage) } ?: -1))
            }
            "rightclick" -> {
                val id = int(arg(0, "rightclick NPC_ID"), "${p.name} rightclick NPC_ID")
                val npc = CitizensAPI.getNPCRegistry().getById(id) ?: fail("no NPC $id")
                call(PlayerInteractEntityEvent(p, npc.entity ?: fail("NPC $id is not spawned"), EquipmentSlot.HAND))
            }
            "death" -> call(CustomPlayerDeathEvent(p))
            "eat" -> call(PlayerItemConsumeEvent(p, ItemStack(enum<Material>(arg(0, "eat MATERIAL"), "material"), 1)))
            "jump" -> {
                val from = p.location
                call(PlayerJumpEvent(p, from, Location(from.world, from.x, from.y + 1, from.z)))
            }
            "world" -> {
                val name = arg(0, "world WORLDNAME")
                val own = islandOf(user(p)).center
                val spawn = SkyblockAPI.getInstance().spawn.location
                teleport(p, when (name) {
                    own.world.name -> own
                    spawn.world.name -> spawn
                    else -> Location(Bukkit.getWorld(name) ?: Bukkit.createWorld(name), 0.5, 100.0, 0.5)
                })
            }
            "eventpoints" -> call(SkyBlockEventPointsGainEvent(user(p), int(arg(0, "eventpoints N"), "${p.name} eventpoints N", min = 1)))
            "npc" -> {
                val usage = "npc create TYPE"
                if (arg(0, usage).lowercase() != "create") fail("usage: ${p.name} $usage")
                createQuestNPC(p, arg(1, usage))
            }
            else -> fail("unknown line: ${line.trim()}")
        }
    }

    private fun portal(p: Player, args: List<String>) {
        val usage = "${p.name} portal place|join|win|lose|assemble TYPE"
        val type = enum<PortalType>(word(args, 1, usage), "portal type")
        val user = user(p)
        val users = SkyblockAPI.getInstance().userManager
        when (word(args, 0, usage).lowercase()) {
            "place" -> {
                portals[type] = mutableListOf(p.uniqueId)
                call(PortalPlaceEvent(user, Portal(type, listOf(user))))
            }
            "join" -> {
                val players = portals.getOrPut(type) { mutableListOf() }
                if (p.uniqueId !in players) players.add(p.uniqueId)
                call(PortalJoinEvent(user, Portal(type, players.mapNotNull { users.getUser(it) })))
            }
            "win", "lose" -> {
                // the portal's players (the portal ends); a player in no portal of the type is alone in it
                val players = portals[type]?.takeIf { p.uniqueId in it }?.also { portals.remove(type) } ?: listOf(p.uniqueId)
                val portal = Portal(type, players.mapNotNull { users.getUser(it) })
                call(if (word(args, 0, usage).lowercase() == "win") PortalWinEvent(portal) else PortalLoseEvent(portal))
            }
            "assemble" -> call(PortalAssembleEvent(user, type))
            else -> fail("usage: $usage")
        }
    }

    /** Stands in for the plug-in that calls the public QuestsManager.createQuestNPC (at the creator's place). */
    private fun createQuestNPC(creator: Player, typeName: String) {
        val loader = plugin.javaClass.classLoader
        val managerClass = Class.forName("com.evberen.questscore.quests.QuestsManager", true, loader)
        val typeClass = Class.forName("com.evberen.questscore.quests.quest.QuestType", true, loader)
        val manager = managerClass.getField("instance").get(null)
        @Suppress("UNCHECKED_CAST")
        val type = try {
            java.lang.Enum.valueOf(typeClass as Class<out Enum<*>>, typeName.uppercase())
        } catch (e: IllegalArgumentException) {
            fail("unknown quest type $typeName (${typeClass.enumConstants.joinToString("|")})")
        }
        val npcMap = managerClass.getMethod("getNpcMap")
        val before = (npcMap.invoke(manager) as Map<*, *>).keys.toSet()
        managerClass.getMethod("createQuestNPC", Player::class.java, typeClass, List::class.java)
            .invoke(manager, creator, type, emptyList<String>())
        val created = (npcMap.invoke(manager) as Map<*, *>).keys - before
        println("npc created " + created.joinToString(" "))
    }

    // ---- helpers ----

    /** Fires the event; true when it was cancelled. */
    private fun call(event: Event): Boolean {
        Bukkit.getPluginManager().callEvent(event)
        return event is Cancellable && event.isCancelled
    }

    private fun teleport(p: Player, to: Location) {
        val event = PlayerTeleportEvent(p, p.location, to, PlayerTeleportEvent.TeleportCause.PLUGIN)
        if (!call(event)) p.location = event.to
    }

    /** Runs the action with the item held in the main hand, then gives the hand back its item. */
    private fun inHand(p: Player, item: ItemStack, action: () -> Unit) {
        val held = p.inventory.getItem(0)
        p.inventory.setItemInMainHand(item)
        try {
            action()
        } finally {
            p.inventory.setItem(0, held)
        }
    }

    /** The block in front of the player (one step east, at the player's height). */
    private fun targetBlock(p: Player): Block {
        val at = p.location
        return at.world.getBlockAt(at.blockX + 1, at.blockY, at.blockZ)
    }

    private fun living(p: Player, name: String): LivingEntity =
        Entity.create(enum<EntityType>(name, "entity type"), p.location) as? LivingEntity ?: fail("$name is no living entity")

    private fun user(p: Player): User = SkyblockAPI.getInstance().userManager.getUser(p.uniqueId) ?: fail("${p.name} has no user")

    private fun knownUser(name: String): User = SkyblockAPI.getInstance().userManager.getUser(name) ?: fail("no user $name")

    /** The user's island, made if the user has none yet. */
    private fun islandOf(user: User): Island = IslandManager.instance.createIsland(user)

    private fun ownIsland(user: User): Island =
        user.islandId?.let { IslandManager.instance.getIsland(it) } ?: fail("${user.name} has no island")

    private fun onlinePlayer(name: String): Player = Bukkit.getPlayer(name) ?: fail("$name is not online")

    private fun privacy(word: String?, usage: String): Boolean = when (word?.lowercase()) {
        null, "public" -> false
        "private" -> true
        else -> fail("usage: $usage")
    }

    private fun word(words: List<String>, i: Int, usage: String): String = words.getOrNull(i) ?: fail("usage: $usage")

    private fun int(word: String, usage: String, min: Int = Int.MIN_VALUE): Int =
        word.toIntOrNull()?.takeIf { it >= min } ?: fail("usage: $usage (bad number $word)")

    private inline fun <reified E : Enum<E>> enum(word: String, what: String): E =
        enumValues<E>().firstOrNull { it.name.equals(word, ignoreCase = true) } ?: fail("unknown $what $word")
}

/** The console: starts the server stand-in, then one line of standard input at a time; `stop` or the end of input stops. */
fun main() {
    val server = ServerStandIn()
    try {
        server.start()
    } catch (e: Throwable) {
        println("error: $e")
        e.printStackTrace()
        exitProcess(1)
    }
    while (true) {
        val line = readLine() ?: break
        if (line.trim().equals("stop", ignoreCase = true)) break
        server.handle(line)
    }
    server.handle("stop")
    exitProcess(0)
}

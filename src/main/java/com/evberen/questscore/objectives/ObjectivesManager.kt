/*
 * Builds an in-memory catalogue that maps a numeric id to the ordered list of objectives stored
 * for it, and answers lookups by that id. Construction fills the catalogue in a fixed order. First
 * comes the general table for ids 1 to 83. Then come the daily entries for ids 5000 to 5070, whose
 * descriptions are in Polish. Last comes a weekly step that adds nothing. The first loader
 * replaces the whole map and the later steps only merge into it, so the order of the calls in init
 * matters. After construction, getObjectivesById is the only way out, and it returns the stored
 * list itself rather than a copy.
 */
package com.evberen.questscore.objectives

import com.evberen.islandportals.portals.PortalType
import com.evberen.questscore.objectives.objective.BreakObjective
import com.evberen.questscore.objectives.objective.CraftObjective
import com.evberen.questscore.objectives.objective.EntityObjective
import com.evberen.questscore.objectives.objective.EntityObjectiveType
import com.evberen.questscore.objectives.objective.ExperienceObjective
import com.evberen.questscore.objectives.objective.ExperienceObjectiveType
import com.evberen.questscore.objectives.objective.InviteObjective
import com.evberen.questscore.objectives.objective.InviteObjectiveAction
import com.evberen.questscore.objectives.objective.InviteObjectiveType
import com.evberen.questscore.objectives.objective.LevelObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.objectives.objective.PlaceObjective
import com.evberen.questscore.objectives.objective.PlantObjective
import com.evberen.questscore.objectives.objective.PortalObjective
import com.evberen.questscore.objectives.objective.PortalObjectiveType
import com.evberen.questscore.objectives.objective.QuestObjective
import com.evberen.questscore.objectives.objective.QuestObjectiveType
import com.evberen.questscore.objectives.objective.ShardObjective
import com.evberen.questscore.objectives.objective.ShopObjective
import com.evberen.questscore.objectives.objective.TeleportObjective
import com.evberen.questscore.objectives.objective.TeleportObjectiveType
import com.evberen.questscore.objectives.objective.VillagerObjective
import com.evberen.questscore.objectives.objective.VisitObjective
import com.evberen.questscore.objectives.objective.WarpObjective
import com.evberen.questscore.objectives.objective.WarpObjectiveType
import com.evberen.questscore.quests.quest.QuestType

import org.bukkit.entity.EntityType
import org.bukkit.entity.Villager
import org.bukkit.event.Listener

/**
 * Holds every objective definition for the life of one instance. All lists are created eagerly in
 * the constructor, so the cost of building them is paid once, when the object is made. A second
 * instance builds its own separate set of lists and objectives. The entries are plain data here:
 * each one records what kind of action is wanted, what it applies to, and a target amount or
 * level. Nothing in this class counts progress, checks completion, or changes an entry after init
 * finishes.
 */
class ObjectivesManager : Listener {

    /**
     * The key is the id passed to getObjectivesById, and the value is that id's objectives in the
     * order they are listed. Each objective also carries its own index field. The property is a
     * var because loadObjectives assigns a brand-new map to it instead of clearing this one.
     * mutableMapOf yields a LinkedHashMap, so iteration follows insertion order: 1 to 8, then 20
     * to 29, 30 to 40, 50 to 60, 70 to 83, and finally 5000 to 5070. Ids between those ranges,
     * such as 9, 45, 65 or 100, have no entry at all.
     */
    private var objectives = mutableMapOf<Int, MutableList<Objective>>()

    /**
     * Runs once during construction, so the map is complete before any outside caller can reach
     * getObjectivesById. The three calls must stay in this order. loadObjectives overwrites the
     * field with a new map, so a loader moved ahead of it would have its entries thrown away
     * without any error. The two later loaders only merge with putAll, so their order relative to
     * each other matters only when they share an id; in that case the later one wins for that id.
     */
    init {
        // Must be first. It creates the base map for ids 1 to 8 and then merges ids 20 to 83 into
        // that same map. After this call the map holds entries only in those ranges.
        loadObjectives()
        // Merges ids 5000 to 5070 into the map built by the previous call. No daily id is equal to
        // any base id, so nothing loaded in the previous step is replaced. For example, id 23
        // still returns its three pig and porkchop objectives after this call.
        loadDailyObjectives()
        // The loader called here has an empty body, so the map stays exactly as the daily step
        // left it. Any id first stored by the weekly loader would still be looked up through
        // getObjectivesById like all the others.
        loadWeeklyObjectives()
    }

    /**
     * Fills ids 1 to 8 from one map literal, then merges four more literals covering 20 to 29, 30
     * to 40, 50 to 60 and 70 to 83. Each putAll replaces an existing key's whole list instead of
     * appending to it. Reusing an id in a later block would therefore drop the earlier objectives
     * without any error. In every list built here, index runs from 1 upward in listed order. For
     * example, id 23 holds breed 10 pigs at 1, kill 20 pigs at 2 and sell 35 cooked porkchops at
     * 3. Materials are plain strings, so a misspelt name still compiles and nothing here rejects
     * it.
     */
    private fun loadObjectives() {
        // Assigning a new map, instead of calling putAll, discards whatever the field held before,
        // which is why this loader runs first in init. Keys 1 to 8 in this literal have English
        // descriptions. Several lists pair related steps with matching amounts, such as id 3,
        // which crafts 42 cobblestone slabs and then places 42 of them. Id 4 plants 10 wheat seeds
        // and then breaks 10 wheat. The blocks after this assignment merge into the map created
        // here rather than replacing it.
        objectives = mutableMapOf(
            1 to mutableListOf(
                BreakObjective(
                    description = "Cut down oak logs from the tree on your island",
                    index = 1,
                    validVariants = listOf("OAK_LOG"),
                    amount = 6,
                ),
                CraftObjective(
                    description = "Make a crafting table",
                    index = 2,
                    material = "CRAFTING_TABLE",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft a wooden pickaxe",
                    index = 3,
                    material = "WOODEN_PICKAXE",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft a wooden axe",
                    index = 4,
                    material = "WOODEN_AXE",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft a wooden shovel",
                    index = 5,
                    material = "WOODEN_SHOVEL",
                    amount = 1,
                )
            ),

            // tutorial - break blocks
            2 to mutableListOf(
                BreakObjective(
                    description = "Mine cobblestone",
                    index = 1,
                    validVariants = listOf("COBBLESTONE"),
                    amount = 21,
                )
            ),

            // tutorial - place blocks
            3 to mutableListOf(
                CraftObjective(
                    description = "Craft cobblestone slabs",
                    index = 1,
                    material = "COBBLESTONE_SLAB",
                    amount = 42,
                ),
                PlaceObjective(
                    description = "Place cobblestone slabs (arrange space for dirt)",
                    index = 2,
                    amount = 42,
                    blocksTypes = listOf("COBBLESTONE_SLAB"),
                ),
                PlaceObjective(
                    description = "Place dirt blocks",
                    index = 3,
                    amount = 5,
                    blocksTypes = listOf("DIRT"),
                ),
                PlaceObjective(
                    description = "Place oak saplings",
                    index = 4,
                    amount = 5,
                    blocksTypes = listOf("OAK_SAPLING"),
                )
            ),

            // tutorial - plant and harvest
            4 to mutableListOf(
                PlantObjective(
                    description = "Plant wheat",
                    index = 1,
                    amount = 10,
                    blocksTypes = listOf("WHEAT_SEEDS"),
                ),
                BreakObjective(
                    description = "Harvest wheat",
                    index = 2,
                    validVariants = listOf("WHEAT"),
                    amount = 10,
                )
            ),

            // tutorial - spawn warp
            5 to mutableListOf(
                TeleportObjective(
                    description = "Teleport to spawn",
                    index = 1,
                    warpId = "world_spawn",
                    teleportType = TeleportObjectiveType.SPAWN,
                    amount = 1,
                    0,
                )
            ),

            // tutorial - shop transactions
            6 to mutableListOf(
                ShopObjective(
                    description = "Buy dirt",
                    index = 1,
                    material = "DIRT",
                    amount = 32,
                    transactionType = com.evberen.shops.guis.TransactionType.BUY,
                ),
                ShopObjective(
                    description = "Buy cobblestone",
                    index = 2,
                    material = "COBBLESTONE",
                    amount = 16,
                    transactionType = com.evberen.shops.guis.TransactionType.BUY,
                ),
                ShopObjective(
                    description = "Sell oak saplings",
                    index = 3,
                    material = "OAK_SAPLING",
                    amount = 16,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                ),
                ShopObjective(
                    description = "Sell bread",
                    index = 4,
                    material = "BREAD",
                    amount = 8,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),

            // tutorial - teleport back
            7 to mutableListOf(
                TeleportObjective(
                    description = "Go back to your island",
                    index = 1,
                    warpId = "world_island",
                    teleportType = TeleportObjectiveType.ISLAND,
                    amount = 1,
                )
            ),

            // tutorial - private warp creation
            8 to mutableListOf(
                WarpObjective(
                    description = "Create a private warp",
                    index = 1,
                    private = true,
                    whatToDo = WarpObjectiveType.CREATE,
                    1,
                ),
                WarpObjective(
                    description = "Change the item of the warp",
                    index = 2,
                    private = true,
                    whatToDo = WarpObjectiveType.CHANGE_ITEM,
                    1,
                ),
                WarpObjective(
                    description = "Change the name of the warp",
                    index = 3,
                    private = true,
                    whatToDo = WarpObjectiveType.CHANGE_NAME,
                    1,
                ),
                WarpObjective(
                    description = "Change the privacy of the warp to public",
                    index = 4,
                    private = false,
                    whatToDo = WarpObjectiveType.CHANGE_PRIVACY,
                    1,
                )
            ),

            )
        // ID 20-29
        objectives.putAll(mutableMapOf(
            20 to mutableListOf(
                QuestObjective(
                    description = "Start a daily quest",
                    index = 1,
                    questType = QuestType.DAILY,
                    0,
                    questObjectiveType = QuestObjectiveType.START,
                    1,
                    0,
                ),
                QuestObjective(
                    description = "Finish a daily quest",
                    index = 2,
                    questType = QuestType.DAILY,
                    0,
                    questObjectiveType = QuestObjectiveType.FINISH,
                    1,
                    0,
                )
            ),
            21 to mutableListOf(
                BreakObjective(
                    description = "Harvest some wood (any type)",
                    index = 1,
                    validVariants = listOf("OAK_LOG", "ACACIA_LOG", "BIRCH_LOG", "CHERRY_LOG", "DARK_OAK_LOG", "JUNGLE_LOG", "SPRUCE_LOG", "MANGROVE_LOG"),
                    amount = 64,
                    0,
                )
            ),
            22 to mutableListOf(
                EntityObjective(
                    description = "Kill zombies",
                    index = 1,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.ZOMBIE,
                    amount = 20,
                )
            ),
            23 to mutableListOf(
                EntityObjective(
                    description = "Breed some pigs",
                    index = 1,
                    objectiveType = EntityObjectiveType.BREED,
                    entityType = EntityType.PIG,
                    amount = 10,
                ),
                EntityObjective(
                    description = "Kill your precious pigs",
                    index = 2,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.PIG,
                    amount = 20,
                ),
                ShopObjective(
                    description = "Sell cooked porkchop",
                    index = 3,
                    material = "COOKED_PORKCHOP",
                    amount = 35,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                )
            ),
            24 to mutableListOf(
                ShopObjective(
                    description = "Buy Cherry Saplings",
                    index = 1,
                    material = "CHERRY_SAPLING",
                    amount = 6,
                    transactionType = com.evberen.shops.guis.TransactionType.BUY
                ),
                ShopObjective(
                    description = "Buy Dark Oak Saplings",
                    index = 2,
                    material = "DARK_OAK_SAPLING",
                    amount = 8,
                    transactionType = com.evberen.shops.guis.TransactionType.BUY
                ),
                ShopObjective(
                    description = "Buy Roasted Chicken",
                    index = 3,
                    material = "COOKED_CHICKEN",
                    amount = 16,
                    transactionType = com.evberen.shops.guis.TransactionType.BUY
                ),
                ShopObjective(
                    description = "Buy a Grass Block",
                    index = 4,
                    material = "GRASS_BLOCK",
                    amount = 1,
                    transactionType = com.evberen.shops.guis.TransactionType.BUY
                ),
                ShopObjective(
                    description = "Buy iron ingot",
                    index = 5,
                    material = "IRON_INGOT",
                    amount = 3,
                    transactionType = com.evberen.shops.guis.TransactionType.BUY
                )
            ),
            25 to mutableListOf(
                EntityObjective(
                    description = "Breed cows",
                    index = 1,
                    objectiveType = EntityObjectiveType.BREED,
                    entityType = EntityType.COW,
                    amount = 10,
                ),
                EntityObjective(
                    description = "Feed cows",
                    index = 2,
                    objectiveType = EntityObjectiveType.FEED,
                    entityType = EntityType.COW,
                    amount = 10,
                ),
                EntityObjective(
                    description = "Kill cows",
                    index = 3,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.COW,
                    amount = 10,
                )
            ),
            26 to mutableListOf(
                CraftObjective(
                    description = "Craft an iron pickaxe",
                    index = 1,
                    material = "IRON_PICKAXE",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft a leather hat",
                    index = 2,
                    material = "LEATHER_HELMET",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft a leather tunic",
                    index = 3,
                    material = "LEATHER_CHESTPLATE",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft a leather trousers",
                    index = 4,
                    material = "LEATHER_LEGGINGS",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft a leather boots",
                    index = 5,
                    material = "LEATHER_BOOTS",
                    amount = 1,
                ),
            ),
            27 to mutableListOf(
                EntityObjective(
                    description = "Kill spiders",
                    index = 1,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.SPIDER,
                    amount = 5,
                )
            ),
            28 to mutableListOf(
                PlantObjective(
                    description = "Plant potatoes",
                    index = 1,
                    amount = 32,
                    blocksTypes = listOf("POTATO"),
                ),
                BreakObjective(
                    description = "Harvest potatoes",
                    index = 2,
                    validVariants = listOf("POTATOES"),
                    amount = 32,
                )
            ),
            29 to mutableListOf(
                EntityObjective(
                    description = "Milk a cow",
                    index = 1,
                    objectiveType = EntityObjectiveType.MILK,
                    entityType = EntityType.COW,
                    amount = 6,
                ),
                ShopObjective(
                    description = "Sell the milk",
                    index = 2,
                    material = "MILK_BUCKET",
                    amount = 5,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                )
            ),
        ))

        // ID 30-40
        objectives.putAll(mutableMapOf(
            // Tutorial - Mathematics
            30 to mutableListOf(
                PlaceObjective(
                    description = "Place wood",
                    index = 1,
                    amount = 16,
                    blocksTypes = listOf("OAK_WOOD", "ACACIA_WOOD", "BIRCH_WOOD", "CHERRY_WOOD", "DARK_OAK_WOOD", "JUNGLE_WOOD", "SPRUCE_WOOD", "MANGROVE_WOOD")
                ),
                PlaceObjective(
                    description = "Place wooden planks",
                    index = 2,
                    amount = 85,
                    blocksTypes = listOf("OAK_PLANKS", "ACACIA_PLANKS", "BIRCH_PLANKS", "CHERRY_PLANKS", "DARK_OAK_PLANKS", "JUNGLE_PLANKS", "SPRUCE_PLANKS", "MANGROVE_PLANKS")
                ),
                PlaceObjective(
                    description = "Place Glass Panes",
                    index = 3,
                    amount = 18,
                    blocksTypes = listOf("GLASS_PANE"),
                ),
                PlaceObjective(
                    description = "Place doors",
                    index = 4,
                    amount = 1,
                    blocksTypes = listOf("DARK_OAK_DOOR", "OAK_DOOR", "BIRCH_DOOR", "ACACIA_DOOR", "BAMBOO_DOOR", "CHERRY_DOOR", "CRIMSON_DOOR", "JUNGLE_DOOR", "IRON_DOOR", "WARPED_DOOR"),
                ),
                PlaceObjective(
                    description = "Place wooden stairs",
                    index = 5,
                    amount = 76,
                    blocksTypes = listOf("OAK_STAIRS", "ACACIA_STAIRS", "BIRCH_STAIRS", "CHERRY_STAIRS", "DARK_OAK_STAIRS", "JUNGLE_STAIRS", "SPRUCE_STAIRS", "MANGROVE_STAIRS"),
                ),
                PlaceObjective(
                    description = "Place cobblestone",
                    index = 6,
                    amount = 25,
                    blocksTypes = listOf("COBBLESTONE"),
                )
            ),
            // Tutorial - Metallurgy
            31 to mutableListOf(
                BreakObjective(
                    description = "Mine iron ore",
                    index = 1,
                    validVariants = listOf("IRON_ORE"),
                    amount = 9,
                ),
                CraftObjective(
                    description = "Craft Iron Pickaxe",
                    index = 2,
                    material = "IRON_PICKAXE",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft Iron Axe",
                    index = 3,
                    material = "IRON_AXE",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft Iron Shovel",
                    index = 4,
                    material = "IRON_SHOVEL",
                    amount = 1,
                ),
                CraftObjective(
                    description = "Craft Iron Hoe",
                    index = 5,
                    material = "IRON_HOE",
                    amount = 1,
                )
            ),
            // Tutorial - Enemy Neutralization
            32 to mutableListOf(
                EntityObjective(
                    description = "Kill zombies",
                    index = 1,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.ZOMBIE,
                    amount = 10,
                ),
                EntityObjective(
                    description = "Kill spiders",
                    index = 2,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.SPIDER,
                    amount = 10,
                ),
                EntityObjective(
                    description = "Kill skeletons",
                    index = 3,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.SKELETON,
                    amount = 10,
                )
            ),
            // Tutorial - Animal Husbandry
            33 to mutableListOf(
                EntityObjective(
                    description = "Breed sheep",
                    index = 1,
                    objectiveType = EntityObjectiveType.BREED,
                    entityType = EntityType.SHEEP,
                    amount = 5,
                ),
                EntityObjective(
                    description = "Shear sheep",
                    index = 2,
                    objectiveType = EntityObjectiveType.SHEAR,
                    entityType = EntityType.SHEEP,
                    amount = 32,
                ),
                ShopObjective(
                    description = "Sell white wool in the shop",
                    index = 3,
                    material = "WHITE_WOOL",
                    amount = 32,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                )
            ),
            // Tutorial - Shop Transactions
            34 to mutableListOf(
                ShopObjective(
                    description = "Sell 512 cobblestone",
                    index = 1,
                    material = "COBBLESTONE",
                    amount = 512,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                ),
                ShopObjective(
                    description = "Sell 256 Oak Wood",
                    index = 2,
                    material = "OAK_WOOD",
                    amount = 256,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                ),
                ShopObjective(
                    description = "Sell 1024 stone",
                    index = 3,
                    material = "STONE",
                    amount = 1024,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                ),
                ShopObjective(
                    description = "Sell 64 iron ingot",
                    index = 4,
                    material = "IRON_INGOT",
                    amount = 64,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                ),
                ShopObjective(
                    description = "Sell 256 eggs",
                    index = 5,
                    material = "EGG",
                    amount = 256,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                ),
                ShopObjective(
                    description = "Sell 1024 jungle wood",
                    index = 6,
                    material = "JUNGLE_WOOD",
                    amount = 1024,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                ),
            ),
            // Tutorial - Transportation
            35 to mutableListOf(
                EntityObjective(
                    description = "Ride a pig",
                    index = 1,
                    objectiveType = EntityObjectiveType.RIDE,
                    entityType = EntityType.PIG,
                    amount = 1,
                )
            ),
            // Tutorial Alpha Portal - Zero Stages
            36 to mutableListOf(
                PortalObjective(
                    description = "Place an Alpha Portal",
                    index = 1,
                    portalType = PortalType.ALPHA,
                    portalObjectiveType = PortalObjectiveType.PLACE,
                    amount = 1,
                ),
                PortalObjective(
                    description = "Join an Alpha Portal",
                    index = 2,
                    portalType = PortalType.ALPHA,
                    portalObjectiveType = PortalObjectiveType.JOIN,
                    amount = 1,
                ),
                PortalObjective(
                    description = "Win an Alpha Portal",
                    index = 3,
                    portalType = PortalType.ALPHA,
                    portalObjectiveType = PortalObjectiveType.WIN,
                    amount = 1,
                )
            ),
            37 to mutableListOf(
                ShardObjective(
                    description = "Collect Alpha Shards",
                    index = 1,
                    portalType = PortalType.ALPHA,
                    amount = 128,
                )
            ),
            // Tutorial - The Nether Expedition
            38 to mutableListOf(
                TeleportObjective(
                    description = "Enter the Nether",
                    index = 1,
                    warpId = "world_nether",
                    teleportType = TeleportObjectiveType.TO_WORLD,
                    amount = 1,
                ),
                EntityObjective(
                    description = "Kill Blaze",
                    index = 2,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.BLAZE,
                    amount = 5,
                ),
                BreakObjective(
                    description = "Mine Nether Quartz Ore",
                    index = 3,
                    validVariants = listOf("NETHER_QUARTZ_ORE"),
                    amount = 20,
                ),
                CraftObjective(
                    description = "Craft Quartz Blocks",
                    index = 4,
                    material = "QUARTZ_BLOCK",
                    amount = 8,
                )
            ),
            // Tutorial - Sea Harvesting
            39 to mutableListOf(
                BreakObjective(
                    description = "Harvest Kelp",
                    index = 1,
                    validVariants = listOf("KELP"),
                    amount = 64,
                ),
                CraftObjective(
                    description = "Craft Dried Kelp Block",
                    index = 2,
                    material = "DRIED_KELP_BLOCK",
                    amount = 20,
                ),
                ShopObjective(
                    description = "Sell Kelp in the Shop",
                    index = 3,
                    material = "KELP",
                    amount = 128,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),
            // Tutorial - Mining & Mining & More Mining
            40 to mutableListOf(
                BreakObjective(
                    description = "Mine Stone",
                    index = 1,
                    validVariants = listOf("STONE"),
                    amount = 256,
                ),
                BreakObjective(
                    description = "Mine Coal Ore",
                    index = 2,
                    validVariants = listOf("COAL_ORE"),
                    amount = 64,
                ),
                CraftObjective(
                    description = "Craft Stone Bricks",
                    index = 3,
                    material = "STONE_BRICKS",
                    amount = 128,
                ),
                ShopObjective(
                    description = "Sell Stone in Shop",
                    index = 4,
                    material = "STONE",
                    amount = 256,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),
        ))
        // ID 50-60
        objectives.putAll(mutableMapOf(
            // Tutorial - Nether Farming
            50 to mutableListOf(
                PlaceObjective(
                    description = "Place Soul Sand",
                    index = 1,
                    amount = 64,
                    blocksTypes = listOf("SOUL_SAND"),
                ),
                BreakObjective(
                    description = "Harvest Nether Wart",
                    index = 2,
                    validVariants = listOf("NETHER_WART"),
                    amount = 64,
                ),
                CraftObjective(
                    description = "Craft Nether Wart Blocks",
                    index = 3,
                    material = "NETHER_WART_BLOCK",
                    amount = 32,
                ),
                ShopObjective(
                    description = "Sell Nether Wart in Shop",
                    index = 4,
                    material = "NETHER_WART",
                    amount = 64,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),
            // Tutorial - Farmland Mastery
            51 to mutableListOf(
                PlaceObjective(
                    description = "Place Farmland",
                    index = 1,
                    amount = 32,
                    blocksTypes = listOf("FARMLAND"),
                ),
                BreakObjective(
                    description = "Harvest Wheat",
                    index = 2,
                    validVariants = listOf("WHEAT"),
                    amount = 128,
                ),
                BreakObjective(
                    description = "Harvest Carrots",
                    index = 3,
                    validVariants = listOf("CARROTS"),
                    amount = 128,
                ),
                BreakObjective(
                    description = "Harvest Potatoes",
                    index = 4,
                    validVariants = listOf("POTATOES"),
                    amount = 128,
                ),
                ShopObjective(
                    description = "Sell Carrots in Shop",
                    index = 5,
                    material = "CARROT",
                    amount = 128,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),
            // Tutorial - Fishing Adventures
            52 to mutableListOf(
                EntityObjective(
                    description = "Catch Raw Cod",
                    index = 1,
                    objectiveType = EntityObjectiveType.FISH,
                    entityType = EntityType.COD,
                    amount = 20,
                ),
                EntityObjective(
                    description = "Catch Raw Salmon",
                    index = 2,
                    objectiveType = EntityObjectiveType.FISH,
                    entityType = EntityType.SALMON,
                    amount = 20,
                ),
                EntityObjective(
                    description = "Catch Pufferfish",
                    index = 3,
                    objectiveType = EntityObjectiveType.FISH,
                    entityType = EntityType.PUFFERFISH,
                    amount = 10,
                ),
                ShopObjective(
                    description = "Sell Raw Cod in Shop",
                    index = 4,
                    material = "COD",
                    amount = 20,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),
            // Tutorial - Level Up
            53 to mutableListOf(
                LevelObjective(
                    description = "Gain 16th level",
                    index = 1,
                    level = 16,
                )
            ),
            // Tutorial - Slay the Beasts
            54 to mutableListOf(
                EntityObjective(
                    description = "Kill Zombies",
                    index = 1,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.ZOMBIE,
                    amount = 20,
                ),
                EntityObjective(
                    description = "Kill Skeletons",
                    index = 2,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.SKELETON,
                    amount = 20,
                ),
                EntityObjective(
                    description = "Kill Creepers",
                    index = 3,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.CREEPER,
                    amount = 20,
                ),
                EntityObjective(
                    description = "Kill Spiders",
                    index = 4,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.SPIDER,
                    amount = 20,
                )
            ),
            // Tutorial - Redstone Engineering
            55 to mutableListOf(
                CraftObjective(
                    description = "Craft Redstone Blocks",
                    index = 1,
                    material = "REDSTONE_BLOCK",
                    amount = 20,
                ),
                PlaceObjective(
                    description = "Place Redstone Dust",
                    index = 2,
                    amount = 64,
                    blocksTypes = listOf("REDSTONE"),
                ),
                CraftObjective(
                    description = "Craft Pistons",
                    index = 3,
                    material = "PISTON",
                    amount = 10,
                ),
                PlaceObjective(
                    description = "Place Pistons",
                    index = 4,
                    amount = 10,
                    blocksTypes = listOf("PISTON"),
                )
            ),
            // Lumberjack in Training
            56 to mutableListOf(
                BreakObjective(
                    description = "Chop Oak Logs",
                    index = 1,
                    validVariants = listOf("OAK_LOG"),
                    amount = 64,
                ),
                BreakObjective(
                    description = "Chop Birch Logs",
                    index = 2,
                    validVariants = listOf("BIRCH_LOG"),
                    amount = 64,
                ),
                BreakObjective(
                    description = "Chop Spruce Logs",
                    index = 3,
                    validVariants = listOf("SPRUCE_LOG"),
                    amount = 64,
                ),
                ShopObjective(
                    description = "Sell Oak Logs in Shop",
                    index = 4,
                    material = "OAK_LOG",
                    amount = 64,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                ),
                ShopObjective(
                    description = "Sell Birch Logs in Shop",
                    index = 5,
                    material = "BIRCH_LOG",
                    amount = 64,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                ),
                ShopObjective(
                    description = "Sell Spruce Logs in Shop",
                    index = 6,
                    material = "SPRUCE_LOG",
                    amount = 64,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),
            // Tutorial - Mining Mayhem
            57 to mutableListOf(
                BreakObjective(
                    description = "Mine Iron Ore",
                    index = 1,
                    validVariants = listOf("IRON_ORE"),
                    amount = 64,
                ),
                BreakObjective(
                    description = "Mine Gold Ore",
                    index = 2,
                    validVariants = listOf("GOLD_ORE"),
                    amount = 32,
                ),
                ShopObjective(
                    description = "Sell Gold Ingots in Shop",
                    index = 3,
                    material = "GOLD_INGOT",
                    amount = 16,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                ),
            ),
            // Tutorial - Emerald Empire
            58 to mutableListOf(
                VillagerObjective(
                    description = "Trade with Mason",
                    index = 1,
                    profession = Villager.Profession.MASON,
                    material = "EMERALD",
                    amount = 10,
                ),
                CraftObjective(
                    description = "Craft Emerald Blocks",
                    index = 2,
                    material = "EMERALD_BLOCK",
                    amount = 3,
                ),
                ShopObjective(
                    description = "Sell Emeralds in Shop",
                    index = 3,
                    material = "EMERALD",
                    amount = 32,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                ),
                EntityObjective(
                    description = "Protect Villagers from Zombies",
                    index = 4,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.ZOMBIE,
                    amount = 20,
                )
            ),
            // Tutorial - Stone Masonry
            59 to mutableListOf(
                PlaceObjective(
                    description = "Place Stone Bricks",
                    index = 1,
                    amount = 128,
                    blocksTypes = listOf("STONE_BRICKS"),
                ),
                PlaceObjective(
                    description = "Place Glass Panes",
                    index = 2,
                    amount = 64,
                    blocksTypes = listOf("GLASS_PANE"),
                ),
                PlaceObjective(
                    description = "Place Wooden Planks",
                    index = 3,
                    amount = 128,
                    blocksTypes = listOf("OAK_PLANKS", "BIRCH_PLANKS", "SPRUCE_PLANKS"),
                ),
                CraftObjective(
                    description = "Craft Bricks",
                    index = 4,
                    material = "BRICKS",
                    amount = 64,
                )
            ),
            // Tutorial - Farm to Table
            60 to mutableListOf(
                PlaceObjective(
                    description = "Place Hay Bales",
                    index = 1,
                    amount = 50,
                    blocksTypes = listOf("HAY_BLOCK"),
                ),
                BreakObjective(
                    description = "Harvest Wheat",
                    index = 2,
                    validVariants = listOf("WHEAT"),
                    amount = 200,
                ),
                EntityObjective(
                    description = "Breed Cows",
                    index = 3,
                    objectiveType = EntityObjectiveType.BREED,
                    entityType = EntityType.COW,
                    amount = 10,
                ),
                CraftObjective(
                    description = "Craft Bread",
                    index = 4,
                    material = "BREAD",
                    amount = 50,
                )
            ),
        ))

        // ID 70-83
        objectives.putAll(mutableMapOf(
            // Golden Age of Mining
            70 to mutableListOf(
                BreakObjective(
                    description = "Mine Gold Ore",
                    index = 1,
                    validVariants = listOf("GOLD_ORE"),
                    amount = 150
                ),
                CraftObjective(
                    description = "Craft Gold Blocks",
                    index = 2,
                    material = "GOLD_BLOCK",
                    amount = 32
                ),
                EntityObjective(
                    description = "Kill Skeletons",
                    index = 3,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.SKELETON,
                    amount = 50
                ),
                ShopObjective(
                    description = "Sell Gold Ingots in Shop",
                    index = 4,
                    material = "GOLD_INGOT",
                    amount = 640,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                )
            ),
            // Beta shards
            71 to mutableListOf(
                ShardObjective(
                    description = "Collect Beta Shards",
                    index = 1,
                    portalType = PortalType.BETA,
                    amount = 89,
                )
            ),
            // Beta portal challenges
            72 to mutableListOf(
                PortalObjective(
                    description = "Place a Beta Portal",
                    index = 1,
                    portalType = PortalType.BETA,
                    portalObjectiveType = PortalObjectiveType.PLACE,
                ),
                PortalObjective(
                    description = "Join a Beta Portal",
                    index = 2,
                    portalType = PortalType.BETA,
                    portalObjectiveType = PortalObjectiveType.JOIN,
                ),
                PortalObjective(
                    description = "Win a Beta Portal",
                    index = 3,
                    portalType = PortalType.BETA,
                    portalObjectiveType = PortalObjectiveType.WIN,
                )
            ),
            // Villager Master
            73 to mutableListOf(
                VillagerObjective(
                    description = "Buy maps from the Cartographer",
                    index = 1,
                    profession = Villager.Profession.CARTOGRAPHER,
                    material = "MAP",
                    amount = 64
                ),
                VillagerObjective(
                    description = "Buy emeralds from the Mason",
                    index = 2,
                    profession = Villager.Profession.MASON,
                    material = "EMERALD",
                    amount = 128
                ),
                VillagerObjective(
                    description = "Buy emeralds from the Farmer",
                    index = 3,
                    profession = Villager.Profession.FARMER,
                    material = "EMERALD",
                    amount = 64
                ),
                VillagerObjective(
                    description = "Buy emeralds from the Fletcher",
                    index = 4,
                    profession = Villager.Profession.FLETCHER,
                    material = "EMERALD",
                    amount = 32
                ),
                VillagerObjective(
                    description = "Buy emeralds from the Toolsmith",
                    index = 5,
                    profession = Villager.Profession.TOOLSMITH,
                    material = "EMERALD",
                    amount = 64
                )
            ),
            // Island Host – The Ultimate Socialite
            74 to mutableListOf(
                WarpObjective(
                    description = "Create a public warp",
                    index = 1,
                    private = false,
                    whatToDo = WarpObjectiveType.CREATE,
                    1
                ),
                InviteObjective(
                    description = "Invite friends to visit your island",
                    index = 2,
                    type = InviteObjectiveType.TO_VISIT,
                    action = InviteObjectiveAction.SENT,
                    amount = 5
                )
            ),
            // Grand Survivor
            75 to mutableListOf(
                EntityObjective(
                    description = "Kill skeletons",
                    index = 1,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.SKELETON,
                    amount = 20
                ),
                EntityObjective(
                    description = "Kill zombies",
                    index = 2,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.ZOMBIE,
                    amount = 10
                ),
                EntityObjective(
                    description = "Shear sheep",
                    index = 3,
                    objectiveType = EntityObjectiveType.SHEAR,
                    entityType = EntityType.SHEEP,
                    amount = 20
                ),
                TeleportObjective(
                    description = "Teleport to spawn",
                    index = 4,
                    warpId = "world_spawn",
                    teleportType = TeleportObjectiveType.SPAWN,
                    amount = 1,
                ),
                ShopObjective(
                    description = "Sell wool",
                    index = 5,
                    material = "WHITE_WOOL",
                    amount = 20,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),
            // Arrow Master
            76 to mutableListOf(
                EntityObjective(
                    description = "Kill creepers",
                    index = 1,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.CREEPER,
                    amount = 100
                ),
                ExperienceObjective(
                    description = "Gain experience",
                    index = 2,
                    experienceObjectiveType = ExperienceObjectiveType.GAIN,
                    amount = 10_000
                ),
                EntityObjective(
                    description = "Kill zombie villagers",
                    index = 3,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.ZOMBIE_VILLAGER,
                    amount = 250
                ),
                EntityObjective(
                    description = "Kill spiders",
                    index = 4,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.SPIDER,
                    amount = 1250
                ),
                ShopObjective(
                    description = "Sell arrows",
                    index = 5,
                    material = "ARROW",
                    amount = 512,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),
            // Animal Farmer
            77 to mutableListOf(
                EntityObjective(
                    description = "Kill chickens",
                    index = 1,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.CHICKEN,
                    amount = 500
                ),
                ShopObjective(
                    description = "Sell eggs",
                    index = 2,
                    material = "EGG",
                    amount = 1024,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                ),
                BreakObjective(
                    description = "Harvest 1200 potatoes",
                    index = 3,
                    validVariants = listOf("POTATO", "POTATOES"),
                    amount = 1_200
                ),
                ShopObjective(
                    description = "Sell baked potatoes",
                    index = 4,
                    material = "BAKED_POTATO",
                    amount = 2048,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL,
                )
            ),
            // Sweet Tooth
            78 to mutableListOf(
                CraftObjective(
                    description = "Craft cakes",
                    index = 1,
                    material = "CAKE",
                    amount = 128
                ),
                CraftObjective(
                    description = "Craft cookies",
                    index = 2,
                    material = "COOKIE",
                    amount = 512
                ),
                ShopObjective(
                    description = "Sell cakes",
                    index = 3,
                    material = "CAKE",
                    amount = 128,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                ),
                ShopObjective(
                    description = "Sell cookies",
                    index = 4,
                    material = "COOKIE",
                    amount = 512,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                )
            ),
            // Player Hunter
            79 to mutableListOf(
                EntityObjective(
                    description = "Kill a player",
                    index = 1,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.PLAYER,
                    amount = 1
                )
            ),
            // 20Lvl
            80 to mutableListOf(
                LevelObjective(
                    description = "Gain 20th level",
                    index = 1,
                    level = 20
                )
            ),
            // Endgame quests
            81 to mutableListOf(
                PortalObjective(
                    description = "Assemble Alpha Portal",
                    index = 1,
                    portalType = PortalType.ALPHA,
                    portalObjectiveType = PortalObjectiveType.ASSEMBLE,
                    amount = 3
                ),
                PortalObjective(
                    description = "Lose an Alpha Portal",
                    index = 2,
                    portalType = PortalType.ALPHA,
                    portalObjectiveType = PortalObjectiveType.LOSE,
                    amount = 1
                ),
                EntityObjective(
                    description = "Kill Zombies",
                    index = 3,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.ZOMBIE,
                    amount = 750
                ),
                PortalObjective(
                    description = "Win Alpha Portal",
                    index = 4,
                    portalType = PortalType.ALPHA,
                    portalObjectiveType = PortalObjectiveType.WIN,
                    amount = 3
                ),
                ExperienceObjective(
                    description = "Gain experience",
                    index = 5,
                    experienceObjectiveType = ExperienceObjectiveType.GAIN,
                    amount = 10_000
                )
            ),
            // Tutorial - Building a Silverfish Farm
            82 to mutableListOf(
                ShopObjective(
                    description = "Buy a silverfish spawner",
                    index = 1,
                    material = "SILVERFISH",
                    amount = 1,
                    transactionType = com.evberen.shops.guis.TransactionType.BUY,
                ),
                EntityObjective(
                    description = "Kill Silverfishes",
                    index = 2,
                    objectiveType = EntityObjectiveType.KILL,
                    entityType = EntityType.SILVERFISH,
                    amount = 250
                )
            ),
            // Tutorial - Fishing Adventure
            83 to mutableListOf(
                EntityObjective(
                    description = "Catch Salmon",
                    index = 1,
                    objectiveType = EntityObjectiveType.FISH,
                    entityType = EntityType.SALMON,
                    amount = 100
                ),
                EntityObjective(
                    description = "Catch Cod",
                    index = 2,
                    objectiveType = EntityObjectiveType.FISH,
                    entityType = EntityType.COD,
                    amount = 150
                ),
                ShopObjective(
                    description = "Sell Cooked Salmon",
                    index = 3,
                    material = "COOKED_SALMON",
                    amount = 100,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                ),
                ShopObjective(
                    description = "Sell Cooked Cod",
                    index = 4,
                    material = "COOKED_COD",
                    amount = 150,
                    transactionType = com.evberen.shops.guis.TransactionType.SELL
                )
            ),
        ))
    }

    /**
     * Adds ids 5000 to 5070 in two putAll batches, 5000 to 5050 and then 5051 to 5070, all with
     * Polish descriptions. Most daily entries hold a single objective. A few hold several, such as
     * 5010, which crafts one each of an iron pickaxe, axe, shovel and sword. These ids sit far
     * above the base range, so the merge never touches ids 1 to 83. Some entries repeat the same
     * content under different ids: 5008 and 5028 hold identical place lists. They are still
     * separate list and objective instances, so changing one does not change the other.
     */
    private fun loadDailyObjectives() {
        // First daily batch, ids 5000 to 5050. Every key in it is new to the map, so putAll only
        // inserts and replaces nothing. If a key were repeated inside this literal, only its last
        // list would survive, because mutableMapOf applies the pairs in order and later pairs
        // overwrite earlier ones. For example, a second pair for 5003 placed after 5050 would
        // silently replace the pufferfish entry with the new list.
        objectives.putAll(
            mutableMapOf(
                5000 to mutableListOf(
                    BreakObjective(
                        description = "Zetnij drewno dębowe",
                        index = 1,
                        validVariants = listOf("OAK_LOG"),
                        amount = 100,
                    )
                ),
                5001 to mutableListOf(
                    EntityObjective(
                        description = "Zabij zombie",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.ZOMBIE,
                        amount = 30,
                    )
                ),
                5002 to mutableListOf(
                    BreakObjective(
                        description = "Wykop bruk",
                        index = 1,
                        validVariants = listOf("COBBLESTONE"),
                        amount = 250,
                    )
                ),
                5003 to mutableListOf(
                    EntityObjective(
                        description = "Złap rozdymki",
                        index = 1,
                        objectiveType = EntityObjectiveType.FISH,
                        entityType = EntityType.PUFFERFISH,
                        amount = 30,
                    )
                ),
                5004 to mutableListOf(
                    BreakObjective(
                        description = "Wykop rudę węgla",
                        index = 1,
                        validVariants = listOf("COAL_ORE"),
                        amount = 64,
                    )
                ),
                5005 to mutableListOf(
                    BreakObjective(
                        description = "Zbierz pszenicę",
                        index = 1,
                        validVariants = listOf("WHEAT"),
                        amount = 128,
                    )
                ),
                5006 to mutableListOf(
                    EntityObjective(
                        description = "Zabij króliki",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.RABBIT,
                        amount = 30,
                    )
                ),
                5007 to mutableListOf(
                    BreakObjective(
                        description = "Zbierz mlecze",
                        index = 1,
                        validVariants = listOf("DANDELION"),
                        amount = 64,
                    )
                ),
                5008 to mutableListOf(
                    PlaceObjective(
                        description = "Połóż kamienne cegły",
                        index = 1,
                        blocksTypes = listOf("STONE_BRICKS"),
                        amount = 64,
                    ),
                    PlaceObjective(
                        description = "Połóż dębowe deski",
                        index = 2,
                        blocksTypes = listOf("OAK_PLANKS"),
                        amount = 128,
                    ),
                    PlaceObjective(
                        description = "Połóż brukowe schody",
                        index = 3,
                        blocksTypes = listOf("COBBLESTONE_STAIRS"),
                        amount = 32,
                    ),
                ),
                5009 to mutableListOf(
                    PlaceObjective(
                        description = "Zasadź mak",
                        index = 1,
                        blocksTypes = listOf("POPPY"),
                        amount = 64,
                    ),
                    PlaceObjective(
                        description = "Zasadź mlecze",
                        index = 2,
                        blocksTypes = listOf("DANDELION"),
                        amount = 32,
                    ),
                ),
                5010 to mutableListOf(
                    CraftObjective(
                        description = "Stwórz żelazny kilof",
                        index = 1,
                        material = "IRON_PICKAXE",
                        amount = 1,
                    ),
                    CraftObjective(
                        description = "Stwórz żelazną siekierę",
                        index = 2,
                        material = "IRON_AXE",
                        amount = 1,
                    ),
                    CraftObjective(
                        description = "Stwórz żelazną łopatę",
                        index = 3,
                        material = "IRON_SHOVEL",
                        amount = 1,
                    ),
                    CraftObjective(
                        description = "Stwórz żelazny miecz",
                        index = 4,
                        material = "IRON_SWORD",
                        amount = 1,
                    ),
                ),
                5011 to mutableListOf(
                    CraftObjective(
                        description = "Stwórz drewniany kilof",
                        index = 1,
                        material = "WOODEN_PICKAXE",
                        amount = 1,
                    ),
                    CraftObjective(
                        description = "Stwórz drewnianą siekierę",
                        index = 2,
                        material = "WOODEN_AXE",
                        amount = 1,
                    ),
                    CraftObjective(
                        description = "Stwórz drewnianą łopatę",
                        index = 3,
                        material = "WOODEN_SHOVEL",
                        amount = 1,
                    ),
                    CraftObjective(
                        description = "Stwórz drewniany miecz",
                        index = 4,
                        material = "WOODEN_SWORD",
                        amount = 1,
                    ),
                ),
                5012 to mutableListOf(
                    EntityObjective(
                        description = "Zabij świnie",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.PIG,
                        amount = 50,
                    )
                ),
                5013 to mutableListOf(
                    EntityObjective(
                        description = "Zabij szkielety",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.SKELETON,
                        amount = 30,
                    ),
                    EntityObjective(
                        description = "Zabij pająki",
                        index = 2,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.SPIDER,
                        amount = 40,
                    )
                ),
                5014 to mutableListOf(
                    BreakObjective(
                        description = "Zetnij drewno ciemnego dębu",
                        index = 1,
                        validVariants = listOf("DARK_OAK_LOG"),
                        amount = 150,
                    )
                ),
                5015 to mutableListOf(
                    PlaceObjective(
                        description = "Połóż czerwony proszek",
                        index = 1,
                        blocksTypes = listOf("REDSTONE"),
                        amount = 512,
                    )
                ),
                5016 to mutableListOf(
                    EntityObjective(
                        description = "Rozmnóż krowy",
                        index = 1,
                        objectiveType = EntityObjectiveType.BREED,
                        entityType = EntityType.COW,
                        amount = 20,
                    )
                ),
                5017 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Kartografem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.CARTOGRAPHER,
                        material = "EMERALD",
                        amount = 10,
                    )
                ),
                5018 to mutableListOf(
                    CraftObjective(
                        description = "Upiecz chleb",
                        index = 1,
                        material = "BREAD",
                        amount = 128
                    )
                ),
                5019 to mutableListOf(
                    CraftObjective(
                        description = "Stwórz strzały",
                        index = 1,
                        material = "ARROW",
                        amount = 256
                    )
                ),
                5020 to mutableListOf(
                    EntityObjective(
                        description = "Zabij owce",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.SHEEP,
                        amount = 50,
                    )
                ),
                5021 to mutableListOf(
                    EntityObjective(
                        description = "Wydój krowy",
                        index = 1,
                        objectiveType = EntityObjectiveType.MILK,
                        entityType = EntityType.COW,
                        amount = 64,
                    )
                ),
                5022 to mutableListOf(
                    CraftObjective(
                        description = "Stwórz skórzaną czapkę",
                        index = 1,
                        material = "LEATHER_HELMET",
                        amount = 1
                    ),
                    CraftObjective(
                        description = "Stwórz skórzaną tunikę",
                        index = 2,
                        material = "LEATHER_CHESTPLATE",
                        amount = 1
                    ),
                    CraftObjective(
                        description = "Stwórz skórzaną spodnie",
                        index = 3,
                        material = "LEATHER_LEGGINGS",
                        amount = 1
                    ),
                    CraftObjective(
                        description = "Stwórz skórzaną buty",
                        index = 4,
                        material = "LEATHER_BOOTS",
                        amount = 1
                    ),
                ),
                5023 to mutableListOf(
                    EntityObjective(
                        description = "Zabij szkielety",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.SKELETON,
                        amount = 50,
                    ),
                    EntityObjective(
                        description = "Zabij pająki",
                        index = 2,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.SPIDER,
                        amount = 70,
                    )
                ),
                5024 to mutableListOf(
                    CraftObjective(
                        description = "Stwórz strzały",
                        index = 1,
                        material = "ARROW",
                        amount = 128
                    )
                ),
                5025 to mutableListOf(
                    CraftObjective(
                        description = "Stwórz książki",
                        index = 2,
                        material = "BOOK",
                        amount = 32
                    )
                ),
                5026 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Rolnikiem za szmaragdy",
                        index = 3,
                        profession = Villager.Profession.FARMER,
                        material = "EMERALD",
                        amount = 20,
                    )
                ),
                5027 to mutableListOf(
                    PlaceObjective(
                        description = "Połóż ziemię",
                        index = 1,
                        blocksTypes = listOf("DIRT"),
                        amount = 128,
                    )
                ),
                5028 to mutableListOf(
                    PlaceObjective(
                        description = "Połóż kamienne cegły",
                        index = 1,
                        blocksTypes = listOf("STONE_BRICKS"),
                        amount = 64,
                    ),
                    PlaceObjective(
                        description = "Połóż dębowe deski",
                        index = 2,
                        blocksTypes = listOf("OAK_PLANKS"),
                        amount = 128,
                    ),
                    PlaceObjective(
                        description = "Połóż brukowe schody",
                        index = 3,
                        blocksTypes = listOf("COBBLESTONE_STAIRS"),
                        amount = 32,
                    ),
                ),
                5029 to mutableListOf(
                    EntityObjective(
                        description = "Zabij wiedźmy",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.WITCH,
                        amount = 30,
                    )
                ),
                5030 to mutableListOf(
                    EntityObjective(
                        description = "Zabij graczy",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.PLAYER,
                        amount = 10,
                    )
                ),
                5031 to mutableListOf(
                    BreakObjective(
                        description = "Zbierz marchewki",
                        index = 1,
                        validVariants = listOf("CARROTS", "CARROT"),
                        amount = 64,
                    )
                ),
                5032 to mutableListOf(
                    EntityObjective(
                        description = "Ostrzyż owce",
                        index = 1,
                        objectiveType = EntityObjectiveType.SHEAR,
                        entityType = EntityType.SHEEP,
                        amount = 100,
                    )
                ),
                5033 to mutableListOf(
                    VisitObjective(
                        description = "Odwiedź wyspy innych graczy",
                        index = 1,
                        amount = 10,
                    )
                ),
                5034 to mutableListOf(
                    EntityObjective(
                        description = "Zabij szkielety",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.SKELETON,
                        amount = 35,
                    ),
                    EntityObjective(
                        description = "Zabij pająki",
                        index = 2,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.SPIDER,
                        amount = 25,
                    )
                ),
                5035 to mutableListOf(
                    EntityObjective(
                        description = "Zabij osadników zombie",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.ZOMBIE_VILLAGER,
                        amount = 40,
                    )
                ),
                5036 to mutableListOf(
                    ShopObjective(
                        description = "Kup białą wełnę",
                        index = 1,
                        material = "WHITE_WOOL",
                        amount = 64,
                        transactionType = com.evberen.shops.guis.TransactionType.BUY
                    ),
                    ShopObjective(
                        description = "Kup czerwoną wełnę",
                        index = 1,
                        material = "RED_WOOL",
                        amount = 64,
                        transactionType = com.evberen.shops.guis.TransactionType.BUY
                    ),
                    ShopObjective(
                        description = "Kup Ziemię",
                        index = 1,
                        material = "DIRT",
                        amount = 64,
                        transactionType = com.evberen.shops.guis.TransactionType.BUY
                    ),
                ),
                5037 to mutableListOf(
                    EntityObjective(
                        description = "Zabij kurczaki",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.CHICKEN,
                        amount = 50,
                    )
                ),
                5038 to mutableListOf(
                    CraftObjective(
                        description = "Stwórz sztandary",
                        index = 1,
                        material = "WHITE_BANNER",
                        amount = 10
                    )
                ),
                5039 to mutableListOf(
                    BreakObjective(
                        description = "Wykop rudę węgla",
                        index = 1,
                        validVariants = listOf("COAL_ORE"),
                        amount = 40,
                    )
                ),
                5040 to mutableListOf(
                    ExperienceObjective(
                        description = "Zdobądź punkty doświadczenia",
                        index = 1,
                        experienceObjectiveType = ExperienceObjectiveType.GAIN,
                        amount = 1_000,
                    )
                ),
                5041 to mutableListOf(
                    PlaceObjective(
                        description = "Posadź sadzonki dębu",
                        index = 1,
                        blocksTypes = listOf("OAK_SAPLING"),
                        amount = 20,
                    ),
                    PlaceObjective(
                        description = "Posadź sadzonki wiśni",
                        index = 2,
                        blocksTypes = listOf("CHERRY_SAPLING"),
                        amount = 20,
                    ),
                    PlaceObjective(
                        description = "Posadź sadzonki ciemnego dębu",
                        index = 3,
                        blocksTypes = listOf("DARK_OAK_SAPLING"),
                        amount = 20,
                    ),
                ),
                5042 to mutableListOf(
                    BreakObjective(
                        description = "Wykop rudę żelaza",
                        index = 1,
                        validVariants = listOf("IRON_ORE"),
                        amount = 30,
                    )
                ),
                5043 to mutableListOf(
                    CraftObjective(
                        description = "Stwórz cegły",
                        index = 1,
                        material = "BRICKS",
                        amount = 30
                    ),
                    CraftObjective(
                        description = "Stwórz ceglane płyty",
                        index = 2,
                        material = "BRICK_SLAB",
                        amount = 60
                    ),
                    PlaceObjective(
                        description = "Postaw ceglane płyty",
                        index = 3,
                        blocksTypes = listOf("BRICK_SLAB"),
                        amount = 60,
                    ),
                ),
                5044 to mutableListOf(
                    PlaceObjective(
                        description = "Posadź sadzonki dębu",
                        index = 1,
                        blocksTypes = listOf("OAK_SAPLING"),
                        amount = 10,
                    ),
                    PlaceObjective(
                        description = "Posadź sadzonki wiśni",
                        index = 2,
                        blocksTypes = listOf("CHERRY_SAPLING"),
                        amount = 25,
                    ),
                    PlaceObjective(
                        description = "Posadź sadzonki ciemnego dębu",
                        index = 3,
                        blocksTypes = listOf("DARK_OAK_SAPLING"),
                        amount = 30,
                    ),
                ),
                5045 to mutableListOf(
                    EntityObjective(
                        description = "Zabij szkielety",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.SKELETON,
                        amount = 60,
                    )
                ),
                5046 to mutableListOf(
                    EntityObjective(
                        description = "Ostrzyż owce",
                        index = 1,
                        objectiveType = EntityObjectiveType.SHEAR,
                        entityType = EntityType.SHEEP,
                        amount = 150,
                    )
                ),
                5047 to mutableListOf(
                    BreakObjective(
                        description = "Zbierz marchewki",
                        index = 1,
                        validVariants = listOf("CARROT", "CARROTS"),
                        amount = 56,
                    )
                ),
                5048 to mutableListOf(
                    BreakObjective(
                        description = "Wykop bruk",
                        index = 1,
                        validVariants = listOf("COBBLESTONE"),
                        amount = 256,
                    )
                ),
                5049 to mutableListOf(
                    BreakObjective(
                        description = "Zbierz dynie",
                        index = 1,
                        validVariants = listOf("PUMPKIN"),
                        amount = 56,
                    ),
                    CraftObjective(
                        description = "Upiecz ciasto dyniowe",
                        index = 2,
                        material = "PUMPKIN_PIE",
                        amount = 50
                    )
                ),
                5050 to mutableListOf(
                    BreakObjective(
                        description = "Zbierz trzcinę cukrową",
                        index = 1,
                        validVariants = listOf("SUGAR_CANE"),
                        amount = 50,
                    )
                ),
            )
        )

        // Second daily batch, ids 5051 to 5070, merged after the first one. Its keys start at
        // 5051, one past the first batch's last key, so again nothing is overwritten. Eleven
        // entries, 5053 to 5063, differ only in villager profession, with the same material
        // EMERALD and amount 64. For example, 5053 uses CARTOGRAPHER and 5060 uses MASON, so each
        // profession gets its own id. Ids 5064 to 5067 are single break objectives whose amounts
        // range from 512 to 1024.
        objectives.putAll(
            mutableMapOf(
                5051 to mutableListOf(
                    BreakObjective(
                        description = "Zbierz dynie",
                        index = 1,
                        validVariants = listOf("PUMPKIN"),
                        amount = 128,
                    )
                ),
                5052 to mutableListOf(
                    BreakObjective(
                        description = "Zbierz trzcinę cukrową",
                        index = 1,
                        validVariants = listOf("SUGAR_CANE"),
                        amount = 1250,
                    )
                ),
                5053 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Kartografem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.CARTOGRAPHER,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5054 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Bibliotekarzem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.LIBRARIAN,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5055 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Kapłanem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.CLERIC,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5056 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Płatnerzem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.ARMORER,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5057 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Rzeźnikiem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.BUTCHER,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5058 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Narzędziarzem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.TOOLSMITH,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5059 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Łuczarzem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.FLETCHER,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5060 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Kamieniarzem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.MASON,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5061 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Pasterzem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.SHEPHERD,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5062 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Rolnikiem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.FARMER,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5063 to mutableListOf(
                    VillagerObjective(
                        description = "Handluj z Rymarzem za szmaragdy",
                        index = 1,
                        profession = Villager.Profession.LEATHERWORKER,
                        material = "EMERALD",
                        amount = 64,
                    )
                ),
                5064 to mutableListOf(
                    BreakObjective(
                        description = "Wykop rudę węgla",
                        index = 1,
                        validVariants = listOf("COAL_ORE"),
                        amount = 512,
                    )
                ),
                5065 to mutableListOf(
                    BreakObjective(
                        description = "Wykop rudę złota",
                        index = 1,
                        validVariants = listOf("GOLD_ORE"),
                        amount = 720,
                    )
                ),
                5066 to mutableListOf(
                    BreakObjective(
                        description = "Wykop rudę czerwonego proszku",
                        index = 1,
                        validVariants = listOf("REDSTONE_ORE"),
                        amount = 512,
                    )
                ),
                5067 to mutableListOf(
                    BreakObjective(
                        description = "Wykop rudę złota",
                        index = 1,
                        validVariants = listOf("GOLD_ORE"),
                        amount = 1024,
                    )
                ),
                5068 to mutableListOf(
                    ExperienceObjective(
                        description = "Zdobądź punkty doświadczenia",
                        index = 1,
                        experienceObjectiveType = ExperienceObjectiveType.GAIN,
                        amount = 10_000,
                    )
                ),
                5069 to mutableListOf(
                    ShardObjective(
                        description = "Zdobądź odłamki do Portalu Alpha",
                        index = 1,
                        portalType = PortalType.ALPHA,
                        35,
                    )
                ),
                5070 to mutableListOf(
                    ShopObjective(
                        description = "Kup spawner królików",
                        index = 1,
                        material = "RABBIT",
                        amount = 1,
                        transactionType = com.evberen.shops.guis.TransactionType.BUY,
                    )
                ),
            )
        )

        // Merging an empty map changes nothing: no key is added and none is replaced. An entry
        // added here would follow the same rule as the batches above. It would overwrite any
        // earlier list stored under its id, because putAll replaces the list for a key rather than
        // appending to it.
        objectives.putAll(
            mutableMapOf()
        )
    }

    /**
     * Has an empty body, so it neither adds nor replaces any entry. Because init calls it last,
     * anything it merged with putAll would win over earlier entries that share an id. An
     * assignment to objectives here would discard everything loaded before it.
     */
    private fun loadWeeklyObjectives() {}

    /**
     * Looks up one id in the map filled by init and returns that id's list, or null when the id
     * has no entry. Examples of missing ids are 9, 19, 41, 61, 84 and anything above 5070. The
     * result is the stored list itself, not a copy, so a caller that adds or removes objectives
     * changes what every later call for that id returns. For example, getObjectivesById(53)
     * returns a one-element list holding a LevelObjective for level 16, while
     * getObjectivesById(49) returns null.
     */
    fun getObjectivesById(id: Int): MutableList<Objective>? {
        // The index operator on a Kotlin map returns null for a missing key instead of throwing,
        // unlike getValue. That null is passed straight to the caller, so every caller must handle
        // it.
        return objectives[id]
    }
}

// Stand-in for the SkyblockAPI plug-in: the database connection, the users (UserManager) and the spawn.
// Entry points for the server stand-in: join(Player, level), quit(Player), save(); start() reopens it on the current setting.
package com.justxdude.skyblockapi;

import com.justxdude.skyblockapi.databases.DatabaseConnection;
import com.justxdude.skyblockapi.locations.spawn.Spawn;
import com.justxdude.skyblockapi.user.User;
import com.justxdude.skyblockapi.user.UserManager;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SkyblockAPI {
    /** Opened when the class is first used, on the URI of the setting `skyblockapi.mongo.uri` (see DatabaseConnection). */
    public static SkyblockAPI instance = new SkyblockAPI();

    private final DatabaseConnection database = new DatabaseConnection();
    private final UserManager userManager = new UserManager(database);
    private final Spawn spawn = new Spawn(new Location(Bukkit.createWorld("world_spawn"), 0.5, 100, 0.5));

    public static SkyblockAPI getInstance() { return instance; }

    /** Closes the current connection and opens a fresh one (new cache) on the current setting. */
    public static SkyblockAPI start() {
        instance.database.close();
        instance = new SkyblockAPI();
        return instance;
    }

    public DatabaseConnection getDatabase() { return database; }

    public UserManager getUserManager() { return userManager; }

    public Spawn getSpawn() { return spawn; }

    /** A player joins: see UserManager.join. level <= 0 keeps the stored level (1 for a new user). */
    public User join(Player player, int level) { return userManager.join(player, level); }

    public User join(Player player) { return userManager.join(player, 0); }

    public void quit(Player player) { userManager.quit(player); }

    public void save() { userManager.save(); }
}

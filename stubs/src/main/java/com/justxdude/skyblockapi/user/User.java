// Stand-in for SkyblockAPI's User: uuid, name, level, xp, island id, balance, permissions.
// XP, level and balance changes fire SkyblockAPI's events and are shown to the player.
package com.justxdude.skyblockapi.user;

import com.justxdude.skyblockapi.api.levels.LevelUpEvent;
import com.justxdude.skyblockapi.api.xp.UserGainXpEvent;
import com.justxdude.skyblockapi.api.xp.UserLoseXpEvent;
import org.bson.Document;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class User {
    private final UUID uniqueId;
    private String name;
    private int level = 1;
    private int xp;
    private double balance;
    private UUID islandId;
    private final Set<String> permissions = new LinkedHashSet<>();

    public User(UUID uniqueId, String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    public UUID getUniqueId() { return uniqueId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getLevel() { return level; }

    /** Sets the level without events (the server stand-in's starting level). */
    public void setLevel(int level) { this.level = level; }

    public int getXp() { return xp; }

    public double getBalance() { return balance; }

    public UUID getIslandId() { return islandId; }

    public void setIslandId(UUID islandId) { this.islandId = islandId; }

    public Set<String> getPermissions() { return permissions; }

    /** XP needed to go from the current level to the next one. */
    public int getRequiredXp() { return level * 100; }

    /** Fires UserGainXpEvent; each level reached fires LevelUpEvent. */
    public void addXp(int amount) {
        Bukkit.getPluginManager().callEvent(new UserGainXpEvent(this, amount));
        int before = xp;
        xp += amount;
        while (xp >= getRequiredXp()) {
            xp -= getRequiredXp();
            levelUp();
        }
        show("xp: " + before + " -> " + xp + "/" + getRequiredXp() + " (+" + amount + ")");
    }

    /** Fires UserLoseXpEvent; XP does not drop below 0 of the current level. */
    public void removeXp(int amount) {
        Bukkit.getPluginManager().callEvent(new UserLoseXpEvent(this, amount));
        int before = xp;
        xp = Math.max(0, xp - amount);
        show("xp: " + before + " -> " + xp + " (-" + amount + ")");
    }

    /** One level up: fires LevelUpEvent with the new level already set. */
    public void levelUp() {
        level++;
        show("level: " + (level - 1) + " -> " + level);
        Bukkit.getPluginManager().callEvent(new LevelUpEvent(this));
    }

    public void addBalance(double amount) {
        double before = balance;
        balance += amount;
        show("balance: " + before + " -> " + balance);
    }

    /** Kept by the user and given to the player while online. */
    public void addPermission(String permission) {
        permissions.add(permission);
        Player player = Bukkit.getPlayer(uniqueId);
        if (player != null) player.addPermission(permission);
        show("permission: " + permission);
    }

    private void show(String line) {
        Player player = Bukkit.getPlayer(uniqueId);
        if (player != null) player.show(line);
    }

    /** This stand-in's own fields of the user document (QuestsCore `$set`s its fields beside them). */
    public Document toDocument() {
        return new Document("name", name).append("level", level).append("xp", xp).append("balance", balance)
                .append("islandId", islandId == null ? null : islandId.toString())
                .append("permissions", new ArrayList<>(permissions));
    }

    public static User fromDocument(Document doc) {
        User user = new User(UUID.fromString(doc.getString("_id")), doc.getString("name"));
        user.level = doc.getInteger("level", 1);
        user.xp = doc.getInteger("xp", 0);
        Number balance = doc.get("balance", Number.class);
        user.balance = balance == null ? 0 : balance.doubleValue();
        String islandId = doc.getString("islandId");
        user.islandId = islandId == null ? null : UUID.fromString(islandId);
        List<String> permissions = doc.getList("permissions", String.class);
        if (permissions != null) user.permissions.addAll(permissions);
        return user;
    }
}

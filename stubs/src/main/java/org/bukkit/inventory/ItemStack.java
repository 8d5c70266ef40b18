// Stand-in for the Paper server API (org.bukkit.inventory.ItemStack): material and amount, with display name, lore,
// enchantments and hidden flags kept as plain fields.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private String displayName;
    private List<String> lore = new ArrayList<>();
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private Set<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Always 64 here, while Bukkit takes the limit from the material, so a tool gives 1 and an
     * ender pearl 16.
     */
    public int getMaxStackSize() { return 64; }

    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public List<String> getLore() { return new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? new ArrayList<>() : new ArrayList<>(lore); }

    /**
     * Keeps any level on any item, unlike Bukkit, whose addEnchantment throws
     * IllegalArgumentException for a level out of range or an enchantment the item cannot take.
     */
    public void addEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public Map<Enchantment, Integer> getEnchantments() { return new LinkedHashMap<>(enchantments); }

    public void addItemFlags(ItemFlag... flags) { itemFlags.addAll(List.of(flags)); }
    public boolean hasItemFlag(ItemFlag flag) { return itemFlags.contains(flag); }

    /** Same item apart from the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(displayName, other.displayName)
                && lore.equals(other.lore) && enchantments.equals(other.enchantments) && itemFlags.equals(other.itemFlags);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.displayName = displayName;
        copy.lore = new ArrayList<>(lore);
        copy.enchantments = new LinkedHashMap<>(enchantments);
        copy.itemFlags = EnumSet.noneOf(ItemFlag.class);
        copy.itemFlags.addAll(itemFlags);
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof ItemStack i && i.amount == amount && isSimilar(i); }

    @Override
    public int hashCode() { return Objects.hash(type, amount, displayName, lore, enchantments); }

    /** e.g. `6x OAK_LOG "&aName" [DURABILITY 1]` */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(amount + "x " + type);
        if (displayName != null) s.append(" \"").append(displayName).append('"');
        if (!enchantments.isEmpty()) {
            s.append(" [");
            enchantments.forEach((e, l) -> s.append(s.charAt(s.length() - 1) == '[' ? "" : ", ").append(e.getName()).append(' ').append(l));
            s.append(']');
        }
        return s.toString();
    }
}

// Stand-in for the Paper server API (org.bukkit.entity.Villager): a villager with a profession (not one of the Animals, as in Paper).
package org.bukkit.entity;

import org.bukkit.Location;

public class Villager extends LivingEntity {
    /**
     * Lacks Paper's FISHERMAN, NITWIT and WEAPONSMITH.
     */
    public enum Profession { NONE, ARMORER, BUTCHER, CARTOGRAPHER, CLERIC, FARMER, FLETCHER, LEATHERWORKER, LIBRARIAN, MASON, SHEPHERD, TOOLSMITH }

    private Profession profession = Profession.NONE;

    public Villager(Location location) { super(EntityType.VILLAGER, location); }

    public Profession getProfession() { return profession; }

    public void setProfession(Profession profession) { this.profession = profession; }
}

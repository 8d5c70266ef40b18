// Stand-in for DecentHolograms (eu.decentsoftware.holograms.api.DHAPI): holograms kept by name.
package eu.decentsoftware.holograms.api;

import eu.decentsoftware.holograms.api.holograms.Hologram;
import org.bukkit.Location;

import java.util.List;

public final class DHAPI {
    private DHAPI() {}

    /** Creates a hologram; a name already in use is refused, as in DecentHolograms. */
    public static Hologram createHologram(String name, Location location, boolean saveToFile, List<String> lines) {
        if (Hologram.getCachedHologram(name) != null) throw new IllegalArgumentException("Hologram with that name already exists!");
        return new Hologram(name, location, saveToFile, lines);
    }

    public static Hologram getHologram(String name) { return Hologram.getCachedHologram(name); }

    public static void removeHologram(String name) {
        Hologram hologram = Hologram.getCachedHologram(name);
        if (hologram != null) hologram.delete();
    }
}

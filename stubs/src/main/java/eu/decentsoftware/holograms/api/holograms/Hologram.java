// Stand-in for DecentHolograms (eu.decentsoftware.holograms.api.holograms.Hologram): a named text display at a place.
package eu.decentsoftware.holograms.api.holograms;

import org.bukkit.Location;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Hologram {
    private static final Map<String, Hologram> CACHE = new LinkedHashMap<>();

    private final String name;
    private final Location location;
    private final boolean saveToFile;
    private final List<String> lines;

    public Hologram(String name, Location location, boolean saveToFile, List<String> lines) {
        this.name = name;
        this.location = location.clone();
        this.saveToFile = saveToFile;
        this.lines = new ArrayList<>(lines);
        CACHE.put(name, this);
    }

    public static Hologram getCachedHologram(String name) { return CACHE.get(name); }

    public String getName() { return name; }

    public Location getLocation() { return location.clone(); }

    public List<String> getLines() { return new ArrayList<>(lines); }

    /** Takes the hologram out of the server. */
    public void destroy() { CACHE.remove(name, this); }

    /** Destroys the hologram and forgets its saved copy. */
    public void delete() { destroy(); }

    @Override
    public String toString() { return "Hologram{" + name + " at " + location + " " + lines + "}"; }
}

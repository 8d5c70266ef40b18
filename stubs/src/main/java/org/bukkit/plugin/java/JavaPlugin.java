// Stand-in for the Paper server API (org.bukkit.plugin.java.JavaPlugin): name from plugin.yml on the class path, logger, enable state.
package org.bukkit.plugin.java;

import org.bukkit.plugin.Plugin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

public abstract class JavaPlugin implements Plugin {
    private final String name;
    private final Logger logger;
    private boolean enabled;

    /**
     * Any class loader will do here; Bukkit's constructor throws IllegalStateException without a
     * PluginClassLoader.
     */
    public JavaPlugin() {
        this.name = readName();
        this.logger = Logger.getLogger(name);
    }

    private String readName() {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.startsWith("name:")) return line.substring(5).trim().replace("\"", "").replace("'", "");
                }
            }
        } catch (Exception ignored) {
        }
        // A plugin.yml with no name: line gives the class name here; Bukkit refuses such a
        // plugin.yml.
        return getClass().getSimpleName();
    }

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}

    @Override
    public String getName() { return name; }

    @Override
    public Logger getLogger() { return logger; }

    @Override
    public final boolean isEnabled() { return enabled; }

    /** Called by the PluginManager stand-in: runs onEnable/onDisable on a change. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public String toString() { return name; }
}

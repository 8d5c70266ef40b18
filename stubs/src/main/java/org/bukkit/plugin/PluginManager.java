// Stand-in for the Paper server API (org.bukkit.plugin.PluginManager): listeners found by their @EventHandler methods,
// events fired in priority order (ignoreCancelled honoured), plug-ins enabled and disabled.
package org.bukkit.plugin;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PluginManager {
    private record Registration(Listener listener, Plugin plugin, Method method, Class<?> eventType,
                                EventPriority priority, boolean ignoreCancelled) {}

    private final List<Registration> registrations = new ArrayList<>();

    /**
     * Registers even for a plug-in that is not enabled, unlike Bukkit, which throws
     * IllegalPluginAccessException then.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>();
        for (Method m : listener.getClass().getMethods()) methods.add(m);
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) methods.add(m);
        }
        for (Method m : methods) {
            EventHandler handler = m.getAnnotation(EventHandler.class);
            if (handler == null || m.isBridge() || m.isSynthetic()) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                System.err.println("[Server] " + listener.getClass().getName() + "." + m.getName() + " is no valid @EventHandler");
                continue;
            }
            m.setAccessible(true);
            registrations.add(new Registration(listener, plugin, m, m.getParameterTypes()[0], handler.priority(), handler.ignoreCancelled()));
        }
    }

    public void unregisterAll(Plugin plugin) {
        registrations.removeIf(r -> r.plugin() == plugin);
    }

    public void unregisterAll(Listener listener) {
        registrations.removeIf(r -> r.listener() == listener);
    }

    public boolean isRegistered(Listener listener) {
        return registrations.stream().anyMatch(r -> r.listener() == listener);
    }

    /**
     * Fires on whatever thread calls it, unlike Bukkit, which throws IllegalStateException when a
     * synchronous event is fired off the main thread.
     */
    public void callEvent(Event event) {
        List<Registration> matching = new ArrayList<>();
        for (Registration r : registrations) if (r.eventType().isInstance(event)) matching.add(r);
        matching.sort(Comparator.comparing(Registration::priority));
        for (Registration r : matching) {
            if (r.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                r.method().invoke(r.listener(), event);
            } catch (InvocationTargetException e) {
                System.err.println("[Server] Could not pass event " + event.getEventName() + " to "
                        + (r.plugin() == null ? r.listener().getClass().getName() : r.plugin().getName()));
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * No PluginEnableEvent fires here, nor PluginDisableEvent in disablePlugin, unlike Bukkit.
     */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        if (plugin instanceof JavaPlugin jp) jp.setEnabled(true);
        else plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            if (plugin instanceof JavaPlugin jp) jp.setEnabled(false);
            else plugin.onDisable();
        }
        unregisterAll(plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}

// Stand-in for the Paper server API (org.bukkit.scheduler.BukkitScheduler): tasks with delays and periods in ticks.
// The clock moves only through tick(n); every task (async ones too) runs then, on the calling thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long delay, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        @Override public int getTaskId() { return id; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelled = true; }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick = 0;
    private int nextId = 1;

    /**
     * Accepts tasks from any plug-in, disabled or null, unlike Bukkit, which throws
     * IllegalPluginAccessException for a disabled one.
     */
    private synchronized BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        Task t = new Task(nextId++, plugin, task, delay, period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1); }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1); }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    public synchronized void cancelTasks(Plugin plugin) {
        for (Task t : tasks) if (t.owner == plugin) t.cancel();
    }

    /** Moves the server clock n ticks, running every task that falls due, in order. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                currentTick++;
                for (Task t : tasks) if (!t.cancelled && t.nextRun <= currentTick) due.add(t);
            }
            for (Task t : due) {
                if (t.cancelled) continue;
                try {
                    t.runnable.run();
                } catch (Throwable e) {
                    System.err.println("[Server] Task #" + t.id + " of " + (t.owner == null ? "?" : t.owner.getName()) + " threw an exception");
                    e.printStackTrace();
                }
                if (t.period > 0) t.nextRun = currentTick + t.period;
                else t.cancelled = true;
            }
            synchronized (this) {
                tasks.removeIf(t -> t.cancelled);
            }
        }
    }
}

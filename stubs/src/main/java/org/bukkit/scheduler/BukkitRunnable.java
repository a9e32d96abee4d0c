package org.bukkit.scheduler;

// Stand-in: uma tarefa que o servidor roda depois de tantos ticks (20 por segundo) no seu relogio.

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskLater(JavaPlugin plugin, long ticks) {
		plugin.getServer().agendar(ticks, this);
	}
}

package org.bukkit.event.player;

// Stand-in do evento do Bukkit com este nome.

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {

	public PlayerJoinEvent(Player player) {
		super(player);
	}
}

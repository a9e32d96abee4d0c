package br.com.devpaulo.legendchat.api.events;

// Stand-in do evento do LegendChat: a mensagem de chat so sai se ele nao for cancelado.

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class ChatMessageEvent extends Event {

	public ChatMessageEvent(Player sender) {
		super(sender);
	}

	public Player getSender() {
		return getPlayer();
	}
}

package org.bukkit.event.player;

// Stand-in: um jogador digitou um comando (a linha com a barra), antes de ele ser executado.

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event {

	private final String mensagem;

	public PlayerCommandPreprocessEvent(Player player, String mensagem) {
		super(player);
		this.mensagem = mensagem;
	}

	public String getMessage() {
		return mensagem;
	}
}

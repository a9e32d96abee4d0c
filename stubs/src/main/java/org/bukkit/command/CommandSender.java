package org.bukkit.command;

// Stand-in de quem manda um comando: um jogador ou o console.
public interface CommandSender {

	void sendMessage(String mensagem);

	default String getName() {
		return "CONSOLE";
	}
}

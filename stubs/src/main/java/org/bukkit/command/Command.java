package org.bukkit.command;

// Stand-in de um comando do plugin.yml: o nome e quem o executa (o proprio plugin, ate setExecutor).
public class Command {

	public CommandExecutor executor;
	private final String nome;

	public Command(String nome, CommandExecutor executor) {
		this.nome = nome;
		this.executor = executor;
	}

	public String getName() {
		return nome;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}

package org.bukkit.entity;

// Stand-in de um jogador: nome, UUID, permissoes (as da entrada e as do PermissionsEx, "*" vale todas),
// grupos do Vault, op (guardado no servidor entre sessoes e, como no Bukkit, vale todas as permissoes) e lugar.
// O que recebe sai no console do servidor.

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	public final List<String> permissoes = new ArrayList<>();
	public final List<String> adicionadas = new ArrayList<>();
	public final List<String> grupos = new ArrayList<>();
	public boolean teleportado;
	private final String nome;
	private final Server server;
	private final UUID uuid = UUID.randomUUID();
	private Location local = new Location(0, 0, 0);

	public Player(String nome, Server server) {
		this.nome = nome;
		this.server = server;
	}

	public String getName() {
		return nome;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public boolean hasPermission(String permissao) {
		// "*" grants every node here, while Bukkit alone treats "*" as a plain node.
		return server.ops.contains(nome) || permissoes.contains(permissao) || permissoes.contains("*") || adicionadas.contains(permissao) || adicionadas.contains("*");
	}

	public void sendMessage(String mensagem) {
		server.imprimir("[" + nome + "] " + mensagem);
	}

	public void kickPlayer(String motivo) {
		if (server.sair(this)) {
			server.imprimir(nome + " kicked: " + motivo);
		}
	}

	public Location getLocation() {
		return local;
	}

	public void teleport(Location l) {
		local = l;
		teleportado = true;
	}

	public void setOp(boolean op) {
		if (op ? server.ops.add(nome) : server.ops.remove(nome)) {
			server.imprimir(nome + " op: " + op);
		}
	}
}

package org.bukkit.plugin.java;

// Stand-in do JavaPlugin: o servidor que o carregou, a pasta de dados plugins/<nome>/, o config.yml e os comandos.

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements CommandExecutor {

	private Server server;
	private File pasta;
	private FileConfiguration config;

	public void iniciar(Server server, File pasta) {
		this.server = server;
		this.pasta = pasta;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> classe) {
		return Bukkit.getPluginManager().getPlugin(classe);
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String nome) {
		return server.getCommand(nome);
	}

	public void saveDefaultConfig() {
		File f = new File(pasta, "config.yml");
		if (!f.exists()) {
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				pasta.mkdirs();
				Files.copy(in, f.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Reads only the file, with no defaults from the jar's config.yml, and a missing or unreadable
	 * file throws here, where Bukkit logs the error and keeps an empty configuration.
	 */
	public void reloadConfig() {
		try (Reader r = Files.newBufferedReader(new File(pasta, "config.yml").toPath(), StandardCharsets.UTF_8)) {
			config = new FileConfiguration(new Yaml().load(r));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}
}

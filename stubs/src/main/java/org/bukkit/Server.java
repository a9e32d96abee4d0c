/*
 * Unlike Bukkit's server, this server object also serves as the plugin manager and the services
 * manager, and its clock moves only when a script line says wait.
 */
package org.bukkit;

// Stand-in do servidor Bukkit (e do seu PluginManager e ServicesManager): carrega um plugin, guarda
// jogadores, ouvintes, comandos e o relogio, e le do console as linhas que o README lista.

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

public class Server {

	private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

	private record Ouvinte(Listener listener, Method metodo) {}
	private record Tarefa(long quando, Runnable tarefa) {}

	public final List<String> saida = new ArrayList<>();
	final Map<String, Player> jogadores = new LinkedHashMap<>();
	public final Set<String> ops = new HashSet<>();
	final CommandSender console = this::imprimir;
	private final File pasta;
	private final boolean legendchat;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, Command> comandos = new HashMap<>();
	private final Map<Class<?>, Object> servicos = new HashMap<>();
	private final List<Ouvinte> ouvintes = new ArrayList<>();
	private final PriorityQueue<Tarefa> tarefas = new PriorityQueue<>(Comparator.comparingLong(Tarefa::quando));
	private long tick;

	public Server(File pasta, boolean vault, boolean legendchat) {
		Bukkit.server = this;
		this.pasta = pasta;
		this.legendchat = legendchat;
		if (vault) {
			servicos.put(Permission.class, new Permission());
		}
		if (legendchat) {
			plugins.put("LegendChat", new JavaPlugin());
		}
	}

	public static void main(String[] args) throws Exception {
		List<String> opcoes = Arrays.asList(args);
		Server s = new Server(new File("."), opcoes.contains("--vault"), opcoes.contains("--legendchat"));
		s.carregar(new File(args[args.length - 1]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String l; (l = in.readLine()) != null;) {
			try {
				s.linha(l);
			} catch (RuntimeException e) {
				s.imprimir("erro: " + e);
			}
		}
	}

	// le o plugin.yml de um jar ou de uma pasta de classes, cria a classe main, registra os comandos e habilita
	public void carregar(File arquivo) throws Exception {
		URLClassLoader cl = new URLClassLoader(new URL[] { arquivo.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(cl.findResource("plugin.yml").openStream());
		String nome = (String) yml.get("name");
		JavaPlugin p = (JavaPlugin) cl.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		p.iniciar(this, new File(pasta, "plugins/" + nome));
		Object cmds = yml.get("commands");
		if (cmds instanceof Map<?, ?> m) {
			for (Object c : m.keySet()) {
				comandos.put(c.toString().toLowerCase(), new Command(c.toString(), p));
			}
		}
		plugins.put(nome, p);
		p.onEnable();
	}

	public void linha(String linha) {
		String[] a = linha.trim().split("\\s+", 3);
		switch (a[0]) {
		case "" -> {}
		case "console" -> executar(console, linha.trim().substring(8));
		case "wait" -> esperar(Integer.parseInt(a[1]));
		case "op" -> ops.add(a[1]);
		case "join" -> {
			Player p = new Player(a[1], this);
			String[] t = linha.trim().split("\\s+");
			for (int i = 2; i < t.length; i++) {
				(t[i].startsWith("@") ? p.grupos : p.permissoes).add(t[i].replaceFirst("^@", ""));
			}
			jogadores.put(a[1], p);
			chamar(new PlayerJoinEvent(p));
		}
		default -> {
			Player p = jogadores.get(a[1]);
			if (p == null) {
				imprimir(a[1] + " is not online");
			} else {
				acao(p, a[0], a.length > 2 ? a[2] : "");
			}
		}
		}
	}

	private void acao(Player p, String acao, String resto) {
		if (acao.equals("quit")) {
			sair(p);
			return;
		}
		Location l = p.getLocation();
		Event e = switch (acao) {
		case "cmd" -> new PlayerCommandPreprocessEvent(p, resto);
		case "chat" -> new AsyncPlayerChatEvent(p);
		case "move" -> new PlayerMoveEvent(p, l, new Location(l.x() + 1, l.y(), l.z()));
		case "drop" -> new PlayerDropItemEvent(p);
		case "pickup" -> new PlayerPickupItemEvent(p);
		case "interact" -> new PlayerInteractEvent(p);
		case "break" -> new BlockBreakEvent(p);
		case "place" -> new BlockPlaceEvent(p);
		default -> throw new IllegalArgumentException(acao);
		};
		p.teleportado = false;
		chamar(e);
		if (legendchat && e instanceof AsyncPlayerChatEvent) {
			e = chamar(new ChatMessageEvent(p));
		}
		if (e.isCancelled()) {
			imprimir(p.getName() + " " + acao + ": cancelled");
		} else if (e instanceof PlayerMoveEvent m) {
			if (!p.teleportado) {
				p.teleport(m.getTo());
			}
			imprimir(p.getName() + " at " + p.getLocation());
		} else if (e instanceof PlayerCommandPreprocessEvent) {
			executar(p, resto.substring(1));
		} else if (e instanceof AsyncPlayerChatEvent || e instanceof ChatMessageEvent) {
			imprimir("<" + p.getName() + "> " + resto);
		}
	}

	// um comando do plugin.yml, sem a barra: o executor recebe o nome do plugin.yml e o que foi digitado
	private void executar(CommandSender sender, String linha) {
		String[] a = linha.trim().split("\\s+");
		Command c = comandos.get(a[0].toLowerCase());
		if (c == null) {
			sender.sendMessage("Unknown command: " + a[0]);
		} else {
			c.executor.onCommand(sender, c, a[0], Arrays.copyOfRange(a, 1, a.length));
		}
	}

	// sai do servidor (quit ou kick) e avisa os ouvintes
	public boolean sair(Player p) {
		if (!jogadores.remove(p.getName(), p)) {
			return false;
		}
		chamar(new PlayerQuitEvent(p));
		return true;
	}

	/**
	 * Tasks run only here, in order of their due tick, with the clock set to each one; in Bukkit,
	 * ticks pass on their own.
	 */
	public void esperar(int segundos) {
		long fim = tick + 20L * segundos;
		while (!tarefas.isEmpty() && tarefas.peek().quando() <= fim) {
			Tarefa t = tarefas.poll();
			tick = t.quando();
			t.tarefa().run();
		}
		tick = fim;
	}

	public void agendar(long ticks, Runnable tarefa) {
		tarefas.add(new Tarefa(tick + ticks, tarefa));
	}

	/**
	 * Handlers run in the order they were registered, with no priorities and no ignoreCancelled.
	 * An exception from a handler is rethrown and stops the call, whereas Bukkit logs it and goes
	 * on to the next listener.
	 */
	public <T extends Event> T chamar(T e) {
		for (Ouvinte o : ouvintes) {
			if (o.metodo().getParameterTypes()[0].isInstance(e)) {
				try {
					o.metodo().invoke(o.listener(), e);
				} catch (InvocationTargetException x) {
					throw new RuntimeException(x.getCause());
				} catch (ReflectiveOperationException x) {
					throw new RuntimeException(x);
				}
			}
		}
		return e;
	}

	public void imprimir(String texto) {
		saida.add(texto);
		OUT.println(texto);
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	/**
	 * Sees only public methods, unlike Bukkit, which also registers declared non-public handlers.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				ouvintes.add(new Ouvinte(listener, m));
			}
		}
	}

	public JavaPlugin getPlugin(String nome) {
		return plugins.get(nome);
	}

	public <T> T getPlugin(Class<T> classe) {
		return plugins.values().stream().filter(classe::isInstance).map(classe::cast).findFirst().orElse(null);
	}

	public Command getCommand(String nome) {
		return comandos.get(nome.toLowerCase());
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> classe) {
		Object s = servicos.get(classe);
		return s == null ? null : new RegisteredServiceProvider<>(classe.cast(s));
	}
}

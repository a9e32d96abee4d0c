package org.bukkit.configuration.file;

// Stand-in da configuracao do Bukkit (e de uma secao dela): o YAML lido, com caminhos separados por ponto.

import java.util.Map;
import java.util.Set;

public class FileConfiguration {

	private final Map<String, Object> dados;

	public FileConfiguration(Map<String, Object> dados) {
		this.dados = dados == null ? Map.of() : dados;
	}

	private Object get(String caminho) {
		Object v = dados;
		for (String parte : caminho.split("\\.")) {
			v = v instanceof Map<?, ?> m ? m.get(parte) : null;
		}
		return v;
	}

	public String getString(String caminho) {
		Object v = get(caminho);
		return v == null ? null : v.toString();
	}

	public int getInt(String caminho) {
		return get(caminho) instanceof Number n ? n.intValue() : 0;
	}

	public boolean getBoolean(String caminho) {
		return Boolean.TRUE.equals(get(caminho));
	}

	@SuppressWarnings("unchecked")
	public FileConfiguration getConfigurationSection(String caminho) {
		return get(caminho) instanceof Map<?, ?> m ? new FileConfiguration((Map<String, Object>) m) : null;
	}

	/**
	 * The argument is ignored and only top-level keys are returned, unlike Bukkit, where true also
	 * lists nested paths.
	 */
	public Set<String> getKeys(boolean fundo) {
		return dados.keySet();
	}
}

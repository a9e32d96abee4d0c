package org.bukkit.plugin;

// Stand-in: um servico registrado no servidor (aqui, a Permission do Vault).
public class RegisteredServiceProvider<T> {

	private final T provider;

	public RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}

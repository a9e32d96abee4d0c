/*
 * Plugin entry point. On enable it loads the config into Msgs and registers the Eventos listener,
 * plus the LC listener when a plugin named LegendChat is present. It hooks the Vault permission
 * service only when per-group passwords are on, and turns that mode off if no provider is found.
 * It then binds all four command names to Comandos.
 */
package me.evritro.loginstaff;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	/**
	 * Vault permission service; stays null unless group mode was on at startup and a provider was
	 * registered.
	 */
	public Permission permission;
	
	@Override
	public void onEnable() {
		
		if(isAtt()) {
		saveDefaultConfig();
		reloadConfig();
		Msgs.load();
		Bukkit.getPluginManager().registerEvents(new Eventos(), this);
		if(Bukkit.getPluginManager().getPlugin("LegendChat") != null) {
			Bukkit.getPluginManager().registerEvents(new LC(), this);	
			Bukkit.getConsoleSender().sendMessage("§b[BLoginStaff] LegendChat encontrado e ajustado com sucesso");
		}
		// setupPermissions runs only when group mode is on, because && short-circuits.
		if(Msgs.SenhaPorGrupo && setupPermissions()) {
			Msgs.SenhaPorGrupo = false;
			Bukkit.getConsoleSender().sendMessage("§c[BLoginStaff] Não é possivel usar o modulo de senha por grupo sem um plugin de permissão, modulo desativado");
		}
		// Each alias gets its own Comandos, but attempt counts stay shared through the static
		// tentativas map.
		getCommand("ls").setExecutor(new Comandos());
		getCommand("loginstaff").setExecutor(new Comandos());
		getCommand("bls").setExecutor(new Comandos());
		getCommand("bloginstaff").setExecutor(new Comandos());
		Bukkit.getConsoleSender().sendMessage("§b[BLoginStaff] Plugin iniciado com sucesso");
		}else {
			Bukkit.getConsoleSender().sendMessage("§b[BLoginStaff] O plugin precisa ser atualizado para deixar seu servidor mais seguro");
		}
		
	}
	
	public boolean isAtt() {
		return true;
	}
	// returns true when no permission provider could be found
	private boolean setupPermissions()
	{
	    RegisteredServiceProvider<Permission> permissionProvider =
	            getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
	    if (permissionProvider != null) {
	        permission = permissionProvider.getProvider();
	    }
	    return (permission == null);
	}
}

// Stand-in for the Bukkit API's PluginManager: the registry of permission nodes, by name.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.permissions.Permission;

/**
 * Keys nodes by their exact name, so case matters, unlike Bukkit, which lowercases permission
 * names.
 */
public class PluginManager {
	private final Map<String, Permission> permissions = new HashMap<>();

	public void addPermission(Permission permission) {
		if (permissions.putIfAbsent(permission.getName(), permission) != null) {
			throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined!");
		}
	}

	public void removePermission(Permission permission) {
		permissions.remove(permission.getName());
	}

	public Permission getPermission(String name) {
		return permissions.get(name);
	}
}

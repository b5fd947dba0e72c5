// Stand-in of a server (not a real one): loads plugins/*.jar by their plugin.yml, enables them and runs their tasks.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	public static void main(String[] args) throws Exception {
		Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try (JarFile file = new JarFile(jar)) {
				Map<String, Object> description = new Yaml().load(file.getInputStream(file.getEntry("plugin.yml")));
				ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() },
						StandInServer.class.getClassLoader());
				plugins.put((String) description.get("name"), (JavaPlugin) Class
						.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance());
			}
		}
		start(plugins);
		while (Bukkit.getScheduler().tick())
			Thread.sleep(50);
		plugins.forEach((name, plugin) -> System.out.println(name + (plugin.isEnabled() ? " is enabled" : " is disabled")));
	}

	/**
	 * A new server: counts the plugin names of the property standin.plugins as installed, then calls onLoad
	 * on each given plugin and enables each.
	 */
	public static void start(Map<String, JavaPlugin> plugins) {
		Bukkit.pluginManager = new PluginManager();
		Bukkit.scheduler = new BukkitScheduler();
		for (String name : System.getProperty("standin.plugins", "").split(","))
			if (!name.isEmpty())
				Bukkit.pluginManager.addPlugin(name, new JavaPlugin() {
				});
		plugins.forEach(Bukkit.pluginManager::addPlugin);
		plugins.values().forEach(JavaPlugin::onLoad);
		plugins.values().forEach(plugin -> plugin.setEnabled(true));
	}
}

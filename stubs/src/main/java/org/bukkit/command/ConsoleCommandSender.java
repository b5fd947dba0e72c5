// Stand-in of the server API (not the real one): the console prints to standard output.
package org.bukkit.command;

public class ConsoleCommandSender {

	public void sendMessage(String message) {
		System.out.println(message.replaceAll("\u00a7[0-9a-fk-orA-FK-OR]", ""));
	}
}

// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.command;

/** The console: a message is printed as it is. */
public class CommandSender {

	public void sendMessage(final String message) {
		System.out.println(message);
	}
}

// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit;

public final class Bukkit {

	private static Server server;

	public static void setServer(final Server newServer) {
		server = newServer;
	}

	public static Server getServer() {
		return server;
	}

	public static World getWorld(final String name) {
		return server.getWorld(name);
	}
}

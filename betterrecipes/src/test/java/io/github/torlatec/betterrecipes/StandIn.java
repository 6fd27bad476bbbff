package io.github.torlatec.betterrecipes;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;

/**
 * The stand-in server with this module's plugin loaded and enabled, as its console runs it; each
 * call returns what the server printed for it.
 */
final class StandIn {
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final Server server;
	final String enabled;

	StandIn(File folder, String version) throws Exception {
		server = new Server(folder, version, new PrintStream(printed, true, "UTF-8"));
		server.load(new File("target/classes"));
		enabled = take();
	}

	String run(String line) {
		server.run(line);
		return take();
	}

	String stop() {
		server.stop();
		return take();
	}

	private String take() {
		String text = new String(printed.toByteArray(), UTF_8);
		printed.reset();
		return text;
	}
}

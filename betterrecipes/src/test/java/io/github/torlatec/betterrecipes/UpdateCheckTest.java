/*
 * Runs the plugin's update check against a local HTTP server in place of the version endpoint and
 * checks the console line for a matching and a differing version, along with the exact body
 * posted.
 */
package io.github.torlatec.betterrecipes;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The version endpoint answered on this machine: every https URL of this JVM is handed to a local
 * server, which is closed afterwards, so later checks are refused.
 */
class UpdateCheckTest {
	private static HttpServer endpoint;
	private static String reply;
	private static String body;

	@BeforeAll
	static void answerTheVersionEndpointHere() throws IOException {
		// Port 0 lets the system pick a free port, read back later through getAddress.
		endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		endpoint.createContext("/api/general.php", exchange -> {
			// Only the first line of the request body is kept, for the assertion on the posted
			// key.
			body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), UTF_8)).readLine();
			exchange.sendResponseHeaders(200, reply.length());
			exchange.getResponseBody().write(reply.getBytes(UTF_8));
			exchange.close();
		});
		endpoint.start();
		// The factory can be set only once per JVM, hence the one-time static setup; returning
		// null for other protocols leaves their default handlers, while https is reopened as plain
		// http to the local port with the same path.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				return new URL("http", "127.0.0.1", endpoint.getAddress().getPort(), url.getFile()).openConnection();
			}
		});
	}

	@AfterAll
	static void closeTheEndpoint() {
		endpoint.stop(0);
	}

	@Test
	void theSameVersionIsTheLatest(@TempDir File folder) throws Exception {
		reply = "1.0";
		assertTrue(new StandIn(folder, "1.14.4").enabled.contains("\u00A7aThe server is running the latest version of Better Recipes, v1.0.\n"));
		assertEquals("key=YOUR_SPIGOT_API_KEY&resource=YOUR_RESOURCE_ID", body);
	}

	@Test
	void anotherVersionIsAnUpdate(@TempDir File folder) throws Exception {
		// readLine drops the trailing newline, so the plugin compares 1.1.
		reply = "1.1\n";
		assertTrue(new StandIn(folder, "1.14.4").enabled.contains("\u00A7bThe server is running Better Recipes v1.0 while the latest update is v1.1\n"));
	}
}

/*
 * Runs UpdateChecker against a local HTTP server on a free port. A page with a different version
 * leads to the jar being downloaded into plugins/update. A page with the running version reports
 * no update, and a missing page also reports none.
 */
package me.teleport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import me.teleport.util.UpdateChecker;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class UpdateCheckerTest extends PluginHarness {

	/**
	 * Answers every request on the path with status 200 and the fixed body, giving its length in
	 * advance.
	 */
	static void serve(HttpServer http, String path, byte[] body) {
		http.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	@Test
	void aNewerVersionIsDownloadedIntoTheUpdateFolder() throws IOException {
		// Port 0 lets the system pick a free port, which is read back to build the base address.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + http.getAddress().getPort();
		byte[] jar = {'P', 'K', 3, 4};
		serve(http, "/new", ("2.0\n" + base + "/plugin.jar\n").getBytes());
		serve(http, "/same", ("1.0\n" + base + "/plugin.jar\n").getBytes());
		serve(http, "/plugin.jar", jar);
		http.start();
		try {
			UpdateChecker checker = new UpdateChecker(server.plugin(), base + "/new");
			checker.checkUpdate();
			assertTrue(checker.isUpdateAvailable());
			checker.downloadUpdate();
			assertArrayEquals(jar, Files.readAllBytes(new File(folder, "plugins/update/TeleportPlus.jar").toPath()));

			checker = new UpdateChecker(server.plugin(), base + "/same");
			checker.checkUpdate();
			assertFalse(checker.isUpdateAvailable());

			// An unregistered path answers with an error status, so the read fails and version
			// stays null.
			checker = new UpdateChecker(server.plugin(), base + "/missing");
			checker.checkUpdate();
			assertFalse(checker.isUpdateAvailable());
		} finally {
			http.stop(0);
		}
	}
}

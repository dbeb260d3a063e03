/*
 * Stand-in for the registration server, which cannot be had here. It takes the app's POST at
 * /public/client/create, creates the client from the posted JSON (kept in memory) and answers 200
 * with that client as JSON; a body that lacks one of the app's fields gets 400.
 */
package com.braveno.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegistrationServer {

	static final String[] FIELDS = { "name", "email", "phone", "address", "hardwareKey" };

	private final HttpServer server;
	private final List<JSONObject> clients = new ArrayList<JSONObject>();

	/** Listens on the loopback address; port 0 takes a free one. */
	public RegistrationServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/public/client/create", this::create);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void create(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			if (!"POST".equals(exchange.getRequestMethod()))
				throw new IllegalArgumentException("POST only");
			JSONObject posted = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			JSONObject client = new JSONObject();
			for (String field : FIELDS) {
				String value = posted.optString(field, "").trim();
				if (value.isEmpty())
					throw new IllegalArgumentException("missing " + field);
				client.put(field, value);
			}
			synchronized (clients) {
				client.put("id", clients.size() + 1);
				clients.add(client);
			}
			answer = client.toString();
		} catch (Exception e) {
			status = 400;
			answer = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Usage: RegistrationServer <port> */
	public static void main(String[] args) throws IOException {
		RegistrationServer server = new RegistrationServer(Integer.parseInt(args[0]));
		System.out.println("registration server on http://127.0.0.1:" + server.getPort() + "/public/client/create");
	}
}

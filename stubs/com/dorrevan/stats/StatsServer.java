/*
 * Stand-in for the stats server that the platform library reports to, on a free port of this
 * machine: records the query parameters of each login and payment report and answers with a JSON
 * object. A report that lacks one of its parameters gets 400 and is not recorded; other paths 404.
 */
package com.dorrevan.stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
	public static final String LOGIN_PATH = "/api/userinfos/index";
	public static final String PAY_PATH = "/api/payinfos";
	private static final List<String> LOGIN_PARAMS = List.of("imei", "userId", "userType", "gameName", "gamePackage");
	private static final List<String> PAY_PARAMS = List.of("userId", "projectId", "projectDes", "projectPrice");

	private final HttpServer server;
	/** The query parameters of each report recorded. */
	public final List<Map<String, String>> logins = new CopyOnWriteArrayList<>();
	public final List<Map<String, String>> payments = new CopyOnWriteArrayList<>();

	private StatsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static StatsServer start() {
		try {
			return new StatsServer();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Waits until more than count reports have come to the path, or the time is up. */
	public synchronized boolean await(String path, int count, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		List<Map<String, String>> list = LOGIN_PATH.equals(path) ? logins : payments;
		while (list.size() <= count && System.currentTimeMillis() < end) {
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return list.size() > count;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] keyValue = (pair + "=").split("=", 3);
			params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
		}
		List<String> required = LOGIN_PATH.equals(path) ? LOGIN_PARAMS : PAY_PATH.equals(path) ? PAY_PARAMS : null;
		int status = required == null ? 404 : params.keySet().containsAll(required) ? 200 : 400;
		System.out.println("stats server: GET " + path + " " + params + " -> " + status);
		byte[] body = (status == 200 ? "{\"code\":1}" : "error " + status).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
		synchronized (this) {
			if (status == 200) {
				(required == LOGIN_PARAMS ? logins : payments).add(params);
			}
			notifyAll();
		}
	}
}

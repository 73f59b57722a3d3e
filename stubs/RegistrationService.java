// Stand-in for the registration web service that the registration screen calls (a stub, not
// the real service): a small HTTP server on this machine. Start it with
//   java stubs/RegistrationService.java [port]
// and point the app at it as a device would reach it, through the proxy setting
// (http.proxyHost=127.0.0.1, http.proxyPort=<port>); the app's address stays as it is.
//
// a=A with email and cell records the pair (one line on standard output) and answers OK (the
// real service would then mail a registration code). It issues no codes, so a=V, the check of
// a code, is always refused.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RegistrationService {
	static final String PATH = "/mmps/reg/tblmmpsregistrationadd.asp";

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, RegistrationService::answer);
		server.start();
		System.out.println("Registration service stand-in on port " + server.getAddress().getPort());
	}

	static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		String email = params.getOrDefault("email", "");
		String cell = params.getOrDefault("cell", "");
		int status = 200;
		String reply;
		if ("A".equals(params.get("a")) && !email.isEmpty() && !cell.isEmpty()) {
			reply = "OK";
		} else if ("V".equals(params.get("a"))) {
			reply = "Refused: this service issues no registration codes";
		} else {
			status = 400;
			reply = "Error: a=A with email and cell, or a=V with email, cell and reg";
		}
		System.out.println(params.get("a") + " " + email + " " + cell + " -> " + reply);
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		if (form == null || form.isEmpty())
			return params;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}
}

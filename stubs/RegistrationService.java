// Stand-in for the registration web service that the registration screen calls (a stub, not
// the real service): a small HTTPS server on this machine for the service's host. Start it with
//   java stubs/RegistrationService.java [port] [certificate file]
// and point the app at it as a device would reach it, through the proxy setting
// (https.proxyHost=127.0.0.1, https.proxyPort=<port>); the app's address stays as it is. The port
// takes a proxy's CONNECT to www.acme.example:443 and joins it to the TLS server. Its key pair is
// made anew at each start with the JDK's keytool, and its certificate, for www.acme.example, is
// written to the certificate file (registration-service.pem unless named) for the app's side to
// trust.
//
// The app posts its form in the request body. a=A with email and cell records the pair (one line
// on standard output) and answers OK (the real service would then mail a registration code). It
// issues no codes, so a=V, the check of a code, is always refused.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RegistrationService {
	static final String HOST = "www.acme.example";
	static final String PATH = "/mmps/reg/tblmmpsregistrationadd.asp";
	static final String PASSWORD = "stand-in";

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String certificate = args.length > 1 ? args[1] : "registration-service.pem";
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls(certificate)));
		server.createContext(PATH, RegistrationService::answer);
		server.start();
		int tlsPort = server.getAddress().getPort();
		ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("Registration service stand-in on port " + proxy.getLocalPort());
		while (true) {
			Socket app = proxy.accept();
			new Thread(() -> tunnel(app, tlsPort)).start();
		}
	}

	static SSLContext tls(String certificate) throws Exception {
		File store = File.createTempFile("registration-service", ".p12");
		store.delete();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		keytool(keytool, "-genkeypair", "-alias", "service", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", PASSWORD);
		new File(certificate).delete();
		keytool(keytool, "-exportcert", "-rfc", "-alias", "service", "-keystore", store.getPath(),
				"-storepass", PASSWORD, "-file", certificate);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		store.delete();
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	static void keytool(String... command) throws Exception {
		Process run = new ProcessBuilder(command).redirectErrorStream(true).start();
		String said = new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (run.waitFor() != 0)
			throw new IOException("keytool failed: " + said);
	}

	// A proxy's CONNECT to the service's host: after "200", the bytes go both ways to the TLS server.
	static void tunnel(Socket app, int tlsPort) {
		try (Socket client = app; Socket service = new Socket(InetAddress.getLoopbackAddress(), tlsPort)) {
			String request = head(client.getInputStream());
			OutputStream toApp = client.getOutputStream();
			if (!request.startsWith("CONNECT " + HOST + ":443 ")) {
				toApp.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			toApp.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Thread back = new Thread(() -> copy(service, client));
			back.start();
			copy(client, service);
			back.join();
		} catch (IOException | InterruptedException e) {
			System.out.println("tunnel: " + e);
		}
	}

	// The request line and headers, up to the empty line that ends them.
	static String head(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) >= 0) {
			head.write(b);
			if (head.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n"))
				break;
		}
		return head.toString(StandardCharsets.US_ASCII);
	}

	static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side has closed
		}
	}

	static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		if ("POST".equals(exchange.getRequestMethod())) {
			params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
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
			reply = "Error: POST a=A with email and cell, or a=V with email, cell and reg";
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

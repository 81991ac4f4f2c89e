/*
 * Stand-in for the app's own ad server, which can't be had (registration, get new ads, online ads
 * view, redeem, OTP generate/verify, app permission/version, video search, target-app report, GCM
 * registration, offers pages, tracking and the ad files). Plain Java 17, com.sun.net.httpserver.
 *
 * It answers by the ending of the request path, whatever the placeholder host (stubs/hosts maps them
 * all to 127.0.0.1, or to the address of system property "standin.host"), from what the request carries: the device is the header "session_id", request
 * bodies are the XML that CollectionFunctions.CreateXml builds. Ads (with offers and tele ads), videos, settings and the served files come from the data
 * folder (system property "standin.data", default stubs/server/data); their URLs name port 8080 and
 * go out with the port the server runs on. State is kept in memory.
 * Every answer is ASCII with an exact Content-Length (the app compares it with what it read).
 *
 * Tests: StandInServer.start(8080) ... StandInServer.stop() (start clears the state). Shell, from the
 * project folder: java stubs/server/standin/StandInServer.java [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StandInServer {

	/** What the server has seen and stored; tests may read them. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	public static final Map<String, Map<String, String>> users = new ConcurrentHashMap<String, Map<String, String>>();
	public static final List<String> installs = Collections.synchronizedList(new ArrayList<String>());
	public static final Set<String> gcmIds = Collections.synchronizedSet(new HashSet<String>());
	public static final List<String> tracked = Collections.synchronizedList(new ArrayList<String>());

	private static final Map<String, String> otps = new ConcurrentHashMap<String, String>();
	/** Devices whose mobile number a right OTP has verified: their registrations ask for no code. */
	private static final Set<String> verified = Collections.synchronizedSet(new HashSet<String>());
	/** device -> {points through app, points through call, redeemed} */
	private static final Map<String, long[]> points = new ConcurrentHashMap<String, long[]>();
	private static final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	private static final SecureRandom random = new SecureRandom();
	private static long lastSync = 0;

	private static HttpServer server;
	private static ExecutorService pool;
	private static Path data;
	private static int port;

	public static synchronized void start(int p) throws IOException {
		if (server != null)
			stop();
		port = p;
		requests.clear();
		users.clear();
		installs.clear();
		gcmIds.clear();
		tracked.clear();
		otps.clear();
		verified.clear();
		points.clear();
		data = Paths.get(System.getProperty("standin.data", "stubs/server/data"));
		settings.clear();
		for (String line : Files.readAllLines(data.resolve("settings.properties"), StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			if (!line.trim().startsWith("#") && eq > 0)
				settings.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.host", "127.0.0.1")), port), 0);
		server.createContext("/", StandInServer::handle);
		pool = Executors.newFixedThreadPool(4);
		server.setExecutor(pool);
		server.start();
		log("listening on " + System.getProperty("standin.host", "127.0.0.1") + ":" + port + ", data " + data.toAbsolutePath());
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			pool.shutdownNow();
			server = null;
		}
	}

	/** The settings read from data/settings.properties; a test may change them while it runs. */
	public static Map<String, String> settings() {
		return settings;
	}

	/** The OTP last generated for a device (the console shows it in place of the SMS). */
	public static String otp(String device) {
		return otps.get(device);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
			String device = header(ex, "session_id");
			byte[] body = ex.getRequestBody().readAllBytes();
			String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
			requests.add(ex.getRequestMethod() + " " + path + (query.isEmpty() ? "" : "?" + query) + " " + device);
			log(ex.getRequestMethod() + " " + path + (query.isEmpty() ? "" : "?" + query) + " session_id=" + device);

			if (path.contains("/files/"))
				sendFile(ex, name);
			else if (name.equals("registration"))
				send(ex, "text/xml", registration(device, parse(body)));
			else if (name.equals("getnewads"))
				send(ex, "text/xml", newAds(queued(device, parse(body))));
			else if (name.equals("onlineadsview"))
				send(ex, "text/xml", onlineAdsView(device, queued(device, parse(body))));
			else if (name.equals("redeem"))
				send(ex, "text/xml", redeem(device, parse(body)));
			else if (name.equals("otpverify"))
				send(ex, "text/xml", otp(device, param(query, "type"), parse(body)));
			else if (name.equals("apppermission"))
				send(ex, "text/xml", fromSettings("permission."));
			else if (name.equals("version") || name.equals("updateversiontest"))
				send(ex, "text/xml", fromSettings("version."));
			else if (name.equals("search"))
				send(ex, "application/json", search(param(query, "searchString")));
			else if (name.equals("targetapp")) {
				installs.add(device + " " + header(ex, "status") + " " + header(ex, "pckg_name"));
				log("target app " + header(ex, "status") + ": " + header(ex, "pckg_name") + " on " + device);
				send(ex, "text/xml", root(message(0, "Recorded")));
			} else if (name.equals("gcmsend") || name.equals("unregister")) {
				String regId = param(new String(body, StandardCharsets.UTF_8), "regId");
				if (name.equals("gcmsend"))
					gcmIds.add(regId);
				else
					gcmIds.remove(regId);
				log("GCM " + name + " " + regId);
				send(ex, "text/plain", "OK");
			} else if (name.equals("registergcm.php")) {
				String id = param(query, "gcm_id");
				if (!id.isEmpty())
					gcmIds.add(id);
				log("registerGCM " + param(query, "email") + " " + id);
				send(ex, "application/json", "{\"status\":\"" + (id.isEmpty() ? "FAILURE" : "SUCCESS") + "\"}");
			} else if (name.equals("track") || name.equals("firstlaunch")) {
				tracked.add(name + " " + device + " " + header(ex, "ad_id") + " " + query);
				send(ex, "text/plain", "OK");
			} else if (name.equals("offers") || name.equals("view.php"))
				send(ex, "text/html", page(name, param(query, "id")));
			else
				send(ex, 404, "text/plain", "Not found");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "Error " + e);
		} finally {
			ex.close();
		}
	}

	/* ---------------- answers ---------------- */

	private static String registration(String device, Document req) {
		Element reg = first(req, "registration");
		if (reg == null)
			return root(message(134, "Registration details missing"));
		if (!device.isEmpty() && settings.getOrDefault("blocked", "").contains(device))
			return root(message(134, "This device is blocked"));
		Map<String, String> user = new LinkedHashMap<String, String>();
		StringBuilder echo = new StringBuilder();
		for (Element e : children(reg)) {
			user.put(e.getTagName(), e.getTextContent().trim());
			echo.append(tag(e.getTagName(), e.getTextContent().trim()));
		}
		users.put(device, user);
		log("registered " + device + ": " + user);
		return root("<details><registration>" + echo + "</registration></details>"
				+ (verified.contains(device) ? "" : sendOtp(device, user.getOrDefault("user_mdn", "")))
				+ message(0, "Registration successful"));
	}

	private static String newAds(Document req) throws Exception {
		Document file = parse(Files.readAllBytes(data.resolve("ads.xml")));
		StringBuilder ads = new StringBuilder(), offers = new StringBuilder(), tele = new StringBuilder();
		int n = notHeld(file, req, "ad", "ads", ads);
		int o = notHeld(file, req, "offer", "offers", offers);
		int t = notHeld(file, req, "tele_ad", "tele_ads", tele);
		if (n + o + t == 0)
			return root(message(115, "No new ads available"));
		// a root <url> comes first, as the parser stores the first <url> of the whole answer as the
		// version details address
		return root(tag("url", settings.getOrDefault("permission.url", "")) + "<details>"
				+ (n > 0 ? "<ads>" + ads + "</ads>" : "")
				+ (o > 0 ? "<offers><recharge>" + offers + "</recharge></offers>" : "") + "</details>"
				+ (t > 0 ? "<category><ads>" + tele + "</ads></category>" : "")
				+ message(0, n + " new ads, " + o + " new offers, " + t + " new tele ads"));
	}

	/**
	 * Appends to out the <name> entries of the data file whose id the request does not list under
	 * <held> (tele ads go out as <ad>); returns how many.
	 */
	private static int notHeld(Document file, Document req, String name, String held, StringBuilder out) {
		Set<String> ids = new HashSet<String>();
		Element list = first(req, held);
		if (list != null)
			for (Element id : children(list))
				ids.add(id.getTextContent().trim());
		String as = name.equals("tele_ad") ? "ad" : name;
		int n = 0;
		for (Element e : children(file.getDocumentElement())) {
			if (!e.getTagName().equals(name) || ids.contains(text(e, "id")))
				continue;
			out.append("<" + as + ">");
			for (Element c : children(e))
				out.append(tag(c.getTagName(), c.getTextContent().trim()));
			out.append("</" + as + ">");
			n++;
		}
		return n;
	}

	/**
	 * Records each target app the request carries as queued while offline (<pending_uninstall>,
	 * "Install:com.a|Uninstall:com.b") as a targetapp report is recorded.
	 */
	private static Document queued(String device, Document req) {
		Element pending = first(req, "pending_uninstall");
		for (String pkg : pending == null ? new String[0] : pending.getTextContent().trim().split("\\|"))
			if (!pkg.isEmpty()) {
				installs.add(device + " " + pkg.replace(':', ' '));
				log("target app queued offline: " + pkg + " on " + device);
			}
		return req;
	}

	private static String onlineAdsView(String device, Document req) throws Exception {
		long[] p = points.computeIfAbsent(device, k -> new long[3]);
		int views = 0;
		if (req != null) {
			NodeList list = req.getElementsByTagName("view");
			for (int i = 0; i < list.getLength(); i++) {
				Element v = (Element) list.item(i);
				String valid = text(v, "is_valid");
				if (valid.equalsIgnoreCase("false") || valid.equals("0"))
					continue;
				long pts;
				try {
					pts = Long.parseLong(text(v, "points"));
				} catch (NumberFormatException e) {
					continue;
				}
				synchronized (p) {
					p[text(v, "view_from").equalsIgnoreCase("call") ? 1 : 0] += pts;
				}
				views++;
			}
		}
		log(device + ": " + views + " views, points app/call/redeemed " + p[0] + "/" + p[1] + "/" + p[2]);
		return root(info(p) + message(0, views + " views synced"));
	}

	private static String redeem(String device, Document req) throws Exception {
		long[] p = points.computeIfAbsent(device, k -> new long[3]);
		long asked = 0;
		try {
			asked = Long.parseLong(text(first(req, "redeem"), "points"));
		} catch (Exception e) {
		}
		long done;
		synchronized (p) {
			done = Math.max(0, Math.min(asked, opening() + p[0] + p[1] - p[2]));
			p[2] += done;
		}
		return root(info(p) + message(0, done + " points redeemed"));
	}

	private static String info(long[] p) throws Exception {
		return "<info>" + tag("opening_points", opening() + "") + tag("total_points", (opening() + p[0] + p[1]) + "")
				+ tag("total_redeem", p[2] + "") + tag("points_through_app", p[0] + "")
				+ tag("points_through_call", p[1] + "") + tag("server_sync_time", syncTime()) + "</info>";
	}

	private static long opening() {
		return Long.parseLong(settings.getOrDefault("opening_points", "0"));
	}

	/** The time of this sync, later than every earlier one, AES encrypted as Util.AESEncrypt reads it. */
	private static String syncTime() throws Exception {
		long now;
		synchronized (StandInServer.class) {
			now = Math.max(System.currentTimeMillis() / 1000, lastSync + 1);
			lastSync = now;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now * 1000));
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
				System.getProperty("aes.key", "adcall-sync-key1").getBytes(StandardCharsets.UTF_8), "AES"));
		return Base64.getEncoder().encodeToString(c.doFinal(time.getBytes(StandardCharsets.UTF_8)));
	}

	private static String otp(String device, String type, Document req) {
		Element otp = first(req, "otp");
		String mdn = otp == null ? "" : text(otp, "mdn");
		String on = mdn.isEmpty() ? "" : " (" + mdn + ")";
		if (type.equals("generate"))
			return root(sendOtp(device, mdn) + message(0, "One Time Password sent via sms" + on));
		String sent = otp == null ? "" : text(otp, "otp_pass");
		if (!sent.isEmpty() && sent.equals(otps.get(device))) {
			otps.remove(device);
			verified.add(device);
			return root(message(124, "Verification done"));
		}
		return root("<otp>" + tag("status", "Error")
				+ tag("msg", "Wrong One Time Password, please enter the one sent via sms on registered mobile number" + on)
				+ "</otp>");
	}

	/** Makes the device a new code, "sends" it by SMS (the console), and gives the answer's <otp> Pending. */
	private static String sendOtp(String device, String mdn) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		otps.put(device, code);
		log("SMS to " + (mdn.isEmpty() ? "?" : mdn) + " (device " + device + "): your OTP is " + code);
		return "<otp>" + tag("status", "Pending") + tag("msg", "Please enter One Time Password sent via sms on registered mobile number"
				+ (mdn.isEmpty() ? "" : " (" + mdn + ")")) + "</otp>";
	}

	private static String fromSettings(String prefix) {
		StringBuilder b = new StringBuilder();
		synchronized (settings) {
			for (Map.Entry<String, String> e : settings.entrySet())
				if (e.getKey().startsWith(prefix))
					b.append(tag(e.getKey().substring(prefix.length()), e.getValue()));
		}
		return root(b.toString());
	}

	private static String search(String text) throws Exception {
		String[] words = text.toLowerCase().trim().split("\\s+");
		NodeList list = parse(Files.readAllBytes(data.resolve("videos.xml"))).getElementsByTagName("video");
		StringBuilder b = new StringBuilder("{\"videos\":[");
		int n = 0;
		for (int i = 0; i < list.getLength(); i++) {
			Element v = (Element) list.item(i);
			String hay = (text(v, "title") + " " + text(v, "text")).toLowerCase();
			boolean all = true;
			for (String w : words)
				all &= hay.contains(w);
			if (!all)
				continue;
			b.append(n++ == 0 ? "{" : ",{").append(json("id", text(v, "id"))).append(',')
					.append(json("title", text(v, "title"))).append(',').append(json("text", text(v, "text")))
					.append(',').append(json("thumbnail_url", text(v, "thumbnail_url"))).append('}');
		}
		return b.append("]}").toString();
	}

	private static String page(String name, String id) {
		long[] p = points.getOrDefault(id, new long[3]);
		long left = opening() + p[0] + p[1] - p[2];
		String title = name.equals("offers") ? "Offers" : "Feedback";
		return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>Device " + esc(id)
				+ ": " + left + " points to redeem.</p></body></html>";
	}

	/* ---------------- helpers ---------------- */

	private static String root(String inner) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + inner + "</root>";
	}

	private static String message(int code, String msg) {
		return "<message>" + tag("code", code + "") + tag("msg", msg) + "</message>";
	}

	private static String tag(String name, String value) {
		return "<" + name + ">" + esc(value) + "</" + name + ">";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String json(String key, String value) {
		return "\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static Document parse(byte[] xml) {
		if (xml.length == 0)
			return null;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			log("unreadable request body: " + e.getMessage());
			return null;
		}
	}

	private static Element first(Document doc, String tag) {
		if (doc == null)
			return null;
		NodeList l = doc.getElementsByTagName(tag);
		return l.getLength() == 0 ? null : (Element) l.item(0);
	}

	private static String text(Element parent, String tag) {
		NodeList l = parent.getElementsByTagName(tag);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	private static List<Element> children(Element e) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				l.add((Element) n);
		return l;
	}

	private static String header(HttpExchange ex, String name) {
		String v = ex.getRequestHeaders().getFirst(name);
		return v == null ? "" : v;
	}

	private static String param(String query, String name) {
		for (String kv : query.split("&"))
			if (kv.startsWith(name + "="))
				return URLDecoder.decode(kv.substring(name.length() + 1), StandardCharsets.UTF_8);
		return "";
	}

	private static void send(HttpExchange ex, String type, String body) throws IOException {
		send(ex, 200, type, body);
	}

	/** Non-ASCII goes out as character references, so that the byte count equals the char count. */
	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		body = body.replace(":8080/", ":" + port + "/");
		StringBuilder b = new StringBuilder();
		for (char c : body.toCharArray())
			b.append(c < 128 ? String.valueOf(c)
					: type.contains("json") ? String.format("\\u%04x", (int) c) : "&#" + (int) c + ";");
		write(ex, code, type, b.toString().getBytes(StandardCharsets.US_ASCII));
	}

	private static void sendFile(HttpExchange ex, String name) throws IOException {
		Path f = data.resolve("files").resolve(name).normalize();
		if (!f.startsWith(data.resolve("files")) || !Files.isRegularFile(f)) {
			send(ex, 404, "text/plain", "Not found");
			return;
		}
		String type = Files.probeContentType(f);
		write(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
	}

	private static void write(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void log(String s) {
		System.out.println("[stand-in server] " + s);
	}
}

/*
 * Replacement for the employer's backend (the *.example hosts the app names), which can't be had:
 * a small HTTP server on 127.0.0.1:80 that answers the app's requests from the seed data in
 * employer-data.txt, keeping passwords, order status (with the customer's scanned code),
 * signatures, uploads and feedback in memory, and serves the newest release of the app for its
 * update check.
 * JDK only; start it from the project root with: java stubs/server/EmployerServer.java
 * (stubs/server/hosts points the app's hostnames here.)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EmployerServer {
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
	private final List<String[]> staff = new ArrayList<>();
	private final List<Map<String, Object>> orders = new ArrayList<>();
	private final List<String[]> records = new ArrayList<>();
	private final List<String> feedback = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		EmployerServer data = new EmployerServer(Path.of(args.length > 0 ? args[0] : "stubs/server/employer-data.txt"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", data::handle);
		server.start();
		System.out.println("employer server on http://127.0.0.1:80");
	}

	EmployerServer(Path dataFile) throws IOException {
		LocalDate today = LocalDate.now();
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			if (f[0].equals("staff")) {
				staff.add(f);
			} else if (f[0].equals("order")) {
				Map<String, Object> order = new LinkedHashMap<>();
				order.put("staffid", f[1]);
				order.put("orderid", f[2]);
				order.put("stimeStr", today.plusDays(Integer.parseInt(f[3])).format(DAY));
				order.put("serverTime", f[4]);
				order.put("orderType", f[5]);
				order.put("serverAddr", f[6]);
				order.put("serverTel", f[7]);
				order.put("status", f[8]);
				orders.add(order);
			} else {
				records.add(f);
			}
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = params(exchange);
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + params.keySet());
			String path = exchange.getRequestURI().getPath();
			String answer = switch (path) {
			case "/HKS_APP_Interface/AppLogin.ashx" -> login(params.get("mobilephone"));
			case "/ajax10/updatepass.ashx" -> updatePassword(params.get("staffid"), params.get("password"));
			case "/HKS_APP_Interface/GetStaffsOrders.ashx" -> orders(params.get("staffid"));
			case "/HKS_APP_Interface/news.ashx" -> notices(params.get("city"), params.get("shop"));
			case "/HKS_APP_Interface/OrderServiceStatusUpdate.ashx" -> updateStatus(params);
			case "/HKS_APP_Interface/AppUploadSign.ashx" -> uploadSign(params);
			case "/HKS_APP_Interface/AddressList.ashx" -> contacts();
			case "/ajax10/order_list.ashx" -> orderCounts(params.get("staffid"));
			case "/ajax10/feedbackpost.ashx" -> feedback(params.get("memo"));
			case "/weixin/weixinPromotion/incrome" -> income(params.get("phone"));
			case "/ajax10/upload.ashx" -> upload(params.get("orderid"), exchange.getRequestBody().readAllBytes());
			case "/ajax10/news_list.aspx" -> newsList();
			case "/ajax10/version.ashx" -> version();
			default -> {
				if (path.startsWith("/download/") && path.equals(recordsOf("version").get(0)[3])) {
					sendBytes(exchange, apk());
					yield null;
				}
				throw new Failure(404, "not found: " + path);
			}
			};
			if (answer != null) {
				send(exchange, 200, answer);
			}
		} catch (Failure failure) {
			send(exchange, failure.status, failure.getMessage());
		}
	}

	/** An answer with an error status; its message is the body. */
	private static class Failure extends RuntimeException {
		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private String[] staffBy(int field, String value) {
		for (String[] s : staff) {
			if (s[field].equals(value)) {
				return s;
			}
		}
		throw new Failure(500, field == 2 ? "该手机号未登记，请联系门店" : "查无此员工");
	}

	private String login(String phone) {
		String[] s = staffBy(2, String.valueOf(phone));
		Map<String, Object> bean = new LinkedHashMap<>();
		bean.put("ID", s[1]);
		bean.put("name", s[3]);
		bean.put("cityid", s[4]);
		bean.put("cityName", s[5]);
		bean.put("shopId", s[6]);
		bean.put("shopName", s[7]);
		bean.put("addr", s[8]);
		bean.put("password", s[9]);
		return json(bean);
	}

	private synchronized String updatePassword(String staffid, String password) {
		staffBy(1, String.valueOf(staffid))[9] = password == null ? "" : password;
		return "1";
	}

	private List<Map<String, Object>> ordersOf(String staffid) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> order : orders) {
			if (order.get("staffid").equals(staffid)) {
				list.add(order);
			}
		}
		return list;
	}

	private List<String[]> recordsOf(String kind) {
		List<String[]> list = new ArrayList<>();
		for (String[] r : records) {
			if (r[0].equals(kind)) {
				list.add(r);
			}
		}
		return list;
	}

	private List<String[]> complaintsOf(String staffid) {
		List<String[]> list = new ArrayList<>();
		for (String[] c : recordsOf("complaint")) {
			if (c[1].equals(staffid)) {
				list.add(c);
			}
		}
		return list;
	}

	private synchronized String orders(String staffid) {
		List<Map<String, Object>> list = ordersOf(staffid);
		if (list.isEmpty()) {
			throw new Failure(500, "查无数据");
		}
		List<Map<String, Object>> complaints = new ArrayList<>();
		for (String[] c : complaintsOf(staffid)) {
			complaints.add(Map.of("content", c[2]));
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("OrderDataLst", list);
		answer.put("OrderTousuDataLst", complaints);
		return json(answer);
	}

	private String notices(String city, String shop) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (String[] n : recordsOf("notice")) {
			if (n[1].equals(city) && n[2].equals(shop)) {
				list.add(Map.of("id", n[3], "title", n[4], "body", n[5]));
			}
		}
		return json(list);
	}

	private Map<String, Object> order(String orderid) {
		for (Map<String, Object> order : orders) {
			if (order.get("orderid").equals(orderid)) {
				return order;
			}
		}
		throw new Failure(500, "查无此订单");
	}

	private synchronized String updateStatus(Map<String, String> params) {
		Map<String, Object> order = order(params.get("orderid"));
		order.put("status", "1".equals(params.get("type")) ? "3" : "4");
		if (params.containsKey("qrcode")) {
			order.put("qrcode", params.get("qrcode"));
		}
		return "1";
	}

	private synchronized String uploadSign(Map<String, String> params) {
		Map<String, Object> order = order(params.get("orderid"));
		if (params.containsKey("noSignReson")) {
			order.put("noSignReson", params.get("noSignReson"));
		}
		if (params.containsKey("signature.jpg")) {
			order.put("signatureBytes", Integer.parseInt(params.get("signature.jpg")));
		}
		return "1";
	}

	private synchronized String upload(String orderid, byte[] body) {
		order(orderid).put("customerSignBytes", body.length);
		return "1";
	}

	private String contacts() {
		List<Map<String, Object>> list = new ArrayList<>();
		for (String[] c : recordsOf("contact")) {
			Map<String, Object> contact = new LinkedHashMap<>();
			contact.put("name", c[1]);
			contact.put("phone", c[2]);
			contact.put("position", c[3]);
			contact.put("sex", c[4]);
			contact.put("birthday", c[5]);
			contact.put("addr", c[6]);
			contact.put("context", c[7]);
			list.add(contact);
		}
		return json(list);
	}

	/** The staff's orders as records, then the month's order, complaint and signed counts. */
	private synchronized String orderCounts(String staffid) {
		StringBuilder answer = new StringBuilder();
		int month = 0;
		int signed = 0;
		String thisMonth = LocalDate.now().format(DAY).substring(0, 8);
		for (Map<String, Object> order : ordersOf(staffid)) {
			answer.append(order.get("orderid")).append('#').append(order.get("stimeStr")).append('#')
					.append(order.get("serverAddr")).append('|');
			month += order.get("stimeStr").toString().startsWith(thisMonth) ? 1 : 0;
			signed += "4".equals(order.get("status")) ? 1 : 0;
		}
		return answer.append(answer.length() == 0 ? "|" : "").append(month).append('#')
				.append(complaintsOf(staffid).size()).append('#').append(signed).toString();
	}

	private synchronized String feedback(String memo) {
		if (memo == null || memo.trim().isEmpty()) {
			return "-1";
		}
		feedback.add(memo);
		return "感谢反馈，已收到第" + feedback.size() + "条意见";
	}

	private String income(String phone) {
		for (String[] i : recordsOf("income")) {
			if (i[1].equals(phone)) {
				return json(Map.of("message", "total", "total", Double.parseDouble(i[2])));
			}
		}
		return json(Map.of("message", "unbound", "total", 0));
	}

	private String newsList() {
		StringBuilder answer = new StringBuilder();
		for (String[] n : recordsOf("news")) {
			answer.append(String.join("#", List.of(n).subList(1, 7))).append('|');
		}
		return answer.toString();
	}

	/** The newest release: its version code and name, and where the package is downloaded. */
	private String version() {
		String[] v = recordsOf("version").get(0);
		return json(Map.of("versionCode", Integer.parseInt(v[1]), "versionName", v[2], "apkUrl", "http://app.example" + v[3]));
	}

	/** The newest release's package: a zip naming its version. */
	private byte[] apk() throws IOException {
		String[] v = recordsOf("version").get(0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("release.txt"));
			zip.write(("versionCode=" + v[1] + "\nversionName=" + v[2] + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		decodeForm(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, params);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (!"POST".equals(exchange.getRequestMethod()) || exchange.getRequestURI().getPath().endsWith("upload.ashx")) {
			return params;
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		Matcher boundary = Pattern.compile("boundary=(.+)").matcher(type);
		if (type.startsWith("multipart/form-data") && boundary.find()) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				int start = part.indexOf("\r\n\r\n");
				if (name.find() && start >= 0) {
					String value = part.substring(start + 4, part.lastIndexOf("\r\n"));
					// a file part is kept as its size in bytes
					params.put(name.group(1), part.substring(0, start).contains("filename=") ? String.valueOf(value.length())
							: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			Matcher charset = Pattern.compile("charset=([\\w-]+)").matcher(type);
			Charset cs = charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8;
			decodeForm(new String(body, StandardCharsets.ISO_8859_1), cs, params);
		}
		return params;
	}

	private static void decodeForm(String form, Charset charset, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			params.put(URLDecoder.decode(name, charset), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
		}
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		sendStatus(exchange, status, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void sendBytes(HttpExchange exchange, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		sendStatus(exchange, 200, bytes);
	}

	private static void sendStatus(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String json(Object value) {
		if (value instanceof Map<?, ?> map) {
			List<String> fields = new ArrayList<>();
			map.forEach((k, v) -> fields.add(json(k) + ":" + json(v)));
			return "{" + String.join(",", fields) + "}";
		}
		if (value instanceof List<?> list) {
			List<String> items = new ArrayList<>();
			list.forEach(v -> items.add(json(v)));
			return "[" + String.join(",", items) + "]";
		}
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}
}

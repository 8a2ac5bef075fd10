// Stand-in for the Earth-viewer web service (a renderer, not rebuilt here): it answers the requests
// of api/HttpApi with pages in the shape api/ParseDocumentFunc reads and plain pictures as images.
package earthviewer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class EarthViewerServer {

    /** The parameters of every page request, in the order they came. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger();
    private final HttpServer server;

    public EarthViewerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new EarthViewerServer(Integer.parseInt(args[0]));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        if (params.containsKey("di")) {
            byte[] image = images.get(params.get("di"));
            send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
            return;
        }
        requests.add(Map.copyOf(params));
        try {
            send(exchange, 200, "text/html", render(params).getBytes(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException unusable) {
            send(exchange, 400, "text/plain", unusable.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Renders the view the parameters ask for and returns the page that names its image. */
    private String render(Map<String, String> p) throws IOException {
        String satellite = p.get("xbird");
        if (satellite != null) {
            if (satellite.trim().isEmpty()) {
                throw new IllegalArgumentException("no satellite");
            }
            // a position on the satellite's orbit, derived from its name
            int h = Math.abs(satellite.hashCode());
            p.put("lat", (h % 80) + "." + (h % 10));
            p.put("lon", (h % 170) + "." + (h % 7));
            p.put("alt", String.valueOf(400 + h % 36000));
        }
        String[][] fields = {{"opt", "-l"}, {"lat", "45.5"}, {"lon", "9.2"}, {"alt", "35785"}, {"ns", "North"},
                {"ew", "East"}, {"img", "learth.evif"}, {"date", "0"}, {"utc", ""}, {"jd", ""}, {"imgsize", "320"}};
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/\">\n");
        for (String[] field : fields) {
            p.putIfAbsent(field[0], field[1]);
            if (!"imgsize".equals(field[0])) {
                form.append("<input name=\"").append(field[0]).append("\" value=\"").append(p.get(field[0])).append("\">\n");
            }
        }
        double lat = Double.parseDouble(p.get("lat"));
        double lon = Double.parseDouble(p.get("lon"));
        double alt = Double.parseDouble(p.get("alt"));
        int size = Integer.parseInt(p.get("imgsize"));
        form.append("<select name=\"imgsize\"><option value=\"").append(size).append("\">").append(size)
                .append("</option><option value=\"640\">640</option></select>\n<input type=\"submit\" value=\"Update\"></form>\n");

        // a plain picture: the background tells the image type and view apart, the disc the place and time
        BufferedImage image = new BufferedImage("-p".equals(p.get("opt")) ? 2 * size : size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color((p.get("img") + p.get("opt")).hashCode() & 0xffffff));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color((lat + p.get("ns") + lon + p.get("ew") + alt + p.get("utc")).hashCode() & 0xffffff));
        g.fillOval(size / 8, size / 8, image.getWidth() - size / 4, size - size / 4);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String id = String.valueOf(lastId.incrementAndGet());
        images.put(id, png.toByteArray());

        String from = satellite != null ? "satellite " + satellite
                : p.get("lat") + " " + p.get("ns") + " " + p.get("lon") + " " + p.get("ew") + ", altitude " + p.get("alt") + " km";
        String time = "1".equals(p.get("date")) ? p.get("utc") + " UTC" : "now";
        return "<html><body>\n<h2>View " + p.get("opt") + " of " + p.get("img") + " from " + from + " at " + time + "</h2>\n"
                + form + "<img src=\"/?di=" + id + "\">\n</body></html>\n";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

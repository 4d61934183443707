// Stands in for the catalogue server, which can't be had, for tests and the local start.
// JSON API on http://localhost:18080/api/..., images on https://localhost:18443/images/...,
// all answered from the data file stubs/catalogue.json (read relative to the project root).
package th.co.telbeTor.partsCatalogue.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CatalogueServer {
    private static final int HTTP_PORT = 18080;
    private static final int HTTPS_PORT = 18443;
    private static final Path DATA_FILE = Path.of("stubs", "catalogue.json");
    private static final String[] MODEL_FILTERS = {"displacement", "modelName", "nickName", "modelYear"};
    private static final String[] TEXT_KEYS = {"partsDataCollection", "notesDataCollection", "hotspotoDataCollection"};
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static JsonNode data;
    private static ExecutorService executor;
    private static HttpServer http;
    private static HttpsServer https;

    private CatalogueServer() {
    }

    /** Starts both servers; does nothing when they already run. */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            data = MAPPER.readTree(DATA_FILE.toFile());
            SSLContext ssl = sslContext();
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "catalogue-stub");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
            http.createContext("/api/", CatalogueServer::api);
            http.setExecutor(executor);
            https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/images/", CatalogueServer::image);
            https.setExecutor(executor);
            http.start();
            https.start();
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            stop();
            throw new IllegalStateException("catalogue stub server could not start: " + e.getMessage(), e);
        }
    }

    /** Stops both servers; does nothing when they don't run. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The self-signed key made at build time, from the key store the tests also trust. */
    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        String file = System.getProperty("javax.net.ssl.trustStore");
        if (file == null) {
            throw new KeyStoreException("system property javax.net.ssl.trustStore is not set");
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(file))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void api(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            JsonNode request = MAPPER.readTree(exchange.getRequestBody().readAllBytes());
            if (request == null || !request.isObject()) {
                request = MAPPER.createObjectNode();
            }
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            ObjectNode reply = MAPPER.createObjectNode();
            switch (name) {
                case "productList":
                    for (String key : new String[] {"userContext", "productDataCollection", "modelNameDataCollection",
                            "displacementDataCollection", "modelYearDataCollection", "topUrlDataCollection",
                            "privacyPolicyLinkURL"}) {
                        reply.set(key, data.get(key));
                    }
                    break;
                case "relatedLinks":
                    reply.set("relatedLinkDataCollection", data.get("relatedLinkDataCollection"));
                    break;
                case "modelList":
                    ArrayNode models = reply.putArray("modelDataCollection");
                    for (JsonNode model : data.path("models")) {
                        if (matches(model, request)) {
                            models.add(model);
                        }
                    }
                    break;
                case "catalogIndex":
                    JsonNode model = findModel(text(request, "productNo"));
                    if (model != null) {
                        reply.set("modelData", model);
                    }
                    JsonNode figures = catalog(model).path("figures");
                    reply.set("figDataCollection", figures.isArray() ? figures : MAPPER.createArrayNode());
                    break;
                case "catalogText":
                    JsonNode figText = catalog(findModel(text(request, "productNo")))
                            .path("texts").path(String.valueOf(text(request, "figNo")));
                    for (String key : TEXT_KEYS) {
                        reply.set(key, figText.path(key).isArray() ? figText.get(key) : MAPPER.createArrayNode());
                    }
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    return;
            }
            send(exchange, "application/json; charset=utf-8", MAPPER.writeValueAsBytes(reply));
        }
    }

    private static void image(HttpExchange exchange) throws IOException {
        try (exchange) {
            String name = exchange.getRequestURI().getPath().substring("/images/".length());
            JsonNode colour = data.path("images").get(name);
            if (!"GET".equals(exchange.getRequestMethod()) || colour == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            BufferedImage picture = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[400 * 300];
            Arrays.fill(pixels, Integer.decode(colour.asText()));
            picture.setRGB(0, 0, 400, 300, pixels, 0, 400);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            send(exchange, "image/png", png.toByteArray());
        }
    }

    /** Same product and, for each filter set in the request, the same value. */
    private static boolean matches(JsonNode model, JsonNode request) {
        if (!model.path("productId").asText().equals(text(request, "productId"))) {
            return false;
        }
        for (String key : MODEL_FILTERS) {
            String wanted = text(request, key);
            if (wanted != null && !model.path(key).asText().equals(wanted)) {
                return false;
            }
        }
        return true;
    }

    private static JsonNode findModel(String productNo) {
        for (JsonNode model : data.path("models")) {
            if (model.path("productNo").asText().equals(productNo)) {
                return model;
            }
        }
        return null;
    }

    /** The catalogue of a model; a missing node when there is none. */
    private static JsonNode catalog(JsonNode model) {
        return model == null ? MAPPER.missingNode() : data.path("catalogs").path(model.path("catalogNo").asText());
    }

    /** A request field as text; null when absent or JSON null. */
    private static String text(JsonNode request, String key) {
        JsonNode value = request.get(key);
        return value == null || value.isNull() ? null : value.asText();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

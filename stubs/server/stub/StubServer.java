/*
 * Routes each request by path in handle to an image, a page of posts, a single post or a quiz,
 * building each JSON body by string concatenation from matching tab-separated rows.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the blog's WordPress REST API and for the quiz API, which can't be had here: a small
 * server on ports 80 (http) and 443 (https, with the store given as javax.net.ssl.keyStore) of this
 * machine, answering from posts.tsv and quiz.tsv beside it. The tests start it; README tells how to
 * run it alone.
 */
public class StubServer {
    static final Path DIR = Paths.get("stubs/server");
    static final int PAGE_SIZE = 10;

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the server once per JVM: Robolectric loads this class anew in each sandbox. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stub.server.started") != null) {
            return;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", StubServer::handle);
            server.start();
        }
        System.setProperty("stub.server.started", "yes");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        // Every path under uploads gets the same image.png whatever file it names, whereas
        // WordPress serves the named file.
        if (path.startsWith("/wp-content/uploads/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("image.png")));
        } else if (path.equals("/wp-json/wp/v2/posts")) {
            // Without categories no row matches and page 1 comes back empty, whereas WordPress
            // then lists all posts; per_page is ignored, so pages always hold PAGE_SIZE.
            posts(exchange, query.get("categories"), Integer.parseInt(query.getOrDefault("page", "1")));
        } else if (path.matches("/wp-json/wp/v2/posts/[^/]+/?")) {
            post(exchange, path.split("/")[5]);
        } else if (path.equals("/apiv2/single_random_quiz.php")) {
            quiz(exchange, query.get("cat_id"));
        } else {
            // WordPress's rest_no_route body also carries a message and data.status; this one
            // holds only the code.
            sendJson(exchange, 404, "{\"code\":\"rest_no_route\"}");
        }
    }

    /** A page of a category's posts; a page past the last is an error, as in WordPress. */
    static void posts(HttpExchange exchange, String category, int page) throws IOException {
        List<String[]> posts = rows("posts.tsv", 1, category);
        int from = (page - 1) * PAGE_SIZE;
        if (page < 1 || (page > 1 && from >= posts.size())) {
            sendJson(exchange, 400, error("rest_post_invalid_page_number", 400));
            return;
        }
        List<String> json = new ArrayList<>();
        for (String[] post : posts.subList(from, Math.min(from + PAGE_SIZE, posts.size()))) {
            json.add("{\"id\":" + post[0] + ",\"title\":{\"rendered\":" + string(post[2]) + "}"
                    + (post[3].isEmpty() ? "" : ",\"better_featured_image\":"
                            + (post[3].equals("null") ? "null" : "{\"source_url\":" + string(post[3]) + "}"))
                    + "}");
        }
        sendJson(exchange, 200, "[" + String.join(",", json) + "]");
    }

    static void post(HttpExchange exchange, String id) throws IOException {
        for (String[] post : rows("posts.tsv", 0, id)) {
            sendJson(exchange, 200, "{\"id\":" + id + ",\"title\":{\"rendered\":" + string(post[2])
                    + "},\"content\":{\"rendered\":" + string(post[4]) + "}}");
            return;
        }
        sendJson(exchange, 404, error("rest_post_invalid_id", 404));
    }

    /** Up to ten questions of the category, picked and ordered at random. */
    static void quiz(HttpExchange exchange, String category) throws IOException {
        List<String[]> questions = rows("quiz.tsv", 0, category);
        if (questions.isEmpty()) {
            sendJson(exchange, 404, "{\"error\":\"no questions\"}");
            return;
        }
        Collections.shuffle(questions);
        List<String> json = new ArrayList<>();
        for (String[] question : questions.subList(0, Math.min(10, questions.size()))) {
            List<String> answers = new ArrayList<>();
            for (int i = 4; i < 8; i++) {
                answers.add("{\"Answer\":" + string(question[i]) + "}");
            }
            json.add("{\"Question\":" + string(question[1]) + ",\"explanation\":" + string(question[2])
                    + ",\"CorrectAnswer\":" + string(question[3]) + ",\"Answers\":[" + String.join(",", answers) + "]}");
        }
        sendJson(exchange, 200, "{\"questions\":[" + String.join(",", json) + "]}");
    }

    /** The rows of a data file whose given column holds value. */
    static List<String[]> rows(String file, int column, String value) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve(file))) {
            String[] row = line.split("\t", -1);
            if (!line.startsWith("#") && row[column].equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static String error(String code, int status) {
        return "{\"code\":\"" + code + "\",\"message\":\"" + code + "\",\"data\":{\"status\":" + status + "}}";
    }

    static String string(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the game's server (a game server, not rebuilt here): answers the five calls the app
// makes, with accounts and score totals kept in memory and the questions read from questions.txt
// beside this file (English and Arabic, tab-separated, one question a line).
// Start it with: mvn -q compile exec:java -Dexec.mainClass=gameserver.GameServer
//                    -Dexec.classpathScope=compile [-Dport=8080]
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
    static final String QUESTIONS = "stubs/gameserver/questions.txt";

    /** One account with the score totals last sent for it (null until the first upload). */
    static class Account {
        int id;
        String email, fullName, facebookId, profileImage, password;
        JSONObject totals;

        JSONObject details() throws JSONException {
            return new JSONObject().put("id", String.valueOf(id)).put("email", email)
                    .put("fullName", fullName).put("facebookId", facebookId)
                    .put("profileImage", profileImage);
        }
    }

    final List<Account> accounts = new ArrayList<Account>();
    final HttpServer http;

    public GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> answer(exchange));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized int accountCount() {
        return accounts.size();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.getInteger("port", 8080));
        System.out.println("Game server stand-in on http://localhost:" + server.port() + "/");
    }

    private void answer(HttpExchange exchange) throws IOException {
        String reply;
        try {
            String method = exchange.getRequestURI().getPath().substring(1);
            String body = body(exchange.getRequestBody());
            JSONObject request = new JSONObject(body.isEmpty() ? "{}" : body);
            reply = call(method, request).toString();
        } catch (Exception e) {
            reply = "{\"statusCode\":\"400\",\"statusMessage\":\"Bad request\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public synchronized JSONObject call(String method, JSONObject request) throws Exception {
        switch (method) {
            case "signupuser": return signUp(request);
            case "loginUser": return login(request);
            case "updateUserScores": return updateScores(request);
            case "getQuestions": return questions();
            case "getTopScores": return topScores();
            default: return status("404", "Unknown call " + method);
        }
    }

    static JSONObject status(String code, String message) throws JSONException {
        return new JSONObject().put("statusCode", code).put("statusMessage", message);
    }

    Account find(String field, String value) {
        for (Account account : accounts) {
            String own = field.equals("email") ? account.email : account.facebookId;
            if (own.equalsIgnoreCase(value)) {
                return account;
            }
        }
        return null;
    }

    JSONObject signUp(JSONObject request) throws JSONException {
        String facebookId = request.optString("facebookId").trim();
        String email = request.optString("email").trim();
        Account account = facebookId.isEmpty() ? null : find("facebookId", facebookId);
        if (account == null) {
            if (find("email", email) != null) {
                return status("409", "This e-mail address is already registered.");
            }
            account = new Account();
            account.id = accounts.size() + 1;
            account.email = email;
            account.fullName = request.optString("fullName");
            account.facebookId = facebookId;
            account.profileImage = request.optString("profileImage").trim();
            account.password = request.optString("password");
            accounts.add(account);
        }
        return status("200", "Signed up").put("results", new JSONArray().put(account.details()));
    }

    JSONObject login(JSONObject request) throws JSONException {
        Account account = find("email", request.optString("email").trim());
        if (account == null || !account.password.equals(request.optString("password"))) {
            return status("401", "Wrong e-mail address or password.");
        }
        JSONArray scores = new JSONArray();
        if (account.totals != null) {
            scores.put(account.totals);
        }
        return status("200", "Logged in").put("userDetails", new JSONArray().put(account.details()))
                .put("userScores", scores);
    }

    JSONObject updateScores(JSONObject request) throws JSONException {
        int userId = request.optInt("userId");
        if (userId < 1 || userId > accounts.size()) {
            return status("404", "No such user.");
        }
        JSONObject totals = new JSONObject();
        for (String key : new String[] {"totalPlayCount", "totalPassCount", "totalCorrectAnswerCount", "totalScore"}) {
            totals.put(key, String.valueOf(request.getInt(key)));
        }
        accounts.get(userId - 1).totals = totals;
        return status("200", "Scores updated");
    }

    JSONObject questions() throws IOException, JSONException {
        JSONArray results = new JSONArray();
        for (String line : Files.readAllLines(Paths.get(QUESTIONS), StandardCharsets.UTF_8)) {
            String[] texts = line.split("\t");
            if (texts.length == 2) {
                results.put(new JSONObject().put("id", String.valueOf(results.length() + 1))
                        .put("questionText-En", texts[0]).put("questionText-Ar", texts[1]));
            }
        }
        return status("200", "Questions").put("results", results);
    }

    JSONObject topScores() throws JSONException {
        List<Account> ranked = new ArrayList<Account>();
        for (Account account : accounts) {
            if (account.totals != null) {
                ranked.add(account);
            }
        }
        ranked.sort((a, b) -> Integer.compare(b.totals.optInt("totalScore"), a.totals.optInt("totalScore")));
        JSONArray results = new JSONArray();
        for (Account account : ranked) {
            results.put(new JSONObject().put("fullName", account.fullName)
                    .put("totalScore", account.totals.getString("totalScore")));
        }
        return status("200", "Top scores").put("results", results);
    }
}

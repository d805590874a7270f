// Stand-in for the weather providers' servers (KWeather, WeatherNews, AccuWeather), served on 127.0.0.1.
package weather.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers each GET with the body it was given for the request's path (status 200), or 404 for a
 * path it has no answer for. Point the weather readers at it by setting the system property
 * "lifetracker.weather.url" to {@link #baseUrl()}; the readers keep their own paths and queries.
 */
public class LocalWeatherServer {
    private final HttpServer mServer;
    private final Map<String, String> mAnswers = new ConcurrentHashMap<String, String>();

    public LocalWeatherServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            String answer = mAnswers.get(exchange.getRequestURI().getPath());
            byte[] body = (answer != null ? answer : "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        mServer.start();
    }

    /** Sets the body answered for a path, e.g. "/getXML_air_poll.php". */
    public void answer(String path, String body) {
        mAnswers.put(path, body);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }
}

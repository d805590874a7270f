// Stand-in for the Google Maps Elevation web service (maps/api/elevation/xml), served on 127.0.0.1.
package com.google.maps.api.elevation;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Answers GET elevation/xml?locations=LAT,LON with an ElevationResponse holding one result, whose
 * elevation is the one this server was given. Point the app at it by setting the system property
 * "lifetracker.elevation.url" to {@link #baseUrl()}.
 */
public class LocalElevationServer {
    private final HttpServer mServer;
    private final double mElevation;

    public LocalElevationServer(double elevation) throws IOException {
        mElevation = elevation;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/maps/api/elevation/xml", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String location = query == null ? "" : query.replaceAll(".*locations=([^&]*).*", "$1");
            String[] latLon = location.split(",");
            byte[] body;
            int status = 200;
            if (latLon.length == 2) {
                body = ("<ElevationResponse><status>OK</status><result><location><lat>" + latLon[0]
                        + "</lat><lng>" + latLon[1] + "</lng></location><elevation>" + mElevation
                        + "</elevation></result></ElevationResponse>").getBytes(StandardCharsets.UTF_8);
            } else {
                status = 400;
                body = "<ElevationResponse><status>INVALID_REQUEST</status></ElevationResponse>"
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    /** The base that the app's elevation request appends "elevation/xml?..." to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/maps/api/";
    }

    public void stop() {
        mServer.stop(0);
    }
}

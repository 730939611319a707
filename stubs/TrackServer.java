/*
 * Stand-in for the track server that TrackUploader posts to (the real one is outside this project).
 * It accepts each POSTed track, writes it as a numbered file into a folder and prints a line, so
 * that what arrived can be seen. Run: java stubs/TrackServer.java [port] [folder]
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class TrackServer {

    public static HttpServer start(int port, File folder) throws IOException {
        folder.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            int code = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                byte[] track = exchange.getRequestBody().readAllBytes();
                File file = new File(folder, "track-" + (folder.list().length + 1) + ".txt");
                Files.write(file.toPath(), track);
                System.out.println("received " + track.length + " bytes into " + file);
                code = 200;
            }
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "tracks");
        start(port, folder);
        System.out.println("track server on http://localhost:" + port + "/track, tracks in " + folder);
    }
}

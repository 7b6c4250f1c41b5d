// Stand-in for the more-apps list server, which can't be had here: serves the files of one folder
// (stubs/applist: apps.json and its icons) over HTTP on this machine, at the host and port of the
// app_list_url setting. Used by StartApp and the tests.
package go.pixoplanet.manhair;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

public class AppListServer {

    public static HttpServer start(Context context, File folder) throws IOException {
        URL url = new URL(context.getString(R.string.app_list_url));
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}

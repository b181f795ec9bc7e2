package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Starts the stand-ins for the servers the app and its SDK call, on 127.0.0.1: the lottery
 * operator's API at /api/, the SDK's push and analytics server at /opal/ and the weather service
 * at /weather/. Run from the project root (the data files are read from stubs/data).
 */
public class StandInServer {

    public static HttpServer start(int port) throws IOException {
        // Unlike the real services, this listens on loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", new LotteryApi());
        server.createContext("/opal/", new OpalApi());
        server.createContext("/weather/", new WeatherApi());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in servers on http://127.0.0.1:" + server.getAddress().getPort() + "/ (api/, opal/, weather/)");
    }
}

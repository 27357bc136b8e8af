// Stand-in for the app's ad server (an ad service is not rebuilt): a small SOAP 1.1 HTTP server
// on 127.0.0.1 for the start and the tests only. It answers each method with the strings given
// to start() for it (none for a method it was not given), keeps every call it receives, and serves
// a placeholder PNG for any GET. start() points the JVM's http proxy at it, so the app's own URLs
// reach it unchanged.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public class AdServerStandIn {

    /** Each call received: "method" names the SOAP method, the other keys its parameters. */
    public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Map<String, List<String>> answers;
    private final HttpServer server;

    private AdServerStandIn(Map<String, List<String>> answers) throws IOException {
        this.answers = answers;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdServerStandIn start(Map<String, List<String>> answers) throws IOException {
        AdServerStandIn standIn = new AdServerStandIn(answers);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.server.getAddress().getPort()));
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        if (exchange.getRequestMethod().equals("GET")) {
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = icon.getGraphics();
            graphics.setColor(Color.ORANGE);
            graphics.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            body = png.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            body = answer(exchange).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String answer(HttpExchange exchange) throws IOException {
        Element method;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            method = firstChild(firstChild(envelope));
        } catch (Exception e) {
            throw new IOException(e);
        }
        String name = method.getLocalName();
        Map<String, String> call = new LinkedHashMap<String, String>();
        call.put("method", name);
        for (Element p = firstChild(method); p != null; p = next(p)) {
            call.put(p.getLocalName(), p.getTextContent());
        }
        calls.add(call);

        StringBuilder result = new StringBuilder();
        for (String value : answers.getOrDefault(name, Collections.<String>emptyList())) {
            result.append("<string>").append(value).append("</string>");
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\">"
                + "<" + name + "Result>" + result + "</" + name + "Result>"
                + "</" + name + "Response></soap:Body></soap:Envelope>";
    }

    private static Element firstChild(Node node) {
        return element(node.getFirstChild());
    }

    private static Element next(Node node) {
        return element(node.getNextSibling());
    }

    private static Element element(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }
}

// Stand-in for a DLNA (UPnP) media server on 127.0.0.1: it answers the SSDP M-SEARCH for media servers
// on a UDP port of its own (ssdpAddress()), serves its device description, answers the ContentDirectory's
// Browse (BrowseDirectChildren, BrowseMetadata) and GetSortCapabilities SOAP calls with DIDL-Lite built
// from a folder of real files (sub-folders are containers, video files are items; a missing object is
// UPnP error 701 in a SOAP fault, HTTP 500), and serves the files it lists under /media/.
package iptv.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DlnaServer extends StubServer {
    private static final Map<String, String> VIDEO_TYPES = Map.of("ts", "video/mp2t", "mp4", "video/mp4", "mkv", "video/x-matroska");

    public final Path folder;
    public final String friendlyName;
    public final String udn;
    /** What GetSortCapabilities answers (a test may set "", a server that sorts by nothing). */
    public volatile String sortCaps = "dc:title";
    private final DatagramSocket ssdp;

    public DlnaServer(int port, Path folder, String friendlyName) throws IOException {
        super(port);
        this.folder = folder;
        this.friendlyName = friendlyName;
        this.udn = "uuid:" + UUID.nameUUIDFromBytes(friendlyName.getBytes(StandardCharsets.UTF_8));
        this.ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? 0 : port + 1));
        Thread answers = new Thread(this::answerSearches, "dlna-ssdp");
        answers.setDaemon(true);
        answers.start();
    }

    /** Runs the server with a folder: DlnaServer 8085 /srv/films "Living room" (SSDP on 8086). */
    public static void main(String[] args) throws IOException {
        DlnaServer server = new DlnaServer(Integer.parseInt(args[0]), Path.of(args[1]), args.length > 2 ? args[2] : "Media");
        System.out.println("DLNA server at " + server.baseUrl() + "/description.xml, SSDP at " + server.ssdpAddress());
    }

    /** Where its SSDP search answers come from (the app's SSDP target is pointed here). */
    public InetSocketAddress ssdpAddress() {
        return (InetSocketAddress) ssdp.getLocalSocketAddress();
    }

    /** The address of its device description, as its SSDP answer gives it. */
    public String location() {
        return baseUrl() + "/description.xml";
    }

    private void answerSearches() {
        byte[] buffer = new byte[4096];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                Matcher st = Pattern.compile("(?im)^ST:\\s*(\\S+)").matcher(request);
                if (!request.startsWith("M-SEARCH") || !request.contains("ssdp:discover") || !st.find()) {
                    continue;
                }
                String target = st.group(1);
                if (!List.of("ssdp:all", "upnp:rootdevice", "urn:schemas-upnp-org:device:MediaServer:1", udn).contains(target)) {
                    continue;
                }
                String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + location()
                        + "\r\nSERVER: Linux/6 UPnP/1.0 StandIn/1.0\r\nST: " + target + "\r\nUSN: " + udn + "::" + target + "\r\n\r\n";
                byte[] bytes = answer.getBytes(StandardCharsets.US_ASCII);
                ssdp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            } catch (IOException closed) {
                return;
            }
        }
    }

    @Override
    public void close() {
        ssdp.close();
        super.close();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/description.xml")) {
            reply(exchange, 200, "text/xml", description().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/ContentDirectory/control") && "POST".equals(exchange.getRequestMethod())) {
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replaceAll(".*#|\"", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (action.equals("GetSortCapabilities")) {
                soap(exchange, 200, "<u:GetSortCapabilitiesResponse xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\"><SortCaps>" + sortCaps + "</SortCaps></u:GetSortCapabilitiesResponse>");
            } else if (action.equals("Browse")) {
                browse(exchange, body);
            } else {
                fault(exchange, 401, "Invalid Action");
            }
        } else if (path.startsWith("/media/")) {
            File file = file(path.substring("/media/".length()));
            if (file == null || !file.isFile()) {
                reply(exchange, 404, "text/plain", new byte[0]);
            } else {
                media(exchange, file);
            }
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** A file's bytes, or the part a Range header asks for (206). */
    private static void media(HttpExchange exchange, File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = VIDEO_TYPES.getOrDefault(extension(file.getName()), "application/octet-stream");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (!range.matches() || Long.parseLong(range.group(1)) >= bytes.length) {
            reply(exchange, 200, type, bytes);
            return;
        }
        int from = Integer.parseInt(range.group(1));
        int to = range.group(2).isEmpty() ? bytes.length - 1 : (int) Math.min(Long.parseLong(range.group(2)), bytes.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        reply(exchange, 206, type, Arrays.copyOfRange(bytes, from, to + 1));
    }

    private String description() {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>urn:schemas-upnp-org:device:MediaServer:1</deviceType><friendlyName>" + escape(friendlyName)
                + "</friendlyName><manufacturer>Orbit tests</manufacturer><modelName>Folder server</modelName><UDN>" + udn + "</UDN><serviceList>"
                + "<service><serviceType>urn:schemas-upnp-org:service:ConnectionManager:1</serviceType><serviceId>urn:upnp-org:serviceId:ConnectionManager</serviceId>"
                + "<controlURL>/ConnectionManager/control</controlURL></service>"
                + "<service><serviceType>urn:schemas-upnp-org:service:ContentDirectory:1</serviceType><serviceId>urn:upnp-org:serviceId:ContentDirectory</serviceId>"
                + "<controlURL>/ContentDirectory/control</controlURL></service></serviceList></device></root>";
    }

    /** Object "0" is the folder itself; any other object id is a path below it. */
    private File file(String objectId) {
        Path resolved = objectId.equals("0") ? folder : folder.resolve(objectId).normalize();
        return resolved.startsWith(folder) && Files.exists(resolved) ? resolved.toFile() : null;
    }

    private void browse(HttpExchange exchange, String body) throws IOException {
        String objectId = unescape(tag(body, "ObjectID"));
        File file = file(objectId);
        if (file == null) {
            fault(exchange, 701, "No such object");
            return;
        }
        List<File> listed = new ArrayList<>();
        if (tag(body, "BrowseFlag").equals("BrowseMetadata")) {
            listed.add(file);
        } else if (file.isDirectory()) {
            File[] children = file.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory() || VIDEO_TYPES.containsKey(extension(child.getName()))) {
                    listed.add(child);
                }
            }
        }
        int start = Integer.parseInt(tag(body, "StartingIndex"));
        int count = Integer.parseInt(tag(body, "RequestedCount"));
        List<File> page = listed.subList(Math.min(start, listed.size()), count == 0 ? listed.size() : Math.min(start + count, listed.size()));
        StringBuilder didl = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        for (File child : page) {
            didl.append(object(child));
        }
        didl.append("</DIDL-Lite>");
        soap(exchange, 200, "<u:BrowseResponse xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\"><Result>" + escape(didl.toString())
                + "</Result><NumberReturned>" + page.size() + "</NumberReturned><TotalMatches>" + listed.size() + "</TotalMatches><UpdateID>1</UpdateID></u:BrowseResponse>");
    }

    private String object(File file) {
        String id = id(file);
        String parent = file.toPath().equals(folder) ? "-1" : id(file.getParentFile());
        String name = file.toPath().equals(folder) ? friendlyName : file.getName();
        if (file.isDirectory()) {
            String[] children = file.list();
            return "<container id=\"" + escape(id) + "\" parentID=\"" + escape(parent) + "\" restricted=\"1\" childCount=\"" + children.length + "\"><dc:title>"
                    + escape(name) + "</dc:title><upnp:class>object.container.storageFolder</upnp:class></container>";
        }
        String title = name.substring(0, name.lastIndexOf('.'));
        String url = baseUrl() + "/media/" + URLEncoder.encode(id, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
        return "<item id=\"" + escape(id) + "\" parentID=\"" + escape(parent) + "\" restricted=\"1\"><dc:title>" + escape(title)
                + "</dc:title><upnp:class>object.item.videoItem.movie</upnp:class><res protocolInfo=\"http-get:*:" + VIDEO_TYPES.get(extension(name))
                + ":*\" size=\"" + file.length() + "\">" + escape(url) + "</res></item>";
    }

    private String id(File file) {
        return file.toPath().equals(folder) ? "0" : folder.relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static void soap(HttpExchange exchange, int status, String content) throws IOException {
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + content + "</s:Body></s:Envelope>";
        reply(exchange, status, "text/xml; charset=\"utf-8\"", envelope.getBytes(StandardCharsets.UTF_8));
    }

    private static void fault(HttpExchange exchange, int code, String description) throws IOException {
        soap(exchange, 500, "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\">"
                + "<errorCode>" + code + "</errorCode><errorDescription>" + description + "</errorDescription></UPnPError></detail></s:Fault>");
    }

    private static String tag(String xml, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return matcher.find() ? matcher.group(1).trim() : "";
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}

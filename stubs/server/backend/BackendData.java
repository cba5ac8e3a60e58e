// Stand-in for the app's backend: the contents of stubs/server/data.txt (its format is described
// at the top of that file), read once by BackendServer.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BackendData {

    /** A file the server hands out as it is. */
    static final class Body {
        String type;
        String need; // "<Header>=<value>" the request must carry, or null
        byte[] bytes;
    }

    final Map<String, String> keys = new HashMap<>();
    final List<String> ads = new ArrayList<>();
    final Map<String, String> main = new LinkedHashMap<>();
    String banRule = "-";
    String banUrl = "";
    final List<String> down = new ArrayList<>();
    final List<Map<String, String>> channels = new ArrayList<>();
    final Map<String, List<String[]>> links = new HashMap<>(); // channel id -> {url, ua, kind, cast}
    final List<Map<String, String>> events = new ArrayList<>();
    final Map<String, Body> files = new HashMap<>(); // host + path -> body

    static BackendData load(Path file) throws IOException {
        BackendData d = new BackendData();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "key": d.keys.put(f[1], f[2]); break;
                case "ads": d.ads.add(f[1]); break;
                case "main": d.main.put(f[1], f[2]); break;
                case "ban": d.banRule = f[1]; d.banUrl = f[2]; break;
                case "down": d.down.add(f[1]); break;
                case "channel": d.channels.add(pairs(f)); break;
                case "link": d.links.computeIfAbsent(f[1], k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 2, 6)); break;
                case "event": d.events.add(pairs(f)); break;
                case "file": {
                    List<String> body = new ArrayList<>();
                    while (!lines.get(++i).equals(".end")) {
                        body.add(lines.get(i));
                    }
                    Body b = new Body();
                    b.type = f[3];
                    b.need = f.length > 4 ? f[4] : null;
                    String text = String.join("\n", body);
                    b.bytes = text.startsWith("base64:") ? Base64.getDecoder().decode(text.substring(7))
                            : text.getBytes(StandardCharsets.UTF_8);
                    for (String path : f[2].split(" ")) {
                        d.files.put(f[1] + path, b);
                    }
                    break;
                }
                default: throw new IOException(file + ":" + (i + 1) + ": unknown record " + f[0]);
            }
        }
        return d;
    }

    /** The k=v fields after the record name, in order. */
    private static Map<String, String> pairs(String[] f) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 1; i < f.length; i++) {
            int eq = f[i].indexOf('=');
            m.put(f[i].substring(0, eq), f[i].substring(eq + 1));
        }
        return m;
    }
}

package com.app.free.crack.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses an extended M3U playlist. Each "#EXTINF" line gives the title of the next URL line;
 * other "#" lines (#EXTM3U, #EXTVLCOPT, #EXTGRP...) and blank lines are skipped, and a URL line
 * with no "#EXTINF" before it is not an entry. For example
 * <pre>
 * #EXTM3U
 * #EXTINF:-1 tvg-logo="http://x/a.png" group-title="Noticias, 24h",Canal Uno
 * http://x/uno.m3u8
 * </pre>
 * gives one entry titled "Canal Uno" that plays http://x/uno.m3u8.
 */
public class M3uParser {

    private static final String EXTINF = "#EXTINF";

    /** Reads the whole stream as UTF-8 and closes it. */
    public VideoInfo parse(InputStream in) throws IOException {
        List<VideoSource> items = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            String title = null;
            boolean pending = false;
            String line;
            while ((line = reader.readLine()) != null) {
                // Removes a byte-order mark, which would otherwise stop the first line from
                // matching "#" or "#EXTINF".
                line = line.replace("\uFEFF", "").trim();
                if (line.isEmpty()) {
                    continue;
                }
                // The match ignores case, so "#extinf:" also counts.
                if (line.regionMatches(true, 0, EXTINF, 0, EXTINF.length())) {
                    // A second #EXTINF before any URL replaces the first title.
                    title = titleOf(line);
                    pending = true;
                } else if (!line.startsWith("#") && pending) {
                    VideoSource source = new VideoSource();
                    // An entry without a title is shown by its URL.
                    source.setTitle(title.isEmpty() ? line : title);
                    source.setStreamUrl(line);
                    items.add(source);
                    pending = false;
                }
            }
        } finally {
            reader.close();
        }
        return new VideoInfo(items);
    }

    /**
     * The title is what follows the first comma outside the quoted attribute values.
     */
    private static String titleOf(String extinf) {
        boolean quoted = false;
        for (int i = 0; i < extinf.length(); i++) {
            char c = extinf.charAt(i);
            // Quotes toggle, so the comma in group-title="Noticias, 24h" is skipped. An unmatched
            // quote hides every later comma and gives "".
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                return extinf.substring(i + 1).trim();
            }
        }
        return "";
    }
}

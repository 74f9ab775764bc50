// Stand-in for the media library's manifest/extractor factory: reads a DASH manifest (duration, video
// representations, the key ids of its ContentProtection).
package extract;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public final class Dispatcher {
    public static final long TIME_UNSET = -9223372036854775807L;
    private static final Pattern DURATION = Pattern.compile(
            "P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?");

    /** What a manifest declares. keyIds are 32 lower-case hex digits. */
    public static final class Manifest {
        public final long durationMs;
        public final Tracks tracks;
        public final boolean protectedContent;
        public final Set<String> keyIds;

        Manifest(long durationMs, Tracks tracks, boolean protectedContent, Set<String> keyIds) {
            this.durationMs = durationMs;
            this.tracks = tracks;
            this.protectedContent = protectedContent;
            this.keyIds = keyIds;
        }
    }

    public Manifest parse(byte[] data) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element mpd = factory.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement();
        if (!"MPD".equals(mpd.getLocalName())) {
            throw new IllegalArgumentException("root element is " + mpd.getLocalName() + ", not MPD");
        }
        String duration = mpd.getAttribute("mediaPresentationDuration");
        long durationMs = "dynamic".equals(mpd.getAttribute("type")) || duration.isEmpty() ? TIME_UNSET : parseDuration(duration);
        List<Format> video = new ArrayList<>();
        NodeList sets = mpd.getElementsByTagNameNS("*", "AdaptationSet");
        for (int i = 0; i < sets.getLength(); i++) {
            Element set = (Element) sets.item(i);
            boolean videoSet = "video".equals(set.getAttribute("contentType")) || set.getAttribute("mimeType").startsWith("video/");
            NodeList reps = set.getElementsByTagNameNS("*", "Representation");
            for (int j = 0; j < reps.getLength(); j++) {
                Element rep = (Element) reps.item(j);
                if (videoSet || rep.getAttribute("mimeType").startsWith("video/")) {
                    video.add(new Format(number(rep, set, "width"), number(rep, set, "height"), number(rep, set, "bandwidth")));
                }
            }
        }
        List<Tracks.Group> groups = new ArrayList<>();
        // Only video representations become a track group here; media3's DASH parser also gives
        // audio and text groups.
        if (!video.isEmpty()) {
            groups.add(new Tracks.Group(2, video));
        }
        NodeList protections = mpd.getElementsByTagNameNS("*", "ContentProtection");
        Set<String> keyIds = new HashSet<>();
        for (int i = 0; i < protections.getLength(); i++) {
            NamedNodeMap attributes = protections.item(i).getAttributes();
            for (int j = 0; j < attributes.getLength(); j++) {
                Node attribute = attributes.item(j);
                if ("default_KID".equals(attribute.getLocalName())) {
                    keyIds.add(attribute.getNodeValue().replace("-", "").trim().toLowerCase());
                }
            }
        }
        return new Manifest(durationMs, new Tracks(groups), protections.getLength() > 0, keyIds);
    }

    /** The Representation's attribute, else its AdaptationSet's, else 0. */
    private static int number(Element rep, Element set, String name) {
        String value = rep.hasAttribute(name) ? rep.getAttribute(name) : set.getAttribute(name);
        return value.isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    /** ISO-8601 duration, e.g. PT1M30.5S, in milliseconds (a year 365 days, a month 30). */
    static long parseDuration(String text) {
        Matcher m = DURATION.matcher(text.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("bad mediaPresentationDuration " + text);
        }
        double seconds = 0;
        // A year counts 365 days and a month 30 here, unlike media3's duration parser, which uses
        // average year and month lengths.
        double[] unit = {365 * 86400, 30 * 86400, 86400, 3600, 60, 1};
        for (int i = 0; i < unit.length; i++) {
            if (m.group(i + 1) != null) {
                seconds += Double.parseDouble(m.group(i + 1)) * unit[i];
            }
        }
        return Math.round(seconds * 1000);
    }
}

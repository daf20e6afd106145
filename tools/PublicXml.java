/*
 * Builds a resource folder that aapt can compile while keeping existing resource ids. First, every
 * R$<type>.java table is parsed into a map from type to field name to id. Next, the output folder
 * is wiped and res is copied into it. During the copy, the code records each defined name per
 * type, the ids pinned in comments, and every @+id name. Finally, public.xml declares the
 * layout-only ids and then gives each defined resource that has a known id a public entry.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: copies res/ to the output folder and writes values/public.xml there, so that every
 * resource the project defines keeps the id that the original tables (R$*.java) give it. A layout
 * that the code names only by number carries its id in a comment: <!-- public 0x7f03001f -->.
 * Usage: java tools/PublicXml.java <tables dir> <res dir> <out res dir> <R source dir, created for aapt>
 */
public class PublicXml {
    static final Pattern FIELD = Pattern.compile("static final int (\\w+) = (0x[0-9a-fA-F]+|-?\\d+);");
    static final Pattern NAMED = Pattern.compile("<(string-array|integer-array|string|color|dimen|bool|integer|array|style|attr|plurals|drawable|item)\\b([^>]*)>");
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");
    static final Pattern PINNED = Pattern.compile("<!-- public (0x7f[0-9a-fA-F]{6}) -->");

    public static void main(String[] args) throws IOException {
        Path tables = Paths.get(args[0]), res = Paths.get(args[1]), out = Paths.get(args[2]);
        Map<String, Map<String, Integer>> ids = new TreeMap<>();
        try (Stream<Path> s = Files.list(tables)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                String file = f.getFileName().toString();
                if (!file.startsWith("R$")) continue;
                // Strips "R$" and ".java", so "R$string.java" becomes type "string".
                Map<String, Integer> byName = ids.computeIfAbsent(file.substring(2, file.length() - 5), k -> new TreeMap<>());
                Matcher m = FIELD.matcher(Files.readString(f));
                while (m.find()) byName.put(m.group(1), Integer.decode(m.group(2)));
            }
        }
        if (Files.exists(out)) {
            try (Stream<Path> old = Files.walk(out)) {
                // Reverse order puts each path after its children, so files are deleted before the
                // folders that hold them.
                old.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        Map<String, Set<String>> defined = new TreeMap<>();
        Map<String, Integer> pinned = new TreeMap<>();
        Set<String> layoutIds = new TreeSet<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                Path target = out.resolve(res.relativize(f).toString());
                if (Files.isDirectory(f)) { Files.createDirectories(target); continue; }
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                // The qualifier is dropped, so "values-fr" counts as "values" and "layout-land" as
                // "layout".
                String dir = f.getParent().getFileName().toString().split("-")[0];
                // The name is cut at the first dot, so "icon.9.png" becomes "icon".
                String name = f.getFileName().toString().replaceFirst("\\..*$", "");
                // Non-XML files yield empty text, so no pattern below can match them.
                String text = f.toString().endsWith(".xml") ? Files.readString(f) : "";
                if (dir.equals("values")) {
                    Matcher m = NAMED.matcher(text);
                    while (m.find()) {
                        Matcher n = NAME.matcher(m.group(2)), t = TYPE.matcher(m.group(2));
                        if (!n.find()) continue;
                        // "string-array", "integer-array" and "array" all share the "array" type.
                        String type = m.group(1).endsWith("array") ? "array" : m.group(1);
                        // An item without a type attribute, such as a style entry, is skipped.
                        if (type.equals("item")) {
                            if (!t.find()) continue;
                            type = t.group(1);
                        }
                        defined.computeIfAbsent(type, k -> new TreeSet<>()).add(n.group(1));
                    }
                } else {
                    defined.computeIfAbsent(dir, k -> new TreeSet<>()).add(name);
                    Matcher p = PINNED.matcher(text);
                    // Only the first pinned comment in a file counts.
                    if (p.find()) pinned.put(name, Integer.decode(p.group(1)));
                }
                // All XML files are scanned, values included, for ids that @+id creates.
                Matcher m = NEW_ID.matcher(text);
                while (m.find()) layoutIds.add(m.group(1));
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // aapt reads public.xml before the layouts: an id that only a layout's @+id makes is declared here
        Set<String> valueIds = defined.computeIfAbsent("id", k -> new TreeSet<>());
        for (String name : layoutIds) {
            // The add call fails for names already defined in values, so each id is declared once.
            // Only names present in the id table are written.
            if (valueIds.add(name) && ids.get("id").containsKey(name)) {
                xml.append(String.format("  <item type=\"id\" name=\"%s\" />%n", name));
            }
        }
        // The TreeMap keeps types and names sorted, so the output order is stable.
        defined.forEach((type, names) -> {
            Map<String, Integer> table = ids.getOrDefault(type, Map.of());
            for (String name : names) {
                // Layouts take their ids from pinned comments. Other names use table field
                // spelling, where a style "Theme.App" is looked up as "Theme_App".
                Integer id = type.equals("layout") ? pinned.get(name) : table.get(name.replace('.', '_'));
                // An id of 0x7f03001f is written as id="0x7f03001f".
                if (id != null) xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", type, name, id));
            }
        });
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/public.xml"), xml.append("</resources>\n"));
        // The R source directory is only created here, left empty for aapt to fill.
        Files.createDirectories(Paths.get(args[3]));
    }
}

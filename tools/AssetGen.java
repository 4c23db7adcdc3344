/*
 * Turns the text sources in assets-src into binary game assets. Each layout file is parsed into a
 * tree of Node, using indentation for nesting, and then serialized depth-first into a .ud file.
 * Each node is written as a common header followed by a tail that depends on its kind, so a reader
 * must consume the fields in exactly the order write emits them. Each line of images.txt then
 * draws a sprite strip, draws a set of face GIFs or writes a silent WAV. AWT runs headless, so no
 * display is needed.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * Makes the binary assets from the text in assets-src/: java tools/AssetGen.java assets-src src/main/assets
 * layouts/NAME.txt -> NAME.ud (one node per line, indentation = nesting), images.txt -> img/, face/, sound/.
 */
public class AssetGen {
    /**
     * The index in this list is the kind byte stored in .ud files and switched on in write, so
     * "button" is 2 and "grid" is 10; reordering or inserting entries changes every generated
     * file.
     */
    static final List<String> KINDS = List.of("container", "label", "button", "icon", "item", "countdown", "input",
            "choice", "tabs", "cell", "grid", "scroll", "progress", "richtext");

    /**
     * One layout line. indent is the column of its kind word, box holds the four integers after
     * the name, a holds the key=value tokens, and kids holds the nested lines in file order.
     */
    static final class Node {
        int indent, kind;
        String name;
        int[] box = new int[4];
        Map<String, String> a = new HashMap<>();
        List<Node> kids = new ArrayList<>();
    }

    public static void main(String[] args) throws Exception {
        // This must be set before any AWT class initialises, so that BufferedImage and Graphics2D
        // work without a display.
        System.setProperty("java.awt.headless", "true");
        Path src = Paths.get(args[0]), out = Paths.get(args[1]);
        Files.createDirectories(out);
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(src.resolve("layouts"), "*.txt")) {
            for (Path p : ds) {
                String n = p.getFileName().toString().replace(".txt", ".ud");
                Files.write(out.resolve(n), bytes(parse(Files.readAllLines(p, StandardCharsets.UTF_8))));
            }
        }
        for (String line : Files.readAllLines(src.resolve("images.txt"), StandardCharsets.UTF_8)) {
            // After trim, a blank line gives an empty first token and is skipped. The other
            // formats are "faces COUNT SIZE", "silence PATH" (relative to the output folder) and
            // "NAME FRAMES SIZE SHAPE COLORS", where COLORS is a comma-separated list of #AARRGGBB
            // values.
            String[] t = line.trim().split("\\s+");
            if (t[0].isEmpty() || t[0].startsWith("#")) {
                continue;
            }
            if (t[0].equals("faces")) {
                faces(out.resolve("face"), Integer.parseInt(t[1]), Integer.parseInt(t[2]));
            } else if (t[0].equals("silence")) {
                silence(out.resolve(t[1]));
            } else {
                image(out.resolve("img/" + t[0] + ".png"), Integer.parseInt(t[1]), Integer.parseInt(t[2]), t[3], t[4].split(","));
            }
        }
    }

    /**
     * The stack holds the open ancestors. Popping every entry whose indent is at least the new
     * line's indent leaves the nearest shallower node on top as the parent: after root at 0 and a
     * at 2, a line b at 2 pops a and joins root. Each top-level line replaces root, so only the
     * last top-level tree is returned, and input with no nodes gives null.
     */
    static Node parse(List<String> lines) {
        Deque<Node> stack = new ArrayDeque<>();
        Node root = null;
        for (String line : lines) {
            String s = line.strip();
            if (s.isEmpty() || s.startsWith("#")) {
                continue;
            }
            String[] t = s.split("\\s+");
            Node n = new Node();
            // The kind word is the first token, so the only characters before it are whitespace.
            // Its index is therefore the count of leading whitespace characters, with a tab
            // counting as one.
            n.indent = line.indexOf(t[0]);
            n.kind = KINDS.indexOf(t[0]);
            if (n.kind < 0) {
                throw new IllegalArgumentException("unknown kind: " + line);
            }
            n.name = t[1];
            for (int i = 0; i < 4; i++) {
                n.box[i] = Integer.parseInt(t[2 + i]);
            }
            for (int i = 6; i < t.length; i++) {
                // The value is everything after the first '=', so text=a=b stores a=b. A token
                // without '=' gives -1, and substring then throws.
                int e = t[i].indexOf('=');
                n.a.put(t[i].substring(0, e), t[i].substring(e + 1));
            }
            while (!stack.isEmpty() && stack.peek().indent >= n.indent) {
                stack.pop();
            }
            if (stack.isEmpty()) {
                root = n;
            } else {
                stack.peek().kids.add(n);
            }
            stack.push(n);
        }
        return root;
    }

    static byte[] bytes(Node n) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        write(new DataOutputStream(bo), n);
        return bo.toByteArray();
    }

    /**
     * Drops the leading '#' and parses the hex through long, because parseInt rejects values above
     * 0x7FFFFFFF. For example, #FFFFFFFF narrows to the int -1.
     */
    static int color(String c) {
        return (int) Long.parseLong(c.substring(1), 16);
    }

    /**
     * Writes a presence flag, then the colour only when bg is set, so a reader must test the
     * boolean before reading an int.
     */
    static void bg(DataOutputStream o, Node n) throws IOException {
        o.writeBoolean(n.a.containsKey("bg"));
        if (n.a.containsKey("bg")) {
            o.writeInt(color(n.a.get("bg")));
        }
    }

    /**
     * Writes a count byte, then one int per comma-separated colour. With no style attribute the
     * count is 0.
     */
    static void style(DataOutputStream o, Node n) throws IOException {
        String s = n.a.get("style");
        String[] c = s == null ? new String[0] : s.split(",");
        o.writeByte(c.length);
        for (String x : c) {
            o.writeInt(color(x));
        }
    }

    /**
     * Writes a short child count, then recurses into each child, so the whole subtree follows its
     * parent in pre-order.
     */
    static void kids(DataOutputStream o, Node n) throws IOException {
        o.writeShort(n.kids.size());
        for (Node k : n.kids) {
            write(o, k);
        }
    }

    /**
     * The header is the kind byte, the name in writeUTF form (with a two-byte length) and four
     * shorts of box, each keeping only the low 16 bits of its value.
     */
    static void write(DataOutputStream o, Node n) throws IOException {
        o.writeByte(n.kind);
        o.writeUTF(n.name);
        for (int v : n.box) {
            o.writeShort(v);
        }
        Map<String, String> a = n.a;
        switch (n.kind) {
            // container and scroll: an optional background, then the children.
            case 0, 11 -> { bg(o, n); kids(o, n); }
            // label, button, countdown and input: style colours, then text, then a size byte
            // (default 16), then a colour (default opaque white).
            case 1, 2, 5, 6 -> {
                style(o, n);
                o.writeUTF(a.getOrDefault("text", ""));
                o.writeByte(Integer.parseInt(a.getOrDefault("size", "16")));
                o.writeInt(color(a.getOrDefault("color", "#FFFFFFFF")));
            }
            // icon, item and cell: an image index of -1 when img is absent, a frame byte, then the
            // children.
            case 3, 4, 9 -> {
                o.writeInt(Integer.parseInt(a.getOrDefault("img", "-1")));
                o.writeByte(Integer.parseInt(a.getOrDefault("frame", "0")));
                kids(o, n);
            }
            case 7 -> style(o, n);
            case 8 -> kids(o, n);
            // grid: rows and cols are required, because parseInt(null) throws. Only the first
            // child is written, serialized separately and prefixed with its byte length as the
            // cell template. A grid with no children makes get(0) throw.
            case 10 -> {
                bg(o, n);
                o.writeByte(Integer.parseInt(a.get("rows")));
                o.writeByte(Integer.parseInt(a.get("cols")));
                o.writeBoolean(Boolean.parseBoolean(a.getOrDefault("wrap", "false")));
                o.writeByte(Integer.parseInt(a.getOrDefault("mode", "0")));
                byte[] t = bytes(n.kids.get(0));
                o.writeInt(t.length);
                o.write(t);
            }
            // progress: the image index and its x and y scale (each defaulting to 1) are written
            // only when img is given.
            case 12 -> {
                o.writeBoolean(a.containsKey("img"));
                if (a.containsKey("img")) {
                    o.writeInt(Integer.parseInt(a.get("img")));
                    o.writeFloat(Float.parseFloat(a.getOrDefault("sx", "1")));
                    o.writeFloat(Float.parseFloat(a.getOrDefault("sy", "1")));
                }
                style(o, n);
                o.writeBoolean(Boolean.parseBoolean(a.getOrDefault("base", "false")));
            }
            // This covers richtext (13): an optional background, then the text.
            default -> { bg(o, n); o.writeUTF(a.getOrDefault("text", "")); }
        }
    }

    /** Shapes: rect (rounded, full frame), circle (full frame), dot (circle of 70%, so a frame shows around it). */
    static void image(Path p, int frames, int size, String shape, String[] colors) throws IOException {
        // Frames sit side by side in one strip of size-by-size squares. Colours cycle with i %
        // colors.length, so three frames and two colours give the first colour again for frame 2.
        BufferedImage img = new BufferedImage(frames * size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < frames; i++) {
            g.setColor(new Color(color(colors[i % colors.length]), true));
            int x = i * size;
            if (shape.equals("rect")) {
                g.fillRoundRect(x + 2, 2, size - 4, size - 4, size / 4, size / 4);
            } else {
                // The dot margin for size 40 is 40*15/100 = 6, giving a 28-pixel disc, which is
                // 70% of the frame. A circle keeps a 1-pixel margin.
                int m = shape.equals("dot") ? size * 15 / 100 : 1;
                g.fillOval(x + m, m, size - 2 * m, size - 2 * m);
            }
        }
        g.dispose();
        Files.createDirectories(p.getParent());
        ImageIO.write(img, "png", p.toFile());
    }

    static void faces(Path dir, int count, int size) throws IOException {
        Files.createDirectories(dir);
        for (int n = 0; n < count; n++) {
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            // Hues are spread evenly around the colour wheel: a count of 4 gives 0, 0.25, 0.5 and
            // 0.75, saved as 0.gif to 3.gif.
            g.setColor(Color.getHSBColor(n / (float) count, 0.8f, 0.95f));
            g.fillOval(1, 1, size - 2, size - 2);
            g.dispose();
            ImageIO.write(img, "gif", dir.resolve(n + ".gif").toFile());
        }
    }

    static void silence(Path p) throws IOException {
        // The format is 8000 Hz, mono, 16-bit, so 8000*2/5 = 3200 zero bytes make 0.2 seconds of
        // silence.
        int data = 8000 * 2 / 5;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        // The RIFF size is the file length minus 8: the 44-byte header less the 8 bytes of "RIFF"
        // and this field is 36, plus the data.
        le(bo, 36 + data, 4);
        bo.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        // The fmt chunk is 16 bytes long: PCM format 1, 1 channel, 8000 samples per second, a byte
        // rate of 16000 (8000*2), a block align of 2 and 16 bits per sample.
        le(bo, 16, 4);
        le(bo, 1, 2);
        le(bo, 1, 2);
        le(bo, 8000, 4);
        le(bo, 16000, 4);
        le(bo, 2, 2);
        le(bo, 16, 2);
        bo.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(bo, data, 4);
        bo.write(new byte[data]);
        Files.createDirectories(p.getParent());
        Files.write(p, bo.toByteArray());
    }

    /**
     * Writes the n low bytes in little-endian order. write(int) keeps only the low 8 bits of each
     * shifted value, so 16000 (0x3E80) with n=4 gives 80 3E 00 00.
     */
    static void le(ByteArrayOutputStream bo, int v, int n) {
        for (int i = 0; i < n; i++) {
            bo.write(v >> (8 * i));
        }
    }
}

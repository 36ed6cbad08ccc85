// Writes the game's placeholder art into assets/: the texture atlases listed in scripts/regions.txt
// (PNG pages plus libGDX .pack descriptions) and gfx/textures/black_back.png.
//
// Run from the repository root (Java 17, no libraries):  java scripts/MakeAssets.java
// Optional arguments: [regions file] [assets folder].
// With --sounds it also writes the sounds that Resources.loadSounds() queues, as short plain tones
// or silence, through Debian's sox (apt-get install sox libsox-fmt-all): 44.1 kHz mono Ogg Vorbis
// and MPEG-1 layer III, which libGDX's desktop backend decodes.
//
// Each region is one plain shape (rectangle, oval, right-pointing arrow, or for bs_fon the two water
// fields with their cell lines) in the colour the list gives, with a word only where the list gives
// one. Sizes and the reasons for them are in the list's comments.

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Reads the region list into Spec records grouped by atlas, expands each Spec into one Frame per
 * frame index through render, and hands each atlas's frames to writeAtlas. writeAtlas tries twelve
 * MaxRects packings, keeps the cheapest, and blits the frames into PNG pages beside the .pack
 * text. The black backdrop, and with --sounds the sox calls, run after every atlas is written.
 */
public class MakeAssets {

    /**
     * Side-length cap for a page. pow2 rounds page sizes up to at most this, pack rejects any
     * frame that cannot fit with its padding, and Packing.cost weighs each page as four times this
     * squared.
     */
    static final int MAX_PAGE = 2048;
    static final int PAD = 2;           // empty pixels between regions; the outer one repeats the edge
    /**
     * drawWord picks this over white when the background's luminance is above 0.55 or its alpha is
     * below 128.
     */
    static final Color TEXT_DARK = new Color(0x00, 0x04, 0x98); // the code's label colour
    /**
     * Splits the options column into key=value pairs. A value runs lazily until whitespace
     * followed by another word and "=", or the end, so values may hold spaces: "kind=btn labels=A
     * B@5,6" gives kind "btn" and labels "A B@5,6".
     */
    static final Pattern OPTION = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)");

    /**
     * One parsed list line: line keeps the file's line number for error messages, and opts holds
     * the seventh column's options in their written order.
     */
    record Spec(String atlas, String name, int count, int w, int h, List<Color> colours,
                List<String> words, Map<String, String> opts, int line) {
        String opt(String key, String def) { return opts.getOrDefault(key, def); }
    }

    /**
     * One rendered frame: index is -1 for single-frame specs and 0..count-1 otherwise, and origW,
     * origH, offX, offY are written unchanged as the region's orig and offset in the .pack.
     */
    record Frame(Spec spec, int index, BufferedImage image, int origW, int origH, int offX, int offY) {
        int w() { return image.getWidth(); }
        int h() { return image.getHeight(); }
    }

    /**
     * Where pack put a frame: the page number and the top-left pixel of the frame itself, not of
     * its padding.
     */
    record Placed(Frame frame, int page, int x, int y) {}

    /** Sounds: file under assets/sounds, seconds, tone in Hz (0 = silence). The five Music files
     *  loop, so they are quiet: the ambient ones silent, the others a low tone. */
    static final Object[][] SOUNDS = {
            {"gulls.mp3", 2.0, 0}, {"ocean.mp3", 2.0, 0}, {"gudok.mp3", 1.5, 180},
            {"PlaneGo.mp3", 1.5, 220}, {"PlaneCrash.mp3", 1.0, 110},
            {"MineExplosion.mp3", 0.4, 90}, {"rocket.mp3", 0.6, 520}, {"paper_small.mp3", 0.2, 1500},
            {"atomic_boom.mp3", 0.8, 60},
            {"crumpled.ogg", 0.08, 1200}, {"mimo.ogg", 0.25, 330}, {"ranen.ogg", 0.25, 700},
            {"ubit.ogg", 0.4, 880}, {"AirDefense.ogg", 0.3, 600}, {"ClickPlane.ogg", 0.08, 1000},
            {"bomb_explosion.ogg", 0.4, 100}, {"roaring.ogg", 0.6, 150}, {"reminder.ogg", 0.3, 990},
            {"plane_engine.ogg", 0.8, 200}, {"bonus.ogg", 0.25, 1320}, {"ring.ogg", 0.4, 1100},
            {"lose.ogg", 0.6, 260}, {"win.ogg", 0.6, 784}, {"sonar.ogg", 0.5, 1400},
            {"fire.ogg", 0.5, 130},
    };

    public static void main(String[] args) throws IOException, InterruptedException {
        System.setProperty("java.awt.headless", "true");
        // The flag may stand anywhere; removing it before reading positions makes the regions file
        // and assets folder the first and second remaining arguments.
        boolean sounds = List.of(args).contains("--sounds");
        args = java.util.Arrays.stream(args).filter(a -> !a.equals("--sounds")).toArray(String[]::new);
        Path list = Path.of(args.length > 0 ? args[0] : "scripts/regions.txt");
        Path out = Path.of(args.length > 1 ? args[1] : "assets");

        // Insertion order writes the atlases in list order; atlasPaths maps an atlas key to its
        // .pack path under out.
        Map<String, String> atlasPaths = new LinkedHashMap<>();
        Map<String, List<Spec>> specs = new LinkedHashMap<>();
        int lineNo = 0;
        for (String raw : Files.readAllLines(list, StandardCharsets.UTF_8)) {
            // Counted before skipping, so error messages name the file's real line even after
            // blank and # lines.
            lineNo++;
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // "@atlas key path" needs at least three tokens. Repeating a key replaces its path and
            // starts its region list over, dropping the regions listed under the earlier one.
            if (line.startsWith("@atlas")) {
                String[] p = line.split("\\s+");
                atlasPaths.put(p[1], p[2]);
                specs.put(p[1], new ArrayList<>());
                continue;
            }
            Spec s = parse(line, lineNo);
            // A region line must come after the @atlas line of its atlas.
            if (!specs.containsKey(s.atlas())) throw new IllegalArgumentException("line " + lineNo + ": unknown atlas " + s.atlas());
            specs.get(s.atlas()).add(s);
        }

        for (var e : specs.entrySet()) {
            List<Frame> frames = new ArrayList<>();
            // A count of 3 yields frames 0, 1 and 2 of the same spec, which the pack file lists
            // under one name with those indexes.
            for (Spec s : e.getValue())
                for (int i = 0; i < s.count(); i++) frames.add(render(s, i));
            writeAtlas(out.resolve(atlasPaths.get(e.getKey())), frames);
        }

        // A plain black texture, three-fifths opaque: the code stretches it over the screen behind
        // every popup, so the scene under it shows dimmed.
        BufferedImage black = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = black.createGraphics();
        g.setColor(new Color(0, 0, 0, 153));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        Path blackPath = out.resolve("gfx/textures/black_back.png");
        Files.createDirectories(blackPath.getParent());
        ImageIO.write(black, "png", blackPath.toFile());
        System.out.println("wrote " + blackPath);

        // Sounds come last, so a missing or failing sox stops the run only after every image is on
        // disk.
        if (sounds) writeSounds(out.resolve("sounds"));
    }

    /**
     * Builds one sox command per SOUNDS row: -n is sox's null input, -r 44100 -c 1 make the output
     * 44.1 kHz mono, and the output type follows the file extension.
     */
    static void writeSounds(Path dir) throws IOException, InterruptedException {
        Files.createDirectories(dir);
        for (Object[] snd : SOUNDS) {
            String file = dir.resolve((String) snd[0]).toString();
            // The casts need the seconds written with a decimal point and the tones as whole
            // numbers; writing 2 instead of 2.0 throws ClassCastException here.
            double secs = (Double) snd[1];
            int hz = (Integer) snd[2];
            List<String> cmd = new ArrayList<>(List.of("sox", "-n", "-r", "44100", "-c", "1"));
            // For MP3, sox reads -C as the bit rate in kbit/s; for Vorbis it reads it as the
            // quality level, where 0 is a low one.
            if (file.endsWith(".mp3")) cmd.addAll(List.of("-C", "48"));
            if (file.endsWith(".ogg")) cmd.addAll(List.of("-C", "0"));
            cmd.add(file);
            // Trimming the null input to secs gives that much silence. Otherwise sox makes a sine
            // at hz for secs at a quarter volume, fading in over 0.01 s and out over the last 0.03
            // s, e.g. 0.4 s at 880 Hz for ubit.ogg.
            if (hz == 0) cmd.addAll(List.of("trim", "0", Double.toString(secs)));
            else cmd.addAll(List.of("synth", Double.toString(secs), "sine", Integer.toString(hz),
                    "vol", "0.25", "fade", "0.01", Double.toString(secs), "0.03"));
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            // waitFor blocks until sox exits; a non-zero code stops the loop and leaves the files
            // already written.
            if (p.waitFor() != 0) throw new IOException("sox failed for " + file);
            System.out.println("wrote " + file);
        }
    }

    /**
     * Columns are atlas | name | count | WxH | colours | words | options; the -1 limit keeps
     * trailing empty columns, so a line ending in "|" still counts them.
     */
    static Spec parse(String line, int lineNo) {
        String[] c = line.split("\\|", -1);
        if (c.length < 6) throw new IllegalArgumentException("line " + lineNo + ": expected 6 or 7 columns");
        // The size must be two numbers joined by a lowercase x with no spaces, such as 64x64; "64
        // x 64" makes parseInt throw.
        String[] size = c[3].strip().split("x");
        int count = Integer.parseInt(c[2].strip());
        List<Color> colours = new ArrayList<>();
        // Colours are comma-separated; render gives frame i colour i and repeats the last one for
        // later frames.
        for (String col : c[4].strip().split(",")) colours.add(colour(col.strip()));
        List<String> words = new ArrayList<>();
        String w = c[5].strip();
        // "-" means no words; otherwise the words split on ";" and frame i takes word i, with the
        // last one repeating.
        if (!w.equals("-")) for (String word : w.split(";")) words.add(word.strip());
        Map<String, String> opts = new LinkedHashMap<>();
        if (c.length > 6) {
            Matcher m = OPTION.matcher(c[6].strip());
            while (m.find()) opts.put(m.group(1), m.group(2).strip());
        }
        return new Spec(c[0].strip(), c[1].strip(), count, Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                colours, words, opts, lineNo);
    }

    /**
     * Accepts RRGGBB or RRGGBBAA hex, with or without a leading #, and uses alpha 255 when it is
     * absent: "#ff000080" gives red at alpha 128. Fewer than six digits throw.
     */
    static Color colour(String hex) {
        String h = hex.startsWith("#") ? hex.substring(1) : hex;
        int r = Integer.parseInt(h.substring(0, 2), 16), g = Integer.parseInt(h.substring(2, 4), 16),
                b = Integer.parseInt(h.substring(4, 6), 16);
        int a = h.length() >= 8 ? Integer.parseInt(h.substring(6, 8), 16) : 255;
        return new Color(r, g, b, a);
    }

    /**
     * Multiplies red, green and blue by f, clamps them to 255 and keeps alpha; 0.75 turns (200,
     * 100, 40) into (150, 75, 30).
     */
    static Color scale(Color c, float f) {
        return new Color(Math.min(255, Math.round(c.getRed() * f)), Math.min(255, Math.round(c.getGreen() * f)),
                Math.min(255, Math.round(c.getBlue() * f)), c.getAlpha());
    }

    /**
     * Linear blend from a at t = 0 to b at t = 1, keeping a's alpha; with t outside 0..1 a channel
     * can leave 0..255 and the Color constructor throws.
     */
    static Color mix(Color a, Color b, float t) {
        return new Color(Math.round(a.getRed() + (b.getRed() - a.getRed()) * t),
                Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * t),
                Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * t), a.getAlpha());
    }

    /** Draws frame {@code index} of a spec. */
    static Frame render(Spec s, int index) {
        // kind selects extra behaviour (btn, anim, digits), shape selects the figure drawn, and
        // inset leaves an empty margin on every side of it.
        String kind = s.opt("kind", "");
        String shape = s.opt("shape", "rect");
        int inset = Integer.parseInt(s.opt("inset", "0"));

        Color colour = s.colours().get(Math.min(index, s.colours().size() - 1));
        // Derived colours apply only when the line gives one colour. For btn, frame 1 is that
        // colour at 75% brightness. For anim, the colour blends toward pale yellow by 0.6 × index
        // / (count − 1), so with count 4, frame 2 is 40% of the way.
        if (s.colours().size() == 1) {
            if (kind.equals("btn") && index == 1) colour = scale(colour, 0.75f);          // pressed
            if (kind.equals("anim") && s.count() > 1)                                    // shifting colour
                colour = mix(colour, new Color(255, 240, 160), 0.6f * index / (s.count() - 1));
        }
        String word = null;
        // digits ignores the words column: frame i shows the number i, so a count of 10 gives 0 to
        // 9.
        if (kind.equals("digits")) word = Integer.toString(index);
        else if (!s.words().isEmpty()) word = s.words().get(Math.min(index, s.words().size() - 1));

        BufferedImage img = new BufferedImage(s.w(), s.h(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // The figure's box is the image less inset on each side: a 100x60 image with inset 5 gives
        // x = y = 5, w = 90, h = 50.
        float x = inset, y = inset, w = s.w() - 2 * inset, h = s.h() - 2 * inset;
        if (kind.equals("anim") && s.count() > 1) {                                      // growing shape
            // Scales the box about its centre from 0.6 at frame 0 to 1.0 at the last; with count 3
            // and w 100, frame 0 has w 60 and x moved right by 20.
            float f = 0.6f + 0.4f * index / (s.count() - 1);
            x += w * (1 - f) / 2; y += h * (1 - f) / 2; w *= f; h *= f;
        }
        g.setColor(colour);
        switch (shape) {
            case "oval" -> g.fillOval(Math.round(x), Math.round(y), Math.round(w), Math.round(h));
            // fields ignores the box and the inset; it places the water squares from the field
            // list, shifted by the off option like the trimmed image.
            case "fields" -> drawFields(g, s, colour, offset(s)[0], offset(s)[1]);
            // A triangle with the box's left edge as its base and its tip at the middle of the
            // right edge.
            case "arrow" -> g.fillPolygon(new int[]{Math.round(x), Math.round(x + w), Math.round(x)},
                    new int[]{Math.round(y), Math.round(y + h / 2), Math.round(y + h)}, 3);
            default -> g.fillRect(Math.round(x), Math.round(y), Math.round(w), Math.round(h));
        }
        // The word is centred on the image and fitted to 86% of its width and half its height, in
        // a colour chosen against this frame's fill.
        if (word != null) drawWord(g, word, colour, s.w() / 2f, s.h() / 2f, s.w() * 0.86f, s.h() * 0.5f);
        String labels = s.opt("labels", "");
        if (!labels.isEmpty()) {
            // Each label is text@x,y; drawWord centres the text on that point and fits it to 240
            // by 34 pixels. Labels appear on every frame of the spec.
            for (String l : labels.split(";")) {
                String[] p = l.split("@");
                String[] xy = p[1].split(",");
                // positions are from the bottom-left corner, as the game measures them
                drawWord(g, p[0], colour, Float.parseFloat(xy[0]), s.h() - Float.parseFloat(xy[1]), 240, 34);
            }
        }
        g.dispose();

        // Without orig the region is untrimmed: orig equals the image size and the offset is zero.
        int origW = s.w(), origH = s.h(), offX = 0, offY = 0;
        // orig=WxH with off=x,y describes the image as part of a larger original, so libGDX
        // reports the original size and places the image at the offset inside it. The check keeps
        // the part within that original.
        if (s.opts().containsKey("orig")) {
            String[] o = s.opt("orig", "").split("x");
            origW = Integer.parseInt(o[0]);
            origH = Integer.parseInt(o[1]);
            offX = offset(s)[0];
            offY = offset(s)[1];
            if (offX + s.w() > origW || offY + s.h() > origH)
                throw new IllegalArgumentException("line " + s.line() + ": packed image does not fit in orig");
        }
        // Single-frame specs get index -1, so the pack lists them as plain regions.
        return new Frame(s, s.count() > 1 ? index : -1, img, origW, origH, offX, offY);
    }

    static int[] offset(Spec s) {
        String[] off = s.opt("off", "0,0").split(",");
        return new int[]{Integer.parseInt(off[0].strip()), Integer.parseInt(off[1].strip())};
    }

    /** bs_fon: 430x430 water squares with 43-px cell lines; the rest stays transparent. The field
     *  positions are layout coordinates (from the untrimmed image's bottom-left corner). */
    static void drawFields(Graphics2D g, Spec s, Color water, int offX, int offY) {
        int cell = 43, n = 10, size = cell * n;
        for (String f : s.opt("fields", "").split(";")) {
            String[] xy = f.split(",");
            // Field positions are untrimmed layout coordinates, so the image's own offset is taken
            // off before drawing.
            int fx = Integer.parseInt(xy[0].strip()) - offX;
            int fy = s.h() - (Integer.parseInt(xy[1].strip()) - offY) - size;   // bottom-left -> image rows
            g.setColor(water);
            // For example, in a 500-pixel-high image with no offset, a field at y 40 has its top
            // row at 500 − 40 − 430 = 30.
            g.fillRect(fx, fy, size, size);
            // Cell lines are the water colour at 78% brightness; eleven lines each way bound the
            // ten cells.
            g.setColor(scale(water, 0.78f));
            g.setStroke(new BasicStroke(1f));
            for (int i = 0; i <= n; i++) {
                // The last line, at 430, is pulled back to 429 so it falls on the square's last
                // pixel column and row instead of one past it.
                int d = Math.min(i * cell, size - 1);
                g.drawLine(fx + d, fy, fx + d, fy + size - 1);
                g.drawLine(fx, fy + d, fx + size - 1, fy + d);
            }
        }
    }

    /**
     * Draws word centred at cx, cy within maxW by maxH, and leaves the font set on g.
     */
    static void drawWord(Graphics2D g, String word, Color background, float cx, float cy, float maxW, float maxH) {
        // Luminance uses the 0.299, 0.587, 0.114 weights on a 0..1 scale. Yellow (255, 255, 0)
        // gives about 0.89, so its text is TEXT_DARK; mostly transparent backgrounds also get the
        // dark colour.
        double lum = (0.299 * background.getRed() + 0.587 * background.getGreen() + 0.114 * background.getBlue()) / 255;
        boolean light = lum > 0.55 || background.getAlpha() < 128;
        g.setColor(light ? TEXT_DARK : Color.WHITE);
        // Starts at maxH clamped to 6..40 points and shrinks one point at a time while the word is
        // wider than maxW, so a very long word may still overflow once the shrinking stops.
        int size = Math.max(6, Math.min(40, Math.round(maxH)));
        Font font;
        FontMetrics fm;
        do {
            font = new Font(Font.SANS_SERIF, Font.BOLD, size);
            fm = g.getFontMetrics(font);
        } while (fm.stringWidth(word) > maxW && --size > 6);
        g.setFont(font);
        // Horizontally centred; the baseline sits half of ascent minus descent below cy, which
        // centres the glyph band on cy.
        g.drawString(word, cx - fm.stringWidth(word) / 2f, cy + (fm.getAscent() - fm.getDescent()) / 2f);
    }

    /**
     * One packing attempt: where each frame went, and each page's used width and height, padding
     * included.
     */
    record Packing(List<Placed> placed, List<int[]> pageSize) {
        long cost() {                                   // pages first, then texture memory
            long area = 0;
            // Each page counts at the power-of-two size it will be written at. A page using
            // 300x200 adds 512 × 256 = 131072, on top of 4 × 2048 × 2048 = 16777216 for the page
            // itself.
            for (int[] ps : pageSize) area += (long) pow2(ps[0]) * pow2(ps[1]);
            return pageSize.size() * (long) MAX_PAGE * MAX_PAGE * 4 + area;
        }
    }

    /** Packs the frames into pages of at most 2048x2048 (MaxRects; the best of a few orders and
     *  fit rules) and writes the pages and the .pack. */
    static void writeAtlas(Path packPath, List<Frame> frames) throws IOException {
        // All four orders are descending: by area, by height then width, by width then height, and
        // by the longer side.
        List<Comparator<Frame>> orders = List.of(
                Comparator.comparingInt((Frame f) -> f.w() * f.h()).reversed(),
                Comparator.comparingInt(Frame::h).reversed().thenComparing(Comparator.comparingInt(Frame::w).reversed()),
                Comparator.comparingInt(Frame::w).reversed().thenComparing(Comparator.comparingInt(Frame::h).reversed()),
                Comparator.comparingInt((Frame f) -> Math.max(f.w(), f.h())).reversed());
        // An atlas with no regions packs into no pages: its .pack is written empty and no PNG
        // appears.
        Packing packing = null;
        // Four orders times three fit rules give twelve packings. A later one replaces the kept
        // one only when strictly cheaper, so ties keep the earlier.
        for (Comparator<Frame> order : orders)
            for (int rule = 0; rule < 3; rule++) {
                Packing p = pack(frames, order, rule);
                if (packing == null || p.cost() < packing.cost()) packing = p;
            }
        List<Placed> placed = packing.placed();
        List<int[]> pageSize = packing.pageSize();

        Files.createDirectories(packPath.getParent());
        // The first page is named after the .pack file and later pages add their number: ui.pack
        // gives ui.png, ui2.png, ui3.png.
        String base = packPath.getFileName().toString().replaceFirst("\\.pack$", "");
        StringBuilder pack = new StringBuilder();
        for (int p = 0; p < pageSize.size(); p++) {
            int pw = pow2(pageSize.get(p)[0]), ph = pow2(pageSize.get(p)[1]);
            BufferedImage img = new BufferedImage(pw, ph, BufferedImage.TYPE_INT_ARGB);
            String pageName = base + (p == 0 ? "" : Integer.toString(p + 1)) + ".png";
            // A blank line before each page's header separates pages in libGDX's text atlas
            // format.
            pack.append('\n').append(pageName).append('\n')
                .append("size: ").append(pw).append(',').append(ph).append('\n')
                .append("format: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
            final int pageNo = p;
            // Sorting by name then index lists an animation's frames in order and makes the file's
            // order independent of the packing order.
            List<Placed> onPage = placed.stream().filter(pl -> pl.page() == pageNo)
                    .sorted(Comparator.comparing((Placed pl) -> pl.frame().spec().name()).thenComparingInt(pl -> pl.frame().index()))
                    .toList();
            for (Placed pl : onPage) {
                Frame f = pl.frame();
                // xy is the frame's top-left pixel with y counted down from the page top, the same
                // coordinates blit draws at.
                blit(img, f.image(), pl.x(), pl.y());
                pack.append(f.spec().name()).append('\n')
                    .append("  rotate: false\n")
                    .append("  xy: ").append(pl.x()).append(", ").append(pl.y()).append('\n')
                    .append("  size: ").append(f.w()).append(", ").append(f.h()).append('\n')
                    .append("  orig: ").append(f.origW()).append(", ").append(f.origH()).append('\n')
                    .append("  offset: ").append(f.offX()).append(", ").append(f.offY()).append('\n')
                    .append("  index: ").append(f.index()).append('\n');
            }
            File pngFile = packPath.resolveSibling(pageName).toFile();
            ImageIO.write(img, "png", pngFile);
            System.out.println("wrote " + pngFile + " (" + pw + "x" + ph + ", " + onPage.size() + " regions)");
        }
        Files.writeString(packPath, pack.toString(), StandardCharsets.UTF_8);
        System.out.println("wrote " + packPath);
    }

    static Packing pack(List<Frame> frames, Comparator<Frame> orderBy, int rule) {
        // Sorts a copy, so the caller's list and the other attempts are left untouched.
        List<Frame> order = new ArrayList<>(frames);
        order.sort(orderBy);
        List<Placed> placed = new ArrayList<>();
        List<List<int[]>> free = new ArrayList<>();     // free rectangles {x, y, w, h} per page
        List<int[]> pageSize = new ArrayList<>();        // used width, used height per page
        for (Frame f : order) {
            int fw = f.w() + PAD, fh = f.h() + PAD;      // each region keeps PAD empty pixels right and below
            // With the PAD margin left and top of a fresh page, a frame can be at most MAX_PAGE −
            // 2 × PAD = 2044 pixels on a side.
            if (fw + PAD > MAX_PAGE || fh + PAD > MAX_PAGE)
                throw new IllegalArgumentException(f.spec().name() + " is larger than a page");
            int page = -1;
            int[] best = null;
            // Pages are tried in creation order and the first with room wins, even when a later
            // page would fit better; p ends as that page.
            for (int p = 0; p < free.size() && best == null; p++) {
                best = findPosition(free.get(p), fw, fh, rule);
                page = p;
            }
            if (best == null) {
                List<int[]> fresh = new ArrayList<>();
                // A fresh page's free area starts at PAD, PAD, leaving that margin empty on the
                // left and top.
                fresh.add(new int[]{PAD, PAD, MAX_PAGE - PAD, MAX_PAGE - PAD});
                free.add(fresh);
                pageSize.add(new int[]{0, 0});
                page = free.size() - 1;
                // Never null here, since the size check above guarantees a frame fits an empty
                // page.
                best = findPosition(fresh, fw, fh, rule);
            }
            splitFree(free.get(page), best[0], best[1], fw, fh);
            placed.add(new Placed(f, page, best[0], best[1]));
            int[] ps = pageSize.get(page);
            // The used extent includes padding: a 100x50 frame at 2, 2 makes it 104x54, written as
            // a 128x64 page.
            ps[0] = Math.max(ps[0], best[0] + fw);
            ps[1] = Math.max(ps[1], best[1] + fh);
        }
        return new Packing(placed, pageSize);
    }

    /** rule 0: best short side fit, 1: best area fit, 2: bottom-left (lowest, then leftmost). */
    static int[] findPosition(List<int[]> free, int w, int h, int rule) {
        // Returns the top-left corner of the chosen free rectangle, with the frame placed in that
        // corner, or null when none is large enough. Lower s wins, l breaks ties, and equal scores
        // keep the earlier rectangle. Under rule 0, a 200x100 rectangle for a 150x90 frame gives
        // dw 50 and dh 10, so s is 10 and l is 50.
        int[] best = null;
        long bestShort = Long.MAX_VALUE, bestLong = Long.MAX_VALUE;
        for (int[] r : free) {
            if (r[2] >= w && r[3] >= h) {
                int dw = r[2] - w, dh = r[3] - h;
                long s, l;
                switch (rule) {
                    case 1 -> { s = (long) r[2] * r[3] - (long) w * h; l = Math.min(dw, dh); }
                    case 2 -> { s = r[1] + h; l = r[0]; }
                    default -> { s = Math.min(dw, dh); l = Math.max(dw, dh); }
                }
                if (s < bestShort || (s == bestShort && l < bestLong)) {
                    best = new int[]{r[0], r[1]};
                    bestShort = s;
                    bestLong = l;
                }
            }
        }
        return best;
    }

    /**
     * Each free rectangle the new frame overlaps is replaced by up to four maximal pieces (left,
     * right, above and below the frame), each spanning the rectangle's full other side; rectangles
     * it misses stay as they are.
     */
    static void splitFree(List<int[]> free, int x, int y, int w, int h) {
        List<int[]> next = new ArrayList<>();
        for (int[] r : free) {
            if (x >= r[0] + r[2] || x + w <= r[0] || y >= r[1] + r[3] || y + h <= r[1]) {
                next.add(r);
                continue;
            }
            // On a fresh page, free {2, 2, 2046, 2046} with a 104x54 frame at 2, 2 leaves a right
            // piece {106, 2, 1942, 2046} and a lower piece {2, 56, 2046, 1992}.
            if (x > r[0]) next.add(new int[]{r[0], r[1], x - r[0], r[3]});
            if (x + w < r[0] + r[2]) next.add(new int[]{x + w, r[1], r[0] + r[2] - x - w, r[3]});
            if (y > r[1]) next.add(new int[]{r[0], r[1], r[2], y - r[1]});
            if (y + h < r[1] + r[3]) next.add(new int[]{r[0], y + h, r[2], r[1] + r[3] - y - h});
        }
        free.clear();
        for (int i = 0; i < next.size(); i++) {          // drop rectangles inside others
            int[] a = next.get(i);
            boolean inside = false;
            for (int j = 0; j < next.size() && !inside; j++) {
                int[] b = next.get(j);
                // Two identical rectangles contain each other; the j < i test drops only the later
                // one, so one copy stays.
                if (i != j && a[0] >= b[0] && a[1] >= b[1] && a[0] + a[2] <= b[0] + b[2] && a[1] + a[3] <= b[1] + b[3]
                        && (j < i || !(b[0] >= a[0] && b[1] >= a[1] && b[0] + b[2] <= a[0] + a[2] && b[1] + b[3] <= a[1] + a[3])))
                    inside = true;
            }
            if (!inside) free.add(a);
        }
    }

    /** Copies the frame and repeats its edge pixels once around it, so linear filtering does not
     *  pull in the neighbours. */
    static void blit(BufferedImage page, BufferedImage src, int px, int py) {
        int w = src.getWidth(), h = src.getHeight();
        // Runs from −1 to w and h inclusive; clamping the source coordinate repeats the edge, so
        // target (−1, −1) copies pixel (0, 0), and writes outside the page are skipped.
        for (int y = -1; y <= h; y++)
            for (int x = -1; x <= w; x++) {
                int sx = Math.max(0, Math.min(w - 1, x)), sy = Math.max(0, Math.min(h - 1, y));
                int tx = px + x, ty = py + y;
                if (tx >= 0 && ty >= 0 && tx < page.getWidth() && ty < page.getHeight())
                    page.setRGB(tx, ty, src.getRGB(sx, sy));
            }
    }

    /**
     * Smallest power of two not below v, capped at MAX_PAGE: 300 gives 512, and 0 or 1 give 1.
     */
    static int pow2(int v) {
        int p = 1;
        while (p < v) p <<= 1;
        return Math.min(p, MAX_PAGE);
    }
}

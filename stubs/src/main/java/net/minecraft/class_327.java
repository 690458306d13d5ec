// Stand-in for Minecraft's TextRenderer (net.minecraft.client.font.TextRenderer): fixed-width glyphs, word wrapping.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int GLYPH_WIDTH = 6;
    public final int field_2000 = 9;

    public int method_27525(class_5348 text) {
        return text.getString().length() * GLYPH_WIDTH;
    }

    public int method_30880(class_5481 text) {
        return text.text().length() * GLYPH_WIDTH;
    }

    public List<class_5481> method_1728(class_5348 text, int width) {
        // Wraps at a whole number of 6-pixel cells, with at least one per line; for example, width
        // 50 gives 8 characters, while the real renderer measures each glyph's own width.
        int perLine = Math.max(1, width / GLYPH_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                while (word.length() > perLine) {
                    if (!line.isEmpty()) {
                        lines.add(new class_5481(line.toString()));
                        line.setLength(0);
                    }
                    lines.add(new class_5481(word.substring(0, perLine)));
                    word = word.substring(perLine);
                }
                if (!line.isEmpty() && line.length() + 1 + word.length() > perLine) {
                    lines.add(new class_5481(line.toString()));
                    line.setLength(0);
                }
                line.append(line.isEmpty() ? "" : " ").append(word);
            }
            lines.add(new class_5481(line.toString()));
        }
        return lines;
    }

    public int method_44378(class_5348 text, int width) {
        return method_1728(text, width).size() * field_2000;
    }
}

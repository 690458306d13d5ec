// Stand-in for Minecraft's DrawContext (net.minecraft.client.gui.DrawContext): paints into an image.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Function;

import javax.imageio.ImageIO;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_332 {
    // The context the current screen paints into, so item draws can be outlined on it.
    public static class_332 active;
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public class_332(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
    }

    public BufferedImage image() {
        return image;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    private Vector3f transform(float x, float y) {
        return matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0));
    }

    private Rectangle screenRect(float x1, float y1, float x2, float y2) {
        Vector3f a = transform(x1, y1);
        Vector3f b = transform(x2, y2);
        int left = Math.round(Math.min(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y));
        return new Rectangle(left, top, Math.round(Math.max(a.x, b.x)) - left, Math.round(Math.max(a.y, b.y)) - top);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fill(screenRect(x1, y1, x2, y2));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_25290(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25291(layers, texture, x, y, u, v, width, height, textureWidth, textureHeight, 0xFFFFFFFF);
    }

    /**
     * The color argument is ignored, so textures are never tinted, unlike Minecraft, which
     * multiplies each texel by it. The texture file is read from the classpath on every call, and
     * a missing file throws instead of drawing a placeholder.
     */
    public void method_25291(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        class_2960 id = layers.apply(texture).texture();
        String path = "assets/" + id.namespace() + "/" + id.path();
        BufferedImage source;
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing texture " + id);
            }
            source = ImageIO.read(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read texture " + id, e);
        }
        int su = Math.round(u * source.getWidth() / textureWidth);
        int sv = Math.round(v * source.getHeight() / textureHeight);
        int sw = width * source.getWidth() / textureWidth;
        int sh = height * source.getHeight() / textureHeight;
        Rectangle r = screenRect(x, y, x + width, y + height);
        graphics.drawImage(source, r.x, r.y, r.x + r.width, r.y + r.height, su, sv, su + sw, sv + sh, null);
    }

    public void drawText(class_327 textRenderer, String text, int x, int y, int color) {
        Vector3f origin = transform(x, y);
        float scale = transform(x + 1, y).x - origin.x;
        graphics.setColor(new Color(color | (color >>> 24 == 0 ? 0xFF000000 : 0), true));
        graphics.setFont(graphics.getFont().deriveFont(9f * scale));
        for (int i = 0; i < text.length(); i++) {
            graphics.drawString(String.valueOf(text.charAt(i)), origin.x + i * class_327.GLYPH_WIDTH * scale, origin.y + 7 * scale);
        }
    }

    /**
     * The shadow flag is ignored, unlike Minecraft, which draws a darker copy one pixel down and
     * to the right first.
     */
    public void method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        drawText(textRenderer, text.text(), x, y, color);
    }

    /**
     * Each wrapped line moves down by the font height, and the shadow flag is ignored here as
     * well.
     */
    public void method_51440(class_327 textRenderer, class_5348 text, int x, int y, int width, int color, boolean shadow) {
        int lineY = y;
        for (class_5481 line : textRenderer.method_1728(text, width)) {
            drawText(textRenderer, line.text(), x, lineY, color);
            lineY += textRenderer.field_2000;
        }
    }

    // Outlines a drawn item model: the unit square around its origin under the pose, with its id.
    public void outline(Matrix4f pose, String id) {
        Vector3f a = pose.transformPosition(new Vector3f(-0.5f, -0.5f, 0));
        Vector3f b = pose.transformPosition(new Vector3f(0.5f, 0.5f, 0));
        Rectangle r = new Rectangle(Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)), Math.round(Math.abs(b.x - a.x)), Math.round(Math.abs(b.y - a.y)));
        graphics.setColor(Color.YELLOW);
        graphics.draw(r);
        graphics.setFont(graphics.getFont().deriveFont(8f));
        graphics.drawString(id.substring(id.indexOf(':') + 1), r.x + 1, r.y + r.height - 2);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle r = screenRect(x1, y1, x2, y2);
        scissors.push(scissors.isEmpty() ? r : r.intersection(scissors.peek()));
        graphics.setClip(scissors.peek());
    }

    public void method_44380() {
        scissors.pop();
        graphics.setClip(scissors.peek());
    }
}

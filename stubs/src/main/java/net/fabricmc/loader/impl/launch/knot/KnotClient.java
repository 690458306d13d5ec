// Stand-in for Fabric Loader's client launcher (Knot): boots the mods, creates the client and, in argument order,
// joins a world, runs commands, clicks and writes screenshots. Tests boot through it too.
package net.fabricmc.loader.impl.launch.knot;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

/**
 * Reads --gameDir first so that boot can call every main, then every client entrypoint and build
 * the one static class_310. It then walks the arguments in pairs, in order: --join, --command,
 * --click and --screenshot each act on that shared client. --screenshot reuses the mouse position
 * of the last --click. Any exception prints "Failed" and exits with status 1. Fabric's real Knot
 * launcher instead sets up a class loader and hands control to the game's own main class; this
 * stub drives everything itself.
 */
public final class KnotClient {
    public static final int SCREENSHOT_SCALE = 2;
    private static class_310 client;
    private static int mouseX = -1;
    private static int mouseY = -1;
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

    public static void main(String[] args) {
        try {
            Path gameDir = Path.of("");
            for (int i = 0; i + 1 < args.length; i += 2) {
                if (args[i].equals("--gameDir")) {
                    gameDir = Path.of(args[i + 1]);
                }
            }
            boot(gameDir);
            System.out.println("Mods loaded: " + String.join(", ", FabricLoader.getInstance().getModIds()));
            for (int i = 0; i < args.length; i += 2) {
                if (i + 1 >= args.length) {
                    throw new IllegalArgumentException("Missing value for " + args[i]);
                }
                String value = args[i + 1];
                switch (args[i]) {
                    case "--gameDir" -> { }
                    case "--join" -> join(value);
                    case "--command" -> {
                        command(value);
                        System.out.println("Command run: /" + value);
                    }
                    case "--click" -> {
                        String[] xy = value.split(",");
                        click(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
                        System.out.println("Clicked at " + value);
                    }
                    case "--screenshot" -> {
                        // The game draws frames continuously: the one written follows a first one
                        render(mouseX, mouseY);
                        File file = new File(value);
                        ImageIO.write(render(mouseX, mouseY), "png", file);
                        System.out.println("File written: " + file.getAbsolutePath());
                    }
                    default -> throw new IllegalArgumentException("Unknown argument " + args[i]);
                }
                if (!args[i].equals("--gameDir") && !args[i].equals("--join")) {
                    System.out.println("Screen open: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getName()));
                }
            }
            System.exit(0);
        } catch (Exception e) {
            System.out.println("Failed: " + e.getMessage());
            System.exit(1);
        }
    }

    // Calls every main entrypoint, then every client one, creates the client and registers the client commands.
    public static synchronized class_310 boot(Path gameDir) throws IOException {
        if (client == null) {
            Files.createDirectories(gameDir);
            FabricLoader.getInstance().setGameDir(gameDir);
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            client = new class_310();
            ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new net.minecraft.class_7157() {});
        }
        return client;
    }

    // "singleplayer": an integrated server that runs the mods; "vanilla": a server without them.
    public static MinecraftServer join(String server) {
        client.field_1687 = new class_638();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), null, client);
        switch (server) {
            case "vanilla" -> {
                System.out.println("World joined: vanilla server");
                return null;
            }
            case "singleplayer" -> {
                MinecraftServer integrated = new MinecraftServer();
                class_3222 player = new class_3222(integrated.method_30002(), false);
                ServerPlayNetworking.CONNECTIONS.put(player, (id, buf) -> {
                    System.out.println("Server has the mod: payload " + id.id() + " received");
                    ClientPlayNetworking.receive(id, buf);
                });
                System.out.println("World joined: singleplayer");
                ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, integrated);
                return integrated;
            }
            default -> throw new IllegalArgumentException("Unknown server " + server);
        }
    }

    public static void command(String text) throws CommandSyntaxException {
        DISPATCHER.execute(text, () -> client);
    }

    public static void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        render(x, y);
        if (client.field_1755 != null) {
            client.field_1755.method_25402(x, y, 0);
        }
    }

    // Renders the current screen once with the mouse at (mouseX, mouseY).
    public static BufferedImage render(int mouseX, int mouseY) {
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        BufferedImage image = new BufferedImage(width * SCREENSHOT_SCALE, height * SCREENSHOT_SCALE, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        context.method_25294(0, 0, image.getWidth(), image.getHeight(), 0xFF303040);
        context.method_51448().method_22905(SCREENSHOT_SCALE, SCREENSHOT_SCALE, 1);
        if (client.field_1755 != null) {
            class_332.active = context;
            try {
                client.field_1755.method_25394(context, mouseX, mouseY, 1);
            } finally {
                class_332.active = null;
            }
        }
        return image;
    }
}

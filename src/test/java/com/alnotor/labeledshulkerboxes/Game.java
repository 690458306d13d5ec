package com.alnotor.labeledshulkerboxes;

import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_310;

// Boots the mod once for all tests, through the launcher, in a fresh game directory.
public final class Game {
    /**
     * The pid keeps test JVMs that run at the same time from sharing a game directory or config
     * file.
     */
    public static final Path GAME_DIR = Path.of("target", "test-game-" + ProcessHandle.current().pid()).toAbsolutePath();

    public static class_310 boot() {
        try {
            return KnotClient.boot(GAME_DIR);
        } catch (Exception e) {
            // Wrapped so callers need no checked exception.
            throw new IllegalStateException(e);
        }
    }
}

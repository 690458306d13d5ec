// Stand-in for Minecraft's Direction (net.minecraft.util.math.Direction) and its Axis.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;

import org.joml.Quaternionf;

public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    public static final Codec<class_2350> field_29502 = Codec.STRING.comapFlatMap(name -> Arrays.stream(values())
            .filter(direction -> direction.method_15434().equals(name)).findFirst()
            .map(DataResult::success).orElseGet(() -> DataResult.error("Unknown direction: " + name)), class_2350::method_15434);

    private final int x;
    private final int y;
    private final int z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String method_15434() {
        return new String[] {"down", "up", "north", "south", "west", "east"}[ordinal()];
    }

    // Horizontal angle in degrees, counted from south towards west.
    public float method_10144() {
        return y != 0 ? 0 : (float) ((Math.toDegrees(Math.atan2(-x, z)) + 360) % 360);
    }

    // Turns up (+Y) to this direction: a half turn about X for down; for the sides, up is tipped to south, then turned
    // about Y to the side.
    public Quaternionf method_23224() {
        if (y != 0) {
            return new Quaternionf().rotationX(y < 0 ? (float) Math.PI : 0);
        }
        return new Quaternionf().rotationY((float) Math.toRadians(-method_10144())).rotateX((float) Math.PI / 2);
    }

    public enum class_2351 {
        field_11048,
        field_11052,
        field_11051;

        public String method_15434() {
            return new String[] {"x", "y", "z"}[ordinal()];
        }
    }
}

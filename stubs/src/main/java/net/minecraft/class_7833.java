// Stand-in for Minecraft's RotationAxis (net.minecraft.util.math.RotationAxis).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public interface class_7833 {
    class_7833 field_40714 = radians -> new Quaternionf().rotationAxis(radians, new Vector3f(1, 0, 0));
    class_7833 field_40715 = radians -> new Quaternionf().rotationAxis(radians, new Vector3f(0, -1, 0));
    class_7833 field_40716 = radians -> new Quaternionf().rotationAxis(radians, new Vector3f(0, 1, 0));

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}

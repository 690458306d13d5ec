// Stand-in for Minecraft's Box (net.minecraft.util.math.Box).
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public double method_17941() {
        return maxZ - minZ;
    }
}

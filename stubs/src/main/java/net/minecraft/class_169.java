// Stand-in for Minecraft's ContextParameter (net.minecraft.util.context.ContextParameter).
package net.minecraft;

public class class_169<T> {
}

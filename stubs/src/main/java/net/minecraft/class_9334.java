// Stand-in for Minecraft's DataComponentTypes (net.minecraft.component.DataComponentTypes): the two that the mod uses.
package net.minecraft;

import com.mojang.serialization.Codec;

/**
 * Registers two types; custom_name is a plain string read as literal text, unlike the real
 * full-text codec.
 */
public class class_9334 {
    public static final class_9331<class_9279> field_49628 = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60654("custom_data"), class_9331.<class_9279>method_57873().method_57881(class_9279.field_49303).method_57880());

    public static final class_9331<class_2561> field_49631 = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60654("custom_name"), class_9331.<class_2561>method_57873()
                    .method_57881(Codec.STRING.comapFlatMap(name -> com.mojang.serialization.DataResult.success(class_2561.method_43470(name)), class_2561::getString))
                    .method_57880());
}

// Stand-in for Minecraft's ItemModelManager (net.minecraft.client.item.ItemModelManager): shulker boxes get the special
// shulker box model, every other item a plain model; like baked models, one model an item, shared by all its stacks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_10442 {
    private final class_834 shulkerBoxRenderer = new class_834();
    private final Map<class_1792, class_10439> models = new HashMap<>();

    public void method_65598(class_10444 state, class_1799 stack, class_811 displayContext, class_1937 world, class_1309 entity, int seed) {
        state.clear(stack, displayContext);
        class_10439 model = models.computeIfAbsent(stack.method_7909(), modelItem -> modelItem instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2480
                ? new class_10455<>(new class_10511(shulkerBoxRenderer, 0, class_2350.field_11036,
                        new class_4730(class_2960.method_60654("shulker_boxes"), class_2960.method_60654(modelItem.toString()))))
                : (s, item, resolver, context, w, user, sd) -> s.sideLit = item.method_7909() instanceof class_1747);
        model.method_65584(state, stack, this, displayContext, world instanceof class_638 clientWorld ? clientWorld : null, entity, seed);
    }
}

// Stand-in for Minecraft's SpecialItemModel (net.minecraft.client.render.item.model.SpecialItemModel).
package net.minecraft;

public class class_10455<T> implements class_10439 {
    private final class_10515<T> field_55366;

    public class_10455(class_10515<T> specialModelType) {
        this.field_55366 = specialModelType;
    }

    @Override
    public void method_65584(class_10444 state, class_1799 stack, class_10442 resolver, class_811 displayContext, class_638 world, class_1309 user, int seed) {
        // Takes no data from the stack, unlike Minecraft's, which asks the renderer for it.
        state.specialModel = field_55366;
        state.sideLit = true;
    }
}

// Stand-in for SpongePowered Mixin's Args, the argument bundle of @ModifyArgs (the real library is not served here).
package org.spongepowered.asm.mixin.injection.invoke.arg;

public class Args {
    private final Object[] values;

    // Built by the code MixinAgent injects, from the boxed arguments of the intercepted call.
    public Args(Object[] values) {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(int index) {
        return (T) values[index];
    }

    public void set(int index, Object value) {
        // Stores any type; the real one checks.
        values[index] = value;
    }

    public int size() {
        return values.length;
    }
}

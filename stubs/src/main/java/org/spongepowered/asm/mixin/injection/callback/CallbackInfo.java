// Stand-in for SpongePowered Mixin's CallbackInfo (the real library is not served here).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    // Built by the code MixinAgent injects: name is the target method, cancellable comes from @Inject.
    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (!cancellable) {
            throw new IllegalStateException("The injection into " + name + " is not cancellable");
        }
        cancelled = true;
    }
}

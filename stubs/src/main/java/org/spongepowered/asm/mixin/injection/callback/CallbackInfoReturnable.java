// Stand-in for SpongePowered Mixin's CallbackInfoReturnable (the real library is not served here).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        super(name, cancellable);
    }

    // Used at RETURN/TAIL: carries the value the target method is about to return (boxed if primitive).
    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    public void setReturnValue(R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }
}

// Stand-in for SpongePowered Mixin's @ModifyArgs annotation (the real library is not served here).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface ModifyArgs {
    /**
     * Required here; the real one defaults to empty.
     */
    String[] method();

    At at();
}

// Stand-in for SpongePowered Mixin's @At annotation (the real library is not served here).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface At {
    // Only value and target; the real one has ordinal, shift and more.
    String value();

    String target() default "";
}

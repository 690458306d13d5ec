/*
 * Adds a filter to the Log4j root logger that drops events at ERROR or FATAL level when their text
 * contains this mod's ID together with one of two load-failure phrases. All other events fall
 * through to AbstractFilter's default result.
 */
package com.alnotor.labeledshulkerboxes;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.filter.AbstractFilter;

public class LogInterceptor
{
    public static void install()
    {
        // The cast to the core LoggerContext needs Log4j core to be the active logging backend.
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        Configuration config = ctx.getConfiguration();

        Filter blockingFilter = new AbstractFilter() {
            @Override
            public Result filter(LogEvent event)
            {
                // Lower-casing makes the phrase checks case-insensitive; MOD_ID is already lower
                // case, so it still matches.
                String msg = event.getMessage().getFormattedMessage().toLowerCase();

                // Drop error-level messages about this mod's data failing to load
                if (event.getLevel().isMoreSpecificThan(Level.ERROR)
                        && msg.contains(LabeledShulkerBoxes.MOD_ID)
                        && (msg.contains("failed to read value")
                            || msg.contains("tried to load invalid item"))) {
                    return Result.DENY;
                }
                return super.filter(event);
            }
        };

        config.getRootLogger().addFilter(blockingFilter);
        // updateLoggers applies the changed configuration to the live loggers, so the new filter
        // takes effect.
        ctx.updateLoggers();
    }
}

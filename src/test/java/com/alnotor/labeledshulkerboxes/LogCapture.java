/*
 * Adds a temporary appender to the Log4j root logger config, runs the action, and removes the
 * appender in finally, so a throwing action still leaves logging as it was. In that case the
 * exception propagates and no list is returned.
 */
package com.alnotor.labeledshulkerboxes;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

// Collects the error lines that reach the log (after its filters) while an action runs.
public final class LogCapture {
    public static List<String> errors(Runnable action) {
        List<String> seen = new ArrayList<>();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // The appender is named "capture" so it can be removed by name below.
        AbstractAppender appender = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // isMoreSpecificThan(ERROR) counts FATAL as well as ERROR.
                if (event.getLevel().isMoreSpecificThan(Level.ERROR)) {
                    seen.add(event.getMessage().getFormattedMessage());
                }
            }
        };
        appender.start();
        context.getConfiguration().getRootLogger().addAppender(appender, null, null);
        // Loggers only see the changed configuration after updateLoggers.
        context.updateLoggers();
        try {
            action.run();
        } finally {
            context.getConfiguration().getRootLogger().removeAppender("capture");
            context.updateLoggers();
        }
        return seen;
    }
}

/*
 * Tests read here what Runtime and TypeManager logged under the monodroid tag. Matching is plain
 * substring, so a trailing space or parenthesis in the argument narrows it.
 */
package com.allaro.android;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** What reached the managed side: the Mono stand-in's log lines, in order. */
public final class MonodroidLog {
    private MonodroidLog() {
    }

    /** The lines that name the given managed type or callback. */
    public static List<String> lines(String about) {
        return ShadowLog.getLogsForTag("monodroid").stream().map(item -> item.msg)
                .filter(msg -> msg.contains(about)).collect(Collectors.toList());
    }
}

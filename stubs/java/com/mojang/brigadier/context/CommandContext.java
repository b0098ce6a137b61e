// Stand-in for Brigadier's CommandContext: the parsed arguments by name.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(Map<String, String> arguments) {
    public <V> V getArgument(final String name, final Class<V> type) {
        return type.cast(arguments.get(name));
    }
}

// Stand-in for Brigadier's CommandDispatcher: runs a command line through the registered nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(final ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(final String input, final S source) throws CommandSyntaxException {
        // The source is dropped, unlike Brigadier, which passes it to commands.
        return root.execute(input, input.strip(), new HashMap<>());
    }
}

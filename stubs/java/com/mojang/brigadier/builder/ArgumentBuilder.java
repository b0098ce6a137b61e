// Stand-in for Brigadier's literal and argument builders, which here are the command nodes too.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArgumentBuilder<S> {
    private final String name;
    private final StringArgumentType type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;

    /** A null type makes a literal node. */
    public ArgumentBuilder(final String name, final StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(final ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(final Command<S> command) {
        this.command = command;
        return this;
    }

    /** A literal child takes a word, a greedy argument the rest; the last node runs its command. */
    public int execute(final String input, final String rest, final Map<String, String> arguments)
            throws CommandSyntaxException {
        if (rest.isEmpty()) {
            if (command == null) {
                throw new CommandSyntaxException("Incomplete command: " + input);
            }
            return command.run(new CommandContext<>(arguments));
        }
        String word = rest.split(" +", 2)[0];
        for (ArgumentBuilder<S> child : children) {
            // The first argument child takes the rest even when a later literal matches; Brigadier
            // tries a matching literal first.
            if (child.type != null) {
                arguments.put(child.name, rest);
                return child.execute(input, "", arguments);
            }
            if (child.name.equals(word)) {
                return child.execute(input, rest.substring(word.length()).strip(), arguments);
            }
        }
        throw new CommandSyntaxException("Unknown command word '" + word + "' in: " + input);
    }
}

// Stand-in for brigadier's CommandDispatcher: the command tree, running a typed line and completing its last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, ArgumentBuilder<S>> roots = new HashMap<>();

    public void register(ArgumentBuilder<S> command) {
        roots.put(command.name, command);
    }

    /** Runs a line, without its slash, as the source. */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Splits on spaces only, with none of the quoted strings that brigadier's StringReader
        // accepts.
        String[] words = line.trim().split(" +");
        ArgumentBuilder<S> node = walk(words, words.length, arguments, source);
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: /" + line);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The completions of the last, possibly empty, word of a line without its slash. */
    public List<String> suggest(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        String[] words = line.split(" ", -1);
        ArgumentBuilder<S> node = walk(words, words.length - 1, arguments, source);
        if (node.children.isEmpty() || node.children.get(0).suggestions == null || !node.children.get(0).requirement.test(source)) return List.of();
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        return node.children.get(0).suggestions.getSuggestions(new CommandContext<>(source, arguments), builder).join().getList();
    }

    /** Follows the first words of a line down the tree; each node here has one argument below it at most. */
    private ArgumentBuilder<S> walk(String[] words, int count, Map<String, Object> arguments, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = roots.get(words[0]);
        if (node == null || count == 0 || !node.requirement.test(source)) throw new CommandSyntaxException("Unknown command: /" + words[0]);
        for (int i = 1; i < count; i++) {
            if (node.children.isEmpty()) throw new CommandSyntaxException("Too many arguments at '" + words[i] + "'");
            // Only the first child is tried; brigadier tries every child and keeps the best parse.
            node = node.children.get(0);
            if (!node.requirement.test(source)) throw new CommandSyntaxException("Incorrect argument at '" + words[i] + "'");
            boolean rest = node.type.greedy();
            arguments.put(node.name, node.type.parse(rest ? String.join(" ", Arrays.copyOfRange(words, i, count)) : words[i]));
            if (rest) break;
        }
        return node;
    }
}

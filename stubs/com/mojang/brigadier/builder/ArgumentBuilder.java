// Stand-in for brigadier's literal and argument builders, which here are also the nodes of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    public final String name;
    /** Null for a literal. */
    public final ArgumentType<?> type;
    /**
     * Added children are kept in order, never merged; brigadier merges a child with an existing
     * one of the same name.
     */
    public final List<ArgumentBuilder<S>> children = new ArrayList<>();
    public Command<S> command;
    public SuggestionProvider<S> suggestions;
    public Predicate<S> requirement = source -> true;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        suggestions = provider;
        return this;
    }
}

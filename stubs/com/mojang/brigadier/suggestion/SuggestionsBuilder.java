// Stand-in for brigadier's SuggestionsBuilder: collects the completions that start with the typed text.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final Set<String> result = new TreeSet<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining.toLowerCase();
    }

    public SuggestionsBuilder suggest(String text) {
        // Filters by prefix, ignoring case; brigadier's builder adds any text unfiltered.
        if (text.toLowerCase().startsWith(remaining)) result.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(result)));
    }
}

// Stand-in for brigadier's ArgumentType: turns the text of one argument into its value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Takes a String, where brigadier's reads from a StringReader.
     */
    T parse(String text) throws CommandSyntaxException;

    /** A greedy argument takes the rest of the line, any other one word. */
    default boolean greedy() {
        return false;
    }
}

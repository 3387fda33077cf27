// Stand-in for brigadier's CommandSyntaxException: a command line or argument that is refused.
package com.mojang.brigadier.exceptions;

/**
 * Holds only a message, without brigadier's exception type, input and cursor.
 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}

/*
 * Immutable value pairing a message text with an error flag, built only through the two static
 * factories because the constructor is private.
 */
package org.q.app.general;

import org.q.toolkit.lang.concurrent.Immutable;

/**
 * A text message, flagged as an error or not.
 */
@Immutable
public class DetailMessage {

    private final String message;
    private final boolean error;

    private DetailMessage(String message, boolean error) {
        this.message = message;
        this.error = error;
    }

    public static DetailMessage error(String msg) {
        // Sets the error flag; message(String) builds the non-error form.
        return new DetailMessage(msg, true);
    }

    public static DetailMessage message(String msg) {
        return new DetailMessage(msg, false );
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }
}

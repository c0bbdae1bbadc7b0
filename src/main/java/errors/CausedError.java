/*
 * A RuntimeException that carries both a message and its cause; create is a static factory that
 * does the same as the constructor.
 */
package errors;

public class CausedError extends RuntimeException {
    public CausedError(String message, Throwable cause) {
        super(message, cause);
    }

    public static CausedError create(String message, Throwable cause) {
        return new CausedError(message, cause);
    }
}

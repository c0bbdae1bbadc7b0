package app.query;

/**
 * A compiled statement that a Bindable binds its arguments to.
 */
public interface BindProgram {
}

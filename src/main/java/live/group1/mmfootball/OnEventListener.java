package live.group1.mmfootball;

/**
 * Result of a JsonTask, delivered on the main thread.
 */
public interface OnEventListener<T> {
    void onSuccess(T object);

    /**
     * This is called instead of onSuccess, never both, and e is never null.
     */
    void onFailure(Exception e);
}

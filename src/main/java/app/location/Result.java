package app.location;

/**
 * The outcome of a background task: a SuccessResult with its data or an ErrorResult with the
 * exception (which may be null when the task only knows that it failed).
 */
public abstract class Result<T> {

    public static final class SuccessResult<T> extends Result<T> {
        public final T data;

        public SuccessResult(T data) {
            this.data = data;
        }
    }

    public static final class ErrorResult<T> extends Result<T> {
        public final Exception exception;

        public ErrorResult(Exception exception) {
            this.exception = exception;
        }
    }
}

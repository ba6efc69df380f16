package app.location;

/**
 * The outcome of a background task: a SuccessResult with its data or an ErrorResult with the
 * exception (which may be null).
 */
public abstract class Result<T> {

    private Result() {
    }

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

/*
 * Callback interface that receives an asynchronous task's outcome wrapped in a Result.
 */
package app.listener;

import app.location.Result;

public interface ResultCallback<T>
{
    void onResult(Result<T> result);
}

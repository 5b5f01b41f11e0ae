package app.result

/**
 * The outcome of a repository call: the value, or the exception that ended it.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>() {
        val value: T get() = data
    }

    data class Failure(val exception: Throwable) : Result<Nothing>() {
        val error: Throwable get() = exception
    }
}

typealias Success<T> = Result.Success<T>
typealias Failure = Result.Failure
typealias AppResult<T> = Result<T>

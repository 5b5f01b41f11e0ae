package presentation.feedback

import app.http2.ConnectionHandler
import app.http2.FrameReader
import app.util.Closeables
import com.dalrelor.ztsj.zentovr.domain.model.BigZone
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackReason
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import java.io.IOException

/**
 * Runs one of five actions chosen by kind; target and argument must match the types that kind
 * casts them to, or the cast throws ClassCastException.
 */
class FeedbackLambda(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any
) : Function0<Unit> {

    /**
     * Always builds the frame-reading action: kind 4 goes to the else branch, with the reader as
     * target.
     */
    constructor(handler: ConnectionHandler, reader: FrameReader) : this(4, reader, handler)

    override fun invoke() {
        when (kind) {
            0 -> {
                target as FeedbackViewModel
                argument as FeedbackReason
                target.mutableUiState.value =
                    target.mutableUiState.value.copy(selectedReason = argument)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (BigZone) -> Unit)(argument as BigZone)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (LiveRoom) -> Unit)(argument as LiveRoom)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (DevicePackage) -> Unit)(argument as DevicePackage)
            }
            else -> {
                val handler = argument as ConnectionHandler
                val reader = target as FrameReader
                // The first frame must be the settings preface; then frames are read until none are left.
                try {
                    // The first read is the only one called with true; a false result means no
                    // preface arrived and is treated as an I/O failure below.
                    if (!reader.nextFrame(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    while (reader.nextFrame(false, this)) {
                    }
                } catch (e: IOException) {
                    // I/O failures pass the exception to close and end normally; other throwables
                    // close without it and are rethrown. Every path closes the reader.
                    handler.close(2, 2, e)
                    Closeables.closeQuietly(reader)
                    return
                } catch (e: Throwable) {
                    handler.close(3, 3, null)
                    Closeables.closeQuietly(reader)
                    throw e
                }
                // Reached only after nextFrame returns false, when no frames are left.
                handler.close(1, 9, null)
                Closeables.closeQuietly(reader)
            }
        }
    }
}

package app.connection

import app.result.Result

/**
 * Reports of a venue; ReportRepository implements it.
 */
interface ReportRepositoryContract {
    suspend fun report(venueId: String, type: String, content: String): Result<Int>
}

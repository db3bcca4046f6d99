/*
 * Defines one suspending billing step that takes a request exposing connection details and billing
 * configuration and returns a ConnectionResult.
 */
package app.billing.flow

import app.billing.config.BillingConfig
import app.billing.connection.ConnectionDetails
import app.billing.connection.ConnectionResult

interface BillingConnectionHandler {
	suspend fun runStep(request: ConnectionRequest): ConnectionResult
	
	interface ConnectionRequest {
		fun getConnection(): ConnectionDetails
		
		fun getConfig(): BillingConfig
	}
}

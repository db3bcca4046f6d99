/*
 * Records the outcome of acknowledging one purchase by pairing an AcknowledgeType with the
 * purchase details. It has no getters, so its fields are visible only through the value-style
 * equals, hashCode and toString below.
 */
package app.billing.result

import app.billing.model.PurchaseDetailsInfo

internal class KBAcknowledgeResult(
	private val type: AcknowledgeType,
	private val details: PurchaseDetailsInfo,
) :
	KBAcknowledgeOutcome {
	enum class AcknowledgeType {
		AlreadyAcknowledged, SuccessfullyAcknowledges,
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is KBAcknowledgeResult) return false
		
		if (type != other.type) return false
		if (details != other.details) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = type.hashCode()
		result = 31 * result + details.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "KBAcknowledgeResult(type=$type, details=$details)"
	}
}

/*
 * Models a billing failure as a KBError that pairs a KBErrorType, the reason, with the
 * ConnectionState it was built with. KBError implements the query, purchase, purchase-flow,
 * acknowledge, consume and general outcome interfaces, so one instance can be returned from any of
 * those operations. Each KBErrorType subclass except Empty carries the inputs and results behind
 * it and compares by value, so errors can be matched in tests. The toString overrides produce
 * one-line diagnostic text, and most of them pass e_2 results through the format extension.
 */
package app.billing.result

import app.billing.consume.BillingResult
import app.billing.model.ConnectionState
import app.billing.model.ProductDetailsInfo
import app.billing.model.ProductInfo
import app.billing.model.ProductType
import app.billing.model.PurchaseDetailsInfo
import app.billing.util.format
import com.android.billingclient.api.e_2

/**
 * connectionState has no getter, so callers can read only errorType. The state still takes part in
 * equality, hashing and the printed text.
 */
class KBError(
	private val errorType: KBErrorType,
	private val connectionState: ConnectionState,
) : KBQueryOutcome, KBPurchaseOutcome, KBPurchaseFlowOutcome,
	KBAcknowledgeOutcome, KBConsumeOutcome, KBOutcome
{

	// Sealed, so a when over KBErrorType is exhaustive. The subclasses are plain classes with
	// private properties and hand-written equals and hashCode.
	sealed class KBErrorType {
		/**
		 * A singleton, so it is equal only to itself and needs no overrides.
		 */
		object Empty : KBErrorType()

		class QueryProductDetailsFailed(
			private val products: List<ProductInfo>,
			private val result: e_2,
		) : KBErrorType() {
			/**
			 * Equal when the product lists match element by element in the same order and the
			 * results are equal.
			 */
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is QueryProductDetailsFailed) return false

				if (products != other.products) return false
				if (result != other.result) return false

				return true
			}

			override fun hashCode(): Int {
				// Named result1 because result already names the property. Field hashes fold with
				// the multiply-by-31 scheme: a list hash of 5 and a result hash of 2 give 31*5+2 =
				// 157.
				var result1 = products.hashCode()
				result1 = 31 * result1 + result.hashCode()
				return result1
			}

			/**
			 * Products are joined with commas and no spaces. The result is printed through the
			 * format extension instead of its own toString.
			 */
			override fun toString(): String = "QueryProductDetailsFailed(" +
					"products=[${products.joinToString(",")}]," +
					"result=${result.format()})"
		}

		/**
		 * Describes a failure for a whole product type, so it stores the ProductType and no
		 * individual products.
		 */
		class QueryPurchasesFailed(
			private val productType: ProductType,
			private val result: e_2,
		) : KBErrorType() {
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is QueryPurchasesFailed) return false

				if (productType != other.productType) return false
				if (result != other.result) return false

				return true
			}

			override fun hashCode(): Int {
				var result1 = productType.hashCode()
				result1 = 31 * result1 + result.hashCode()
				return result1
			}

			override fun toString(): String = "QueryPurchasesFailed(" +
					"productType=${productType}," +
					"result=${result.format()})"
		}

		/**
		 * Stores no billing result, unlike PurchaseFailed, which keeps the e_2 result alongside
		 * the product and its details.
		 */
		class PurchaseCancelled(
			private val product: ProductInfo,
			private val details: ProductDetailsInfo,
		) : KBErrorType() {

			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is PurchaseCancelled) return false
				if (product != other.product) return false
				if (details != other.details) return false
				return true
			}

			override fun hashCode(): Int {
				var result = product.hashCode()
				result = 31 * result + details.hashCode()
				return result
			}

			override fun toString(): String {
				return "PurchaseCancelled(product=$product, details=$details)"
			}
		}

		class PurchaseFailed(
			private val product: ProductInfo,
			private val details: ProductDetailsInfo,
			private val result: e_2,
		) : KBErrorType() {

			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is PurchaseFailed) return false

				if (product != other.product) return false
				if (details != other.details) return false
				if (result != other.result) return false

				return true
			}

			/**
			 * The three hashes fold left to right: hashes 1, 2 and 3 give (31*1+2)*31+3 = 1026.
			 */
			override fun hashCode(): Int {
				var result1 = product.hashCode()
				result1 = 31 * result1 + details.hashCode()
				result1 = 31 * result1 + result.hashCode()
				return result1
			}

			override fun toString(): String = "PurchaseFailed(" +
					"product=${product}," +
					"details=${details}," +
					"result=${result.format()})"
		}

		/**
		 * This variant and the next two hold PurchaseDetailsInfo for a single purchase rather than
		 * ProductDetailsInfo. This one stores no billing result.
		 */
		class AcknowledgeFailedProductNotPurchased(
			private val product: ProductInfo,
			private val details: PurchaseDetailsInfo,
		) : KBErrorType() {
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is AcknowledgeFailedProductNotPurchased) return false

				if (product != other.product) return false
				if (details != other.details) return false

				return true
			}

			override fun hashCode(): Int {
				var result = product.hashCode()
				result = 31 * result + details.hashCode()
				return result
			}

			override fun toString(): String {
				return "AcknowledgeFailedProductNotPurchased(product=$product, details=$details)"
			}
		}

		class AcknowledgeFailed(
			private val product: ProductInfo,
			private val details: PurchaseDetailsInfo,
			private val result: e_2,
		) : KBErrorType() {
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is AcknowledgeFailed) return false

				if (product != other.product) return false
				if (details != other.details) return false
				if (result != other.result) return false

				return true
			}

			override fun hashCode(): Int {
				var result1 = product.hashCode()
				result1 = 31 * result1 + details.hashCode()
				result1 = 31 * result1 + result.hashCode()
				return result1
			}

			override fun toString(): String = "AcknowledgeFailed(" +
					"product=${product}," +
					"details=${details}," +
					"result=${result.format()})"
		}

		/**
		 * Stores a BillingResult from app.billing.consume instead of e_2, and its toString
		 * interpolates that result directly rather than calling format.
		 */
		class ConsumeFailed(
			private val product: ProductInfo,
			private val details: PurchaseDetailsInfo,
			private val result: BillingResult,
		) : KBErrorType() {
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is ConsumeFailed) return false

				if (product != other.product) return false
				if (details != other.details) return false
				if (result != other.result) return false

				return true
			}

			override fun hashCode(): Int {
				var result1 = product.hashCode()
				result1 = 31 * result1 + details.hashCode()
				result1 = 31 * result1 + result.hashCode()
				return result1
			}

			override fun toString(): String {
				return "ConsumeFailed(product=$product, details=$details, result=$result)"
			}
		}

		/**
		 * Collects a list of consume outcomes for one product. List equality depends on order, so
		 * the same outcomes in a different order make an unequal error.
		 */
		class ConsumesFailed(
			private val product: ProductInfo,
			private val details: ProductDetailsInfo,
			private val results: List<KBConsumeOutcome>,
		) : KBErrorType() {
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is ConsumesFailed) return false

				if (product != other.product) return false
				if (details != other.details) return false
				if (results != other.results) return false

				return true
			}

			override fun hashCode(): Int {
				var result1 = product.hashCode()
				result1 = 31 * result1 + details.hashCode()
				result1 = 31 * result1 + results.hashCode()
				return result1
			}

			override fun toString(): String {
				return "ConsumesFailed(product=$product, details=$details, results=$results)"
			}
		}

		/**
		 * The acknowledgement counterpart of ConsumesFailed: it holds a list of
		 * KBAcknowledgeOutcome values, which are also compared in order.
		 */
		class AcknowledgesFailed(
			private val product: ProductInfo,
			private val details: ProductDetailsInfo,
			private val results: List<KBAcknowledgeOutcome>,
		) : KBErrorType() {
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is AcknowledgesFailed) return false

				if (product != other.product) return false
				if (details != other.details) return false
				if (results != other.results) return false

				return true
			}

			override fun hashCode(): Int {
				var result1 = product.hashCode()
				result1 = 31 * result1 + details.hashCode()
				result1 = 31 * result1 + results.hashCode()
				return result1
			}

			override fun toString(): String {
				return "AcknowledgesFailed(product=$product, details=$details, results=$results)"
			}
		}

		/**
		 * Holds only the product, so both equality and the hash depend on that product alone.
		 */
		class ProductDetailsNotFound(
			private val product: ProductInfo,
		) : KBErrorType() {
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is ProductDetailsNotFound) return false
				if (product != other.product) return false
				return true
			}

			override fun hashCode(): Int {
				return product.hashCode()
			}

			override fun toString(): String {
				return "ProductDetailsNotFound(product=$product)"
			}
		}
	}

	// The only accessor on KBError; callers branch on the sealed type it returns.
	fun getErrorType(): KBErrorType = errorType

	// Both fields must match, so the same error type under two different connection states
	// compares unequal.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is KBError) return false

		if (errorType != other.errorType) return false
		if (connectionState != other.connectionState) return false

		return true
	}

	override fun hashCode(): Int {
		var result = errorType.hashCode()
		result = 31 * result + connectionState.hashCode()
		return result
	}

	override fun toString(): String {
		return "KBError(errorType=$errorType, connectionState=$connectionState)"
	}
}

/*
 * Names the two directions of data transfer: import and export.
 */
package app.state

enum class TransferType {
    Import, Export
}

package app.viewmodel

class MutableExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {

    /**
     * Copies the entries once, so later puts here leave initialExtras unchanged.
     */
    init {
        // Copy all entries from initialExtras' internal map into our own
        map.putAll(initialExtras.map)
    }

    /**
     * Replaces any value already stored under the same key.
     */
    fun <T> put(key: Key<T>, value: T) {
        map[key] = value
    }
}

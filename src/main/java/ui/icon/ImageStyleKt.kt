package ui.icon

/**
 * Shorthand for a resource style. resId is only resolved when applyTo calls setImageResource.
 */
fun ofResource(resId: Int): ImageStyle = ImageStyle.ResourceImageStyle(resId)

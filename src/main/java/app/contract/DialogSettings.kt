/*
 * The dialog description is parcelled, while viewManager and eventManager are rebuilt rather than
 * parcelled, as IgnoredOnParcel marks. ViewManager inflates dialog_color, fills a row of swatches
 * and wires the alpha slider. It keeps the picked colour in color and carries that colour across
 * recreation through the state Bundle. On a button press the eventManager reads viewManager.color
 * and binds the resulting event to the presenter.
 */
package app.contract

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding
import app.rates.BaseViewManager
import app.rates.DialogButton
import app.rates.DialogAction
import app.text.TextResource
import com.michaelflisar.linkmanager.R
import dialog.DialogSetup
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import prefscreen.ButtonHandler
import prefscreen.PrefState
import prefscreen.Presenter

/**
 * Picks a colour from a row of swatches (with an alpha slider if [alphaEnabled]); the positive button sends
 * Event.FolderColorEvent with it.
 */
@Parcelize
class DialogSettings(
    val kind: Int?,
    override val title: TextResource,
    val alphaEnabled: Boolean = true,
    val positiveButton: TextResource = TextResource(android.R.string.ok),
    override val extra: Parcelable? = null
) : DialogSetup<DialogSettings>() {

    /**
     * id is kind under another name, so the event carries whatever kind the caller passed,
     * possibly null.
     */
    override val id: Int?
        get() = kind
    override val buttonPositive: TextResource
        get() = positiveButton
    override val buttonNegative: TextResource
        get() = TextResource(android.R.string.cancel)

    @IgnoredOnParcel
    override val viewManager = ViewManager(this)

    @IgnoredOnParcel
    override val eventManager = object : ButtonHandler<DialogSettings> {
        override fun onPrefClick(presenter: Presenter<DialogSettings>, header: DialogButton?): Boolean {
            if (header == DialogButton.Positive) {
                Event.FolderColorEvent(id, extra, viewManager.color).bindPresenter(presenter)
            }
            // Returns true for every button. Negative and neutral presses send nothing.
            return true
        }

        override fun onPrefBind(presenter: Presenter<DialogSettings>, button: DialogAction) {}
    }

    sealed class Event : PrefState {
        data class FolderColorEvent(override val id: Int?, override val extra: Parcelable?, val color: Int) : Event()
    }

    class Binding(private val view: View) : ViewBinding {
        /**
         * Each lookup uses !!, so a dialog_color layout lacking preview, colors or alpha throws
         * NullPointerException when the binding is built.
         */
        val preview: View = view.findViewById(R.id.preview)!!
        val colors: LinearLayout = view.findViewById(R.id.colors)!!
        val alpha: SeekBar = view.findViewById(R.id.alpha)!!
        override fun getRoot() = view
    }

    class ViewManager(private val setup: DialogSettings) : BaseViewManager<DialogSettings, Binding>() {

        var color = COLORS.first()
            private set

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            Binding(layoutInflater.inflate(R.layout.dialog_color, parent, attachToParent))

        override fun saveViewState(outState: Bundle) {
            outState.putInt("color", color)
        }

        override fun initBinding(savedState: Bundle?) {
            // Without a saved Bundle, or without the key, the colour stays COLORS.first(), which
            // is fully opaque.
            color = savedState?.getInt("color", color) ?: color
            // Swatch edge is 40 dp in pixels. For example, at a density of 2.625, 40 × 2.625 gives
            // 105 px.
            val size = (40 * context.resources.displayMetrics.density).toInt()
            COLORS.forEach { swatch ->
                binding.colors.addView(View(context).apply {
                    setBackgroundColor(swatch)
                    // A tap keeps the current alpha and takes only the swatch's RGB. With colour
                    // 0x800062A1, tapping 0xFFE53935 selects 0x80E53935.
                    setOnClickListener { select(Color.argb(Color.alpha(color), Color.red(swatch), Color.green(swatch), Color.blue(swatch))) }
                }, LinearLayout.LayoutParams(size, size))
            }
            binding.alpha.visibility = if (setup.alphaEnabled) View.VISIBLE else View.GONE
            binding.alpha.progress = Color.alpha(color)
            binding.alpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags change the colour. The progress value becomes the alpha as
                    // it is, and the RGB of the current colour stays.
                    if (fromUser) select(Color.argb(progress, Color.red(color), Color.green(color), Color.blue(color)))
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            // Paints the preview with the restored or default colour, since no swatch has been
            // tapped yet.
            select(color)
        }

        private fun select(color: Int) {
            this.color = color
            binding.preview.setBackgroundColor(color)
        }
    }

    companion object {
        /**
         * These literals exceed Int's range, so they are Long. toInt keeps the low 32 bits, which
         * is the ARGB Int that Android colours use, so 0xFF0062A1 becomes a negative Int.
         */
        private val COLORS = listOf(
            0xFF0062A1, 0xFF1E88E5, 0xFF00897B, 0xFF43A047, 0xFFFDD835, 0xFFFB8C00, 0xFFE53935, 0xFF8E24AA, 0xFF757575
        ).map { it.toInt() }
    }
}

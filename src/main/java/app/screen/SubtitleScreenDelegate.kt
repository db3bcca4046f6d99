/*
 * Creates a screen fragment through a ScreenBuilder. It applies the arguments, installs a subtitle
 * updater bound to the activity, and lets the subclass configure the builder before building. The
 * updater is a function over the sub-screen stack that keeps the action bar in sync. It shows the
 * top sub-screen's title, or the delegate's own subtitle when no title is present.
 */
package app.screen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.screenstack.ScreenDelegate
import app.screenstack.ScreenItem
import app.screenbuilder.ScreenBuilder
import app.screenbuilder.ScreenFragment
import app.text.TextResource

abstract class SubtitleScreenDelegate(
    private val subTitle: TextResource
) : ScreenDelegate {

    override fun onCreateScreen(activity: AppCompatActivity, args: Bundle?): ScreenFragment {
        val builder = ScreenBuilder()
        builder.setArguments(args)
        builder.setSubtitleUpdater(SubtitleUpdater(activity, this))
        configureScreen(builder, activity)
        return builder.build()
    }

    private class SubtitleUpdater(
        private val activity: AppCompatActivity,
        private val delegate: SubtitleScreenDelegate
    ) : (List<ScreenItem.Sub>, Boolean) -> Unit {
        override fun invoke(subScreenStack: List<ScreenItem.Sub>, flag: Boolean) {
            // If the stack is empty or the last item has no title, this falls back to the
            // delegate's subtitle.
            val showText = subScreenStack.lastOrNull()?.title?.resolve(activity) ?: delegate.subTitle.resolve(activity)
            // Up navigation is shown only while at least one sub-screen is on the stack.
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(!subScreenStack.isNullOrEmpty())
            activity.supportActionBar?.title = showText
        }
    }

    /**
     * Runs after the arguments and the subtitle updater are already set on the builder.
     */
    abstract fun configureScreen(builder: ScreenBuilder, activity: AppCompatActivity)

    override fun onActivityCreated(activity: AppCompatActivity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityPaused(activity: AppCompatActivity) {
        super.onActivityPaused(activity)

    }
}

/*
 * Serves as a base for view-binding activities that applies the theme, inflates the binding, wires
 * the toolbar and reacts to pro-state changes. onCreate records the dynamic colors setting in a
 * @State field so it survives recreation. onResume compares that field to the current setting and
 * re-applies the theme on a mismatch. Ad views registered through addAdView follow the activity's
 * resume, pause and destroy.
 */
package com.michaelflisar.swissarmy.view.baseapp

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.App
import com.evernote.android.state.State
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import pro.ProEntryPoint
import pro.ProSetup
import pro.ProVersion
import strings.ProStrings
import theme.ThemeUtil
import java.util.HashSet

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate, so reading it earlier throws because it is lateinit.
     */
    protected lateinit var binding: B

    /**
     * A set, so registering the same view twice still resumes, pauses and destroys it once.
     */
    private val adViews = HashSet<AdView>()
    /**
     * Stays null until onCreate, and while it is null onResume skips the theme check.
     */
    @State
    var dynamicColors: Boolean? = null

    abstract fun inflateBinding(inflater: LayoutInflater): B
    abstract fun onProStateChanged(pro: Boolean)

    abstract fun getToolbar(): MaterialToolbar?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the inflated views get the applied theme.
        ThemeUtil.tryApply(this, false)
        dynamicColors = Swissarmy.get().colors().dynamicColors().value

        val inflater = layoutInflater
        binding = inflateBinding(inflater)
        setContentView(binding.root)

        getToolbar()?.let {
            setSupportActionBar(it)
            it.setTitle(App.appName)
            it.setNavigationOnClickListener {
                onBackPressed()
            }
        }

        ProVersion.attach(this)
        // The listener body can suspend, and toolbar and subclass updates are switched to the main
        // thread.
        ProVersion.setProStateListener { pro ->
            Logger.log { "Pro Version changed: $pro" }
            withContext(Dispatchers.Main) {
                getToolbar()?.apply {
                    if (pro) {
                        subtitle = ""
                    } else {
                        setSubtitle(ProStrings.subtitle)
                        ProEntryPoint.show(this@BaseActivity)
                    }
                }
                onProStateChanged(pro)
            }
        }

        ProSetup.onCreate(this, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // re-apply the theme if the dynamic colors setting changed in the meantime
        this.dynamicColors?.let {
            // For example, if true was stored and the setting is now false, the theme is
            // re-applied and false is stored, so the next resume does nothing.
            if (it != Swissarmy.get().colors().dynamicColors().value) {
                ThemeUtil.tryApply(this, true)
                dynamicColors = Swissarmy.get().colors().dynamicColors().value
            }
        }
        adViews.forEach {
            it.resume()
        }
    }

    override fun onDestroy() {
        // Cleared first so the listener stops calling into this activity once it is destroyed.
        ProVersion.setProStateListener(null)
        adViews.forEach {
            it.destroy()
        }
        // Emptied so destroyed views are never resumed or paused again.
        adViews.clear()
        super.onDestroy()
    }

    override fun onPause() {
        adViews.forEach {
            it.pause()
        }
        super.onPause()
    }

    fun addAdView(adView: AdView) {
        adViews.add(adView)
    }

}

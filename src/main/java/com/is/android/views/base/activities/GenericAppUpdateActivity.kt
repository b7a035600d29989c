/*
 * Shows a full-screen result layout with no title bar; its action button starts the intent built
 * by AppUpdateIntents.storeIntent.
 */
package com.`is`.android.views.base.activities

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.Keep
import com.`is`.android.views.base.BaseActivity
import app.ui.binding.ResultDetailBinding
import update.AppUpdateIntents

@Keep
class GenericAppUpdateActivity : BaseActivity() {

    private lateinit var binding: ResultDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        super.onCreate(savedInstanceState)

        binding = ResultDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.actionButton.setOnClickListener { startActivity(AppUpdateIntents.storeIntent(this)) }
    }
}

/*
 * Shows a profile management page with one button that opens WebViewActivity on a fixed account
 * page, passing the title and the address as the "Title" and "URL" extras. init runs only after
 * the binding is inflated and set as the content view, because it sets the toolbar and the button
 * through that binding.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import app.binding.ProfileManageBinding
import gr.dorvovik.whatsup.R
import app.util3.ExperienceUtils

class ProfileManageActivity : SessionActivity() {
	
	private var binding: ProfileManageBinding? = null
	
	
	// MARK: - Lifecycle
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		binding = ProfileManageBinding.inflate(layoutInflater)
		setContentView(binding?.root)
		
		init()
	}
	
	// MARK: - Actions
	
	private fun init() {
		setupToolbar(true, resources.getString(R.string.profile_management_page_title), null)
		
		binding?.profileManagementButton?.setText(resources.getString(R.string.profile_management_button_text))
		
		binding?.profileManagementButton?.setOnClickListener { view ->
			openAccountWebView()
		}
		binding?.profileManagementButton?.setOnTouchListener { view, event ->
			ExperienceUtils.animateButtonTouch(view, event)
		}

	}

	// MARK: - Helper functions
	
	private fun openAccountWebView() {
		val i = Intent(this, WebViewActivity::class.java)
		i.putExtra("Title", resources.getString(R.string.profile_management_web_in_app_title))
		// The address is fixed in code, so changing it needs a new build.
		i.putExtra("URL", "https://account.example/el/")
		startActivity(i)
	}

	companion object
}

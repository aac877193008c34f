/*
 * Shows a warning screen whose close button depends on the "origin" extra. When it equals
 * "onBoarding" the close button behaves as back; any other value, including a missing one, starts
 * OnBoardingIntroActivity.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingIntroActivity
import app.binding.RootedWarningBinding

class RootedWarningActivity: SessionActivity()  {
    private var binding: RootedWarningBinding? = null
    // screen this one was opened from
    private var origin: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RootedWarningBinding.inflate(this.layoutInflater)
        setContentView(binding?.root)

        origin = intent.getStringExtra("origin")

        setupBackButton()

    }

    private fun setupBackButton() {
        binding?.closeButton?.setOnClickListener {
            if(origin == "onBoarding") {
                onBackPressed()
            } else {
                // This activity is not finished here, so it stays beneath the onboarding screen.
                openOnBoarding()
            }
        }
    }

    private fun openOnBoarding() {
        startActivity(Intent(this,OnBoardingIntroActivity::class.java))
    }
}

package gr.dorvovik.whatsup.onBoarding.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import events.SmsCodeEvent
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.NativePaymentMainActivity
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.belneNex.ui.BelneNexActivity
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.LoginErrorResultEnum
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Login with a phone number and the code the backend sends by SMS: the number step
 * (OnBoardingLoginTelephoneFragment), then the code step (OnBoardingLoginCodeFragment), which the
 * SMS retriever can fill in. RESULT_OK once the user is logged in; leaving without it lets the
 * splash screen go on in tour mode.
 */
class OnBoardingLoginActivity : SessionActivity() {

    private var codeFragment: OnBoardingLoginCodeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_onboarding)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, OnBoardingLoginTelephoneFragment.newInstance(), TELEPHONE_TAG)
                .commit()
        } else {
            // A recreated activity finds its restored code step, so the SMS key still reaches it.
            codeFragment = supportFragmentManager.findFragmentByTag(CODE_TAG) as? OnBoardingLoginCodeFragment
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The code step for the number the backend sent the key to; the SMS retriever listens from now on. */
    fun showCodeFragment(phone: String) {
        runCatching { SmsRetriever.getClient(this).startSmsRetriever() }
        val fragment = OnBoardingLoginCodeFragment.newInstance(phone)
        codeFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, CODE_TAG)
            .addToBackStack(CODE_TAG)
            .commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSmsCode(event: SmsCodeEvent) {
        codeFragment?.setOtpText(event.code)
    }

    fun openLoginResult(result: LoginErrorResultEnum) {
        val intent = Intent(this, OnBoardingLoginResultActivity::class.java)
        intent.putExtra("login_result", result.name)
        startActivityForResult(intent, LOGIN_RESULT_REQUEST)
    }

    /** Top-up for any number, without logging in. */
    fun openNativePayment() {
        val intent = Intent(this, NativePaymentMainActivity::class.java)
        intent.putExtra("packageId", "avtTopUp")
        startActivity(intent)
    }

    /** Order a new SIM. */
    fun openBelneNex() {
        startActivity(Intent(this, BelneNexActivity::class.java))
    }

    fun returnSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // "Log in again" on the result screen starts over from the number step.
        if (requestCode == LOGIN_RESULT_REQUEST && resultCode == Activity.RESULT_OK) {
            supportFragmentManager.popBackStack(CODE_TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            codeFragment = null
        }
    }

    companion object {
        private const val TELEPHONE_TAG = "OnBoardingLoginTelephoneFragment"
        private const val CODE_TAG = "OnBoardingLoginCodeFragment"
        private const val LOGIN_RESULT_REQUEST = 10
    }
}

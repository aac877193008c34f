/*
 * Shows the certificate flow for one store package across three fragment containers: info, PDF and
 * support. The package is found from the intent's packageId, and a missing id or package closes
 * the screen. The info fragment is added only on first creation. The info fragment calls
 * showPdfCertificate when a certificate is issued. A back press hides the support views while they
 * are visible, instead of leaving the screen.
 */
package gr.dorvovik.whatsup.certificate.ui

import android.os.Bundle
import android.view.View
import app.binding.CertificateBinding
import app.bundles.StorePackageRepository
import app.util3.AnalyticsTracker
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel

class CertificateActivity : SessionActivity() {

    companion object

    /**
     * These are set only when this instance creates the fragments. After recreation they stay
     * null, even though the fragment manager restores the fragments.
     */
    private var certificateInfoFragment: CertificateInfoFragment? = null
    private var certificatePdfFragment: CertificatePdfFragment? = null
    private var supportFragment: CertificateSupportFragment? = null
    private var storePackage: StorePackageModel? = null
    private var binding: CertificateBinding? = null

    override fun onBackPressed() {
        // Both checks must pass. With a restored but unassigned support fragment, back falls
        // through to the default behaviour.
        if (binding?.certificateSupportContainer?.visibility == View.VISIBLE && supportFragment != null) {
            AnalyticsTracker.hideVaultViews(binding?.certificateSupportContainer, binding?.certificateSupport, null)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CertificateBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        val packageId = intent.getStringExtra("packageId")
        // A null id skips the lookup and leaves the package null. The return below stops the rest
        // of onCreate from running on a finishing activity.
        storePackage = packageId?.let { StorePackageRepository.findById(it) }
        if (storePackage == null) {
            finish()
            return
        }

        // A recreated activity gets its fragments back from the fragment manager. A PDF page is
        // left only by closing the screen, so a restored one is shown again.
        if (savedInstanceState == null) {
            showCertificateInfo()
        } else if (supportFragmentManager.findFragmentById(R.id.fragment_certificate_pdf) != null) {
            AnalyticsTracker.showVaultViews(binding?.certificatePdfContainer, binding?.certificatePdf, null)
        }
    }

    private fun showCertificateInfo() {
        try {
            certificateInfoFragment = CertificateInfoFragment.newInstance(storePackage)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // add is used here because this runs only when savedInstanceState is null, so the
            // container starts empty.
            fragmentTransaction.add(R.id.fragment_certificate_info, certificateInfoFragment!!)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            println(e)
            finish()
        }
    }

    fun showPdfCertificate(title: String?, pdfString: String) {
        try {
            certificatePdfFragment = CertificatePdfFragment.create(title, pdfString)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // replace keeps at most one PDF fragment in the container across repeated calls. The
            // container is shown right after the commit is scheduled.
            fragmentTransaction.replace(R.id.fragment_certificate_pdf, certificatePdfFragment!!)
            fragmentTransaction.commit()
            AnalyticsTracker.showVaultViews(binding?.certificatePdfContainer, binding?.certificatePdf, null)
        } catch (e: Exception) {
            println(e)
            // Any failure here closes the whole activity, not just the PDF page.
            finish()
        }
    }

    fun showSupportCertificate(title: String?) {
        try {
            supportFragment = CertificateSupportFragment.create(title)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragment_certificate_support, supportFragment!!)
            fragmentTransaction.commit()
            AnalyticsTracker.showVaultViews(binding?.certificateSupportContainer, binding?.certificateSupport, null)
        } catch (e: Exception) {
            println(e)
            finish()
        }
    }
}

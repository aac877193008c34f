package students

import app.prefs.ContainerPrefs
import gr.valdato.kmmsharedmodule.base.KmmStringUtils
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesFlow
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.KmmStudentFormDataModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.StoreBackend

/** J52: the backend's refusal of the sent student form (the form's own path: StudentsRegistrationTest). */
@RunWith(RobolectricTestRunner::class)
class StudentFormTest {
    private lateinit var backend: StoreBackend

    @Before
    fun setUp() {
        backend = StoreBackend.start()
        KmmStringUtils.setAppContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theBackendsFieldErrorIsShown() {
        ContainerPrefs.saveStudentFormFilesPrefs(StudentFormFilesViewModel.Prefs(KmmStudentFormDataModel(email = "no-at-sign"), isThirdGradeStudent = true))
        val files = StudentFormFilesViewModel()
        var filesState: StudentFormFilesState? = null
        val filesFlows = ArrayList<StudentFormFilesFlow>()
        files.viewState.watchScope { filesState = it }
        files.flow.watchScope { filesFlows.add(it) }
        files.init()
        idleUntil { filesState != null }
        filesState!!.files.forEach { files.onImageSelectionResult(it.copy(imageBase64String = "aW1hZ2U=")) }
        // Without the terms accepted nothing is sent.
        files.onSubmitClicked()
        assertEquals(true, filesState?.loading != true)
        files.onAcceptTermsClicked()
        idleUntil { filesState?.footerState == KmmFooterState.Normal }
        files.onSubmitClicked()
        idleUntil { filesFlows.isNotEmpty() || filesState?.errorMessage != null }
        assertEquals("Invalid e-mail", filesState?.errorMessage)
        assertEquals(emptyList<StudentFormFilesFlow>(), filesFlows)
    }
}

package students

import app.prefs.ContainerPrefs
import gr.valdato.kmmsharedmodule.base.KmmStringUtils
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentFormIdentificationDocumentTypeEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesFlow
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainFlow
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.StoreBackend

/** J52: a third-grade student fills the form, adds the document photos, accepts the terms, sends. */
@RunWith(RobolectricTestRunner::class)
class StudentFormTest {
    private lateinit var backend: StoreBackend
    private var state: StudentFormMainState? = null
    private val flows = ArrayList<StudentFormMainFlow>()

    @Before
    fun setUp() {
        backend = StoreBackend.start()
        KmmStringUtils.setAppContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = backend.stop()

    private fun openForm(): StudentFormMainViewModel {
        ContainerPrefs.saveStudentFormMainPrefs(StudentFormMainViewModel.Prefs(isThirdGradeStudent = true))
        val viewModel = StudentFormMainViewModel()
        viewModel.viewState.watchScope { state = it }
        viewModel.flow.watchScope { flows.add(it) }
        viewModel.init()
        idleUntil { state != null }
        return viewModel
    }

    private fun StudentFormMainViewModel.enter(id: String, text: String) {
        val field = state!!.listOfFields.first { it.fieldId == id }
        field.fieldInputText = text
        onFieldUpdated(field, null)
    }

    private fun fillForm(email: String): StudentFormMainViewModel = openForm().apply {
        enter("MSISDN_FIELD", "6912345678")
        enter("FIRST_NAME_FIELD", "Maria")
        enter("LAST_NAME_FIELD", "Papa")
        enter("DATE_OF_BIRTH_FIELD", "28/02/2008")
        enter("EMAIL_FIELD", email)
        onFieldUpdated(state!!.listOfFields.first { it.fieldId == "ID_DOC_FIELD" },
            KmmStudentFormIdentificationDocumentTypeEnum.PASSPORT.selectedLanguageName)
        enter("ID_DOC_NUM_FIELD", "AB123456")
    }

    private fun sendFiles(): Pair<StudentFormFilesState?, List<StudentFormFilesFlow>> {
        val files = StudentFormFilesViewModel()
        var filesState: StudentFormFilesState? = null
        val filesFlows = ArrayList<StudentFormFilesFlow>()
        files.viewState.watchScope { filesState = it }
        files.flow.watchScope { filesFlows.add(it) }
        files.init()
        idleUntil { filesState != null }
        assertEquals(listOf("ID_FRONT", "ID_BACK"), filesState?.files?.map { it.fileId })
        filesState!!.files.forEach { files.onImageSelectionResult(it.copy(imageBase64String = "aW1hZ2U=")) }
        files.onSubmitClicked()
        assertEquals(true, filesState?.loading != true)
        files.onAcceptTermsClicked()
        idleUntil { filesState?.footerState == KmmFooterState.Normal }
        files.onSubmitClicked()
        idleUntil { filesFlows.isNotEmpty() || filesState?.errorMessage != null }
        return filesState to filesFlows
    }

    @Test
    fun aFilledFormAndItsPhotosReachTheBackend() {
        fillForm("maria@example.com").onContinueClicked()
        idleUntil { flows.isNotEmpty() }
        assertEquals(listOf(StudentFormMainFlow.GoToStudentFormPhotos), flows)

        val (_, filesFlows) = sendFiles()
        assertEquals(listOf(StudentFormFilesFlow.CloseAfterCompletion), filesFlows)
        val form = backend.server.state().studentForms.values.single()
        assertEquals("maria@example.com", form.get("email").asString)
        assertEquals(listOf("ID_FRONT", "ID_BACK"), form.keySet().filter { it.startsWith("file") }.map { form.get(it).asString })
    }

    @Test
    fun aWrongOrMissingFieldKeepsContinueClosed() {
        val viewModel = fillForm("maria@")
        idleUntil { state?.listOfFields?.first { it.fieldId == "EMAIL_FIELD" }?.fieldInputText == "maria@" }
        assertEquals(KmmFooterState.UserNotEligible, state?.footerState)
        viewModel.onContinueClicked()
        viewModel.enter("EMAIL_FIELD", "maria@example.com")
        idleUntil { state?.footerState == KmmFooterState.Normal }
        viewModel.enter("LAST_NAME_FIELD", "")
        idleUntil { state?.footerState == KmmFooterState.UserNotEligible }
        assertEquals(emptyList<StudentFormMainFlow>(), flows)
    }

    @Test
    fun theBackendsFieldErrorIsShown() {
        ContainerPrefs.saveStudentFormFilesPrefs(StudentFormFilesViewModel.Prefs(
            gr.valdato.kmmsharedmodule.logic.store.studentForm.models.KmmStudentFormDataModel(email = "no-at-sign"),
            isThirdGradeStudent = true
        ))
        val (filesState, filesFlows) = sendFiles()
        assertEquals("Invalid e-mail", filesState?.errorMessage)
        assertEquals(emptyList<StudentFormFilesFlow>(), filesFlows)
    }
}

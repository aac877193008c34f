/*
 * Collects a student's personal details and ID document, and outside pre-exams mode also the
 * education level, document type and document date, then passes them to the files step. Text
 * inputs and the two date pickers feed validateAndSubmit, which rereads the inputs and enables the
 * submit button once the fields required for the current mode are filled. Three chooser listeners
 * write bottom-sheet choices back into the activity's fields and derive numeric codes through
 * applyLevel and applyType. On tap, the submit handler checks the fields again, validates the ID
 * format and email, builds a StudentFormDetailsModel, posts it as a sticky EventBus event and
 * starts StudentFormFilesActivity. It finishes this screen when that step returns RESULT_OK, and
 * the pre-exams flag is read from AppSettings at each step rather than cached.
 */
package gr.dorvovik.whatsup.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView
import gr.dorvovik.whatsup.models.StudentFormDetailsModel
import gr.dorvovik.whatsup.models.enums.StudentFormLevels
import gr.dorvovik.whatsup.models.enums.StudentFormTypes

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.util3.AppUtils
import org.greenrobot.eventbus.EventBus
import listeners.ChoiceListener
import app.state.AppSettings
import app.util3.CollectionUtils
import app.util3.ContactSyncManager
import app.util3.DialogUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.StringUtils

/**
 * Form state lives in nullable fields that are filled as the user types or picks. These fields are
 * read back only when validating and building the model.
 */
class StudentFormDetailsActivity : SessionActivity() {

    private var surname: String? = null
    private var birthDate: String? = null
    private var idType: String? = null
    private var idNumber: String? = null
    private var email: String? = null
    /**
     * Holds the same birth date as birthDate in yyyy-MM-dd form. This is the value put into the
     * model, while birthDate only gates hasPersonalFields.
     */
    private var isoBirthDate: String? = null
    /**
     * Rebuilt by validateIdAndEmail on every submit attempt and shown in a dialog only when that
     * validation fails and the text is non-empty.
     */
    private var errorMessage: String? = null
    private var level: String? = null
    private var type: String? = null
    private var dateType: String? = null
    private var isoDateType: String? = null
    /**
     * Cached result of the email check from the last validateAndSubmit run. validateIdAndEmail
     * reads it instead of checking again, so it depends on the text watcher having run after the
     * latest email edit.
     */
    private var emailValid = false
    /**
     * True only after the PASO type is chosen. It makes isoDateType required before submit and
     * moves isoDateType to the other date slot of the model.
     */
    private var isPaso = false
    private var numberLayout: TextInputLayout? = null
    private var showCreateDate = false
    private var nameLayout: TextInputLayout? = null
    /**
     * Set by applyLevel for levels 5 and 6 and overwritten by applyType. It stays 0 until either
     * of them matches.
     */
    private var typeCode = 0
    private var surnameLayout: TextInputLayout? = null
    /**
     * 0 means no level has matched, which hasTypeAndLevel treats as incomplete. Codes from
     * applyLevel follow the level number only up to 6.
     */
    private var levelCode = 0
    private var idLayout: TextInputLayout? = null
    /**
     * Set only by applyType and sent in the full model. It stays 0 until a type is chosen.
     */
    private var studentTypeCode = 0
    /**
     * The min, max and default birth calendars are computed by initCalendarRanges. They are used
     * only when the birth-date dialog is built.
     */
    private var minBirthCalendar: Calendar? = null
    private var emailLayout: TextInputLayout? = null
    private var maxBirthCalendar: Calendar? = null
    private var levelLayout: TextInputLayout? = null
    private var defaultBirthCalendar: Calendar? = null
    private var typeLayout: TextInputLayout? = null
    private var dateLayout: TextInputLayout? = null
    private var dateTypeLayout: TextInputLayout? = null
    private var idNumberLayout: TextInputLayout? = null
    private var submitButton: BasicDarkButtonView? = null
    private var formModel: StudentFormDetailsModel? = null

    private var nameInput: EditText? = null
    private var surnameInput: EditText? = null
    private var idNumberInput: EditText? = null
    private var emailInput: EditText? = null
    private var msisdnView: TextView? = null
    private var dateView: TextView? = null
    private var dateTypeView: TextView? = null
    private var idView: TextView? = null
    private var levelView: TextView? = null
    private var typeView: TextView? = null
    private var dateLabel: TextView? = null

    private var dateDialog: DatePickerDialog? = null
    private var dateTypeDialog: DatePickerDialog? = null
    private var dateFormat: SimpleDateFormat? = null
    private var isoDateFormat: SimpleDateFormat? = null
    private var dateTypeFormat: SimpleDateFormat? = null
    private var isoDateTypeFormat: SimpleDateFormat? = null


    private var typeLayoutContainer: RelativeLayout? = null
    private var dateTriangle: ImageView? = null
    private var idTriangle: ImageView? = null
    private var typeTriangle: ImageView? = null
    private var dateTypeTriangle: ImageView? = null
    private var levelTriangle: ImageView? = null

    private var msisdn: String? = null
    private var name: String? = null
    /**
     * Display strings of the three ID types. buildFormModel and validateIdAndEmail compare idType
     * against the same string resources, so the order here does not affect any code.
     */
    private val idTypeOptions = ArrayList<String>()
    private val levelOptions = ArrayList<String>()
    /**
     * Refilled in place by applyLevel. The type bottom sheet receives this same list, so it is
     * empty until a level has been chosen.
     */
    private val typeOptions = ArrayList<String>()

    companion object {
        const val DEFAULT_CODE = 8
    }

    /**
     * The whole wrapper around the close icon is the tap target. Finishing here returns to the
     * previous screen and discards all entered values.
     */
    fun setupCloseButton() {
        val closeButtonWrapperLayout = findViewById<RelativeLayout>(R.id.close_button_wrapper)
        closeButtonWrapperLayout.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays while ID
        // numbers and personal data are on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_student_form_details)

        // initViews must come first, because bindListeners attaches listeners through nullable
        // view fields and silently skips any that are still null.
        initViews()
        setupCloseButton()
        initBirthDatePicker()
        initDateTypePicker()
        bindListeners()
    }

    private fun initViews() {
        numberLayout = findViewById(R.id.number_layout)
        nameLayout = findViewById(R.id.name_layout)
        surnameLayout = findViewById(R.id.surname_layout)
        idLayout = findViewById(R.id.id_layout)
        idNumberLayout = findViewById(R.id.id_number_layout)
        emailLayout = findViewById(R.id.email_layout)
        levelLayout = findViewById(R.id.level_layout)
        typeLayout = findViewById(R.id.type_layout)
        typeLayoutContainer = findViewById(R.id.type_layout_container)
        // The type field starts non-clickable, and only LevelChooserListener makes it clickable,
        // because its choices come from the chosen level.
        typeLayout?.isClickable = false

        dateLayout = findViewById(R.id.date_layout)
        dateTypeLayout = findViewById(R.id.date_type_layout)

        submitButton = findViewById<View>(R.id.submit_formDetails_button) as BasicDarkButtonView
        // The button starts disabled, and only validateAndSubmit ever enables it again.
        submitButton?.applyEnabled(false, false)
        submitButton?.setText(this@StudentFormDetailsActivity.getString(R.string.continueButton))

        // Level, type and document-date fields are made visible only outside pre-exams mode. In
        // that mode, validation and the model skip them as well.
        val preExams = AppSettings.getInstance().isStudentFormPreExamsModeEnabled
        if (!preExams) {
            levelLayout?.visibility = View.VISIBLE
            typeLayoutContainer?.visibility = View.VISIBLE
            dateTypeLayout?.visibility = View.VISIBLE
        }

        msisdnView = findViewById<View>(R.id.user_input_msisdn) as TextView
        // The number is shown and stored in formatted form. If AppSettings has no number, msisdn
        // stays null, hasPersonalFields can never pass, and the button stays disabled.
        if (AppSettings.getInstance().msisdn != null) {
            msisdnView?.text = ContactSyncManager.getInstance().formatPhoneNumber(
                AppSettings.getInstance().msisdn
            )
            msisdn = ContactSyncManager.getInstance().formatPhoneNumber(
                AppSettings.getInstance().msisdn
            )
        }

        dateView = findViewById(R.id.user_input_date)
        dateTypeView = findViewById(R.id.user_input_date_type)
        idView = findViewById(R.id.user_input_id)
        levelView = findViewById(R.id.user_input_level)
        typeView = findViewById(R.id.user_input_type)

        nameInput = findViewById(R.id.user_input_name)
        surnameInput = findViewById(R.id.user_input_surname)
        idNumberInput = findViewById(R.id.user_input_id_number)
        emailInput = findViewById(R.id.user_input_email)

        dateTriangle = findViewById(R.id.triangle_date)
        idTriangle = findViewById(R.id.triangle_id)
        typeTriangle = findViewById(R.id.triangle_type)

        // The chooser returns the chosen display string, not its index, so later code matches on
        // these strings.
        idTypeOptions.add(this@StudentFormDetailsActivity.getString(R.string.student_form_id_type_deltio))
        idTypeOptions.add(this@StudentFormDetailsActivity.getString(R.string.student_form_id_type_passport))
        idTypeOptions.add(this@StudentFormDetailsActivity.getString(R.string.student_form_id_type_paramonis))

        // Levels are listed in the enum's declaration order, each by its value string. applyLevel
        // compares against these same strings.
        val levels = StudentFormLevels.values()
        for (level in levels) {
            levelOptions.add(level.value)
        }

        // This is called last because it needs the layouts and inputs found above.
        bindInputClicks()
    }

    // Tapping a layout focuses its input and opens the keyboard.
    private fun bindInputClicks() {
        nameLayout?.setOnClickListener {
            nameInput?.requestFocus()
            val imgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT)
        }
        surnameLayout?.setOnClickListener {
            surnameInput?.requestFocus()
            val imgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.showSoftInput(surnameInput, InputMethodManager.SHOW_IMPLICIT)
        }
        idNumberLayout?.setOnClickListener {
            idNumberInput?.requestFocus()
            val imgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.showSoftInput(idNumberInput, InputMethodManager.SHOW_IMPLICIT)
        }
        emailLayout?.setOnClickListener {
            emailInput?.requestFocus()
            val imgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.showSoftInput(emailInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // Allowed birth dates: 18 to 20 years back in pre-exams mode, otherwise 18 to 60 years back.
    private fun initCalendarRanges() {
        val pre = AppSettings.getInstance().isStudentFormPreExamsModeEnabled

        if (!pre) {
            // Each calendar starts from now, so today's time of day is kept. For a current year Y
            // outside pre-exams mode, min is 1 January of Y-60, max is 31 December of Y-18, and
            // the picker opens on 1 January of Y-18.
            minBirthCalendar = Calendar.getInstance().apply {
                add(Calendar.YEAR, -60)
                set(Calendar.MONTH, Calendar.JANUARY)
                set(Calendar.DAY_OF_MONTH, 1)
            }
            maxBirthCalendar = Calendar.getInstance().apply {
                add(Calendar.YEAR, -18)
                set(Calendar.MONTH, Calendar.DECEMBER)
                set(Calendar.DAY_OF_MONTH, 31)
            }
            defaultBirthCalendar = Calendar.getInstance().apply {
                add(Calendar.YEAR, -18)
                set(Calendar.MONTH, Calendar.JANUARY)
                set(Calendar.DAY_OF_MONTH, 1)
            }
        } else {
            // In pre-exams mode, min is 1 January of Y-20, max is still 31 December of Y-18, and
            // the picker opens on the earliest allowed day, 1 January of Y-20.
            minBirthCalendar = Calendar.getInstance().apply {
                add(Calendar.YEAR, -20)
                set(Calendar.MONTH, Calendar.JANUARY)
                set(Calendar.DAY_OF_MONTH, 1)
            }
            maxBirthCalendar = Calendar.getInstance().apply {
                add(Calendar.YEAR, -18)
                set(Calendar.MONTH, Calendar.DECEMBER)
                set(Calendar.DAY_OF_MONTH, 31)
            }
            defaultBirthCalendar = Calendar.getInstance().apply {
                add(Calendar.YEAR, -20)
                set(Calendar.MONTH, Calendar.JANUARY)
                set(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    /**
     * Builds the document-date dialog. Unlike the birth-date dialog, it sets no min or max, so any
     * date can be picked.
     */
    private fun initDateTypePicker() {
        // Locale.US keeps the digits and separators fixed, whatever the device language.
        dateTypeFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        isoDateTypeFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val calendar = Calendar.getInstance()
        // Adding 0 years leaves the year unchanged. With month 0 and day 0, the lenient Calendar
        // rolls back one day from 1 January, so the dialog opens on 31 December of the previous
        // year.
        calendar.add(Calendar.YEAR, 0)
        calendar.set(Calendar.MONTH, 0)
        calendar.set(Calendar.DATE, 0)

        dateTypeDialog = DatePickerDialog(
            this,
            { _, year, monthOfYear, dayOfMonth ->
                val cal = Calendar.getInstance()
                // cal keeps the current time of day, which neither output format includes.
                cal.set(year, monthOfYear, dayOfMonth)
                dateTypeView?.text = dateTypeFormat?.format(cal.time)
                dateTypeTriangle?.visibility = View.GONE
                dateType = dateTypeFormat?.format(cal.time)
                isoDateType = isoDateTypeFormat?.format(cal.time)
                // Picking a date reruns validation, because in PASO mode isoDateType is the last
                // requirement for enabling submit.
                validateAndSubmit()

                // The dark hint colour marks the field as filled, matching what the focus listener
                // does for text inputs.
                dateTypeLayout?.setDefaultHintTextColor(
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGray))
                )
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        )

    }

    private fun initBirthDatePicker() {
        // Must run before the dialog is built, because the dialog dereferences
        // defaultBirthCalendar with !!, which throws if it is still null.
        initCalendarRanges()

        dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        val listener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val cal = Calendar.getInstance()
            // set keeps the current time of day. Only the date part reaches the formatted strings.
            cal.set(year, month, day)

            dateView?.text = dateFormat?.format(cal.time)
            dateTriangle?.visibility = View.GONE

            // birthDate only gates hasPersonalFields, while isoBirthDate is the value sent in the
            // model.
            birthDate = dateFormat?.format(cal.time)
            isoBirthDate = isoDateFormat?.format(cal.time)

            dateLayout?.setDefaultHintTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.darkGray
                    )
                )
            )
        }

        dateDialog = DatePickerDialog(
            this,
            listener,
            defaultBirthCalendar!!.get(Calendar.YEAR),
            defaultBirthCalendar!!.get(Calendar.MONTH),
            defaultBirthCalendar!!.get(Calendar.DAY_OF_MONTH)
        )

        // After initCalendarRanges both calendars are non-null, so the picker limits selection to
        // the computed range. The fallbacks 0 and Long.MAX_VALUE would mean no limit.
        dateDialog?.datePicker?.minDate = minBirthCalendar?.timeInMillis ?: 0L
        dateDialog?.datePicker?.maxDate = maxBirthCalendar?.timeInMillis ?: Long.MAX_VALUE
    }

    /**
     * Wires every tap and text event of the form. Text inputs drive validation through one shared
     * watcher, while pickers and bottom sheets write straight into the fields.
     */
    private fun bindListeners() {
        dateView?.setOnClickListener { dateDialog?.show() }

        // One watcher serves all four text inputs. Any edit reruns the full check, since
        // validateAndSubmit rereads every input.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                validateAndSubmit()
            }
        }

        // Empty unfocused inputs get a light hint colour, all others the dark one.
        val focusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                if (!hasFocus) {
                    // Only the four EditTexts get this listener, so this cast holds. The
                    // parent.parent casts assume each input sits two levels below its
                    // TextInputLayout; otherwise they throw ClassCastException.
                    val editText = view as EditText
                    if (editText.text?.isEmpty() == true) {
                        (editText.parent.parent as TextInputLayout).setDefaultHintTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    this,
                                    R.color.dorvovikStoreWhite
                                )
                            )
                        )
                        // Returning here skips the dark colour below. A focused input, or an
                        // unfocused one that holds text, falls through to it.
                        return@OnFocusChangeListener
                    }
                }
                (view.parent.parent as TextInputLayout).setDefaultHintTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            R.color.darkGray
                        )
                    )
                )
            }

        idView?.setOnClickListener {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden so it does not cover
            // the bottom sheet.
            inputMethodManager.hideSoftInputFromWindow(idLayout?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            // The option list and the listener go to ExperienceUtils, and the picked string comes
            // back through IdTypeChooserListener.onValueChosen. The activity is passed in a
            // WeakReference, while the listener itself holds the activity directly.
            ExperienceUtils.showListBottomSheet(
                WeakReference<SessionActivity>(this),
                idTypeOptions,
                this.getString(R.string.student_form_id_choose),
                IdTypeChooserListener(this)
            )
        }

        // Adding the watcher after initViews means the initial empty text triggers no validation.
        nameInput?.addTextChangedListener(watcher)
        surnameInput?.addTextChangedListener(watcher)
        emailInput?.addTextChangedListener(watcher)
        idNumberInput?.addTextChangedListener(watcher)

        nameInput?.onFocusChangeListener = focusChangeListener
        surnameInput?.onFocusChangeListener = focusChangeListener
        emailInput?.onFocusChangeListener = focusChangeListener
        idNumberInput?.onFocusChangeListener = focusChangeListener

        // The document-date dialog is shown as built, opening on its initial date or the last
        // pick.
        dateTypeView?.setOnClickListener { dateTypeDialog?.show() }

        levelView?.setOnClickListener {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hiding the keyboard before the sheet opens mirrors the ID chooser above.
            inputMethodManager.hideSoftInputFromWindow(levelLayout?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            ExperienceUtils.showListBottomSheet(
                WeakReference<SessionActivity>(this),
                levelOptions,
                this.getString(R.string.student_form_level_choose),
                LevelChooserListener(this)
            )
        }

        // Shows typeOptions as applyLevel last filled them. Before any level is chosen, the list
        // is empty.
        typeView?.setOnClickListener {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(typeLayout?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            ExperienceUtils.showListBottomSheet(
                WeakReference<SessionActivity>(this),
                typeOptions,
                this.getString(R.string.student_form_level_choose),
                TypeChooserListener(this)
            )
        }
    }

    // Fills the document type choices and level code for the chosen level.
    private fun applyLevel(level: String?) {
        // Each branch clears typeOptions before refilling it, so choosing a level again replaces
        // the list instead of appending to it. Only the list and the codes change here; type, its
        // shown text and the flags from applyType keep their previous values until a type is
        // picked again. A string that matches no level changes nothing.
        if (level == StudentFormLevels.LEVEL_1.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            typeOptions.add(StudentFormTypes.PASO.value)
            typeOptions.add(StudentFormTypes.VEVAIOSI_SPOUDON.value)
            // Levels 1 to 4 and level 10 offer PASO and VEVAIOSI_SPOUDON, with level codes 1 to 4
            // and 11.
            levelCode = 1
        } else if (level == StudentFormLevels.LEVEL_2.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            typeOptions.add(StudentFormTypes.PASO.value)
            typeOptions.add(StudentFormTypes.VEVAIOSI_SPOUDON.value)
            levelCode = 2
        } else if (level == StudentFormLevels.LEVEL_3.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            typeOptions.add(StudentFormTypes.PASO.value)
            typeOptions.add(StudentFormTypes.VEVAIOSI_SPOUDON.value)
            levelCode = 3
        } else if (level == StudentFormLevels.LEVEL_4.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            typeOptions.add(StudentFormTypes.PASO.value)
            typeOptions.add(StudentFormTypes.VEVAIOSI_SPOUDON.value)
            levelCode = 4
        } else if (level == StudentFormLevels.LEVEL_5.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            // Levels 5 and 6 each offer a single type and also set typeCode to 2, the same value
            // applyType later gives that type.
            typeOptions.add(StudentFormTypes.STRATIOTIKI.value)
            typeCode = 2
            levelCode = 5
        } else if (level == StudentFormLevels.LEVEL_6.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            typeOptions.add(StudentFormTypes.PASO_EAP.value)
            typeCode = 2
            levelCode = 6
        } else if (level == StudentFormLevels.LEVEL_7.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            typeOptions.add(StudentFormTypes.DIMOSIO_IEK.value)
            // Level 7 maps to code 8, so from here the codes no longer equal the level numbers:
            // level 8 gives 9 and level 9 gives 10.
            levelCode = 8
        } else if (level == StudentFormLevels.LEVEL_8.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            typeOptions.add(StudentFormTypes.IDIOTIKO_IEK.value)

            levelCode = 9
        } else if (level == StudentFormLevels.LEVEL_9.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            typeOptions.add(StudentFormTypes.IDIOTIKO_AEI.value)

            levelCode = 10
        } else if (level == StudentFormLevels.LEVEL_10.value) {
            if (CollectionUtils.isNotEmpty(typeOptions)) {
                typeOptions.clear()
            }
            typeOptions.add(StudentFormTypes.PASO.value)
            typeOptions.add(StudentFormTypes.VEVAIOSI_SPOUDON.value)
            levelCode = 11
        }
    }

    /**
     * Derives typeCode, studentTypeCode, isPaso and the date label from the chosen type string.
     * Only PASO sets isPaso, which makes isoDateType required and changes its slot in the model.
     * For example, VEVAIOSI_SPOUDON gives typeCode 1 and studentTypeCode 2, while the three IEK
     * and AEI types all give typeCode 1 and studentTypeCode 8. An unmatched string leaves
     * everything unchanged.
     */
    private fun applyType(type: String?) {
        if (type == StudentFormTypes.PASO.value) {
            typeCode = 2
            isPaso = true
            showCreateDate = false
            dateLabel?.setText(R.string.student_form_pass_date)
            studentTypeCode = 1
        } else if (type == StudentFormTypes.VEVAIOSI_SPOUDON.value) {
            typeCode = 1
            isPaso = false
            showCreateDate = true
            dateLabel?.setText(R.string.student_form_create_date)
            studentTypeCode = 2
        } else if (type == StudentFormTypes.STRATIOTIKI.value) {
            typeCode = 2
            isPaso = false
            showCreateDate = true
            dateLabel?.setText(R.string.student_form_create_date)
            studentTypeCode = 3
        } else if (type == StudentFormTypes.PASO_EAP.value) {
            typeCode = 2
            isPaso = false
            showCreateDate = true
            dateLabel?.setText(R.string.student_form_create_date)
            studentTypeCode = 4
        } else if (type == StudentFormTypes.DIMOSIO_IEK.value) {
            typeCode = 1
            isPaso = false
            showCreateDate = true
            dateLabel?.setText(R.string.student_form_create_date)
            studentTypeCode = 8
        } else if (type == StudentFormTypes.IDIOTIKO_IEK.value) {
            typeCode = 1
            isPaso = false
            showCreateDate = true
            dateLabel?.setText(R.string.student_form_create_date)
            studentTypeCode = 8
        } else if (type == StudentFormTypes.IDIOTIKO_AEI.value) {
            typeCode = 1
            isPaso = false
            showCreateDate = true
            dateLabel?.setText(R.string.student_form_create_date)
            studentTypeCode = 8
        }
    }

    /**
     * Copies the four text inputs into fields, recomputes emailValid, and enables submit when the
     * current mode's requirements hold. Outside pre-exams mode these are the personal, ID, type
     * and level fields, plus isoDateType when isPaso. In pre-exams mode only personal and ID
     * fields are needed. It only ever enables the button, so the click handler checks the same
     * conditions again before acting.
     */
    private fun validateAndSubmit() {
        name = nameInput?.text.toString()
        surname = surnameInput?.text.toString()
        email = emailInput?.text.toString()
        idNumber = idNumberInput?.text.toString()

        // isNotEmpty is evaluated first, so isValidEmail only sees non-empty text.
        emailValid = StringUtils.isNotEmpty(email) && StringUtils.isValidEmail(email)

        val preExams = AppSettings.getInstance().isStudentFormPreExamsModeEnabled

        if (!preExams) {
            if (!isPaso) {
                if (isFormValid()) {
                    submitButton?.applyEnabled(true, false)
                    // Attaching again on each pass replaces the earlier click listener. The
                    // handler reads state at tap time, so it always uses the latest inputs.
                    setSubmitListener()
                }
            } else {
                if (isFormValid() && StringUtils.isNotEmpty(isoDateType)) {
                    submitButton?.applyEnabled(true, false)
                    setSubmitListener()
                }
            }
        } else {
            if (hasPersonalFields() && hasIdFields()) {
                submitButton?.applyEnabled(true, false)
                setSubmitListener()
            }
        }
    }

    /**
     * Covers presence only. Email format and ID format are checked later, by validateIdAndEmail at
     * submit.
     */
    private fun isFormValid(): Boolean {
        return hasPersonalFields() && hasIdFields() && hasTypeAndLevel()
    }

    private fun hasPersonalFields(): Boolean {
        // birthDate is set only by the birth-date picker, so this fails until a date has been
        // picked.
        return !this.msisdn.isNullOrEmpty() && !this.name.isNullOrEmpty() && !this.surname.isNullOrEmpty() && !this.birthDate.isNullOrEmpty()
    }

    private fun hasIdFields(): Boolean {
        // idType is set only by IdTypeChooserListener. email only needs to be non-empty here,
        // because its format is checked through emailValid at submit.
        return !this.email.isNullOrEmpty() && !this.idType.isNullOrEmpty() && !this.idNumber.isNullOrEmpty()
    }

    private fun hasTypeAndLevel(): Boolean {
        // type becomes non-empty only after a type is chosen, which in turn needs a level first.
        return !this.type.isNullOrEmpty() && levelCode != 0
    }

    private fun setSubmitListener() {
        submitButton?.setOnClickListener {
            val preExams = AppSettings.getInstance().isStudentFormPreExamsModeEnabled
            // Mirrors the conditions in validateAndSubmit, so a tap after a required field was
            // cleared does nothing even though the button stays enabled.
            val fieldsFilled = if (preExams) {
                hasPersonalFields() && hasIdFields()
            } else {
                isFormValid() && (!isPaso || StringUtils.isNotEmpty(isoDateType))
            }
            if (!fieldsFilled) {
                return@setOnClickListener
            }
            // The model is built and sent only when both the ID and the email pass. Otherwise the
            // dialog shows the errorMessage that validateIdAndEmail has just rebuilt.
            if (validateIdAndEmail()) {
                buildFormModel()
                val intent = Intent(this, StudentFormFilesActivity::class.java)
                // buildFormModel must run first so the posted event is the current model. As a
                // sticky event, it stays available to a subscriber that registers after
                // StudentFormFilesActivity starts.
                EventBus.getDefault().postSticky(formModel)
                trackEntryPoint()
                // Request code 1 is the code onActivityResult checks before closing this form.
                startActivityForResult(intent, 1)
            } else if (StringUtils.isNotEmpty(errorMessage)) {
                DialogUtils.showOkDialog(
                    WeakReference(this),
                    R.layout.item_custom_error_dialog,
                    -1,
                    this@StudentFormDetailsActivity.getString(R.string.formDetailsErrorTitle),
                    errorMessage,
                    this@StudentFormDetailsActivity.getString(R.string.ok),
                    null
                )
            }
        }
    }

    /**
     * Maps idType back to a code by comparing it with the string resources used for idTypeOptions:
     * deltio gives 1, passport 2, paramonis 3, and anything else 0. It then fills formModel using
     * the constructor that fits the mode and the PASO flag.
     */
    private fun buildFormModel() {
        val idTypeCode: Int

        if (StringUtils.equalsSafe(
                this.idType,
                this.getString(R.string.student_form_id_type_passport)
            )
        ) {
            idTypeCode = 2
        } else if (StringUtils.equalsSafe(
                this.idType,
                this.getString(R.string.student_form_id_type_paramonis)
            )
        ) {
            idTypeCode = 3
        } else if (StringUtils.equalsSafe(
                this.idType,
                this.getString(R.string.student_form_id_type_deltio)
            )
        ) {
            idTypeCode = 1
        } else {
            idTypeCode = 0
        }

        formModel = if (!AppSettings.getInstance().isStudentFormPreExamsModeEnabled) {
            // Outside pre-exams mode, the level and student type codes are passed. For non-PASO
            // types isoDateType goes in the tenth argument with an empty string in the eleventh;
            // PASO swaps the two.
            if (!isPaso) {
                StudentFormDetailsModel(
                    this.name,
                    this.surname,
                    this.isoBirthDate,
                    this.idNumber,
                    this.msisdn,
                    this.email,
                    idTypeCode,
                    this.levelCode,
                    this.studentTypeCode,
                    this.isoDateType,
                    "",
                    this.typeCode
                )
            } else {
                StudentFormDetailsModel(
                    this.name,
                    this.surname,
                    this.isoBirthDate,
                    this.idNumber,
                    this.msisdn,
                    this.email,
                    idTypeCode,
                    this.levelCode,
                    this.studentTypeCode,
                    "",
                    this.isoDateType,
                    this.typeCode
                )
            }
        } else {
            // Pre-exams mode uses the shorter constructor, with no level, student type or document
            // date. typeCode is whatever was last set, which is 0 if no type was chosen.
            StudentFormDetailsModel(
                this.name,
                this.surname,
                this.isoBirthDate,
                this.idNumber,
                this.msisdn,
                this.email,
                idTypeCode,
                this.typeCode
            )
        }
    }

    private fun trackEntryPoint() {
        // The event's type parameter comes only from the pre-exams flag, not from any form input.
        val type = if (AppSettings.getInstance().isStudentFormPreExamsModeEnabled) "school_student" else "college_student"
        EventTracker.logEvent(
            "student_form_entry_point_tapped",
            Pair("type", type)
        )
    }

    /**
     * Checks the ID number against the chosen ID type and reads the cached emailValid. Error text
     * is collected into errorMessage, and the method returns true only when both checks pass. If
     * idType matches none of the three strings, isFormatValid stays false and the method returns
     * false.
     */
    private fun validateIdAndEmail(): Boolean {
        val errorBuilder = StringBuilder()
        var isFormatValid = false
        var isEmailValid = false

        if (StringUtils.equalsSafe(
                this.idType,
                this.getString(R.string.student_form_id_type_deltio)
            )
        ) {
            // The ID number is reread from its input so the check uses the text as it is at tap
            // time.
            this.idNumber = (this.idNumberInput?.text ?: null).toString()
            // For deltio, the number must first satisfy containsGreekUpperAndDigit and then pass
            // AppUtils.isLengthInvalid with 10. Both failures use the same length message, so they
            // read the same to the user.
            isFormatValid = StringUtils.containsGreekUpperAndDigit(this.idNumber)
            if (!isFormatValid) {
                errorBuilder.append(this.getString(R.string.formDetailsErrorMessageIdLength))
            } else {
                if (AppUtils.isLengthInvalid(
                        this.idNumber?.length,
                        10
                    )
                ) {
                    errorBuilder.append(this.getString(R.string.formDetailsErrorMessageIdLength))
                    isFormatValid = false
                } else {
                    isFormatValid = true
                }
            }
        } else if (StringUtils.equalsSafe(
                this.idType,
                this.getString(R.string.student_form_id_type_passport)
            )
        ) {
            this.idNumber = (this.idNumberInput?.text ?: null).toString()
            // Passport and paramonis numbers only need to satisfy isUpperAlphanumeric, and each
            // has its own error message.
            isFormatValid = StringUtils.isUpperAlphanumeric(this.idNumber)
            if (!isFormatValid) {
                errorBuilder.append(this.getString(R.string.formDetailsErrorMessagePassport))
            }
        } else if (StringUtils.equalsSafe(
                this.idType,
                this.getString(R.string.student_form_id_type_paramonis)
            )
        ) {
            this.idNumber = (this.idNumberInput?.text ?: null).toString()
            isFormatValid = StringUtils.isUpperAlphanumeric(this.idNumber)
            if (!isFormatValid) {
                errorBuilder.append(this.getString(R.string.formDetailsErrorMessageParamonis))
            }
        }

        if (this.emailValid) {
            isEmailValid = true
        } else {
            // The newline separates the email message from any ID message that was appended before
            // it.
            errorBuilder.append("\n")
            errorBuilder.append(this.getString(R.string.formDetailsErrorMessageEmail))
        }

        // errorMessage is empty when both checks pass, and setSubmitListener then shows no dialog.
        this.errorMessage = errorBuilder.toString()
        return isEmailValid && isFormatValid
    }

    // The form is closed once the files step finishes successfully.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as back, returns to this form with its
        // inputs intact.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.finish()
        }
    }

    /**
     * Nested rather than inner, so it reaches the activity's private members through mActivity. It
     * writes the chosen ID type string into idType and idView; the button state is checked again
     * only on the next validateAndSubmit run, for example on a text edit.
     */
    class IdTypeChooserListener internal constructor(private val mActivity: StudentFormDetailsActivity) :
        ChoiceListener {
        override fun onValueChosen(value: String) {
            mActivity.idLayout?.setDefaultHintTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.darkGray
                    )
                )
            )
            mActivity.idView?.setText(value)
            mActivity.idType = value
            mActivity.idTriangle?.visibility = View.GONE
        }

        /**
         * Cancelling keeps any earlier choice unchanged.
         */
        override fun onCancel() {}
    }

    /**
     * Stores the chosen level, makes the type field clickable and refills typeOptions through
     * applyLevel.
     */
    class LevelChooserListener internal constructor(private val mActivity: StudentFormDetailsActivity) :
        ChoiceListener {
        override fun onValueChosen(v: String) {
            mActivity.levelView?.text = v
            mActivity.levelLayout?.setDefaultHintTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.darkGray
                    )
                )
            )
            mActivity.level = v
            mActivity.levelTriangle?.visibility = View.GONE
            mActivity.typeLayout?.isClickable = true
            // Runs after level is stored, so typeOptions and levelCode match the level now on
            // screen.
            mActivity.applyLevel(mActivity.level)
        }

        override fun onCancel() {}
    }

    /**
     * Stores the chosen type and lets applyType derive the codes and isPaso. A non-empty type is
     * what hasTypeAndLevel waits for.
     */
    class TypeChooserListener internal constructor(private val mActivity: StudentFormDetailsActivity) :
        ChoiceListener {
        override fun onValueChosen(v: String) {
            mActivity.typeLayout?.setDefaultHintTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.darkGray
                    )
                )
            )
            mActivity.typeView?.text = v
            mActivity.type = v
            mActivity.typeTriangle?.visibility = View.GONE
            // applyType overwrites any typeCode that applyLevel set for levels 5 and 6.
            mActivity.applyType(mActivity.type)
        }

        override fun onCancel() {}
    }

}

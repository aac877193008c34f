/*
 * Shows and edits the shuffle settings. It waits for the user info and library data in the
 * activity-scoped HomeViewModel, then builds the tracks list, the subscription banner and the
 * preset and schedule controls, and fills them from the stored shuffle data. Every choice lives in
 * ShuffleViewModel.shuffleState: clicks only set its values, and the observers in observeViewModel
 * redraw the UI and switch off sibling options. This keeps one of the three presets (On, Off,
 * Custom contacts) and one of the two schedule modes (Always, Custom) selected at a time. Each
 * change that can affect validity ends in updateSubmitButton, Save sends the selected track ids to
 * updateShuffle, and a true libraryLoaded shows a success dialog whose OK goes back.
 */
package app.shuffle.settings

import app.home.adapters.ContactListAdapter
import app.home.adapters.ShuffleTrackAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.interfaces.ContactListListener
import gr.dorvovik.callingtunesv2.data.interfaces.RequestContactListener
import gr.dorvovik.callingtunesv2.data.interfaces.ShuffleTrackListener
import gr.dorvovik.callingtunesv2.data.interfaces.TimePickerListener
import gr.dorvovik.callingtunesv2.data.models.PhoneContact
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtShuffleDataModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtDayOfTheWeek
import gr.dorvovik.callingtunesv2.data.models.enums.CtTimeSpinnerTypes
import gr.dorvovik.callingtunesv2.data.models.enums.SubscriptionType
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryData
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import gr.dorvovik.callingtunesv2.data.responses.CtUserInfoResponse
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import app.util3.AppUtils
import app.util3.DialogUtils
import app.schedule.TimePickerDialog
import app.trackdetails.HomeViewModel
import app.trackdetails.ShuffleViewModel
import app.viewbinding.ShuffleSettingsBinding
import java.lang.ref.WeakReference

class ShuffleSettingsFragment : Fragment(), ContactListListener, TimePickerListener, RequestContactListener,
    ShuffleTrackListener {
    companion object {
    }

    //Adapter for the contacts List
    private var contactsAdapter: ContactListAdapter? = null
    /**
     * View binding set in onCreateView; every access goes through ?. so calls made without a view
     * do nothing.
     */
    private var binding: ShuffleSettingsBinding? = null
    /**
     * Created on the first setupTracksList call that has an activity; later calls only refresh it,
     * and its selected ids drive both Save and the submit-button check.
     */
    private var tracksAdapter: ShuffleTrackAdapter? = null
    /**
     * Colors for active and inactive section titles, filled by loadThemeColors; while null, the
     * apply*Style methods skip their color changes.
     */
    private var primaryColor: Int? = null
    private var secondaryColor: Int? = null
    /**
     * Host activity, set in onAttach and cleared in onDetach, so activity?. calls do nothing
     * outside that window.
     */
    private var activity: CtMainActivity? = null
    /**
     * Set once the userInfo and library LiveData have each emitted; tryInitialize needs both
     * before it does anything.
     */
    private var userInfoLoaded = false
    private var libraryLoaded = false
    /**
     * Reset to false in onCreateView so each new view runs the full setup once.
     */
    private var viewInitialized = false
    /**
     * Both view models are scoped to the host activity, so their state is shared with other
     * fragments of that activity that use the same classes.
     */
    private val shuffleViewModel: ShuffleViewModel by activityViewModels()
    private val libraryViewModel: HomeViewModel by activityViewModels()

    // Function to select the options in the ui it changes only the color and background,drawable displayed
    private fun updateOptionStyle(isSelected: Boolean, optionLayout: RelativeLayout?, optionText: TextView?) {
        // With no attached activity no resources can be resolved, and the option keeps its current
        // look.
        activity?.let { currentActivity ->
            val background = if (isSelected) {
                ContextCompat.getDrawable(currentActivity, R.drawable.bg_option_selected)
            } else {
                ContextCompat.getDrawable(currentActivity, R.drawable.bg_option_unselected)
            }

            val textColor = if (isSelected){
                ContextCompat.getColor(currentActivity, R.color.option_selected_text)
            }else{
                ContextCompat.getColor(currentActivity, R.color.text_inactive)
            }

            optionLayout?.background = background
            optionText?.setTextColor(textColor)
        }



    }
    // Handle the state of the submit button
    private fun updateSubmitButton() {
        // Three conditions each keep the button disabled. A custom preset needs at least one
        // contact. A custom schedule must pass isScheduleValid. Unless preset Off is selected,
        // at least one track must be selected.
        val isCheckAllOff = shuffleViewModel.shuffleState.getUseContacts().value == true &&
                (shuffleViewModel.shuffleState.getContacts().value.isNullOrEmpty())
        // True when the custom schedule mode is on but the state reports no active day, e.g. all
        // seven days toggled off.
        val isCustomScheduleOn =
            shuffleViewModel.shuffleState.getTimeEnabled().value == true && !shuffleViewModel.shuffleState.hasActiveDay
        // No selected tracks counts as empty only when preset Off is not chosen; Off hides the
        // tracks section, so it needs none.
        val isTracksEmpty =
            tracksAdapter?.getSelectedIds()
                .isNullOrEmpty() && shuffleViewModel.shuffleState.getCustomRange().value != true

        // Example: preset Custom with one contact, schedule Always and two tracks selected gives
        // false, false, false, so the button is enabled.
        binding?.saveButton?.isEnabled = !isCheckAllOff && !isCustomScheduleOn && !isTracksEmpty
    }

    /**
     * Fills the state from stored shuffle data. The contacts branch wins: a record with specific
     * callers never reaches the schedule branch, even if its days or hours are custom.
     */
    private fun applyShuffleData(shuffleData: CtShuffleDataModel) {
        val libraryData =
            libraryViewModel.library.value?.data

        val callers =
            libraryData?.shuffledata?.callers

        // The seven day values used to test whether a stored schedule covers the whole week.
        val allDays =
            listOf(0, 1, 2, 3, 4, 5, 6)

        // ---------- Apply selected contacts ----------
        if (
            !callers.isNullOrEmpty() &&
            !AppUtils.appliesToAllCallers(shuffleData)
        ) {
            // Setting useContacts to true fires its observer, which selects preset Custom, expands
            // the contacts section and turns the other presets off.
            val preselectedContacts =
                AppUtils.contactsFromNumbers(callers)

            shuffleViewModel.shuffleState.getContacts().setValue(preselectedContacts)
            shuffleViewModel.shuffleState.getUseContacts().setValue(true)
        } else if (
            shuffleData.days.isNullOrEmpty() ||
            isCustomSchedule(shuffleData, allDays)
        ) {
            // ---------- Apply custom schedule ----------
            shuffleViewModel.shuffleState.getTimeEnabled().setValue(true)
            // Defaults are not written back: hour 0 and end hour 24 leave the state's current
            // start and end untouched. Example: days [1, 2], 8 to 24 sets start 8, leaves the end
            // alone and sets only those two days.
            if (shuffleData.starthour != 0) {
                shuffleViewModel.shuffleState.getStartTime().setValue(shuffleData.starthour)
            }
            if (shuffleData.endhour != 24) {
                shuffleViewModel.shuffleState.getEndTime().setValue(shuffleData.endhour)
            }

            val days = shuffleData.days
            // A full week leaves the day flags unchanged, so only a partial list of days
            // overwrites them.
            if (
                days != null &&
                !days.containsAll(allDays)
            ) {
                setDayStates(days)
            }
        }

        // Contacts or days may have changed without a click, so the button state is recomputed
        // here.
        updateSubmitButton()
    }


    /**
     * Only the unlimited type restyles the banner; basic just shows it, and any other or missing
     * type leaves the banner as it is.
     */
    private fun updateSubscriptionUi(userInfo: CtUserInfoResponse?) {
        val isUnlimited = userInfo?.data?.subscriptionType ==
                SubscriptionType.UNLIMITED.type

        val isBasic = userInfo?.data?.subscriptionType ==
                SubscriptionType.BASIC.type

        if (isUnlimited) {
            binding?.subscriptionBanner?.visibility = View.VISIBLE
            binding?.subscriptionLabel?.text = getString(R.string.subscription_unlimited)

            activity?.let { act ->
                binding?.subscriptionBanner?.setBackgroundColor(
                    ContextCompat.getColor(act, R.color.unlimited_banner_background)
                )
                binding?.subscriptionLabel?.setTextColor(
                    ContextCompat.getColor(act, R.color.unlimited_banner_text)
                )
            }

        } else if (isBasic) {
            binding?.subscriptionBanner?.visibility = View.VISIBLE
        }
    }

    /**
     * Resolved from the attached activity; with no activity both stay null.
     */
    private fun loadThemeColors() {
        primaryColor = activity?.let { ContextCompat.getColor(it, R.color.text_active) }
        secondaryColor = activity?.let { ContextCompat.getColor(it, R.color.text_inactive) }
    }

    /**
     * The first call creates the adapter from the given list and attaches it; later emissions do
     * not pass the new list and only call refresh.
     */
    private fun setupContactsList(contacts: ArrayList<PhoneContact>?) {
        // If there is no activity here, the adapter stays null and the next call tries again.
        if (contactsAdapter == null) {
            contactsAdapter = activity?.let {
                ContactListAdapter(it, contacts, this)
            }
            binding?.contactsList?.apply {
                layoutManager = LinearLayoutManager(this@ShuffleSettingsFragment.context)
                adapter = contactsAdapter
            }
        } else {
            contactsAdapter?.refresh()
        }
    }
    // View model observers
    private fun observeViewModel() {
        // The seven day observers and the weekend and workdays observers below each restyle their
        // own option view with the state's current flag.
        shuffleViewModel.shuffleState.getMonday().observe(viewLifecycleOwner) { isSelected ->
            updateOptionStyle(isSelected, binding?.scheduleLayout?.mondayOption, binding?.scheduleLayout?.mondayText)
        }

        shuffleViewModel.shuffleState.getTuesday().observe(viewLifecycleOwner) { isSelected ->
            updateOptionStyle(isSelected, binding?.scheduleLayout?.tuesdayOption, binding?.scheduleLayout?.tuesdayText)
        }

        shuffleViewModel.shuffleState.getWednesday().observe(viewLifecycleOwner) { isSelected ->
            updateOptionStyle(isSelected, binding?.scheduleLayout?.wednesdayOption, binding?.scheduleLayout?.wednesdayText)
        }

        shuffleViewModel.shuffleState.getThursday().observe(viewLifecycleOwner) { isSelected ->
            updateOptionStyle(isSelected, binding?.scheduleLayout?.thursdayOption, binding?.scheduleLayout?.thursdayText)
        }

        shuffleViewModel.shuffleState.getFriday().observe(viewLifecycleOwner) { isSelected ->
            updateOptionStyle(isSelected, binding?.scheduleLayout?.fridayOption, binding?.scheduleLayout?.fridayText)
        }

        shuffleViewModel.shuffleState.getSaturday().observe(viewLifecycleOwner) { isSelected ->
            updateOptionStyle(isSelected, binding?.scheduleLayout?.saturdayOption, binding?.scheduleLayout?.saturdayText)

        }

        shuffleViewModel.shuffleState.getSunday().observe(viewLifecycleOwner) { isSelected ->
            updateOptionStyle(isSelected, binding?.scheduleLayout?.sundayOption, binding?.scheduleLayout?.sundayText)
        }
        // setDayStates sets only the seven single days, so these two group options change only
        // through the state's own handling, such as toggleDay.
        shuffleViewModel.shuffleState.getWeekend().observe(viewLifecycleOwner) { isSelected ->
            updateOptionStyle(isSelected, binding?.scheduleLayout?.weekendOption, binding?.scheduleLayout?.weekendText)
        }
        shuffleViewModel.shuffleState.getWorkdays().observe(viewLifecycleOwner) { isSelected ->
            updateOptionStyle(isSelected, binding?.scheduleLayout?.workdaysOption, binding?.scheduleLayout?.workdaysText)
        }

        // Load start time
        shuffleViewModel.shuffleState.getStartTime().observe(viewLifecycleOwner) { time ->
            binding?.scheduleLayout?.startTimeText?.text =
                getString(R.string.hour_format, time?.toString() ?: "00")
        }

        //Load end time
        shuffleViewModel.shuffleState.getEndTime().observe(viewLifecycleOwner) { time ->
            if (time == 24)
                // 24 is the last end hour the picker offers and is shown as end of day instead of
                // an hour.
                binding?.scheduleLayout?.endTimeText?.text = getString(R.string.end_of_day)
            else
                binding?.scheduleLayout?.endTimeText?.text = getString(R.string.hour_format, time?.toString() ?: "00")
        }

        // The three preset observers act only on true. Each turns the other two presets off, and
        // those false values reach observers that ignore them, so the updates do not loop.
        shuffleViewModel.shuffleState.getScheduleEnabled().observe(viewLifecycleOwner) { isOn ->
            if (isOn == true) {
                binding?.presetOnCheck?.visibility = View.VISIBLE
                binding?.presetOffCheck?.visibility = View.GONE
                binding?.presetCustomCheck?.visibility = View.GONE
                // Preset On never shows the contacts list, so it is collapsed.
                binding?.contactsExpandable?.collapse(true)

                // Disable other presets
                shuffleViewModel.shuffleState.getCustomRange().setValue(false)
                shuffleViewModel.shuffleState.getUseContacts().setValue(false)
                // Restyles the tracks and time sections for preset On; see applyOnStateStyle.
                applyOnStateStyle()
            }
        }

        // customRange backs the preset Off option: it shows the Off check and hides the tracks and
        // time sections.
        shuffleViewModel.shuffleState.getCustomRange().observe(viewLifecycleOwner) { isOn ->
            if (isOn == true) {

                binding?.presetOnCheck?.visibility = View.GONE
                binding?.presetOffCheck?.visibility = View.VISIBLE
                binding?.presetCustomCheck?.visibility = View.GONE
                binding?.contactsExpandable?.collapse(true)

                // Disable other presets
                shuffleViewModel.shuffleState.getScheduleEnabled().setValue(false)
                shuffleViewModel.shuffleState.getUseContacts().setValue(false)
                applyOffStyle()
            }
        }

        // useContacts backs the preset Custom option: it shows the contacts list and, through
        // applyCustomStyle, forces schedule Always.
        shuffleViewModel.shuffleState.getUseContacts().observe(viewLifecycleOwner) { isOn ->
            if (isOn == true) {

                binding?.presetOnCheck?.visibility = View.GONE
                binding?.presetOffCheck?.visibility = View.GONE
                binding?.presetCustomCheck?.visibility = View.VISIBLE
                binding?.contactsExpandable?.expand(true)

                // Disable other presets
                shuffleViewModel.shuffleState.getScheduleEnabled().setValue(false)
                shuffleViewModel.shuffleState.getCustomRange().setValue(false)
                applyCustomStyle()
            }
        }

        // The two schedule observers work like the presets: each switches the other off only when
        // it turns true.
        shuffleViewModel.shuffleState.getIgnoreDays().observe(viewLifecycleOwner) { isOn ->
            if (isOn == true) {
                binding?.scheduleAlwaysCheck?.visibility = View.VISIBLE
                binding?.scheduleCustomCheck?.visibility = View.GONE
                binding?.scheduleExpandable?.collapse(true)

                // Disable other preset
                shuffleViewModel.shuffleState.getTimeEnabled().setValue(false)
                // Always ignores days, so the day picker is hidden.
                applyHiddenStyle()
            }
        }

        // Choosing a custom schedule also selects preset On through applyPresetStyle, because the
        // schedule only applies to that preset.
        shuffleViewModel.shuffleState.getTimeEnabled().observe(viewLifecycleOwner) { isOn ->
            if (isOn == true) {
                binding?.scheduleAlwaysCheck?.visibility = View.GONE
                binding?.scheduleCustomCheck?.visibility = View.VISIBLE
                binding?.scheduleExpandable?.expand(true)

                // Disable other preset
                shuffleViewModel.shuffleState.getIgnoreDays().setValue(false)
                applyPresetStyle()
            }
        }
    }
    // Set the tracks of the list, if its the first run create an adapter else update its data
    private fun setupTracksList(libraryData: CtApiLibraryData?) {
        // The first call builds the adapter from the available tracks and the stored selection.
        // Later calls only refresh, so new library data does not pass a new track list.
        if (tracksAdapter == null) {
            // Stored track ids are turned into Int values, the type the adapter receives as its
            // initial selection.
            val selectedTracks =
                libraryData?.shuffledata?.tracks?.mapTo(ArrayList()) {
                    it.toInt()
                }
            // A null activity leaves tracksAdapter null, so the next call will try to create it
            // again.
            tracksAdapter = activity?.let { act ->
                ShuffleTrackAdapter(
                    act,
                    libraryData?.availableTracks?.let { ArrayList(it) },
                    selectedTracks,
                    this
                )
            }
            // The layout manager is set together with the adapter, so the list is never attached
            // without one.
            binding?.tracksList?.apply {
                layoutManager = LinearLayoutManager(this@ShuffleSettingsFragment.context)
                adapter = tracksAdapter
            }
        } else {
            // tryInitialize calls this path on each later emission of the library or user info.
            tracksAdapter?.refresh()
        }
    }

    /**
     * Sets each single day from whether its order value is in the list; a day not in the list is
     * set to false.
     */
    private fun setDayStates(days: List<Int>?) {
        // A null list leaves every day flag unchanged.
        if (days == null) return


        // Load selected days
        shuffleViewModel.shuffleState.getMonday().setValue(
            days.contains(CtDayOfTheWeek.MONDAY.order))

        shuffleViewModel.shuffleState.getTuesday().setValue(
            days.contains(CtDayOfTheWeek.TUESDAY.order))

        shuffleViewModel.shuffleState.getWednesday().setValue(
            days.contains(CtDayOfTheWeek.WEDNESDAY.order))

        shuffleViewModel.shuffleState.getThursday().setValue(
            days.contains(CtDayOfTheWeek.THURSDAY.order))

        shuffleViewModel.shuffleState.getFriday().setValue(
            days.contains(CtDayOfTheWeek.FRIDAY.order))

        shuffleViewModel.shuffleState.getSaturday().setValue(
            days.contains(CtDayOfTheWeek.SATURDAY.order))

        shuffleViewModel.shuffleState.getSunday().setValue(
            days.contains(CtDayOfTheWeek.SUNDAY.order))

    }

    /**
     * Start hours run from 0 to 23 and end hours from 1 to 24, so a start of 23 can still end at
     * 24; each hour is shown as "h:00".
     */
    private fun setupTimeOptionClicks() {
        val startTimeOptions = 0..23
        val endTimeOptions = 1..24
        binding?.scheduleLayout?.startTimeButton?.setOnClickListener {
            // The dialog gets the current value as text, the hour labels, the spinner type and
            // this fragment, whose onTimeSelected receives the choice.
            TimePickerDialog().show(
                activity,
                shuffleViewModel.shuffleState.getStartTime().value.toString(),
                startTimeOptions.map { "$it:00" }.toTypedArray(),
                CtTimeSpinnerTypes.START_SPINNER,
                this
            )
        }

        binding?.scheduleLayout?.endTimeButton?.setOnClickListener {
            TimePickerDialog().show(
                activity,
                shuffleViewModel.shuffleState.getEndTime().value.toString(),
                endTimeOptions.map { "$it:00" }.toTypedArray(),
                CtTimeSpinnerTypes.END_SPINNER,
                this
            )
        }
    }

    // Modify the ui when data obtained from the api
    private fun bindLibraryUi(
        userInfo: CtUserInfoResponse?,
        library: CtApiLibraryResponse?
    ) {
        // The tracks list is built first, and Save reads tracksAdapter only when clicked, so it
        // uses the current selection.
        setupTracksList(library?.data)
        updateSubscriptionUi(userInfo)
        // Buttons
        binding?.saveButton?.setText(getString(R.string.save_settings))
        // Save sends only the selected track ids; the rest of the settings are read by the view
        // model from its shuffle state.
        binding?.saveButton?.setOnClickListener { shuffleViewModel.updateShuffle(tracksAdapter?.getSelectedIds()) }
        // All preset and schedule options share one handler per group, which picks the branch by
        // view id.
        binding?.presetOffOption?.setOnClickListener { onPresetClicked(it) }
        binding?.presetOnOption?.setOnClickListener { onPresetClicked(it) }
        binding?.presetCustomOption?.setOnClickListener { onPresetClicked(it) }
        binding?.scheduleAlwaysOption?.setOnClickListener { onOptionClicked(it) }
        binding?.scheduleCustomOption?.setOnClickListener { onOptionClicked(it) }
        // These clicks set the initial defaults. They run once per view, when tryInitialize
        // first completes.
        binding?.presetOnOption?.callOnClick()
        // callOnClick runs these listeners right away, so the defaults are preset On and schedule
        // Always. applyShuffleData in tryInitialize may then override them.
        binding?.scheduleAlwaysOption?.callOnClick()

        // Weekend and workdays are toggled through the same path as the single days.
        binding?.scheduleLayout?.mondayOption?.setOnClickListener { updateDaySelection(CtDayOfTheWeek.MONDAY) }
        binding?.scheduleLayout?.tuesdayOption?.setOnClickListener { updateDaySelection(CtDayOfTheWeek.TUESDAY) }
        binding?.scheduleLayout?.wednesdayOption?.setOnClickListener { updateDaySelection(CtDayOfTheWeek.WEDNESDAY) }
        binding?.scheduleLayout?.thursdayOption?.setOnClickListener { updateDaySelection(CtDayOfTheWeek.THURSDAY) }
        binding?.scheduleLayout?.fridayOption?.setOnClickListener { updateDaySelection(CtDayOfTheWeek.FRIDAY) }
        binding?.scheduleLayout?.saturdayOption?.setOnClickListener { updateDaySelection(CtDayOfTheWeek.SATURDAY) }
        binding?.scheduleLayout?.sundayOption?.setOnClickListener { updateDaySelection(CtDayOfTheWeek.SUNDAY) }
        binding?.scheduleLayout?.weekendOption?.setOnClickListener { updateDaySelection(CtDayOfTheWeek.WEEKEND) }
        binding?.scheduleLayout?.workdaysOption?.setOnClickListener { updateDaySelection(CtDayOfTheWeek.WORKDAYS) }
    }

    /**
     * Toggling a day can change whether any day is active, so the submit button is checked right
     * after.
     */
    private fun updateDaySelection(days: CtDayOfTheWeek) {
        // How a group value such as WEEKEND maps to days is handled inside toggleDay.
        shuffleViewModel.shuffleState.toggleDay(days)
        updateSubmitButton()
    }

    // Show dialog bassed on response of change shuffle settings
    private fun showSuccessDialog(isSuccess: Boolean?) {
        // Only a true result shows the dialog; false or null shows nothing.
        if (isSuccess == true) {
            DialogUtils.showInfoDialog(
                WeakReference(activity),
                getString(R.string.success_title),
                getString(R.string.shuffle_settings_saved),
                resources.getString(R.string.ok)
            ) {
                // Returning from this screen happens only when the user confirms the success
                // dialog.
                navigateBack()
            }
        }
    }

    // Navigate back
    private fun navigateBack() {
        // Uses the activity's back handling; with no attached activity nothing happens.
        activity?.onBackPressed()
    }

    // Select toggle options if clicked
    private fun onOptionClicked(view: View) {
        // Only sets a state flag; the matching observer redraws the UI and switches the other
        // option off.
        when (view.id) {
            R.id.schedule_always_option -> shuffleViewModel.shuffleState.getIgnoreDays()
                .setValue(true)

            R.id.schedule_custom_option -> shuffleViewModel.shuffleState.getTimeEnabled()
                .setValue(true)
        }
        updateSubmitButton()
    }

    // Select preset if clicked
    private fun onPresetClicked(view: View) {
        // Maps each preset view to its state flag: On to scheduleEnabled, Off to customRange,
        // Custom to useContacts.
        when (view.id) {
            R.id.preset_on_option -> shuffleViewModel.shuffleState.getScheduleEnabled()
                .setValue(true)

            R.id.preset_off_option -> shuffleViewModel.shuffleState.getCustomRange()
                .setValue(true)

            R.id.preset_custom_option -> shuffleViewModel.shuffleState.getUseContacts()
                .setValue(true)
        }
        updateSubmitButton()
    }

    // Preset On is selected so highlight the related fields
    private fun applyOnStateStyle() {
        // Preset On shows both the tracks and time sections with active title colors.
        primaryColor?.let { binding?.tracksTitle?.setTextColor(it) }
        // Keeps the schedule expanded when the custom schedule is on. When applyPresetStyle
        // selects preset On, this runs after timeEnabled is already true, so the schedule stays
        // open.
        if (shuffleViewModel.shuffleState.getTimeEnabled().value != true) binding?.scheduleExpandable?.collapse(true)
        primaryColor?.let { binding?.timeTitle?.setTextColor(it) }
        binding?.timeSection?.visibility = View.VISIBLE
        binding?.tracksSection?.visibility = View.VISIBLE
    }

    // Custom schedule is selected so alter ui
    private fun applyPresetStyle() {
        // Runs when the custom schedule is selected: it marks the days section active and shows
        // it.
        primaryColor?.let { binding?.daysTitle?.setTextColor(it) }
        binding?.contactsExpandable?.collapse(true)
        // Clicking preset On sets scheduleEnabled, whose observer switches off presets Off and
        // Custom.
        binding?.presetOnOption?.callOnClick()
        binding?.daysSection?.visibility = View.VISIBLE
    }

    // Preset Custom is selected
    private fun applyCustomStyle() {
        // Preset Custom uses tracks but hides the time section.
        primaryColor?.let { binding?.tracksTitle?.setTextColor(it) }
        binding?.scheduleExpandable?.collapse(true)
        secondaryColor?.let { binding?.timeTitle?.setTextColor(it) }
        // Forces schedule Always, which sets ignoreDays, turns timeEnabled off and hides the days.
        binding?.scheduleAlwaysOption?.callOnClick()
        binding?.timeSection?.visibility = View.GONE
        binding?.tracksSection?.visibility = View.VISIBLE
    }
    // Alter ui on preset off
    private fun applyOffStyle() {
        // Preset Off needs neither tracks nor a schedule, so both sections are dimmed and hidden.
        secondaryColor?.let { binding?.tracksTitle?.setTextColor(it) }
        secondaryColor?.let { binding?.timeTitle?.setTextColor(it) }
        binding?.timeSection?.visibility = View.GONE
        binding?.tracksSection?.visibility = View.GONE
    }

    // Schedule Always is selected
    private fun applyHiddenStyle() {
        // Dims and hides the days section while schedule Always is chosen.
        secondaryColor?.let { binding?.daysTitle?.setTextColor(it) }
        binding?.daysSection?.visibility = View.GONE
    }

    // True unless the schedule covers every day for the whole day
    private fun isCustomSchedule(
        shuffleData: CtShuffleDataModel,
        allDays: List<Int>
    ): Boolean {
        // Null days make the first test false, so only the hours decide. Example: all seven days
        // from 0 to 24 is false, days [0] is true, and all days from 6 to 24 is true.
        return shuffleData.days?.containsAll(allDays) == false ||
                !(shuffleData.starthour == 0 &&
                        shuffleData.endhour == 24)
    }
    /**
     * Runs only after both the user info and the library LiveData have emitted at least once. The
     * whole setup runs once per view; later emissions only refresh the tracks list and the
     * subscription banner.
     */
    private fun tryInitialize() {
        // Both LiveData sources must have emitted once before any setup runs.
        if (!userInfoLoaded || !libraryLoaded) return
        // After the first setup, later emissions refresh only the tracks list and the subscription
        // banner.
        if (viewInitialized) {
            setupTracksList(libraryViewModel.library.value?.data)
            updateSubscriptionUi(libraryViewModel.userInfo.value)
            return
        }
        // The flag is set before the setup steps run.
        viewInitialized = true

        // Colors must be loaded before bindLibraryUi, whose default clicks apply the styles that
        // use them.
        loadThemeColors()

        // Binds the listeners and runs the default clicks before the observers below are
        // registered.
        bindLibraryUi(
            libraryViewModel.userInfo.value,
            libraryViewModel.library.value
        )
        // Registers the state observers that drive the exclusive options and the day styles.
        observeViewModel()
        setupTimeOptionClicks()
        // Prefill shuffle data based on view model
        val shuffleData = libraryViewModel.library.value?.data?.shuffledata

        // Stored settings are applied only when isenabled is 1; otherwise the defaults from
        // bindLibraryUi stay.
        if (shuffleData?.isenabled == 1) {
            applyShuffleData(shuffleData)
        }

    }

    /**
     * Driven by the view model's loading LiveData; it shows or hides the loading overlay layout.
     */
    fun setLoadingVisible(isVisible: Boolean) {
        binding?.loadingLayout?.root?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The activity is kept for resources, dialogs, errors and back navigation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a CtMainActivity; any other host makes this cast throw.
        activity = context as CtMainActivity
    }

    /**
     * Matches the chosen number against the store's phone contacts. If none matches, it makes a
     * contact with an empty first field and the number.
     */
    override fun onChooseFriend(contactPhone: String?) {
        val phoneContact = CallingTunesStore.instance
            .phoneContacts
            ?.find {
                AppUtils.isSamePhoneNumber(
                    it.phoneNumber,
                    contactPhone
                )
            } ?: PhoneContact("", contactPhone)

        val selectedContacts =
            shuffleViewModel
                .shuffleState
                .getContacts()
                .value

        // Duplicates are found by isSamePhoneNumber, not by equality, so an already selected
        // number is not added twice.
        val contactAlreadyExists =
            selectedContacts?.any {
                AppUtils.isSamePhoneNumber(
                    it.phoneNumber,
                    phoneContact.phoneNumber
                )
            } == true

        // A duplicate leaves the list and the submit button unchanged.
        if (contactAlreadyExists) {
            return
        }

        // A contact without a display name shows its phone number instead.
        if (phoneContact.displayName == null) {
            phoneContact.displayName = contactPhone
        }

        // The list is changed in place and then set again so the contacts observer runs. If there
        // is no list yet, nothing is added.
        selectedContacts?.add(phoneContact)
        shuffleViewModel.shuffleState.getContacts().setValue(selectedContacts)
        updateSubmitButton()

    }

    /**
     * Starts contact selection through the app-wide store.
     */
    override fun onClickAdd() {
        // This fragment is stored as the store's contact-request listener before the request is
        // made.
        CallingTunesStore.instance.requestContactListener = this
        CallingTunesStore.instance
            .apiCallListener
            ?.requestContactSelection(false)
    }

    /**
     * Removes the contact by equality from the current list, then emits the list again so the
     * contacts view refreshes.
     */
    override fun onClickRemove(contact: PhoneContact?) {
        val currentList =
            shuffleViewModel.shuffleState.getContacts().value

        // A null list or a contact not in the list leaves the contents unchanged.
        currentList?.remove(contact)
        shuffleViewModel.shuffleState.getContacts().setValue(currentList)
        // Removing the last contact under preset Custom disables Save.
        updateSubmitButton()
    }

    /**
     * Creates the binding and registers the data observers; the rest of the setup waits for
     * tryInitialize.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = ShuffleSettingsBinding.inflate(inflater, container, false)
        // Forces the full setup again for a new view, even if the data flags are still true from
        // an earlier one.
        viewInitialized = false

        // Set up the view model observers and apperances

        libraryViewModel.userInfo.observe(viewLifecycleOwner) {
            // Each emission, not just the first, calls tryInitialize, which refreshes the banner
            // and tracks after setup.
            userInfoLoaded = true
            tryInitialize()
        }
        libraryViewModel.library.observe(viewLifecycleOwner) {
            libraryLoaded = true
            tryInitialize()
        }
        // The shuffle state is reset before the observers and the prefill from stored data run.
        shuffleViewModel.resetShuffleState()
        // libraryLoaded carries the save result; see showSuccessDialog.
        shuffleViewModel.libraryLoaded.observe(viewLifecycleOwner) { showSuccessDialog(it) }
        shuffleViewModel.loading.observe(viewLifecycleOwner) { setLoadingVisible(it) }

        shuffleViewModel.error.observe(viewLifecycleOwner) {it->
            activity?.showError(it)
        }
        // Each emission of the contacts list creates or refreshes the contacts adapter.
        shuffleViewModel.shuffleState.getContacts().observe(viewLifecycleOwner) { contacts->
            setupContactsList(contacts)
        }
        binding?.backButton?.setOnClickListener { navigateBack() }
        return binding?.root

    }

    /**
     * Clears the activity reference so later activity?. calls do nothing.
     */
    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    /**
     * Hides the soft keyboard when the screen pauses, using the attached activity.
     */
    override fun onPause() {
        super.onPause()
        activity?.let { AppUtils.hideKeyboard(it) }
    }

    /**
     * Receives the hour chosen in the dialog opened by setupTimeOptionClicks.
     */
    override fun onTimeSelected(spinnerId: CtTimeSpinnerTypes, value: Int?) {
        // Any spinner other than START_SPINNER is treated as the end time.
        if (spinnerId == CtTimeSpinnerTypes.START_SPINNER)
            shuffleViewModel.shuffleState.setStartTime(value)
        else
            shuffleViewModel.shuffleState.setEndTime(value)
    }

    /**
     * Changing the track selection can change isTracksEmpty, so the button is recomputed.
     */
    override fun onTrackSelectedOrDeselected() {
        updateSubmitButton()
    }
}

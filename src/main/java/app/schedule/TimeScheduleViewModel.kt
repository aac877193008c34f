/*
 * Holds the editable state of a time schedule as LiveData: on/off switches, seven single-day flags
 * plus weekend and workdays group flags, start and end hours, and a contact list. Computed
 * properties turn this state into output values. These are the selected day orders, start and end
 * hours with -1 for unset, and contact numbers as longs. toggleDay keeps single days and group
 * flags from being set together, and each of those flags is tested individually when days are
 * collected. setStartTime and setEndTime write one bound and reset the other when TimeValidator
 * rejects the pair.
 */
package app.schedule

import androidx.lifecycle.MutableLiveData
import gr.dorvovik.callingtunesv2.data.models.PhoneContact
import gr.dorvovik.callingtunesv2.data.models.enums.CtDayOfTheWeek

class TimeScheduleViewModel {

    private val scheduleEnabled: MutableLiveData<Boolean>
    /**
     * Each getter returns the LiveData itself, so callers can observe it and also write it
     * directly, bypassing toggleDay and the setters' checks.
     */
    fun getScheduleEnabled(): MutableLiveData<Boolean> {
        return scheduleEnabled
    }

    private val customRange: MutableLiveData<Boolean>
    fun getCustomRange(): MutableLiveData<Boolean> {
        return customRange
    }

    private val useContacts: MutableLiveData<Boolean>
    fun getUseContacts(): MutableLiveData<Boolean> {
        return useContacts
    }

    private val ignoreDays: MutableLiveData<Boolean>
    fun getIgnoreDays(): MutableLiveData<Boolean> {
        return ignoreDays
    }

    private val timeEnabled: MutableLiveData<Boolean>
    fun getTimeEnabled(): MutableLiveData<Boolean> {
        return timeEnabled
    }

    private val contacts: MutableLiveData<ArrayList<PhoneContact>>
    fun getContacts(): MutableLiveData<ArrayList<PhoneContact>> {
        return contacts
    }

    private val monday: MutableLiveData<Boolean>
    fun getMonday(): MutableLiveData<Boolean> {
        return monday
    }

    private val tuesday: MutableLiveData<Boolean>
    fun getTuesday(): MutableLiveData<Boolean> {
        return tuesday
    }

    private val wednesday: MutableLiveData<Boolean>
    fun getWednesday(): MutableLiveData<Boolean> {
        return wednesday
    }

    private val thursday: MutableLiveData<Boolean>
    fun getThursday(): MutableLiveData<Boolean> {
        return thursday
    }

    private val friday: MutableLiveData<Boolean>
    fun getFriday(): MutableLiveData<Boolean> {
        return friday
    }

    private val saturday: MutableLiveData<Boolean>
    fun getSaturday(): MutableLiveData<Boolean> {
        return saturday
    }

    private val sunday: MutableLiveData<Boolean>
    fun getSunday(): MutableLiveData<Boolean> {
        return sunday
    }

    private val weekend: MutableLiveData<Boolean>
    fun getWeekend(): MutableLiveData<Boolean> {
        return weekend
    }

    private val workdays: MutableLiveData<Boolean>
    fun getWorkdays(): MutableLiveData<Boolean> {
        return workdays
    }

    /**
     * Start and end hours begin with no value; startTimeValue and endTimeValue read null as -1.
     */
    private val startTime: MutableLiveData<Int>
    fun getStartTime(): MutableLiveData<Int> {
        return startTime
    }


    private val endTime: MutableLiveData<Int>
    fun getEndTime(): MutableLiveData<Int> {
        return endTime
    }

    /**
     * Every Boolean flag and the contact list get a non-null value here, which the !! reads in
     * toggleDay and contactNumbers depend on.
     */
    init {
        startTime = MutableLiveData<Int>()
        endTime = MutableLiveData<Int>()

        contacts = MutableLiveData<ArrayList<PhoneContact>>()
        contacts.value = ArrayList()

        scheduleEnabled = MutableLiveData<Boolean>()
        scheduleEnabled.value = true

        customRange = MutableLiveData<Boolean>()
        customRange.value = false

        useContacts = MutableLiveData<Boolean>()
        useContacts.value = false

        ignoreDays = MutableLiveData<Boolean>()
        // Days start ignored, so selectedDays returns an empty list until this is cleared.
        ignoreDays.value = true

        timeEnabled = MutableLiveData<Boolean>()
        timeEnabled.value = false

        monday = MutableLiveData<Boolean>()
        monday.value = false

        tuesday = MutableLiveData<Boolean>()
        tuesday.value = false

        wednesday = MutableLiveData<Boolean>()
        wednesday.value = false

        thursday = MutableLiveData<Boolean>()
        thursday.value = false

        friday = MutableLiveData<Boolean>()
        friday.value = false

        saturday = MutableLiveData<Boolean>()
        saturday.value = false

        sunday = MutableLiveData<Boolean>()
        sunday.value = false

        weekend = MutableLiveData<Boolean>()
        weekend.value = false

        workdays = MutableLiveData<Boolean>()
        workdays.value = false

    }


    fun toggleDay(
        dayOfTheWeek: CtDayOfTheWeek,
    ) {

        // A single day flips itself and clears both group flags; with workdays on, toggling Monday
        // leaves only Monday true, so selectedDays yields just Monday's order.
        when (dayOfTheWeek) {
            CtDayOfTheWeek.MONDAY -> {
                monday.value = !monday.value!!
                weekend.value = false
                workdays.value = false
            }

            CtDayOfTheWeek.TUESDAY -> {
                tuesday.value = !tuesday.value!!
                weekend.value = false
                workdays.value = false
            }

            CtDayOfTheWeek.WEDNESDAY -> {
                wednesday.value = !wednesday.value!!
                weekend.value = false
                workdays.value = false
            }

            CtDayOfTheWeek.THURSDAY -> {
                thursday.value = !thursday.value!!
                weekend.value = false
                workdays.value = false
            }

            CtDayOfTheWeek.FRIDAY -> {
                friday.value = !friday.value!!
                weekend.value = false
                workdays.value = false
            }

            CtDayOfTheWeek.SATURDAY -> {
                saturday.value = !saturday.value!!
                weekend.value = false
                workdays.value = false
            }

            CtDayOfTheWeek.SUNDAY -> {
                sunday.value = !sunday.value!!
                weekend.value = false
                workdays.value = false
            }

            CtDayOfTheWeek.WEEKEND -> {
                // A group flips itself and clears the other group and all seven single days, so a
                // group is never combined with single days through this method.
                weekend.value = !weekend.value!!
                workdays.value = false
                workdays.value = false
                monday.value = false
                tuesday.value = false
                wednesday.value = false
                thursday.value = false
                friday.value = false
                saturday.value = false
                sunday.value = false
            }

            CtDayOfTheWeek.WORKDAYS -> {
                workdays.value = !workdays.value!!
                weekend.value = false

                monday.value = false
                tuesday.value = false
                wednesday.value = false
                thursday.value = false
                friday.value = false
                saturday.value = false
                sunday.value = false
            }

            else -> {}
        }
    }




    companion object {
        /**
         * selectedDays returns an empty list when the collected orders contain every value in this
         * list.
         */
        private val allDayIndices: List<Int> = listOf(0, 1, 2, 3, 4, 5, 6)
    }

    /**
     * True when any single or group flag is set, regardless of ignoreDays.
     */
    val hasActiveDay: Boolean
        get() {
            return monday.value == true
                    || tuesday.value == true
                    || wednesday.value == true
                    || thursday.value == true
                    || friday.value == true
                    || saturday.value == true
                    || sunday.value == true
                    || weekend.value == true
                    || workdays.value == true
        }

    val selectedDays: ArrayList<Int>
        get() {
            if (ignoreDays.value == true) return ArrayList<Int>()

            // A set keeps each order once when a single day and a group flag cover the same day.
            val daysSet = HashSet<Int>()

            if (monday.value == true) daysSet.add(CtDayOfTheWeek.MONDAY.order)

            if (tuesday.value == true) daysSet.add(CtDayOfTheWeek.TUESDAY.order)

            if (wednesday.value == true) daysSet.add(CtDayOfTheWeek.WEDNESDAY.order)

            if (thursday.value == true) daysSet.add(CtDayOfTheWeek.THURSDAY.order)

            if (friday.value == true) daysSet.add(CtDayOfTheWeek.FRIDAY.order)

            if (saturday.value == true) daysSet.add(CtDayOfTheWeek.SATURDAY.order)

            if (sunday.value == true) daysSet.add(CtDayOfTheWeek.SUNDAY.order)

            if (weekend.value == true) {
                daysSet.add(CtDayOfTheWeek.SATURDAY.order)
                daysSet.add(CtDayOfTheWeek.SUNDAY.order)
            }

            if (workdays.value == true) {
                daysSet.add(CtDayOfTheWeek.MONDAY.order)
                daysSet.add(CtDayOfTheWeek.TUESDAY.order)
                daysSet.add(CtDayOfTheWeek.WEDNESDAY.order)
                daysSet.add(CtDayOfTheWeek.THURSDAY.order)
                daysSet.add(CtDayOfTheWeek.FRIDAY.order)
            }

            val result = ArrayList<Int>()
            // The list follows HashSet iteration order, not weekday order.
            result.addAll(daysSet)

            // Every day selected is the same as no day restriction
            if (result.containsAll(allDayIndices)) return ArrayList<Int>()

            return result
        }

    /**
     * An enabled start of 0 also reads as -1, so hour 0 and unset are indistinguishable, while the
     * end value, 24 for example, is returned as stored.
     */
    val startTimeValue: Int
        get() {
            val startVal = startTime.value

            // Only an explicit false disables the times; timeEnabled is set to false in init, so
            // it is never null unless a caller writes null.
            if (timeEnabled.value == false || startVal == null) {
                return -1
            }

            return if (startVal == 0) -1 else startVal
        }

    val endTimeValue: Int
        get() {
            val endVal = endTime.value

            if (timeEnabled.value == false || endVal == null) {
                return -1
            }

            return endVal
        }

    val contactNumbers: ArrayList<Long>
        get() {
            val contactNumbers = ArrayList<Long>()

            // Without useContacts set to true the result is empty even when contacts exist.
            if (useContacts.value != true) return contactNumbers

            contacts.value!!.forEach { c ->
                c.phoneNumber?.let {
                    contactNumbers.add(it.toLong())
                }
            }

            return contactNumbers
        }

    /**
     * The new start is stored first and then checked against the current end; when TimeValidator
     * rejects the pair, the end becomes 24 and the start stays as given.
     */
    fun setStartTime(time: Int?) {
        startTime.value = time

        // Reset the end time when it no longer fits the new start time
        if (!TimeValidator.isValidStartTime(time, endTime.value)) {
            endTime.value = 24
        }

    }

    /**
     * When TimeValidator rejects the new end against the current start, the start becomes 0, which
     * startTimeValue then reports as -1.
     */
    fun setEndTime(time: Int?) {
        endTime.value = time

        // Reset the start time when it no longer fits the new end time
        if (!TimeValidator.isValidEndTime(time, startTime.value)) {
            startTime.value = 0
        }
    }
}

/*
 * Builds and shows modal dialogs for an activity held through a WeakReference, so a dialog is only
 * built while the activity is still alive. There are two families. The custom family creates a
 * Dialog and inflates a layout. It fills title, message and button labels by view id, then binds
 * click and cancel handlers that call the listener and then dismiss. Finally the private
 * showDialog configures the window and shows it. The AlertDialog family uses AlertDialog.Builder
 * with its standard buttons. Custom methods catch any exception while building, print its message,
 * and show nothing, so the caller never sees the failure.
 */
package app.util3

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.app.Activity
import androidx.activity.ComponentActivity
import gr.dorvovik.callingtunesv2.data.interfaces.CustomThreeButtonsDialog
import gr.dorvovik.callingtunesv2.data.interfaces.CustomTwoOptionDialogListener
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.models.CustomDialogModel
import java.lang.ref.WeakReference
import listeners.ContactChoiceListener
import listeners.DialogButtonListener
import listeners.DialogCallback
import listeners.ThreeButtonDialogListener

object DialogUtils {

    /**
     * Reports the right button to the listener before dismissing. dismiss() does not fire the
     * cancel listener, so the listener hears only rightButtonPressed for this close.
     */
    private fun onTwoButtonRightClick(listener: DialogButtonListener?, dialog: Dialog?, view: View) {
        listener?.rightButtonPressed()
        dialog?.dismiss()
    }

    /**
     * Runs only when the dialog is cancelled, by the back key or by a touch outside (showDialog
     * enables both), never after a button click.
     */
    private fun onTwoButtonCancel(listener: DialogButtonListener?, dialogInterface: DialogInterface) {
        listener?.onCancel()
        dialogInterface.dismiss()
    }
    /**
     * A null message keeps the layout's own text. Newlines become <br> before HTML parsing because
     * HTML rendering collapses plain newlines: "a\nb" becomes "a<br>b".
     */
    private fun setMessage(mInputView: View, dialogMessage: String?) {
        if (dialogMessage != null) {
            val mOKMessageTextView = mInputView.findViewById<TextView>(R.id.textView_message)
            mOKMessageTextView.text = StringUtils.fromHtmlWithLinks(dialogMessage.replace("\n", "<br>"))
        }
    }

    /**
     * A null title keeps whatever text the layout defines.
     */
    private fun setTitle(mInputView: View, dialogTitle: String?) {
        if (dialogTitle != null) {
            val mOKTitleTextView = mInputView.findViewById<TextView>(R.id.textView_title)
            mOKTitleTextView.text = dialogTitle
        }
    }

    /**
     * The click target is the whole RelativeLayout, not just its label. The cancel listener makes
     * the back key or an outside tap report onCancel instead of okButtonPressed, so each close
     * reaches the listener through exactly one of the two.
     */
    private fun bindOkButton(dialog: Dialog?, mInputView: View, listener: DialogCallback?) {
        val mOKRelativeLayout = mInputView.findViewById<RelativeLayout>(R.id.relativeLayout_ok_button)
        mOKRelativeLayout.setOnClickListener { v -> onOkButtonClick(listener, dialog, v) }
        dialog?.setOnCancelListener { dialog ->
            onOkDialogCancel(listener, dialog)
        }
    }
    private fun onOkButtonClick(listener: DialogCallback?, dialog: Dialog?, view: View) {
        listener?.okButtonPressed()
        dialog?.dismiss()
    }

    private fun onOkDialogCancel(listener: DialogCallback?, dialogInterface: DialogInterface) {
        listener?.onCancel()
        dialogInterface.dismiss()
    }

    /**
     * Shows a one-button dialog inside a SessionActivity. dialogLayout -1 picks
     * item_custom_ok_dialog, and any other value is used as the layout id itself.
     */
    @JvmStatic
    fun showOkDialog(
        weakReference: WeakReference<SessionActivity>?,
        dialogLayout: Int,
        imageResource: Int,
        dialogTitle : String?,
        dialogMessage: String?,
        buttonText: String?,
        listener: DialogCallback?)
    {
        // Returns quietly when there is no reference or the activity has been collected.
        if (null == weakReference?.get()) return

        try {
            // The Dialog is created with the activity as its context, so its window belongs to
            // that activity.
            val dialog = weakReference?.get()?.let { Dialog(it) }
            val mInputView = inflateView(resolveLayout(dialogLayout, R.layout.item_custom_ok_dialog), weakReference)

            // A negative imageResource keeps the layout's own image. Compare
            // showFormTutorialDialog, which hides the image instead.
            if (imageResource > -1) {
                mInputView.findViewById<ImageView>(R.id.imageView_dialog).setImageResource(imageResource)
            }

            setTitle(mInputView, dialogTitle)
            setMessage(mInputView, dialogMessage)
            // The label, the handlers and then showDialog come in that order, so the dialog is
            // complete before it appears.
            setButtonText(mInputView, buttonText, R.id.dialog_button_text)
            bindOkButton(dialog, mInputView, listener)
            showDialog(dialog, mInputView)
        } catch (e: Exception) {
            // Any failure, such as a custom layout lacking one of the looked-up ids, ends here.
            // The message is printed to standard output and no dialog is shown.
            println(e.message)
        }
    }

    /**
     * Same flow as showOkDialog, but it accepts any ComponentActivity and inflates through
     * inflateViewForComponentActivity.
     */
    @JvmStatic
    fun showOkDialogForComponentActivity(
        weakReference: WeakReference<ComponentActivity>?,
        dialogLayout: Int,
        imageResource: Int,
        dialogTitle : String?,
        dialogMessage: String?,
        buttonText: String?,
        listener: DialogCallback?)
    {
        if (null == weakReference?.get()) return

        try {
            val dialog = weakReference?.get()?.let { Dialog(it) }
            val mInputView = inflateViewForComponentActivity(resolveLayout(dialogLayout, R.layout.item_custom_ok_dialog), weakReference)

            if (imageResource > -1) {
                mInputView.findViewById<ImageView>(R.id.imageView_dialog).setImageResource(imageResource)
            }

            setTitle(mInputView, dialogTitle)
            setMessage(mInputView, dialogMessage)
            setButtonText(mInputView, buttonText, R.id.dialog_button_text)
            bindOkButton(dialog, mInputView, listener)
            showDialog(dialog, mInputView)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * Shows a list of strings. Picking a row passes that exact string to onContactSelected. A null
     * list leaves the ListView without an adapter, but the cancel button still works.
     */
    @JvmStatic
    fun showListDialog(
        weakReference: WeakReference<SessionActivity>?,
        dialogLayout: Int,
        dialogTitle: String?,
        list: ArrayList<String>?,
        listener: ContactChoiceListener?
    ){
        if (null == weakReference?.get()) return

        try {
            val dialog = weakReference?.get()?.let { Dialog(it) }
            val mInputView = inflateView(resolveLayout(dialogLayout, R.layout.item_custom_list_dialog), weakReference)

            setTitle(mInputView, dialogTitle)
            bindListView(weakReference, dialog, mInputView, listener, list)
            showDialog(dialog, mInputView)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * Unlike showOkDialog, a negative imageResource sets the image view to GONE, so it takes no
     * space and the text moves up.
     */
    @JvmStatic
    fun showFormTutorialDialog(weakReference: WeakReference<SessionActivity>?,
                               dialogLayout: Int,
                               imageResource: Int,
                               dialogTitle : String?,
                               dialogMessage: String?,
                               buttonText: String?,
                               listener: DialogCallback?)
    {
        if (null == weakReference?.get()) return

        try {
            val dialog = weakReference?.get()?.let { Dialog(it) }
            val mInputView = inflateView(resolveLayout(dialogLayout, R.layout.item_custom_dialog_form_tutorial), weakReference)

            val imageView = mInputView.findViewById<ImageView>(R.id.form_tutorial_image)

            if (imageResource > -1) {
                imageView.setImageResource(imageResource)
            } else {
                imageView.visibility = View.GONE
            }

            setTitle(mInputView, dialogTitle)
            setMessage(mInputView, dialogMessage)
            setButtonText(mInputView, buttonText, R.id.dialog_button_text)
            bindOkButton(dialog, mInputView, listener)
            showDialog(dialog, mInputView)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * A null model leaves every title, message and label as the layout defines them. The three
     * label ids are separate from the three click targets bound in bindThreeButtons.
     */
    @JvmStatic
    fun showThreeButtonDialog(weakReference: WeakReference<SessionActivity>?,
                              dialogLayout: Int,
                              customDialogModel: CustomDialogModel?,
                              listener: ThreeButtonDialogListener?
    ) {
        if (null == weakReference?.get()) return

        try {
            val dialog = weakReference?.get()?.let { Dialog(it) }
            val mInputView =
                inflateView(resolveLayout(dialogLayout, R.layout.item_custom_three_button_dialog), weakReference)

            setTitle(mInputView, customDialogModel?.dialogTitle)
            setMessage(mInputView, customDialogModel?.dialogMessage)
            setButtonText(mInputView, customDialogModel?.firstButton, R.id.first_button_textView) // Left button
            setButtonText(mInputView, customDialogModel?.secondButton, R.id.connect_button_textview) // Middle Button
            setButtonText(mInputView, customDialogModel?.thirdButton, R.id.second_button_textView) // Right button
            bindThreeButtons(dialog, mInputView, listener)
            showDialog(dialog, mInputView)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * dialogLayout is not passed through resolveLayout here. chooseLayout maps -2 to the colored
     * layout and every other value, including -1 or a real layout id, to
     * item_custom_not_wu_dialog.
     */
    @JvmStatic
    fun showTwoButtonDialog(
        weakReference: WeakReference<SessionActivity>?,
        dialogLayout: Int,
        dialogTitle: String?,
        dialogMessage: String?,
        firstButton: String?,
        secondButton: String?,
        listener: DialogButtonListener?
    ) {

        if (null == weakReference?.get()) return

        try {
            val dialog = weakReference?.get()?.let { Dialog(it) }
            // Example: passing R.layout.item_custom_ok_dialog still inflates
            // item_custom_not_wu_dialog, because only -2 changes the choice.
            val mInputView = inflateView(chooseLayout(dialogLayout), weakReference)

            setTitle(mInputView, dialogTitle)
            setMessage(mInputView, dialogMessage)
            setButtonText(mInputView, firstButton, R.id.first_button_textView) // Left button
            setButtonText(mInputView, secondButton, R.id.second_button_textView) // Right button
            bindTwoButtons(dialog, mInputView, listener)
            showDialog(dialog, mInputView)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * Twin of showTwoButtonDialog for any ComponentActivity, using the same layout choice and the
     * same button binding.
     */
    @JvmStatic
    fun showTwoButtonDialogForComponentActivity(
        weakReference: WeakReference<ComponentActivity>?,
        dialogLayout: Int,
        dialogTitle: String?,
        dialogMessage: String?,
        firstButton: String?,
        secondButton: String?,
        listener: DialogButtonListener?
    ){
        if (null == weakReference?.get()) return

        try {
            val dialog = weakReference?.get()?.let { Dialog(it) }
            val mInputView = inflateViewForComponentActivity(chooseLayout(dialogLayout), weakReference)

            setTitle(mInputView, dialogTitle)
            setMessage(mInputView, dialogMessage)
            setButtonText(mInputView, firstButton, R.id.first_button_textView) // Left button
            setButtonText(mInputView, secondButton, R.id.second_button_textView) // Right button
            bindTwoButtons(dialog, mInputView, listener)
            showDialog(dialog, mInputView)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * Shared last step of every custom dialog. A null dialog makes each call a no-op.
     */
    private fun showDialog(
        dialog: Dialog?,
        mInputView: View
    ) {
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content is added.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(mInputView)
        // Both cancel paths are enabled, which is what makes the bound cancel listeners reachable.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()
    }

    // -2 selects the colored-buttons layout
    private fun chooseLayout(dialogLayout: Int): Int {
        // Example: chooseLayout(-2) gives item_custom_color_buttons_dialog, and chooseLayout(0)
        // gives item_custom_not_wu_dialog.
        return if (dialogLayout == -2) {
            R.layout.item_custom_color_buttons_dialog
        } else {
            R.layout.item_custom_not_wu_dialog
        }
    }

    // -1 means "use the given default layout"
    private fun resolveLayout(dialogLayout: Int, id: Int): Int {
        // Example: resolveLayout(-1, R.layout.item_custom_list_dialog) returns the list layout,
        // while resolveLayout(R.layout.x, …) returns R.layout.x.
        return if (dialogLayout == -1) id else dialogLayout
    }

    /**
     * If the activity is gone, the cast of null to LayoutInflater throws, and every caller's catch
     * absorbs it.
     */
    private fun inflateView(
        dialogLayoutSelector: Int,
        weakReference: WeakReference<SessionActivity>?
    ): View {
        val mActivity: SessionActivity? = weakReference?.get()
        val mInflater = mActivity?.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Inflating with a null parent drops the root's XML layout parameters; setContentView then
        // sizes the view inside the dialog window.
        return mInflater.inflate(dialogLayoutSelector, null)
    }

    private fun inflateViewForComponentActivity(
        dialogLayoutSelector: Int,
        weakReference: WeakReference<ComponentActivity>?
    ): View {
        val mActivity: ComponentActivity? = weakReference?.get()
        val mInflater = mActivity?.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        return mInflater.inflate(dialogLayoutSelector, null)
    }

    /**
     * id selects which TextView receives the label. A null label keeps the layout's text.
     */
    private fun setButtonText(mInputView: View, buttonText: String?, id: Int) {
        if (buttonText != null) {
            val mOKButtonTextView = mInputView.findViewById<TextView>(id)
            mOKButtonTextView.text = buttonText
        }
    }

    /**
     * The same list object backs both the adapter and the click handler, so a row's position
     * indexes straight into it.
     */
    private fun bindListView(
        weakReference: WeakReference<SessionActivity>?,
        dialog: Dialog?,
        mInputView: View,
        listener: ContactChoiceListener?,
        list: ArrayList<String>?
    ) {
        if (list != null) {
            val phoneListView = mInputView.findViewById<ListView>(R.id.phone_select_list)
            val adapter = weakReference?.get()?.let {
                // Each row uses the platform's one-line simple_list_item_1 layout, showing the
                // string as-is.
                ArrayAdapter(it, android.R.layout.simple_list_item_1, list)
            }
            phoneListView.adapter = adapter
            phoneListView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    onListItemClick(
                        listener,
                        list,
                        dialog,
                        parent,
                        view,
                        position,
                        id
                    )
                }
        }

        // This is the only close path that reaches listener.onCancel here. No cancel listener is
        // set on the dialog, so the back key or an outside tap closes it without notifying the
        // listener.
        val cancelLayout = mInputView.findViewById<RelativeLayout>(R.id.relativeLayout_cancel_button)
        cancelLayout.setOnClickListener { v -> onListCancelClick(listener, dialog, v) }
    }


    /**
     * Example: tapping the first row gives position 0, which passes list[0] to the listener before
     * the dialog is dismissed.
     */
    private fun onListItemClick(listener: ContactChoiceListener?, list: ArrayList<String>, dialog: Dialog?, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        listener?.onContactSelected(list[position])
        dialog?.dismiss()
    }

    private fun onListCancelClick(listener: ContactChoiceListener?, dialog: Dialog?, view: View) {
        listener?.onCancel()
        dialog?.dismiss()
    }

    /**
     * The click targets are renew_button (left), connect_button (middle) and tour_button (right).
     * Any layout passed to showThreeButtonDialog must define all three ids, or the click binding
     * throws and the dialog is not shown.
     */
    private fun bindThreeButtons(
        dialog: Dialog?,
        mInputView: View,
        listener: ThreeButtonDialogListener?
    ) {
        val threeButton_leftButton =
            mInputView.findViewById<RelativeLayout>(R.id.renew_button)
        val threeButton_middleButton =
            mInputView.findViewById<RelativeLayout>(R.id.connect_button)
        val threeButton_rightButton =
            mInputView.findViewById<RelativeLayout>(R.id.tour_button)

        threeButton_leftButton.setOnClickListener { v -> onThreeButtonLeftClick(listener, dialog, v) }
        threeButton_middleButton.setOnClickListener { v -> onThreeButtonMiddleClick(listener, dialog, v) }
        threeButton_rightButton.setOnClickListener { v -> onThreeButtonRightClick(listener, dialog, v) }
        // The lambda's parameter shadows the outer dialog, but it is the same Dialog, received as
        // a DialogInterface.
        dialog?.setOnCancelListener { dialog: DialogInterface -> onThreeButtonCancel(listener, dialog) }
    }

    private fun onThreeButtonLeftClick(listener: ThreeButtonDialogListener?, dialog: Dialog?, view: View) {
        listener?.leftButtonPressed()
        dialog?.dismiss()
    }

    private fun onThreeButtonMiddleClick(listener: ThreeButtonDialogListener?, dialog: Dialog?, view: View) {
        listener?.middleButtonPressed()
        dialog?.dismiss()
    }

    private fun onThreeButtonRightClick(listener: ThreeButtonDialogListener?, dialog: Dialog?, view: View) {
        listener?.rightButtonPressed()
        dialog?.dismiss()
    }

    private fun onThreeButtonCancel(listener: ThreeButtonDialogListener?, dialogInterface: DialogInterface) {
        listener?.onCancel()
        dialogInterface.dismiss()
    }

    /**
     * Two-button layouts reuse renew_button and tour_button as left and right, so both the colored
     * layout and the default layout need those ids.
     */
    private fun bindTwoButtons(dialog: Dialog?, mInputView: View, listener: DialogButtonListener?) {
        val twoButton_leftButton = mInputView.findViewById<RelativeLayout>(R.id.renew_button)
        val twoButton_rightButton = mInputView.findViewById<RelativeLayout>(R.id.tour_button)

        twoButton_leftButton.setOnClickListener { v -> onTwoButtonLeftClick(listener, dialog, v) }
        twoButton_rightButton.setOnClickListener { v -> onTwoButtonRightClick(listener, dialog, v) }
        dialog?.setOnCancelListener { dialog -> onTwoButtonCancel(listener, dialog) }
    }

    /**
     * Mirror of onTwoButtonRightClick for the left side.
     */
    private fun onTwoButtonLeftClick(listener: DialogButtonListener?, dialog: Dialog?, view: View) {
        listener?.leftButtonPressed()
        dialog?.dismiss()
    }

    /** A calling-tunes message with one button that closes it. */
    fun showDialog(activity: WeakReference<AppCompatActivity?>, title: String?, message: String?, okText: String?) {
        // Returns when the activity has been collected. With a null listener on the positive
        // button, AlertDialog simply closes the dialog when it is tapped.
        val context = activity.get() ?: return
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(okText, null).show()
    }

    /** A calling-tunes question: the action on the right button, the other on the left. */
    fun showTwoOptionDialog(activity: WeakReference<out Activity?>, dialogLayout: Int, title: String?, message: String?,
                            rightText: String?, leftText: String?, listener: CustomTwoOptionDialogListener?) {
        // rightText goes on the positive button and leftText on the negative one. AlertDialog
        // dismisses after either click, and the cancel listener fires only for the back key or an
        // outside touch.
        val context = activity.get() ?: return
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(rightText) { _, _ -> listener?.rightButtonPressed() }
            .setNegativeButton(leftText) { _, _ -> listener?.leftButtonPressed() }
            .setOnCancelListener { listener?.onCancel() }
            .show()
    }

    /** A calling-tunes message with one button; onDismiss runs once it closes, whichever way. */
    fun showInfoDialog(activity: WeakReference<out Activity?>, title: String?, message: String?, okText: String?, onDismiss: () -> Unit) {
        // An OnDismissListener fires on every close, so onDismiss runs after the button and after
        // a cancel alike.
        val context = activity.get() ?: return
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(okText, null)
            .setOnDismissListener { onDismiss() }.show()
    }

    /** As showTwoOptionDialog, with the cancel label given first. */
    fun showConfirmDialog(activity: WeakReference<out Activity?>, dialogLayout: Int, title: String?, message: String?,
                          cancelText: String?, actionText: String?, listener: CustomTwoOptionDialogListener?) =
        showTwoOptionDialog(activity, dialogLayout, title, message, actionText, cancelText, listener)

    /**
     * Same builder chain as the AppCompatActivity showDialog, but it accepts any Activity subtype.
     */
    fun showMessageDialog(activity: WeakReference<out Activity?>, title: String?, message: String?, okText: String?) {
        val context = activity.get() ?: return
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(okText, null).show()
    }

    /** A calling-tunes question with three answers: left, middle and right. */
    fun showThreeButtonsDialog(activity: WeakReference<out Activity?>, dialogLayout: Int, model: CustomDialogModel,
                               listener: CustomTwoOptionDialogListener) {
        // The buttons map as negative = firstButton (left), neutral = secondButton (middle) and
        // positive = thirdButton (right). The middle button reaches the listener only if it also
        // implements CustomThreeButtonsDialog; otherwise the tap just closes the dialog.
        val context = activity.get() ?: return
        AlertDialog.Builder(context).setTitle(model.dialogTitle).setMessage(model.dialogMessage)
            .setNegativeButton(model.firstButton) { _, _ -> listener.leftButtonPressed() }
            .setNeutralButton(model.secondButton) { _, _ -> (listener as? CustomThreeButtonsDialog)?.middleButtonPressed() }
            .setPositiveButton(model.thirdButton) { _, _ -> listener.rightButtonPressed() }
            .setOnCancelListener { listener.onCancel() }
            .show()
    }

    /** A calling-tunes question about something that can't be undone (disconnecting). */
    fun showTwoOptionWarningDialog(activity: WeakReference<out Activity?>, dialogLayout: Int, title: String?, message: String?,
                                   leftText: String?, rightText: String?, listener: CustomTwoOptionDialogListener?) =
        showTwoOptionDialog(activity, dialogLayout, title, message, rightText, leftText, listener)
}

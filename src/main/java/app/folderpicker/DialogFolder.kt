/*
 * Defines a parcelable dialog setup that edits a folder's label, icon label and optional custom
 * colour, then saves the folder. The Source picks how the form starts: either from a stored folder
 * loaded by id, or from defaults, with the Source id used as the parent of a new folder.
 * ViewManager holds an immutable State and keeps it in step with the text fields, the checkbox and
 * a colour sub-dialog, redrawing a disabled preview after each change. When the positive button is
 * pressed, EventManager reads that state, builds the folder, stores it and the last colour on the
 * main dispatcher, and reports an Outcome.Result to the presenter.
 */
package app.folderpicker

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.michaelflisar.linkmanager.R
import app.binding.DialogFolderBinding
import app.binding.FileItemBinding
import app.bookmark.Folder
import app.manager.DataManager
import app.prefs.Prefs
import dialog.DialogSetup
import app.contract.DialogSettings
import app.contract.DialogDefaults
import app.state.DialogKind
import app.state.showWithAnimationInParent
import app.rates.DialogAction
import app.rates.DialogButton
import app.rates.IconResource
import app.rates.BaseViewManager
import app.rates.EventFilter
import prefscreen.Presenter
import prefscreen.ButtonHandler
import prefscreen.PrefFragmentDelegate
import prefscreen.PrefState
import app.text.TextResource
import app.ui.items.FolderItem
import app.drawables.ColorBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.parcelableCreator
import java.util.Calendar

/**
 * Every constructor argument is written by writeToParcel and read back by CREATOR in the same
 * order, so adding a property means changing both sides together.
 */
class DialogFolder(
	override val id: Int? = null,
	override val title: TextResource = TextResource.Empty,
	val icon: IconResource = IconResource.None,
	val color: Int? = null,
	val data: Source,
	override val buttonPositive: TextResource = DialogDefaults.defaults.buttonPositive,
	override val buttonNegative: TextResource = DialogDefaults.defaults.buttonNegative,
	override val buttonNeutral: TextResource = DialogDefaults.defaults.buttonNeutral,
	val customColor: Boolean = DialogDefaults.defaults.customColor,
	override val extra: Parcelable? = null
): DialogSetup<DialogFolder>()
{
	/**
	 * EventManager casts this back to ViewManager to read the edit state, so it must stay a
	 * ViewManager instance.
	 */
	override val viewManager: PrefFragmentDelegate<DialogFolder, DialogFolderBinding> = ViewManager(this)

	override val eventManager: ButtonHandler<DialogFolder> = EventManager(this)

	/**
	 * writeParcelable stores the concrete class name, so readParcelable in the outer CREATOR finds
	 * the matching nested CREATOR for either subclass.
	 */
	sealed class Source: Parcelable
	{
		// In getFolder this id becomes the parentId of a newly built folder, and Creating always
		// reports null here.
		abstract val id: Int?

		class Existing(

			override val id: Int?

		): Source(){

			override fun describeContents(): Int = 0

			// a leading flag marks whether the nullable id follows
			override fun writeToParcel(parcel: Parcel, flags: Int) {
				val id = this.id
				if (id == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(id)
				}
			}

			// Reads the flag first: 0 gives null, anything else reads the following int, so id 7
			// round-trips as the pair 1, 7.
			companion object CREATOR : Parcelable.Creator<Existing> {
				override fun createFromParcel(parcel: Parcel): Existing = Existing(
					id = if (parcel.readInt() == 0) null else parcel.readInt()
				)

				override fun newArray(size: Int): Array<Existing?> = arrayOfNulls(size)
			}
		}

		// initBinding loads the stored folder with this id using !!, so an id with no stored
		// folder throws.
		class Creating(

			val folderId: Int

		): Source(){

			override val id: Nothing? = null

			override fun describeContents(): Int = 0
			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeInt(folderId)
			}

			companion object CREATOR : Parcelable.Creator<Creating> {
				override fun createFromParcel(parcel: Parcel): Creating = Creating(
					folderId = parcel.readInt()
				)

				override fun newArray(size: Int): Array<Creating?> = arrayOfNulls(size)
			}
		}
	}

	/**
	 * Result is produced only for the positive button in onPrefClick, and Action only wraps
	 * actions forwarded through onPrefBind.
	 */
	sealed class Outcome: PrefState {

		data class Result(

			override val id: Int?,
			override val extra: Parcelable?,
			val button: DialogButton,
			val folder: Folder

		): Outcome()

		data class Action(

			override val id: Int?,
			override val extra: Parcelable?,
			override val content: DialogAction

		): Outcome(), PrefState.Content

	}


	override fun describeContents(): Int = 0
	/**
	 * Nullable ints get a 0/1 presence flag before the value and the Boolean is written as 1 or 0;
	 * createFromParcel must read in exactly this sequence.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val id = this.id
		if (id == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(id)
		}
		parcel.writeParcelable(title, flags)
		parcel.writeParcelable(icon, flags)
		val color = this.color
		if (color == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(color)
		}
		parcel.writeParcelable(data, flags)
		parcel.writeParcelable(buttonPositive, flags)
		parcel.writeParcelable(buttonNegative, flags)
		parcel.writeParcelable(buttonNeutral, flags)
		parcel.writeInt(if (customColor) 1 else 0)
		parcel.writeParcelable(extra, flags)
	}

	companion object CREATOR : Parcelable.Creator<DialogFolder> {
		/**
		 * Every field except extra is read with !!, so a parcel missing any of them throws instead
		 * of yielding defaults.
		 */
		override fun createFromParcel(parcel: Parcel): DialogFolder = DialogFolder(
			id = if (parcel.readInt() == 0) null else parcel.readInt(),
			title = parcel.readParcelable<TextResource>(DialogFolder::class.java.classLoader)!!,
			icon = parcel.readParcelable<IconResource>(DialogFolder::class.java.classLoader)!!,
			color = if (parcel.readInt() == 0) null else parcel.readInt(),
			data = parcel.readParcelable<Source>(DialogFolder::class.java.classLoader)!!,
			buttonPositive = parcel.readParcelable<TextResource>(DialogFolder::class.java.classLoader)!!,
			buttonNegative = parcel.readParcelable<TextResource>(DialogFolder::class.java.classLoader)!!,
			buttonNeutral = parcel.readParcelable<TextResource>(DialogFolder::class.java.classLoader)!!,
			customColor = parcel.readInt() != 0,
			extra = parcel.readParcelable(DialogFolder::class.java.classLoader)
		)

		override fun newArray(size: Int): Array<DialogFolder?> = arrayOfNulls(size)
	}


	class ViewManager(val setup: DialogFolder): BaseViewManager<DialogFolder, DialogFolderBinding>()
	{

		val scrollable: Boolean = true

		/**
		 * This default is always replaced in initBinding before any listener is attached.
		 */
		private var state: State = State()


		override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFolderBinding = DialogFolderBinding
			.inflate(layoutInflater, parent, attachToParent)

		override fun saveViewState(outState: Bundle)
		{
			super.saveViewState(outState)
			// The key must match the one read in initBinding.
			outState.putParcelable("state", state)
		}

		override fun initBinding(savedState: Bundle?)
		{

			// Saved state wins over the Source, so edits made before a recreation are kept instead
			// of being reset.
			if(savedState != null)
			{

				state = savedState.getParcelable<State>("state")!!

			}
			else when(val data = setup.data)
			{

				is Source.Creating ->
				{
					// runBlocking blocks the calling thread until the folder is loaded.
					val folder = runBlocking { DataManager.getFolderById(data.folderId)!! }

					// customColor is on only if the folder already has a colour; otherwise the
					// last used colour still fills the swatch.
					state = State(

						originalFolder = folder,
						label = folder.label,
						iconLabel = folder.iconLabel,
						customColor = folder.customImageColor != null,
						color = folder.customImageColor ?: Prefs.lastFolderColor.value

					)

				}

				is Source.Existing -> state = State(

					null,
					label = context.getString(R.string.default_folder_name),
					iconLabel = "",
					customColor = false,
					color = Prefs.lastFolderColor.value

				)

			}

			binding.checkerBackground.background = ColorBackground()

			// The listeners are attached before the setText calls below, so those calls also run
			// onTextChanged, writing the same values back into state and redrawing the preview.
			binding.folderLabelEdit.addTextChangedListener(object : TextWatcher
			{

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){}
				override fun afterTextChanged(s: Editable?){}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
				{
					// A null text is stored as an empty string.
					state = state.copy(label = s?.toString() ?: "")

					state.updatePreview(binding.folderLayout)

				}

			})

			binding.folderIconLabelEdit.addTextChangedListener(object : TextWatcher
			{

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){}
				override fun afterTextChanged(s: Editable?){}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
				{
					state = state.copy(iconLabel = s?.toString() ?: "")

					state.updatePreview(binding.folderLayout)

				}

			})

			// Assigning isChecked further down triggers this only when the value actually changes.
			binding.customColorCheckBox.setOnCheckedChangeListener { _, isChecked ->

				state = state.copy(customColor = isChecked)

				binding.colorLayout.visibility = if(state.customColor) View.VISIBLE else View.GONE

				state.updatePreview(binding.folderLayout)

			}

			binding.colorButton.setOnClickListener {

				// The kind is set to FolderColor.ordinal, the same id the filter below matches, so
				// the picked colour comes back to this dialog's observer.
				val settings = DialogSettings(kind = DialogKind.FolderColor.ordinal, title = TextResource(R.string.dlg_input_folder_icon_color), alphaEnabled = false, positiveButton = TextResource(R.string.button_select))

				settings.showWithAnimationInParent(presenter.host)

			}

			val listenerKey = EventFilter.ById(DialogSettings.Event.FolderColorEvent::class.java, DialogKind.FolderColor.ordinal)

			// The observer is bound to the presenter's lifecycle owner and runs on every matching
			// colour event.
			DialogSetup.observe(presenter.lifecycleOwner, listenerKey)
			{ event: DialogSettings.Event.FolderColorEvent ->

				state = state.copy(color = event.color)

				// The swatch is updated even while custom colour is off. The colour still reaches
				// state and is saved with the positive button.
				binding.selectedColorView.setBackgroundColor(state.color)

				state.updatePreview(binding.folderLayout)

			}


			// Pushes the initial or restored state into the widgets, and then the preview is drawn
			// once.
			binding.folderLabelEdit.setText(state.label)

			binding.folderIconLabelEdit.setText(state.iconLabel)

			binding.selectedColorView.setBackgroundColor(state.color)

			binding.customColorCheckBox.isChecked = state.customColor

			binding.colorLayout.visibility = if(state.customColor) View.VISIBLE else View.GONE

			state.updatePreview(binding.folderLayout)

		}


		fun currentState(): State = state


		data class State(

			val originalFolder: Folder? = null,
			val label: String = "",
			val iconLabel: String = "",
			val customColor: Boolean = false,
			val color: Int = Prefs.lastFolderColor.value

		): Parcelable
		{

			// It is computed when the instance is built, so each copy recomputes it; for example,
			// customColor false with any color gives null. It is not parcelled because CREATOR
			// rebuilds it from the two fields.
			private val customImageColor: Int? = if(customColor) color else null

			// renders a disabled sample of the folder into the given item layout
			fun updatePreview(folderBinding: FileItemBinding)
			{

				// Once hidden, the preview stays hidden for this layout even if the preference is
				// turned back on.
				if(folderBinding.root.visibility == View.GONE) return

				if(!Prefs.previewFolder.value)
				{

					folderBinding.root.visibility = View.GONE

					return

				}

				// The sample has a zero id, order and date; only the three edited fields come from
				// the state.
				val sampleFolder = Folder(

					id = 0,
					order = 0,
					date = 0L,
					label = label,
					iconLabel = iconLabel,
					customImageColor = customImageColor

				)

				// The sample is bound through a view holder wrapped around the given item binding
				// with no payloads, and then the root and more icon are disabled.
				FolderItem(sampleFolder, 10, 100, null).let {

					with(FolderItem.FolderListViewHolder(folderBinding))

					{

						bindView(it, emptyList())

						listOf(folderBinding.root, folderBinding.moreIcon).forEach { view ->

							view.isEnabled = false

						}

					}

				}

			}

			// With an original folder, copy keeps its other fields and replaces the three edited
			// ones. Otherwise a new folder is built under setup.data.id, with the next order from
			// DataManager and the current time as date, and this call suspends for that lookup.
			suspend fun getFolder(setup: DialogFolder): Folder = originalFolder?.copy(

				label = label,
				iconLabel = iconLabel,
				customImageColor = customImageColor

			) ?: setup.data.id.let { parentId ->

				Folder(

					parentId = parentId,
					order = DataManager.getNextAvailableOrder(parentId),
					date = Calendar.getInstance().timeInMillis,

					label = label,
					iconLabel = iconLabel,

					customImageColor = customImageColor

				)

			}

			override fun describeContents(): Int = 0
			// The folder is written through its own writeToParcel after a flag, with no class
			// name, so CREATOR reads it back with parcelableCreator<Folder>.
			override fun writeToParcel(parcel: Parcel, flags: Int)
			{
				if (originalFolder == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					originalFolder.writeToParcel(parcel, flags)
				}
				parcel.writeString(label)
				parcel.writeString(iconLabel)
				parcel.writeInt(if (customColor) 1 else 0)
				parcel.writeInt(color)
			}

			companion object CREATOR : Parcelable.Creator<State>
			{

				override fun createFromParcel(parcel: Parcel): State = State(
					originalFolder = if (parcel.readInt() == 0) null else parcelableCreator<Folder>().createFromParcel(parcel),

					label = parcel.readString()!!,
					iconLabel = parcel.readString()!!,

					customColor = parcel.readInt() != 0,
					color = parcel.readInt()
				)

				override fun newArray(n: Int): Array<State?> = arrayOfNulls(n)

			}

		}

	}


	class EventManager(setup: DialogFolder): ButtonHandler<DialogFolder> {

		private val setup: DialogFolder = setup


		/**
		 * Every path returns true.
		 */
		override fun onPrefClick(presenter: Presenter<DialogFolder>, button: DialogButton?): Boolean {

			// only the positive button saves; any other closes the dialog and leaves the folder as it was
			if (button != DialogButton.Positive) return true

			val viewManager = setup.viewManager as ViewManager

			val state = viewManager.currentState()

			// runBlocking waits for getFolder, which for a new folder also queries the next order.
			val folder: Folder = runBlocking { state.getFolder(setup) }

			// The save and the colour preference update run later in GlobalScope, so the result
			// below is reported before they finish. The colour is stored even when custom colour
			// is off.
			GlobalScope.launch(Dispatchers.Main) {
				DataManager.insertOrUpdate(folder)

				Prefs.lastFolderColor.emit(state.color)
			}

			Outcome.Result(setup.id, setup.extra, button, folder).bindPresenter(presenter)

			// Returning true closes the dialog.
			return true

		}

		/**
		 * Forwards the action unchanged, tagged with this dialog's id and extra.
		 */
		override fun onPrefBind(presenter: Presenter<DialogFolder>, action: DialogAction)
		{
			Outcome.Action(setup.id, setup.extra, action).bindPresenter(presenter)
		}

	}

}

/*
 * Hosts a full-screen dialog that walks the user through adding or editing a media source. With no
 * existing source it first shows a kind picker; with one, it goes straight to that kind's form.
 * form builds the fields into one layout, or on TV into one page per step inside a WizardStepView,
 * then chains focus through the fields and action buttons and sets IME Next/Done actions. The
 * companion builds labelled inputs and check boxes, registering each by key, and validateSource
 * reads those views back into a Config, marking the first bad field with an error. submit closes
 * the dialog and hands the result to the converter.
 */
package app.core

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.ComponentDialog

import bg.orbit.tv.R

/**
 * Holds the dialog and the per-kind state for one run of the wizard. existingSource decides
 * between adding and editing, and the two extra callbacks are passed only to the kind picker.
 */
internal class SourceWizardDialog(
    @JvmField val context: Context,
    private val sourceRepository: Converter,
    @JvmField val existingSource: Config? = null,
    @JvmField val onComplete: ResultTask? = null,
    private val onExtraAction1: ResultTask? = null,
    private val onExtraAction2: ResultTask? = null
) {
    /**
     * While false, form prefers to focus the field tagged with the current sourceKind;
     * showFreshForm resets it to false.
     */
    @JvmField var focusAnyChild: Boolean = false
    /**
     * Tag of the view to focus after the next form build. reopenForm sets it, and form reads it
     * and clears it, so it applies to one build only.
     */
    private var pendingTag: String? = null
    /**
     * Set only in TV layout, where form builds a paged WizardStepView; it is null otherwise and
     * after showFreshForm.
     */
    private var wizardPager: WizardStepView? = null
    /**
     * For a new source the wizard starts on M3U; when editing, it starts on the existing source's
     * kind.
     */
    @JvmField var sourceKind: ServerType = existingSource?.kind ?: ServerType.M3U
    @JvmField val dialog: ComponentDialog = ComponentDialog(context, 0)

    fun getExistingSource(): Config? = existingSource
    /**
     * Maps a field key to its input view; createInputField stores each field it builds into such a
     * map under its bare key.
     */
    private val inputViews: LinkedHashMap<String, EditText> = LinkedHashMap()
    private val pageViews: LinkedHashMap<String, View> = LinkedHashMap()
    /**
     * Called before a form is rebuilt or the picker is shown; showFreshForm also replaces it with
     * a fresh ValueSelector after calling it.
     */
    @JvmField var pendingJob: ResultTask = ValueSelector(17)
    /**
     * Per kind, the texts and check states typed into its form: kept when the form is left
     * (TaskRunner6 kind 1) and put back into the fields when that kind's form is built again.
     */
    @JvmField val typedValues: LinkedHashMap<ServerType, Map<String, String>> = LinkedHashMap()
    /** Per kind, the draft source the firmware editor changed; that kind's form is built from it. */
    @JvmField val drafts: LinkedHashMap<ServerType, Config> = LinkedHashMap()

    /** The end of the submit button: the wizard closes and the checked source goes to the caller. */
    fun submit(config: Config) {
        // The dialog is dismissed before the converter receives the config, so it is already gone
        // while the config is handled.
        dialog.dismiss()
        sourceRepository.convert(config)
    }

    /** Builds the form of kind again, keeping what was typed, and focuses the view tagged focusTag. */
    fun reopenForm(kind: ServerType, focusTag: String) {
        // The pending job runs first, as in showFreshForm, before the form is rebuilt.
        pendingJob.call()
        // form picks this up after setting the content view, switches to the page that holds the
        // tagged view on TV, and focuses it.
        pendingTag = focusTag
        form(kind)
    }

    init {
        // Back presses on the dialog reach this callback through the dialog's own dispatcher.
        val callback = WizardBackCallback(this)
        val dispatcher = dialog.onBackPressedDispatcher
        dispatcher.addCallback(callback)
        // The window feature is requested before any content view is set, which Android requires
        // for requestWindowFeature.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            // FLAG_SECURE is set here. showFreshForm clears it for the picker, and form sets it again.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        DialogRegistry.register(dialog, "SourceWizard")
    }

    /**
     * Builds the form for one kind and makes it the dialog's content. It collects the steps,
     * creates pages or a single layout, fills them and the button row, wires focus and IME
     * actions, then wraps everything in a SelectionPanel or, on TV, a WizardStepView. Finally it
     * restores a pending focus target or picks a default.
     */
    fun form(kind: ServerType) {
        val title = kindLabel(kind)
        val theme = IconSymbol.LIST
        val onSaveCallback = DispatchFunction2(11, this, kind)
        val existing = existingSource
        // The TYPE step is dropped because the kind is already chosen. For example, if buildSteps
        // returns TYPE, ADDRESS, IDENTITY, NAME, DONE, steps keeps the last four in that order.
        val allSteps = SourceFormValidator.buildSteps(kind, existing != null)
        val steps = ArrayList<ParseStage>()
        for (step in allSteps) {
            if (step == ParseStage.TYPE) {
                continue
            }
            steps.add(step)
        }
        val isTv = isTvLayout()
        val pageMap: Map<ParseStage, LinearLayout>?
        if (isTv) {
            // On TV each remaining step gets its own vertical layout, which becomes one page; in
            // any other layout every field goes into mainLayout.
            pageMap = steps.associateWith { DeviceUtils.createVerticalLayout(context) }
        } else {
            pageMap = null
        }
        val mainLayout = DeviceUtils.createVerticalLayout(context)
        val roleContainer = RoleContainer(mainLayout, pageMap)
        val actionButtonsRow = DeviceUtils.createButtonRow(context)
        onSaveCallback.invoke(roleContainer, actionButtonsRow)
        // Focus and IME wiring works on whichever layouts hold the fields: all pages on TV, the
        // single layout otherwise.
        val allContainers: Iterable<LinearLayout> = if (pageMap != null) {
            pageMap.values.toList()
        } else {
            listOf(mainLayout)
        }
        val allViews = ArrayList<View>()
        for (group in allContainers) {
            // Only direct children are collected, so a focusable view nested inside a child group
            // does not join the focus chain.
            allViews.addAll((0 until group.childCount).map { group.getChildAt(it) })
        }

        val fixedFocusable = ArrayList<View>()
        for (child in allViews) {
            if (child.isFocusable) {
                fixedFocusable.add(child)
            }
        }

        val fixedActions = ArrayList<View>()
        for (child in (0 until actionButtonsRow.childCount).map { actionButtonsRow.getChildAt(it) }) {
            if (child.isFocusable) {
                fixedActions.add(child)
            }
        }
        // The button tagged source:submit becomes the target for leaving the fields. Without it,
        // the first focusable button is used, and the value is null if the row has none.
        val findSaveButton = fixedActions.firstOrNull { v ->
            v.tag == "source:submit"
        }
        val firstActionButton = findSaveButton ?: fixedActions.firstOrNull()

        // Fields come before buttons, so moving down from the last field lands on the buttons.
        val verticalChain = fixedFocusable + fixedActions
        ProviderUtils.linkViewsVertically(verticalChain, firstActionButton)

        ProviderUtils.linkViewsHorizontally(fixedActions)

        val fixedEditTexts = ArrayList<EditText>()
        for (v in fixedFocusable) {
            if (v is EditText) fixedEditTexts.add(v)
        }
        val fixedEditCount = fixedEditTexts.size
        for ((fixedIndex, fixedEdit) in fixedEditTexts.withIndex()) {
            // Every field except the last shows Next, and the last shows Done. With three fields,
            // indices 0 and 1 get Next and index 2 gets Done.
            fixedEdit.imeOptions = if (fixedIndex == fixedEditCount - 1)
                EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
            // Each listener receives the whole field list, its own index and firstActionButton, so
            // it can act on the field's position in the list.
            fixedEdit.setOnEditorActionListener(
                FieldEditorActionListener(fixedEditTexts, fixedIndex, this, fixedEdit, firstActionButton)
            )
        }

        val stepTitleViews: View
        // Outside TV there are no pages, so the whole form sits in one SelectionPanel with the
        // button row below it.
        if (pageMap == null) {
            wizardPager = null
            val label = title
            val onListClick = theme
            val mainView = roleContainer.content
            val actionsView = actionButtonsRow
            stepTitleViews = SelectionPanel(context, label, onListClick, mainView, actionsView)
        } else {
            val backButtonFromActions = actionButtonsRow.findViewWithTag<View>("source:back")
            val pagesWithTitles = ArrayList<Pair<ParseStage, View>>()
            // Pages keep the order of steps, and that order is also the index used by setPage
            // further down.
            for (step in steps) {
                val container = pageMap.getValue(step)
                pagesWithTitles.add(step to container)
            }

            // Refers to stepTitle, so the wizard takes each page's title from that method.
            val stepTitle =
                BytesFunction(1, this, SourceWizardDialog::class.java, "stepTitle",
                    "stepTitle(Lbg/orbit/tv/ui/WizardStep;)Ljava/lang/String;", 0, 0, 1)
            // buildSteps is called again to count every step, TYPE included, and prologueSteps is
            // the number removed. When the full list holds TYPE once, prologueSteps is 1; when it
            // holds none, it is 0.
            val baseStepCount = SourceFormValidator.buildSteps(kind, existing != null).size
            val prologueSteps = baseStepCount - steps.size
            val domValidator = WizardPageTask(kind, fixedEditTexts, fixedFocusable, this, 24)
            val saveHandler = WizardPageTask(this, kind, pageMap, fixedEditTexts, 25)
            val scrollProducer = ActionRunner3(9, firstActionButton)
            val backButton = DispatchTask11(11, backButtonFromActions, this)
            // A new source finishes with the wizard's finish label, while editing shows the save
            // label.
            val tag11 = if (existing == null) R.string.wizard_finish else R.string.form_save
            val saveLabel = context.getString(tag11)
            val wizard = WizardStepView(
                context,
                title,
                theme,
                pagesWithTitles,
                stepTitle,
                prologueSteps,
                baseStepCount,
                domValidator,
                saveHandler,
                scrollProducer,
                backButton,
                saveLabel
            )
            wizardPager = wizard
            stepTitleViews = wizard
        }

        dialog.setContentView(stepTitleViews)
        // The tag is cleared before it is used, so a later build that does not come through
        // reopenForm falls back to the default focus rule.
        val pending = pendingTag
        pendingTag = null
        if (pending != null) {
            if (pageMap != null) {
                // Finds the first page whose layout contains the tagged view. The result is -1
                // when no page does, and then the current page is left unchanged.
                val targetPage = steps.indexOfFirst { stepKey ->
                    pageMap.getValue(stepKey).findViewWithTag<View>(pending) != null
                }
                if (targetPage >= 0) {
                    wizardPager?.setPage(targetPage)
                }
            }
        }
        val pendingTag = if (pending != null) stepTitleViews.findViewWithTag<View>(pending) else null

        val missing = if (pendingTag != null) pendingTag else null
        // Focus goes to the pending-tag view if found; otherwise to the first focusable field
        // tagged with sourceKind, unless focusAnyChild is set; otherwise to the first focusable
        // field. Nothing is focused when there are no focusable fields.
        val target = missing ?: fixedFocusable.firstOrNull { view ->
            !focusAnyChild && view.tag === sourceKind
        } ?: fixedFocusable.firstOrNull()
        if (target != null) {
            target.requestFocus()
            if (missing != null) {
                // Only a view reached through a pending tag gets the posted runnable, which runs
                // later on the UI thread, after this build has returned.
                target.post(ViewPostRunnable(target, 1))
            }
        }
    }

    fun isTvLayout(): Boolean {
        return ViewHelper.currentUiLayout(context).isTv()
    }

    /** The title of a form step: the server address, the sign-in details, the name, the finish. */
    fun stepTitle(step: ParseStage): String {
        // The when covers every ParseStage, so each step maps to exactly one string resource.
        val resId = when (step) {
            ParseStage.TYPE -> R.string.wizard_kind_title
            ParseStage.ADDRESS -> R.string.wizard_server_address
            ParseStage.IDENTITY -> R.string.wizard_connection_settings
            ParseStage.NAME -> R.string.wizard_playlist_name
            ParseStage.DONE -> R.string.wizard_finish
        }
        return context.getString(resId)
    }

    fun kindLabel(kind: ServerType): String {
        // Covers every ServerType; the result is also the source label that validateSource passes
        // to buildSource.
        val resIdx = when (kind) {
            ServerType.M3U -> R.string.wizard_kind_m3u
            ServerType.XTREAM -> R.string.wizard_kind_xtream
            ServerType.STALKER -> R.string.wizard_kind_stalker
            ServerType.JELLYFIN -> R.string.media_server_jellyfin
            ServerType.DLNA -> R.string.media_server_dlna
        }
        return context.getString(resIdx)
    }

    /**
     * A new source starts at the kind picker, while an existing one opens its own kind's form
     * directly. Window background, size and soft-input mode are applied after show.
     */
    fun show() {
        val existing = existingSource
        if (existing == null) {
            showFreshForm()
        } else {
            form(existing.kind)
        }
        dialog.show()
        val window = dialog.window
        if (window != null) {
            val paletteIdx = ThemeDrawables.currentPalette.background
            window.setBackgroundDrawable(ColorDrawable(paletteIdx))
            // The dialog window fills the whole screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Content resizes when the keyboard appears, and the keyboard stays hidden when the
            // dialog opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    /**
     * Returns to the kind picker. It first runs and replaces pendingJob and resets the focus flag
     * and the pager, so nothing from an earlier form carries over.
     */
    fun showFreshForm() {
        pendingJob.call()
        pendingJob = ValueSelector(17)
        focusAnyChild = false
        wizardPager = null
        val kind = sourceKind
        // The picker calls form with the chosen kind through this reference to form.
        val onFormReady = BytesFunction(
            1,
            this,
            SourceWizardDialog::class.java,
            "form",
            "form(Lbg/orbit/providers/ServerType;)V",
            0,
            0,
            2
        )
        val d = dialog
        // Going back from the picker dismisses the whole dialog.
        val onBack = ActionTask2(
            0,
            d,
            ComponentDialog::class.java,
            "dismiss",
            "dismiss()V",
            0,
            0,
            22
        )
        val cb1Task = onExtraAction1
        // Each extra action reaches the picker only when its task was supplied; otherwise the
        // picker gets null for it.
        val cb1 = if (cb1Task != null) DialogActionCallback(this, cb1Task, 1) else null
        val cb2Task = onExtraAction2
        val cb2 = if (cb2Task != null) DialogActionCallback(this, cb2Task, 2) else null
        val typePicker = TypePickerView(context, kind, onFormReady, onBack, cb1, cb2)
        d.setContentView(typePicker)
        val window = d.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    companion object {
        /**
         * Only fields with these keys get a paste chip, and only in TV layout.
         */
        @JvmField
        val PASTE_KEYS: Set<String> = setOf("address", "epg", "proxy")

        fun addValueRow(layout: LinearLayout, context: Context, rowLabel: String, value: String) {
            // A blank value adds no row at all.
            if (value.isBlank()) return
            val formatted = context.getString(R.string.settings_value_label, rowLabel, value)
            val tv = DeviceUtils.createTextViewDefaultSize(context, formatted, 15.0f, 4)
            tv.setPadding(
                0,
                DeviceUtils.dpToPx(context, 8),
                0,
                DeviceUtils.dpToPx(context, 8)
            )
            layout.addView(tv)
        }

        /**
         * Looks for the field tagged source:key and returns its trimmed text. If no field has that
         * tag, it returns an empty string.
         */
        fun findInputValue(key: String, pages: ArrayList<EditText>): String {
            val tag = "source:$key"
            val field = pages.firstOrNull { v ->
                v.tag == tag
            }
            val cleaned = field?.text?.toString()?.let { it.trim() }
            return cleaned ?: ""
        }

        /**
         * Turns the form's views into a Config. With requireComplete set, it checks the fields in
         * a fixed order, and at the first failure it sets that field's error, focuses it where it
         * does so, and returns null. Without requireComplete, checks are skipped and option values
         * are stored as typed.
         */
        fun validateSource(
            addressField: EditText,
            kind: ServerType,
            os: SourceWizardDialog,
            context: Context,
            inputViews: LinkedHashMap<String, EditText>,
            httpHeadersField: EditText?,
            macField: EditText?,
            debugKeyField: EditText?,
            proxyField: EditText?,
            existingSource: Config?,
            forwardForCheck: CheckBox,
            advancedCheck: CheckBox?,
            minBufferField: EditText,
            proxyHostField: EditText?,
            proxyPortField: EditText,
            proxyLoginField: EditText,
            proxyPasswordField: EditText,
            requireComplete: Boolean
        ): Config? {
            val trimmedAddress = addressField.text.toString().trim()

            // A non-HTTP address is rejected unless the kind is M3U and the address equals that of
            // an existing local playlist. For example, re-saving a local M3U with its unchanged
            // address passes, while a newly typed non-HTTP address fails.
            if (requireComplete && !AppInitializer.isHttpUrl(trimmedAddress) &&
                (kind != ServerType.M3U || !(os.existingSource != null &&
                        MediaUtils2.isLocalPlaylist(os.existingSource) && trimmedAddress == os.existingSource.address))) {
                addressField.error = context.getString(R.string.form_http_address)
                addressField.requestFocus()
                return null
            }

            // A snapshot of every registered input's text; both isEmbeddedHost and buildSource
            // work from it.
            val extraInputs = inputViews.mapValues { it.value.text.toString() }
            val isEmbeddedHost = DeviceFlags.isEmbeddedHost(extraInputs)

            // For XTREAM without an embedded host, both of these fields are required; the first
            // blank one stops validation.
            if (requireComplete && kind == ServerType.XTREAM && !isEmbeddedHost && httpHeadersField != null) {
                if (httpHeadersField.text.isBlank()) {
                    httpHeadersField.error = context.getString(R.string.form_required)
                    httpHeadersField.requestFocus()
                    return null
                }
            }
            if (requireComplete && kind == ServerType.XTREAM && !isEmbeddedHost && macField != null) {
                if (macField.text.isBlank()) {
                    macField.error = context.getString(R.string.form_required)
                    macField.requestFocus()
                    return null
                }
            }

            // When debugKeyField exists, it must hold a valid MAC. The check is skipped only if
            // the field is blank, the kind is not STALKER and the host is not embedded. So for
            // STALKER even a blank value is checked.
            if (requireComplete && debugKeyField != null) {
                if (kind != ServerType.STALKER && !isEmbeddedHost &&
                    debugKeyField.text.isBlank()
                ) {
                    // Optional here and left empty: nothing to validate.
                } else if (!AppUtils2.isValidMac(
                        debugKeyField.text.toString().trim()
                    )
                ) {
                    debugKeyField.error = context.getString(R.string.wizard_mac_invalid)
                    debugKeyField.requestFocus()
                    return null
                }
            }

            // A missing proxy field counts as blank, and a blank proxy skips the URL check.
            val trimmedProxyHost = proxyField?.text?.toString()?.trim() ?: ""
            if (requireComplete && !trimmedProxyHost.isBlank() &&
                !AppInitializer.isHttpUrl(trimmedProxyHost)) {
                proxyField?.error = context.getString(R.string.form_http_address)
                return null
            }
            var saveResult = DeviceFlags.buildSource(
                existingSource,
                kind,
                extraInputs,
                os.kindLabel(kind)
            )
            val ctx = os.context

            // Proxy credentials are applied only on a complete check. A failure message is turned
            // into text by ErrorKeys2.describe, which falls back to the generic proxy message when
            // that yields null.
            if (requireComplete) {
                val proxySourceResult = runCatching {
                    CommonUtils3.withProxyCredentials(
                        saveResult,
                        proxyPortField.text.toString(),
                        proxyLoginField.text.toString(),
                        proxyPasswordField.text.toString()
                    )
                }
                val afterCredentials = proxySourceResult.exceptionOrNull()
                if (afterCredentials != null) {
                    val parsed = ErrorKeys2.describe(ctx, afterCredentials.message)
                    proxyPortField.error = parsed ?: context.getString(R.string.wizard_proxy_invalid)
                    proxyPortField.requestFocus()
                    return null
                }
                // This is reached only when the block succeeded, so it returns the value without
                // throwing.
                saveResult = proxySourceResult.getOrThrow()
            }

            val afterOptions: Config
            if (requireComplete) {
                val streamOptionsResult = runCatching {
                    CommonUtils3.withStreamOptions(
                        saveResult,
                        forwardForCheck.isChecked,
                        advancedCheck?.isChecked ?: false,
                        minBufferField.text.toString()
                    )
                }
                val afterCredentials3 = streamOptionsResult.exceptionOrNull()
                if (afterCredentials3 != null) {
                    minBufferField.error = ErrorKeys2.describe(ctx, afterCredentials3.message)
                    minBufferField.requestFocus()
                    return null
                }
                afterOptions = streamOptionsResult.getOrThrow()
            } else {
                // An incomplete check does not validate stream options. It stores the raw check
                // states and text into options, and these entries replace any same keys already in
                // saveResult.options.
                afterOptions = Config.copy(
                    saveResult, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    (saveResult.options as Map<String, String>) + mapOf(
                        "streamProxyResolve" to forwardForCheck.isChecked.toString(),
                        "minimalGetProfile" to (advancedCheck?.isChecked ?: false).toString(),
                        "streamForwardedFor" to minBufferField.text.toString()
                    ), false, 196607
                )
            }

            var result = afterOptions
            // debugKey is applied only to STALKER sources with proxyHostField. On failure, an
            // incomplete check keeps afterOptions without it, while a complete check marks the
            // field and returns null.
            if (afterOptions.kind == ServerType.STALKER && proxyHostField != null) {
                val parsed = runCatching {
                    val trimmed1 = proxyHostField.text.toString().trim()
                    MagProfiles.applySettings(afterOptions, mapOf("debugKey" to trimmed1))
                }
                val failure = parsed.exceptionOrNull()
                if (failure != null) {
                    if (!requireComplete) {
                        return afterOptions
                    }
                    proxyHostField.error = ErrorKeys2.describe(ctx, failure.message)
                    proxyHostField.requestFocus()
                    return null
                }
                result = parsed.getOrThrow()
            }

            return result
        }

        /**
         * Adds a label and a single-line input for one field key to the container, and on TV a
         * paste chip for the keys in PASTE_KEYS. It registers the input in inputViews and returns
         * it.
         */
        fun createInputField(
            mainContainer: RoleContainer,
            kind: ServerType,
            context: Context,
            os: SourceWizardDialog,
            inputValues: Map<String, String>,
            inputViews: LinkedHashMap<String, EditText>,
            labelText: String,
            existingValue: String,
            fieldKey: String
        ): EditText {
            val isSecret = fieldKey in DeviceFlags.secretKeys
            mainContainer.selectStep(SourceFormValidator.stepForField(fieldKey, kind))

            val input = EditText(context)
            // The generated id lets the label point at the input through labelFor.
            val thisId = View.generateViewId()
            input.id = thisId
            input.tag = "source:$fieldKey"
            val labelView = DeviceUtils.createStyledTextView(
                context, labelText, 12.0f, ThemeDrawables.currentPalette.secondaryText
            )
            labelView.tag = "source:label:$fieldKey"
            labelView.labelFor = thisId
            labelView.setPadding(
                0,
                DeviceUtils.dpToPx(context, 8),
                0,
                DeviceUtils.dpToPx(context, 4)
            )
            mainContainer.add(labelView)
            // On TV only the label above shows the text, while other layouts also show it as a
            // hint.
            input.hint = if (os.isTvLayout()) "" else labelText
            input.contentDescription = labelText
            input.setSingleLine(true)
            val uiLayout = ViewHelper.currentUiLayout(input.context)
            input.textSize = uiLayout.textSize.toFloat()
            input.setTextColor(ThemeDrawables.toggleColors())
            input.setHintTextColor(ThemeDrawables.toggleColors())
            // Secret keys get the password variation, and all other keys get the URI variation.
            input.inputType =
                InputType.TYPE_CLASS_TEXT or (if (isSecret)
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                else
                    InputType.TYPE_TEXT_VARIATION_URI)
            // Multiline keys keep single-line mode but wrap instead of scrolling sideways, with no
            // line limit.
            if (fieldKey in DeviceFlags.multilineKeys) {
                input.setHorizontallyScrolling(false)
                input.maxLines = Int.MAX_VALUE
            }
            if (os.isTvLayout()) {
                DeviceUtils.styleEditText(input)
            } else {
                val defaultIdx = ThemeDrawables.currentPalette.surface
                input.background = ThemeDrawables.createStateDrawable(context, defaultIdx)
            }
            input.setPadding(
                DeviceUtils.dpToPx(context, 14),
                DeviceUtils.dpToPx(context, 8),
                DeviceUtils.dpToPx(context, 14),
                DeviceUtils.dpToPx(context, 8)
            )
            // Text kept from earlier typing wins over the existing value. For example, with
            // inputValues holding address=x and existingValue y, the field shows x.
            val initialText = inputValues[fieldKey] ?: existingValue
            input.setText(initialText)
            input.addTextChangedListener(TextWatcherAdapter(8, input))
            // The input is registered under the bare key, while its tag carries the source: prefix
            // that findInputValue searches for.
            inputViews[fieldKey] = input
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = DeviceUtils.dpToPx(context, 8)
            mainContainer.addWithParams(input, params)

            // The paste chip is added directly below the input, so it follows the field in the
            // container's order.
            val showPaste = os.isTvLayout() && fieldKey in PASTE_KEYS
            if (showPaste) {
                val pasteTextIdx = R.string.wizard_paste
                val defaultIdx = ThemeDrawables.currentPalette.surface
                val pasteAction = DispatchTask11(10, os, input)
                val pasteBtn = DeviceUtils.createChipFromResource(
                    context,
                    pasteTextIdx,
                    defaultIdx,
                    pasteAction
                )
                pasteBtn.tag = "source:paste:$fieldKey"
                val pasteParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(context, 44))
                pasteParams.bottomMargin = DeviceUtils.dpToPx(context, 8)
                mainContainer.addWithParams(pasteBtn, pasteParams)
            }
            return input
        }

        /**
         * Adds one check box for an option key and registers it in inputViews under that bare key.
         */
        fun createCheckBox(
            os: SourceWizardDialog,
            inputValues: Map<String, String>,
            existingSource: Config,
            inputViews: LinkedHashMap<String, View>,
            mainContainer: RoleContainer,
            checkBoxText: String,
            checkKey: String
        ): CheckBox {
            val checkBox = CheckBox(os.context)
            checkBox.text = checkBoxText
            checkBox.contentDescription = checkBoxText
            checkBox.setTextColor(ThemeDrawables.toggleColors())
            checkBox.tag = "source:$checkKey"
            // The check box is checked only when the stored string is exactly "true". A missing
            // value, or any other text, leaves it unchecked.
            val initialValue = inputValues[checkKey] ?: existingSource.options[checkKey]
            checkBox.isChecked = initialValue == "true"
            inputViews[checkKey] = checkBox
            mainContainer.add(checkBox)
            return checkBox
        }
    }
}

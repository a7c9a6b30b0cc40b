/*
 * Builds the SDK's default ticket form, home actions and theme from bundled resources, and
 * normalizes caller-supplied forms and action lists. The normalizing functions mutate the objects
 * passed in and fill missing icons and titles with bundled resources. They also drop repeats of
 * component or action kinds that should appear once, keeping the first in list order. JvmName
 * exposes the functions to Java as static methods of ShakeDefaults.
 */
@file:JvmName("ShakeDefaults")

package com.syvinor.shake.internal.utils

import com.syvinor.shake.R
import com.syvinor.shake.actions.ShakeHomeAction
import com.syvinor.shake.actions.ShakeHomeChatAction
import com.syvinor.shake.actions.ShakeHomeSubmitAction
import com.syvinor.shake.form.ShakeAttachments
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.form.ShakeFormComponent
import com.syvinor.shake.form.ShakeInspectButton
import com.syvinor.shake.form.ShakePicker
import com.syvinor.shake.form.ShakePickerItem
import com.syvinor.shake.form.ShakeTitle
import com.syvinor.shake.theme.ShakeTheme

/**
 * The form holds a picker of three ticket types, a required description title, an inspect button
 * and an attachments component, in that order.
 */
internal fun defaultShakeForm(): ShakeForm =
    ShakeForm(
        mutableListOf(
            ShakePicker(
                key = "Ticket type",
                label = R.string.shake_sdk_new_ticket_feedback_picker_title,
                items = mutableListOf(
                    ShakePickerItem(
                        key = "Bug report",
                        text = R.string.shake_sdk_dialog_feedback_type_item_bug,
                        icon = R.drawable.shake_sdk_ic_feedback_type_bug,
                        tag = "bug"
                    ),
                    ShakePickerItem(
                        key = "Improvement suggestion",
                        text = R.string.shake_sdk_dialog_feedback_type_item_suggestion,
                        icon = R.drawable.shake_sdk_ic_feedback_type_suggestion,
                        tag = "suggestion"
                    ),
                    ShakePickerItem(
                        key = "Question",
                        text = R.string.shake_sdk_dialog_feedback_type_item_question,
                        icon = R.drawable.shake_sdk_ic_feedback_type_question,
                        tag = "question"
                    )
                )
            ),
            ShakeTitle(
                key = "Description",
                label = R.string.shake_sdk_new_ticket_description_title,
                required = true
            ),
            ShakeInspectButton(),
            ShakeAttachments()
        )
    )

/**
 * Returns a new list but edits each input action in place, dropped ones included. For [submit A,
 * chat B, submit C, custom D] the result is [A, B, D], and C still gets a default title and icon.
 */
internal fun sanitizeHomeActions(actions: ArrayList<ShakeHomeAction>): ArrayList<ShakeHomeAction> {
    val uniqueActions = arrayListOf<ShakeHomeAction>()
    actions.forEach { action ->
        when (action) {
            is ShakeHomeChatAction -> {
                // An action is kept only if no already kept action is an instance of its runtime
                // class.
                if (uniqueActions.filterIsInstance(action::class.java).isEmpty()) {
                    uniqueActions.add(action)
                }
                // The default title is set only when neither a resource nor a titleValue string
                // was given.
                if (action.title == null && action.titleValue == null) {
                    action.title = R.string.shake_sdk_new_chat_title
                }
                if (action.icon == null && action.iconValue == null) {
                    action.icon = R.drawable.shake_sdk_ic_new_chat
                }
            }

            is ShakeHomeSubmitAction -> {
                if (uniqueActions.filterIsInstance(action::class.java).isEmpty()) {
                    uniqueActions.add(action)
                }
                if (action.title == null && action.titleValue == null) {
                    action.title = R.string.shake_sdk_home_panel_submit_ticket
                }
                if (action.icon == null && action.iconValue == null) {
                    action.icon = R.drawable.shake_sdk_ic_new_ticket
                }
            }

            else -> {
                // Other action kinds are never deduplicated.
                uniqueActions.add(action)
            }
        }
        // Chat and submit actions already have an icon by now, so only other kinds can get this
        // generic one.
        if (action.icon == null && action.iconValue == null) {
            action.icon = R.drawable.shake_sdk_ic_info
        }
    }
    return uniqueActions
}


/**
 * Picker items without an icon get the default one. After that only the first inspect button,
 * attachments and title component survive, while pickers and other kinds all stay. For [title A,
 * picker, title B, attachments] the result is [title A, picker, attachments].
 */
internal fun initShakeForm(shakeForm: ShakeForm) {
    shakeForm.components.forEach { component ->
        if (component is ShakePicker) {
            component.items.forEach { item ->
                if (item.icon == null) {
                    item.icon = R.drawable.shake_sdk_ic_picker_item_default
                }
            }
        }
    }
    val filteredComponents = mutableListOf<ShakeFormComponent>()
    shakeForm.components.forEach { component ->
        if (component is ShakeInspectButton ||
            component is ShakeAttachments ||
            component is ShakeTitle
        ) {
            if (filteredComponents.filterIsInstance(component::class.java).isEmpty()) {
                filteredComponents.add(component)
            }
        } else {
            filteredComponents.add(component)
        }
    }
    // The form gets a new list rather than having its existing one modified.
    shakeForm.components = filteredComponents
}

internal fun defaultHomeActions(): ArrayList<ShakeHomeAction> =
    arrayListOf(
        ShakeHomeSubmitAction(
            title = R.string.shake_sdk_home_panel_submit_ticket,
            icon = R.drawable.shake_sdk_ic_new_ticket
        ),
        ShakeHomeChatAction(
            title = R.string.shake_sdk_new_chat_title,
            icon = R.drawable.shake_sdk_ic_new_chat
        )
    )

/**
 * Every value is a resource id, not a resolved font, color or dimension.
 */
internal fun defaultTheme(): ShakeTheme =
    ShakeTheme(
        fontFamilyMedium = R.font.shake_sdk_roobert_medium,
        fontFamilyBold = R.font.shake_sdk_roobert_bold,
        backgroundColor = R.color.shake_sdk_primary_color,
        secondaryBackgroundColor = R.color.shake_sdk_secondary_color,
        textColor = R.color.shake_sdk_primary_text_color,
        secondaryTextColor = R.color.shake_sdk_secondary_text_color,
        accentColor = R.color.shake_sdk_accent_color,
        accentTextColor = R.color.shake_sdk_accent_text_color,
        outlineColor = R.color.shake_sdk_outline_color,
        borderRadius = R.dimen.shake_sdk_border_radius,
        elevation = R.dimen.shake_sdk_card_elevation
    )

/*
 * Binds the SSO form card. bind takes the YZLoginForm from the card's first item and, in a
 * coroutine, loads the country list and the stored profile. It then builds one EditText or picker
 * Button per profile key, and all of them read from and write to the shared values map. The
 * country picker blanks the stored state and reloads the state list, which relabels the state
 * button kept in stateButton. save turns values into KeyValuePairs, sends them to the form's write
 * segment and shows the result in a Toast.
 */
package com.belravel.nba.mobile.home.recycler

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fullstory.FS
import com.oneup.raptors.R
import com.belravel.common.android.util.KeyValuePair
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.YZLoginForm
import com.belravel.nba.mobile.home.recycler.utils.getCountryList
import com.belravel.nba.mobile.home.recycler.utils.getProfile
import com.belravel.nba.mobile.home.recycler.utils.getStateList
import com.belravel.nba.mobile.home.recycler.utils.saveProfile
import com.belravel.nba.mobile.infogate.data.CountryData
import com.belravel.nba.mobile.infogate.data.InfoGateFieldData
import com.belravel.nba.mobile.infogate.data.StateData
import com.belravel.nba.mobile.util.TextPickerDialogListener
import com.belravel.nba.mobile.widget.TextPicker
import kotlinx.coroutines.launch

/**
 * The SSO form card (H16): the form's fields filled from the user's stored profile segments, the
 * country and state as pickers (choosing a country loads its states), and Save sending the edited
 * fields to the form's segment. A list that fails to load leaves its picker empty.
 */
class CardSSOFormH16ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The holder's context must be an AppCompatActivity or this cast throws. Its lifecycleScope
     * runs every load and save here.
     */
    private val activity = itemView.context as AppCompatActivity
    private val title: TextView = itemView.findViewById(R.id.sso_form_title)
    private val fieldsLayout: LinearLayout = itemView.findViewById(R.id.sso_form_fields)
    private val saveButton: Button = itemView.findViewById(R.id.sso_form_save)

    /** The form's values by profile key. */
    val values = mutableMapOf<String, String>()
    private var countries: List<CountryData.Country> = emptyList()
    private var states: List<StateData.State> = emptyList()
    /**
     * Kept so that a country choice or a loaded state list can relabel the state picker. It is
     * null until a form with a state key has been bound.
     */
    private var stateButton: Button? = null

    fun bind(card: ShadowCard) {
        // A card whose first item is not a YZLoginForm leaves the holder as it was last bound.
        val form = card.items.firstOrNull() as? YZLoginForm ?: return
        title.text = form.title
        fieldsLayout.removeAllViews()
        values.clear()
        val fields = form.fields.orEmpty()
        // The listener is set before the profile arrives, so pressing Save early sends whatever
        // values holds at that moment.
        saveButton.setOnClickListener { save(form) }
        activity.lifecycleScope.launch {
            // Countries load before the fields are built, so the country button can already show a
            // stored country's name.
            countries = getCountryList(activity)?.countries.orEmpty()
            try {
                // A failed profile fetch is only logged, and the fields are still built with no
                // stored values.
                values.putAll(getProfile(form.readSegments.orEmpty(), fields))
            } catch (e: Exception) {
                FS.log_e("SSOFormH16", "Profile fetch failed: $e")
            }
            // Fields are added only after the loads, because each one reads its starting text from
            // values.
            fields.forEach { addField(it) }
            // A stored country gives its states straight away.
            fields.firstNotNullOfOrNull { it.keys?.country }?.let { values[it] }?.takeIf { it.isNotEmpty() }?.let { loadStates(it) }
        }
    }

    private fun addField(field: InfoGateFieldData) {
        field.key?.let { addTextField(it, field.label) }
        field.keys?.let { keys ->
            keys.country?.let { key ->
                addPicker(key, activity.getString(R.string.sso_form_country), { countries.map { it.name.orEmpty() } }, { name ->
                    val country = countries.first { it.name == name }
                    values[key] = country.id.orEmpty()
                    // Choosing a country blanks the stored state and empties the state list until
                    // the new one loads, so a state from the old country is not kept in values.
                    keys.state?.let { values[it] = "" }
                    states = emptyList()
                    stateButton?.text = activity.getString(R.string.sso_form_state)
                    activity.lifecycleScope.launch { loadStates(country.id.orEmpty()) }
                }) { id -> countries.firstOrNull { it.id == id }?.name }
            }
            // A state id that has no known name yet is shown as the raw id, e.g. before the state
            // list has loaded. A country id with no name shows the label instead.
            keys.state?.let { key ->
                stateButton = addPicker(key, activity.getString(R.string.sso_form_state), { states.map { it.name.orEmpty() } }, { name ->
                    values[key] = states.first { it.name == name }.id.orEmpty()
                }) { id -> states.firstOrNull { it.id == id }?.name ?: id }
            }
            // Address and seat keys all become plain text fields with the key as the hint, in this
            // order.
            listOfNotNull(keys.street1, keys.street2, keys.city, keys.zip, keys.section, keys.row, keys.seat)
                .forEach { addTextField(it, null) }
        }
    }

    private suspend fun loadStates(countryId: String) {
        // A null result leaves the list empty, so tapping the state picker does nothing.
        states = getStateList(activity, countryId)?.states.orEmpty()
        // A stored state, shown by its id until now, shows by its name.
        stateButton?.let { button -> states.firstOrNull { it.id == values[button.tag] }?.name?.let { button.text = it } }
    }

    private fun addTextField(key: String, label: String?) {
        fieldsLayout.addView(EditText(activity).apply {
            tag = key
            hint = label ?: key
            setText(values[key])
            // Each edit writes straight into values, so Save sends the text as it is currently
            // shown.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    values[key] = s?.toString().orEmpty()
                }
            })
        })
    }

    /** A button that shows the chosen name and opens a TextPicker of [options] (none while the list is empty). */
    private fun addPicker(key: String, label: String, options: () -> List<String>, onChosen: (String) -> Unit, nameOf: (String) -> String?): Button {
        val button = Button(activity).apply {
            // loadStates reads this tag as the key of the stored state id.
            tag = key
            // An empty or missing value, or an id that nameOf cannot name, shows the label
            // instead.
            text = values[key]?.takeIf { it.isNotEmpty() }?.let(nameOf) ?: label
        }
        button.setOnClickListener {
            val names = options()
            if (names.isEmpty()) {
                return@setOnClickListener
            }
            TextPicker(activity, names, object : TextPickerDialogListener {
                override fun onSelection(value: String) {
                    // The button shows the chosen name, while onChosen stores the matching id in
                    // values.
                    button.text = value
                    onChosen(value)
                }

                override fun onCancellation(value: String) {}
            }).showTextPicker()
        }
        fieldsLayout.addView(button)
        return button
    }

    private fun save(form: YZLoginForm) {
        val segment = form.writeSegment ?: return
        // Every key in values is sent, including fields left unchanged and a state blanked by a
        // new country choice.
        val fields = ArrayList<KeyValuePair<*>>(values.map { KeyValuePair(it.key, it.value) })
        activity.lifecycleScope.launch {
            // A null result from saveProfile counts as a failure, and any other result counts as
            // saved.
            val saved = saveProfile(segment, fields) != null
            Toast.makeText(activity, if (saved) R.string.sso_form_saved else R.string.sso_form_save_failed, Toast.LENGTH_SHORT).show()
        }
    }
}

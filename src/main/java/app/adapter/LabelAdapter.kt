package app.adapter

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The entries of a drop-down list, each shown with the text that [label] gives it.
 */
class LabelAdapter<T>(context: Context, items: List<T>, label: (T) -> String) :
    ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, items.map(label))

/*
 * Base holder for list rows: subclasses fill their views in bind and may style them with the
 * nullable theme loader.
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal abstract class ComponentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind()
    protected val themeLoader: ShakeThemeLoader? = ServiceLocator.getThemeLoader()
}

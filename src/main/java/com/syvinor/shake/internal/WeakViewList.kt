package com.syvinor.shake.internal

import android.view.View
import java.lang.ref.WeakReference

/*
    WeakViewList behaves like a list with a couple of limitations:
    - Only adding and removing elements from it is allowed
    - Any elements that are added must be implementing the 'View' class

    The "list" is actually holding references to supplied Views in a weak
    way, allowing the Garbage Collector to clean up those objects.

    Internally, the list maintains and manages WeakReferences to supplied
    view objects, making sure not to include already released references
    when retrieving the list of views using `getViews()`.
 */
internal class WeakViewList {
    private val views: ArrayList<WeakReference<View>> = arrayListOf()

    fun clear() {
        this.views.clear()
    }

    /**
     * Views already held, by identity, are skipped, so adding the same view twice keeps one
     * reference.
     */
    fun add(vararg views: View) {
        views.forEach { view ->
            if (!this.contains(view)) {
                this.views.add(WeakReference(view))
            }
        }
    }

    internal fun contains(view: View): Boolean {
        // Compares by identity; a cleared reference returns null and never matches a non-null
        // view.
        return this.views.any { it.get() === view }
    }

    fun getViews(): List<View> {
        // Returns a fresh snapshot, so callers can't change the held references, and views already
        // collected are left out.
        val list = arrayListOf<View>()
        this.views.forEach { ref ->
            ref.get()?.let { list.add(it) }
        }
        return list
    }

    /**
     * A null argument matches every cleared reference, so passing null also drops released
     * entries.
     */
    fun remove(vararg views: View?) {
        views.forEach { view ->
            val it = this.views.listIterator()
            while (it.hasNext()) {
                val item = it.next()
                if (item.get() === view) {
                    it.remove()
                }
            }
        }
    }
}

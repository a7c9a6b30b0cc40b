/*
 * A form component that carries only the inspect type and a generated id.
 */
package com.syvinor.shake.form

import androidx.annotation.Keep

@Keep
class ShakeInspectButton() : ShakeFormComponent(TYPE) {
    companion object {
        const val TYPE = "inspect"
    }
}

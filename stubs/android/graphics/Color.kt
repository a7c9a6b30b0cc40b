// Stand-in for graphics.Color, a colour type that no registry serves: one ARGB value, parsed from
// "#RRGGBB" (opaque) or a longer hex such as "#AARRGGBB" (its low 32 bits).
package graphics

class Color(val argb: Int) {
    companion object {
        fun fromHex(hex: String): Color {
            val digits = hex.removePrefix("#")
            val value = digits.toLong(16).toInt()
            return Color(if (digits.length == 6) value or 0xFF000000.toInt() else value)
        }
    }
}

package com.syvinor.shake.internal

// Component type 3, the "Powered by" logo row
internal class LogoItem(id: Int = -1, tag: String = "") : ComponentItem(id, 3, tag)
